package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel

/**
 * 送货签收单查询单位
 */
data class DeliveryCheckAgencyMessage(
    val selectedAgency: ArrayList<AgencyModel>,
    val agencyAttribute: Int
)
