/*
 * One filter option keyed by id, with a name and a mutable selected flag.
 */
package com.nordenia.erp_phone.adapter.model

data class ServerDataFilterModel(
    val id: String,
    val name: String,
    var isSelected: Boolean,
)
