/*
 * Continues bill submission after a cost price update. On success it uploads the bill with the
 * draft and print flags it was built with. On failure it hides loading and shows the error message
 * as a short toast.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.showShortToast

/**
 *@Description：更新成本价结果回调
 */
class UpdateCostPriceResultCallback(private val activity: FrmLossActivity, private val draft: Boolean, private val isPrint:Boolean) :
    UpdateCostPriceCallback {
    override fun onResult(success: Boolean, errorMessage: String) {
        if (success) {
            activity.uploadBill(draft,isPrint)
        } else {
            activity.dismissLoading()
            showShortToast(activity, errorMessage)
        }
    }

}
