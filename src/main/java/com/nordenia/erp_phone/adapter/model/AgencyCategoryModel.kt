/*
 * An agency name and integer attribute, with a mutable selection flag.
 */
package com.nordenia.erp_phone.adapter.model

data class AgencyCategoryModel constructor(
        val agencyName: String,
        val agencyAttribute: Int,
        var isSelected: Boolean
)
