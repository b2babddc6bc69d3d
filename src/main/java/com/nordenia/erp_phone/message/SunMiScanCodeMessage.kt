package com.nordenia.erp_phone.message

/**
 * 扫码枪广播收到的条码，由 CodeScannerBroadcastReceiver 发出
 */
data class SunMiScanCodeMessage(val code: String)
