/*
 * On confirm, calls createAndPostBill with both flags true; cancel does nothing.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

class SaveDraftAndPrintCallback(private val activity: PurchaseReturnActivity):ConfirmDialog.CmdCallBack{
    override fun onConfirm() {
        activity.createAndPostBill(true, true)
    }

    override fun onCancel() {}

}
