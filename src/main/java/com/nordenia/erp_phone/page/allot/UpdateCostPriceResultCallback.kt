/*
 * Continues a bill submission after the cost-price update returns. On success it uploads with the
 * stored draft and print flags; on failure it stops.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.showShortToast

class UpdateCostPriceResultCallback(private val activity: AllotActivity,private val draft : Boolean,private val isPrint : Boolean) : UpdateCostPriceCallback {
    override fun onResult(success: Boolean, errorMessage: String) {
        // The success branch does not dismiss loading. The failure branch hides loading and shows
        // the server message as a toast.
        if(success){
            activity.uploadBill(draft, isPrint)
        }else{
            activity.dismissLoading()
            activity.showShortToast(errorMessage)
        }
    }
}
