package com.nordenia.erp_phone.net.param

//冲红参数
data class ErpBilLRedParam(
    // 单据Id
    val id: String,
    // 单据类型
    val billType: Int,
    // 冲红原因
    val redReason: String
)
