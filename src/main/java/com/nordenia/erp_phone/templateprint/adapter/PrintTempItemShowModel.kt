package com.nordenia.erp_phone.templateprint.adapter

/**
 *@description adapter中显示的bean
 */
data class PrintTempItemShowModel(
        val var1: String = "",
        val var2: String = "",
        val var3: String = "",
        val var4: String = "",
        val var5: String = "",
        val var6: String = "",
        val var7: String = "",
        val var8: String = ""
)
