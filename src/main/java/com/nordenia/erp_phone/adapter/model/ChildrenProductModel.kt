/*
 * Product name, unit and quantity; every field is nullable, so each may be absent.
 */
package com.nordenia.erp_phone.adapter.model

data class ChildrenProductModel constructor(
        val productName: String?,
        val productUnit: String?,
        val qty: Double?
)
