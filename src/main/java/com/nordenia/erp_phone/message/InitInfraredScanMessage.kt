package com.nordenia.erp_phone.message

/**
 * 初始化红外扫码
 * */
class InitInfraredScanMessage
