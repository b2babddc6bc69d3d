/*
 * Shows loading and asks for a bill code for the picked date and the selected agency, using an
 * empty id when there is none.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.page.dialog.DateSelectDialog

class DateSelectCallback(private val activity: PurchaseReturnActivity):DateSelectDialog.DateCallback{
    override fun onSelected(date: String) {
        activity.showLoading()
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date)
    }
}
