package com.nordenia.erp_phone.adapter.model

/**
 *
 * @Package:        com.nordenia.erp_phone.adapter.model
 * @ClassName:      InventoryBillModel
 * @Description: 调入仓库订单
 */
data class InventoryBillModel (
    val id: String,
    val code: String,
    val date: String,
    val userName: String,
    val agencyName: String,
    val whsId: String,
    val whsName: String,
    val agencyId: String,
    val billState: Int,
    var isSelected: Boolean
)
