package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.PayWayModel

/**
 * 选择的资金账户传递
 * */
class FundsPayWaySelectedMsg(val payWayList: List<PayWayModel>)
