/*
 * Filter entry pairing a function id and name with a mutable selected flag.
 */
package com.nordenia.erp_phone.adapter.model

data class ConstantFilterModel(
    val funcId: Int,
    val filterName: String,
    var selected: Boolean
)
