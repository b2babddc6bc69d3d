/*
 * Holds a start and end time, an agency name and optional pay-way and agency lists as one value.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel

data class CashBankFilterMessage(
    val startTime: String,
    val endTime: String,
    val agencyName: String,
    val payWayList: MutableList<String>?,
    val agencyList: MutableList<AgencyModel>?
)
