/*
 * When the top-bar confirmation is accepted, builds and posts the purchase-in bill with both flags
 * set to true; cancel does nothing.
 */
package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.page.dialog.ConfirmDialog

internal class PurchaseInTopBarConfirmCallback(private val activity: PurchaseInActivity) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.createAndPostBill(true, true)
    }

    override fun onCancel() {

    }
}
