/*
 * On confirm, calls createAndPostBill with true for both flags; cancel does nothing.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * description：顶部栏确认对话框回调
 */
class TopBarConfirmCallback(private val activity: OverFlowActivity) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.createAndPostBill(true, true)
    }

    override fun onCancel() {
    }

}
