package com.nordenia.erp_phone.message

/**
 * 通知首页跳转
 */
class ShowMainPageMessage
