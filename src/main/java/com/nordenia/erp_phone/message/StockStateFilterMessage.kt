/*
 * Bundles two stock display flags, an agency name and nullable agency and warehouse lists into one
 * value with read-only properties.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel

data class StockStateFilterMessage(
		val isShowHasStock: Boolean,
		val isShowVirtualStock: Boolean,
		val agencyName: String,
		val agencyList: List<AgencyModel>?,
		val whsList: List<WareHouseModel>?
)
