package com.nordenia.erp_phone.adapter.model

/**
 * 打印机配置页面类型设置
 */
data class PrinterTypeModel(val typeId: Int, val name: String)
