/*
 * Pairs a list of bill IDs with one shared check type.
 */
package com.nordenia.erp_phone.net.param

data class InventoryBillSerialParam(
    val id: List<String>,
    val checkType: Int,
)
