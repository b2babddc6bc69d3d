/*
 * Statistics grouping codes for bills, all compile-time Int constants.
 */
package com.nordenia.erp_phone.manager

class ErpBillStatisticsType {
    companion object {
        const val Default = 1

        const val FromProduct = 2

        /**
         * The sum folds to 7 at compile time.
         */
        const val FromSupplier = 2 + 4 + 1

        const val FromUser = 6

        const val FromShop = 4

        /**
         * The sum folds to 16, which is distinct from FromShop's 4.
         */
        const val FromShopAndSupplier = 4 + 8 + 4

        const val FromShopAndUser = 64

    }
}
