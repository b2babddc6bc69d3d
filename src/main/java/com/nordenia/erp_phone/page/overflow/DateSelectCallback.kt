/*
 * Requests a bill code for the picked date and the selected agency, sending an empty id when no
 * agency is set.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.page.dialog.DateSelectDialog

/**
 * description： 修改单据日期回调
 */
class DateSelectCallback(
    private val activity: OverFlowActivity
) : DateSelectDialog.DateCallback {

    override fun onSelected(date: String) {
        activity.showLoading() // 按所选日期获取单据编码
        activity.presenter.getBillCode(activity.mSelectedAgency?.id ?: "", date)
    }
}
