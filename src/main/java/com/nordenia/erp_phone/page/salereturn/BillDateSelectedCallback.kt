/*
 * Reacts to a chosen bill date by showing loading and requesting a new bill code for that date.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.page.dialog.DateSelectDialog

/**
 * 单据日期选择回调
 */
class BillDateSelectedCallback(private val activity: SaleReturnActivity) : DateSelectDialog.DateCallback {

    override fun onSelected(date: String) {
        activity.showLoading()
        // With no selected agency an empty id is sent.
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date)
    }
}
