package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.dialog.DateSelectDialog

/**
 * 日期选择的回调接口实现类
 * The activity is a SaleActivity (sale bill code) or a SaleOutActivity (sale-out bill code).
 */
class DateSelectCallback : DateSelectDialog.DateCallback {

    private val activity: SaleOutContract.View

    constructor(activity: SaleOutContract.View) {
        this.activity = activity
    }

    override fun onSelected(date: String) {
        // Loading shows while a sale bill code is requested for the chosen date; a missing agency
        // sends an empty id.
        if (activity is SaleActivity) {
            activity.showLoading()
            activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date, ErpBillType.SALE_BILL)
        } else if (activity is SaleOutActivity) {
            // The contract's default bill type (sale-out) is requested.
            activity.showLoading()
            activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date)
        }
    }
}
