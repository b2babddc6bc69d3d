/*
 * Holds a bill code, optional state, date range, paging values and optional shop and handler lists
 * for listing inventory bills.
 */
package com.nordenia.erp_phone.net.param

data class InventoryBillListParam(
    val billCode: String,
    val billState: Int?,
    val startDate: String,
    val endDate: String,
    val skipCount: Int,
    val maxResultCount: Int,
    val shopId: List<String>?,
    val handler: List<String>? = null,
)
