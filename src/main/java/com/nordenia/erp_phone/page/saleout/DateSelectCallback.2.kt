package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.page.dialog.DateSelectDialog

class DateSelectCallback(private val activity: SaleOutActivity) : DateSelectDialog.DateCallback {
    /**
     * With no agency selected, an empty shop id is sent.
     */
    override fun onSelected(date: String) {
        activity.showLoading()
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date)
    }
}
