package com.nordenia.erp_phone.message

/**
 * 刷新常用功能
 * */
class RefreshCommonlyUsedFuncMsg
