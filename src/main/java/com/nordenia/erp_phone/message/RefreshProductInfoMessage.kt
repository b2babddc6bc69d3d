package com.nordenia.erp_phone.message

/**
 * 刷新货品信息
 * */
class RefreshProductInfoMessage
