/*
 * Serializable agency record whose currentUsed and isSelected flags can change; code and
 * defaultWhsId default to empty strings and agencyAttribute to zero.
 */
package com.nordenia.erp_phone.adapter.model

import java.io.Serializable

data class AgencyModel(
        val id: String,
        val name: String,
        val address: String,
        var currentUsed: Boolean,
        var isSelected: Boolean,
        var code: String ="",//代理商编码
        var agencyAttribute: Int = 0,//代理商类型
        var defaultWhsId: String = ""
) : Serializable
