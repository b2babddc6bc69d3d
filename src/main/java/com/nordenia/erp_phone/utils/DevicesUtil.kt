/*
 * Returns Build.BRAND and Build.MODEL joined by a hyphen as one model string.
 */
package com.nordenia.erp_phone.utils

import android.os.Build

/**
 * 设备信息
 */
object DevicesUtil {

    /**
     * 设备型号：品牌-型号，如 SUNMI-V2、Android-i6310（见 DeviceBrandModel）
     */
    fun getDeviceModel(): String {
        return "${Build.BRAND}-${Build.MODEL}"
    }
}
