package com.nordenia.erp_phone.adapter.model

import java.io.Serializable

/**
 *
 * @Package:        com.nordenia.erp_phone.adapter.model
 * @ClassName:      HandlerModel 验收人/经手人
 */
data class HandlerModel(
        val id: String,//验收人ID
        val personName: String,//验收人名称
        val personPhone: String,//验收人电话
        val type: Int, //用于新增单据时区分人员类型
        var isSelected: Boolean //是否默认选中

): Serializable
