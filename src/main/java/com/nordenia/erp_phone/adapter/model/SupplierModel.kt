/*
 * Supplier record whose fields are fixed, except for a mutable selection flag.
 */
package com.nordenia.erp_phone.adapter.model

import java.io.Serializable

/**
 * Serializable, so instances can be written to Java object streams.
 */
data class SupplierModel(
        val id: String,
        val name: String,
        val address: String,
        val phone: String,
        val code: String,
        val total: Double,
        val preTotal: Double,
        var isSelected: Boolean,
        val supplierPresetInPrice: Int
) : Serializable
