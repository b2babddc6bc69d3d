package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * 创建销售单和开单时，相关确认对话框的回调函数实现
 */
class CreateBillConfirmCallback : ConfirmDialog.CmdCallBack {

    var activity: SaleActivity

    constructor(activity: SaleActivity) {
        this.activity = activity
    }

    /**
     * Calls createAndPostBill with both flags true; cancelling leaves the bill untouched.
     */
    override fun onConfirm() {
        activity.createAndPostBill(true, true)
    }

    override fun onCancel() {
    }
}
