/*
 * Holds a start and end time, an agency name and optional customer and agency lists as one value.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.CustomerModel

/**
 * Either list may be null, which callers must handle apart from an empty list.
 */
data class CustomerFilterMessage(
    val startTime: String,
    val endTime: String,
    val agencyName: String,
    val customerList: MutableList<CustomerModel>?,
    val agencyList: MutableList<AgencyModel>?
)
