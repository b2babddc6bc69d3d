/*
 * Confirming the submit dialog creates and posts the bill as a draft with printing requested;
 * cancelling does nothing.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * 提交单据回调
 */
class CreateBillConfirmCallback(private val activity: SaleReturnActivity) : ConfirmDialog.CmdCallBack {

    override fun onConfirm() {
        activity.createAndPostBill(isDraft = true, isPrint = true)
    }

    override fun onCancel() {
    }
}
