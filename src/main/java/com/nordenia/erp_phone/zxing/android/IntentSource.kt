/*
 * Offers one constant, NONE, as the only launch source kept.
 */
package com.nordenia.erp_phone.zxing.android

/**
 * 扫码页的启动来源
 */
enum class IntentSource {
    NONE
}
