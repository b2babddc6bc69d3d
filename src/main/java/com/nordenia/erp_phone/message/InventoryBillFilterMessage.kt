package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.ServerDataFilterModel

/**
 * 进销存对象——》单据中心筛选
 * */
data class InventoryBillFilterMessage(
    val startTime: String, val endTime: String, val agencyList: List<ServerDataFilterModel>
)
