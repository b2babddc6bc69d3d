/*
 * Builds request parameters as a map whose keys are strings and whose values cannot be null.
 */
package com.nordenia.erp_phone.net.param

/**
 * 请求参数
 */
class ParamMap : HashMap<String, Any>() {
    companion object {
        fun create(): ParamMap {
            return ParamMap()
        }
    }

    /**
     * Returns this same map so that puts can be chained; a repeated key replaces its earlier
     * value.
     */
    fun putParam(key: String, value: Any): ParamMap {
        put(key, value)
        return this
    }
}
