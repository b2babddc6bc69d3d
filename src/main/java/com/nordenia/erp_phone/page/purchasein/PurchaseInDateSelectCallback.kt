/*
 * When a date is picked, shows loading and requests a bill code for the selected agency, using the
 * presenter's default bill type.
 */
package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.page.dialog.DateSelectDialog

internal class PurchaseInDateSelectCallback(private val activity: PurchaseInActivity
): DateSelectDialog.DateCallback {
    override fun onSelected(date: String) {
        activity.showLoading()
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date)
    }
}
