/*
 * Bundles sales-summary query choices: start and end times as strings, an agency name, and
 * customer, agency and warehouse lists, of which only the warehouse list can never be null.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel

data class SalesSummaryFilterMessage(
    val startTime: String,
    val endTime: String,
    val agencyName: String,
    val customerList: List<CustomerModel>?,
    val agencyList: List<AgencyModel>?,
    val whsList: List<WareHouseModel>
)
