package com.nordenia.erp_phone.utils

import com.google.gson.Gson

/**
 * json转换工具
 */
object JsonUtil {

    private val gson = Gson()

    /**
     * Null fields are left out of the JSON, as Gson does by default.
     */
    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }
}
