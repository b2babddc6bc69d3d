/*
 * Groups bill date, check type, post time and poster with bill IDs.
 */
package com.nordenia.erp_phone.net.param

data class InventoryBillPostingParam(
    val billDate: String,
    val checkType: Int,
    val postTime: String,
    val poster: String,
    val billIds: List<String>
)
