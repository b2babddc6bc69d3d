/*
 * Confirming the create-bill prompt calls createAndPostBill with both flags true; cancelling does
 * nothing.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 *@Description：创建单据确认回调
 */
class CreateBillConfirmCallback(private val activity: FrmLossActivity) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.createAndPostBill(true,true)
    }

    override fun onCancel() {}
}
