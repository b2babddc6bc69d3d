package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.dialog.DateSelectDialog

/**
 * 日期选择的回调接口实现类
 */
class DateSelectCallback : DateSelectDialog.DateCallback {

    private val activity: SaleActivity

    constructor(activity: SaleActivity) {
        this.activity = activity
    }

    override fun onSelected(date: String) {
        // Loading shows while a sale bill code is requested for the chosen date; a missing agency
        // sends an empty id.
        activity.showLoading()
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date, ErpBillType.SALE_BILL)
    }
}
