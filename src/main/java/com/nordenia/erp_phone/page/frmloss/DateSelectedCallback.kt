/*
 * Picking a date shows loading and re-requests the bill code for that date, using an empty agency
 * id when none is selected.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.page.dialog.DateSelectDialog

/**
 *@Description：日期选择回调
 */
class DateSelectedCallback(private val activity: FrmLossActivity) : DateSelectDialog.DateCallback {
    override fun onSelected(date: String) {
        // 重新获取单据编号
        activity.showLoading()
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date)
    }
}
