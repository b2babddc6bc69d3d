package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.SupplierModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel

/**
 * 厂商进货汇总
 */
data class SupplierPurchaseFilterMessage(
    val startTime: String,
    val endTime: String,
    val agencyName: String,
    val supplierList: List<SupplierModel>?,
    val agencyList: List<AgencyModel>?,
		val whsList:List<WareHouseModel>?
)
