/*
 * Integer codes for the delivery state of an apply-goods bill: 0 none, 1 waiting, 2 delivered, 3
 * partially delivered.
 */
package com.nordenia.erp_phone.manager

class ApplyGoodsBillDeliveryState {
    companion object {
        /**
         * 无
         */
        const val None = 0

        /**
         * 待配货
         */
        const val ToBeDelivered = 1

        /**
         * 已配货
         */
        const val Delivered = 2

        /**
         * 部分配货
         */
        const val PartialDelivery = 3
    }
}
