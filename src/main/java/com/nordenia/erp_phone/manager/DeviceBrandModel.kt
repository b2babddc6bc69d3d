package com.nordenia.erp_phone.manager

/**
 * 设备型号
 */
class DeviceBrandModel {
    /**
     * The values differ in case and form, for example the lowercase s in SUNMI-L2s. DEVICE_SUNMI
     * is a prefix of the other SUNMI values, so a prefix check on it also matches them.
     */
    companion object {
        /**
         * 扫描设备名称
         */
        const val DEVICE_WANG_NET = "WISENET5"

        /**
         * 标准PDA 统一设备名称
         */
        const val DEVICE_SUNMI_V2 = "SUNMI-V2"

        /**
         * 标准PDA 统一设备名称
         */
        const val DEVICE_SUNMI_V2_PRO = "SUNMI-V2_PRO"

        /**
         * 标准PDA 统一设备名称
         */
        const val DEVICE_SUNMI_L2 = "SUNMI-L2"

        /**
         * 标准PDA 统一设备名称
         */
        const val DEVICE_SUNMI = "SUNMI"

        /**
         * 标准PDA 统一设备名称
         */
        const val DEVICE_SUNMI_L2S = "SUNMI-L2s"

        /**
         * 标准手机 统一型号名称
         */
        const val DEVICE_NEW_LAND_N910 = "N910"

        /**
         * 手持机 统一型号名称
         */
        const val DEVICE_UROVO_I6310 = "Android-i6310"

        /**
         * 标准手机 统一型号名称
         */
        const val DEVICE_WANG_POS = "WPOS"
    }
}
