/*
 * Confirming calls createAndPostBill with both arguments true; cancel does nothing.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * 顶栏确定按钮
 */
class PrintConfirmCallBack(private val activity: AllotActivity) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.createAndPostBill(true, true)
    }

    override fun onCancel() {
    }
}
