/*
 * When a date is picked, shows loading and asks the presenter for a buy-bill code for that date
 * and the selected agency, sending an empty id if no agency is set.
 */
package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.dialog.DateSelectDialog

internal class BuyDateSelectCallback(private val activity: BuyActivity
): DateSelectDialog.DateCallback {
    override fun onSelected(date: String) {
        activity.showLoading()
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date,
            ErpBillType.BUY_BILL)
    }
}
