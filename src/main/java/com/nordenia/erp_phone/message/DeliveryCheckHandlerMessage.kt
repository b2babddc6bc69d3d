package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.HandlerModel

/**
 * 送货签收单查询经手人
 */
data class DeliveryCheckHandlerMessage(
    val handler: ArrayList<HandlerModel>
)
