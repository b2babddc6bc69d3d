/*
 * Holds a nullable pay-way list; as a plain class, two instances compare by identity.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.PayWayModel

class SelectPayWayMessage(val payWayModels: List<PayWayModel>?)
