/*
 * Before uploading the bill, sends any collected cost prices to the server and uploads only once
 * that succeeds. With nothing collected, it uploads straight away.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

import kotlin.jvm.internal.Ref

/**
 * description：  余量不足产品成本价核实回调
 */
class VerifyNoStockConfirmCallback(
    private val activity: OverFlowActivity,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
    private val draft: Boolean,
    private val isPrint: Boolean
) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.showLoading()
        // A null param or an empty info list skips the update. On failure,
        // UpdateCostPriceResultCallback clears the loading shown above.
        if (updateProdCostPriceParam.element != null && !updateProdCostPriceParam.element?.info.isNullOrEmpty()) { // 修改成本价
            activity.presenter.updateCostPrice(updateProdCostPriceParam.element!!, UpdateCostPriceResultCallback(activity, draft, isPrint))
        } else {
            activity.uploadBill(draft, isPrint)
        }
    }

    override fun onCancel() {
    }
}
