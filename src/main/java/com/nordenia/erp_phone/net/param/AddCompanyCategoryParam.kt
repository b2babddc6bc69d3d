/*
 * Immutable parameters for adding a company category; callers may omit id, which has a default.
 */
package com.nordenia.erp_phone.net.param

data class AddCompanyCategoryParam(
    val parId: String,
    val clientType: Int,
    val code: String,
    val name: String,
    val fullName: String,
    val pinYinCode: String,
    val isActive: Boolean,
    val id: String = ""
)
