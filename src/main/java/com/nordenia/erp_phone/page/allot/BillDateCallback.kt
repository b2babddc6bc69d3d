/*
 * When a date is picked, shows loading and requests a bill code for that date. If no outgoing
 * agency is set, the shop id is empty.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.page.dialog.DateSelectDialog

class BillDateCallback(private val activity: AllotActivity) : DateSelectDialog.DateCallback {
    override fun onSelected(date: String) {
        activity.showLoading()
        activity.presenter.getBillCode(activity.mAllotOutAgency?.id?:"", date)
    }
}
