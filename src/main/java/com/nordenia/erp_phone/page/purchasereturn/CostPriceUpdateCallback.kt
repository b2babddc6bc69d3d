/*
 * After a cost-price update, a success uploads the bill with the stored draft and print flags; a
 * failure hides the loading indicator and shows the error as a short toast.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.showShortToast

class CostPriceUpdateCallback(private val activity:PurchaseReturnActivity,private val draft:Boolean,private val isPrint:Boolean):UpdateCostPriceCallback{
    override fun onResult(success: Boolean, errorMessage: String) {
        if (success) {
            activity.uploadBill(draft, isPrint)
        } else {
            activity.dismissLoading()
            showShortToast(activity,errorMessage)
        }
    }
}
