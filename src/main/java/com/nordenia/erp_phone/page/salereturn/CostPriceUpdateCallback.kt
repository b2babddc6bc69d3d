/*
 * Continues bill submission after a cost-price update: on success it uploads the bill with the
 * draft and print flags captured at construction, otherwise it hides loading and shows the error
 * message.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.utils.UpdateCostPriceCallback
import com.nordenia.erp_phone.utils.showShortToast

/**
 * 更新商品成本价回调
 */
class CostPriceUpdateCallback(private val activity: SaleReturnActivity, private val draft: Boolean, private val isPrint: Boolean) : UpdateCostPriceCallback {

    /**
     * 更新结果
     */
    override fun onResult(success: Boolean, errorMessage: String) {
        if (success) {
            activity.uploadBill(draft, isPrint)
        } else {
            activity.dismissLoading()
            activity.showShortToast(errorMessage)
        }
    }
}
