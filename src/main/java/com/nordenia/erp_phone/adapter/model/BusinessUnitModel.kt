package com.nordenia.erp_phone.adapter.model

import java.io.Serializable

/*
 * 往来单位 Model
 * */
data class BusinessUnitModel(
        val id: String,
        val code: String,
        val name: String,
        val fullName: String,
        val total: Double,
        val preTotal: Double,
        val address: String?,
        val contac: String?,
        val tel: String,
        var selected: Boolean,
        val clientType: Int//往来单位的类型
) : Serializable
