package com.nordenia.erp_phone.manager

/**
 * Integer codes for a client kind: 1 supplier, 2 customer.
 */
class ClientType {
    companion object {
        /**
         * 供应商
         */
        const val Supplier = 1

        /**
         * 客户
         */
        const val Customer = 2
    }
}
