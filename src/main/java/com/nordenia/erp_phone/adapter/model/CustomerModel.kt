package com.nordenia.erp_phone.adapter.model

import java.io.Serializable

/**
 *
 * @Package:        com.nordenia.erp_phone.adapter.model
 * @ClassName:      CustomerModel
 */
data class CustomerModel (
    val id: String, //编号
    val code: String, //编码
    val name: String, //简称
    val fullName: String, //全称
    val total: Double, //欠款总额
    val preTotal: Double, //欠款总额(客户押金)
    val address: String?, //地址
    val contacts: String?, //联系人
    val tel: String, //电话
    var selected: Boolean,
    val customerPresetWholePrice: Int
): Serializable
