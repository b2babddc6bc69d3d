/*
 * After a cost-price update, uploads the bill with the captured draft and print flags on success.
 * On failure it hides loading and shows the error as a toast.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.showShortToast

class UpdateCostPriceResultCallback(private val activity: SaleOutActivity,
                                    private val draft: Boolean,
                                    private val isPrint: Boolean) :
    UpdateCostPriceCallback {
    override fun onResult(success: Boolean, errorMessage: String) {
        if (success) {
            activity.uploadBill(draft, isPrint)
        } else {
            activity.dismissLoading()
            activity.showShortToast(errorMessage)
        }
    }
}
