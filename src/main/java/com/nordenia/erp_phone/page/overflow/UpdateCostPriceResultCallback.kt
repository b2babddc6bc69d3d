/*
 * Resumes the bill upload after a cost price update, carrying draft and isPrint through the
 * asynchronous call unchanged.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.showShortToast

/**
 * description： 更新产品成本价回调
 */
class UpdateCostPriceResultCallback(
    private val activity: OverFlowActivity,
    private val draft: Boolean,
    private val isPrint: Boolean
) : UpdateCostPriceCallback {
    override fun onResult(success: Boolean, errorMessage: String) {
        if (success) {// 修改成本价成功 继续上传单据
            activity.uploadBill(draft, isPrint)
        } else {
            // On failure, clears the loading indicator and shows the error; no upload happens.
            activity.dismissLoading()
            activity.showShortToast(errorMessage)
        }
    }
}
