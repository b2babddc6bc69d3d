package com.nordenia.erp_phone.adapter.model

/**
 * 结算信息数据模型
 */
data class PayWayModel(val id : String, val name : String, var money : Double, var remark : String = "", var isSelected : Boolean = false)
