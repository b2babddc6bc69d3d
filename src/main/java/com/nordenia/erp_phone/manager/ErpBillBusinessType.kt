/*
 * Holds the integer business-type codes for bills: wholesale 0 and retail 1.
 */
package com.nordenia.erp_phone.manager

class ErpBillBusinessType {
    companion object{
        val WHOLESALE = 0
        val RETAIL = 1
    }
}
