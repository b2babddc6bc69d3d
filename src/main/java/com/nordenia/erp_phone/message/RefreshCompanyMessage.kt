package com.nordenia.erp_phone.message

/**
 * 刷新公司选择界面
 * */
class RefreshCompanyMessage
