package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

class CreateBillConfirmCallback(private val activity: SaleOutActivity) : ConfirmDialog.CmdCallBack {
    /**
     * Both flags are passed as true. Cancel leaves the bill untouched.
     */
    override fun onConfirm() {
        activity.createAndPostBill(true, true)
    }

    override fun onCancel() {
    }
}
