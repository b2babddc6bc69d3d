/*
 * Bill state codes as compile-time constants; the values are sparse (1, 11, 12, 22, 23), so
 * compare by name rather than by range.
 */
package com.nordenia.erp_phone.manager

class ErpBillState {
    companion object {
        const val DEFAULT = 1
        const val DRAFT = 11
        const val POSTING = 12
        const val INVENTORYING = 22
        const val INVENTORY_FINISHED = 23
    }
}
