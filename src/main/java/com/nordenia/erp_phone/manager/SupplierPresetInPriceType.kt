/*
 * Supplier default purchase-price choice: 0 for the recent price, 1–5 for the numbered in-price
 * tiers, and -1 for none.
 */
package com.nordenia.erp_phone.manager

class SupplierPresetInPriceType {
    companion object {
        const val RECENT_PRICE = 0

        const val IN_PRICE_1 = 1

        const val IN_PRICE_2 = 2

        const val IN_PRICE_3 = 3

        const val IN_PRICE_4 = 4

        const val IN_PRICE_5 = 5

        const val NONE = -1

    }
}
