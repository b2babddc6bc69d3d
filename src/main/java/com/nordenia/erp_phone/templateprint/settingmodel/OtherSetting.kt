package com.nordenia.erp_phone.templateprint.settingmodel

/**
 * 功能：其他设置
 */
class OtherSetting {
    /**
     * 是否同意隐私政策
     */
    var agreePrivacyPolicy: Boolean = false

    /**
     * 是否启用红外扫描输入数量
     */
    var enableInfraredScanInputQty: Boolean = false

    /**
     * 广播名称
     */
    var scanBroadcastAction: String = ""

    /**
     * 广播数据信息key值
     */
    var scanBroadcastDataKey: String = ""


}
