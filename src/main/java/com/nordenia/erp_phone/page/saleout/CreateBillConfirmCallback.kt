package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * 创建销售单和开单时，相关确认对话框的回调函数实现
 * The activity is a SaleActivity or a SaleOutActivity; both post the same way.
 */
class CreateBillConfirmCallback : ConfirmDialog.CmdCallBack {

    val activity: SaleOutContract.View

    constructor(activity: SaleOutContract.View) {
        this.activity = activity
    }

    /**
     * Calls createAndPostBill with both flags true; cancelling leaves the bill untouched.
     */
    override fun onConfirm() {
        when (activity) {
            is SaleActivity -> activity.createAndPostBill(true, true)
            is SaleOutActivity -> activity.createAndPostBill(true, true)
        }
    }

    override fun onCancel() {
    }
}
