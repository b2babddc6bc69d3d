package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel

/**
 * 厂商销售单据查询
 */
data class SupplierFilterMessage(
    val startTime: String,
    val endTime: String,
    val agencyName: String,
    val customerList: List<String>?,
    val agencyList: List<AgencyModel>?
)
