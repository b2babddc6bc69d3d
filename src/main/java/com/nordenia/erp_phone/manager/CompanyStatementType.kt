/*
 * Integer codes for the kind of reconciliation record: 1 for supplier, 2 for customer.
 */
package com.nordenia.erp_phone.manager

class CompanyStatementType {
    companion object {
        /**
         * 供应商对账记录
         */
        const val SupplierRecord = 1

        /**
         * 客户对账记录
         */
        const val CustomerRecord = 2
    }
}
