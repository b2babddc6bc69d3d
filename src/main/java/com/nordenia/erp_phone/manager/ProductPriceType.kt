/*
 * Pricing-basis codes, numbered 1001 to 1009 without gaps: purchase, recent purchase, five
 * wholesale tiers, retail and recent sale. Because of this numbering, WHOLESALE_n equals 1002 + n;
 * for example, WHOLESALE_3 is 1005.
 */
package com.nordenia.erp_phone.manager

/**
 * 商品的计价方式
 */
class ProductPriceType {

    companion object {
        const val PURCHASE = 1001

        const val RECENTLY_PURCHASE = 1002

        const val WHOLESALE_1 = 1003

        const val WHOLESALE_2 = 1004

        const val WHOLESALE_3 = 1005

        const val WHOLESALE_4 = 1006

        const val WHOLESALE_5 = 1007

        const val RETAIL = 1008

        const val RECENTLY_SALE = 1009

    }
}
