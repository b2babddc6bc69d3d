package com.nordenia.erp_phone.adapter.model

/**
 * Every field is a val, so changing any value requires copy().
 */
data class SummaryDetailModel(
    val billId: String, //单据id
    val billType: Int, //单据类型
    val billTypeName: String, //单据类型名称
    val billCode: String, //单据号码
    val billDate: String, // 单据日期时间
    val addTotal: Double, //结算本位币数额
    val total: Double, //应付（实收）款
    val redWord: Int, //红冲标记
    val type: Int, //类型
    val preChargeAdd: Double, //使用定金
)
