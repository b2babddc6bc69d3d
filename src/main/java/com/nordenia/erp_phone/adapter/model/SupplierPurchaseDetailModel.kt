/*
 * Data class holding only a supplier name, with value-based equality and copy.
 */
package com.nordenia.erp_phone.adapter.model

data class SupplierPurchaseDetailModel(val supplierName:String)
