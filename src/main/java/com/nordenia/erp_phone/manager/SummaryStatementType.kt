/*
 * Summary report kinds numbered 1 to 5: supplier, product purchase, customer, product sale and
 * stock state.
 */
package com.nordenia.erp_phone.manager

class SummaryStatementType {
    companion object {
        const val SupplierSummary = 1

        const val ProductPurchaseSummary = 2

        const val CustomerSummary = 3

        const val ProductSaleSummary = 4

        const val StockStateSummary = 5
    }
}
