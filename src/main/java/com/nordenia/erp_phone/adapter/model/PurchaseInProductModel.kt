/*
 * Data class holding only a product name.
 */
package com.nordenia.erp_phone.adapter.model

data class PurchaseInProductModel(
    val productName: String
)
