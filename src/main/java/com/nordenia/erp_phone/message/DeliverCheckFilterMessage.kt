package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.HandlerModel

/**
 * 送货签收单查询头筛选
 * handlerModel 经手人
 * fromAgency 发货方
 * toAgency 收货方
 */
data class DeliverCheckFilterMessage(
    var startTime: String,
    var endTime: String,
    var billCode: String,
    var handlerModel: ArrayList<HandlerModel> = arrayListOf(),
    var fromAgency: ArrayList<AgencyModel> = arrayListOf(),
    var toAgency: ArrayList<AgencyModel> = arrayListOf()
)
