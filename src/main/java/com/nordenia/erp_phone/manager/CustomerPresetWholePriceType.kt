/*
 * Integer codes for a customer's preset price: -1 none, 0 most recent price, 1 to 5 wholesale
 * levels, 6 retail price.
 */
package com.nordenia.erp_phone.manager

class CustomerPresetWholePriceType {
    companion object {
        /**
         * 无
         */
        const val NONE = -1

        /**
         * 最近
         */
        const val RECENT_PRICE = 0

        /**
         * 批发价
         */
        const val WHOLE_PRICE_1 = 1
        /**
         * Wholesale levels 2 to 5 share the doc above, and each value equals its level number.
         */
        const val WHOLE_PRICE_2 = 2
        const val WHOLE_PRICE_3 = 3
        const val WHOLE_PRICE_4 = 4
        const val WHOLE_PRICE_5 = 5

        /**
         * 零售价
         */
        const val RETAIL_PRICE = 6
    }
}
