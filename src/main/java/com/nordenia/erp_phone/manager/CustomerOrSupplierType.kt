/*
 * Integer codes for customer (1) or supplier (2); the numbering is the reverse of ClientType, so
 * values from the two cannot be swapped.
 */
package com.nordenia.erp_phone.manager

class CustomerOrSupplierType {
    companion object {
        /**
         * 客户
         */
        const val Customer = 1

        /**
         * 供应商
         */
        const val Supplier = 2
    }
}
