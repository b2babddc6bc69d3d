/*
 * Integer codes for delivery bill inspection: not checked 1, complete 2, partial 3.
 */
package com.nordenia.erp_phone.manager

/**
 * 配送单验货状态
 */
class DeliveryBillState {
    companion object {
        /****未验货*/
        const val NotCheck = 1

        /***验货完成*/
        const val CheckComplete = 2

        /***验货部分完成*/
        const val CheckPart = 3
    }
}
