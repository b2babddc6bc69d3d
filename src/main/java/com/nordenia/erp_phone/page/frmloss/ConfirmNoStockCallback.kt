/*
 * Handles both answers to the loss bill's insufficient-stock prompt. Cancel flags exactly the
 * reported short products in the selected list and redraws it. Confirm shows loading and then
 * either runs the cost price update, chaining to UpdateCostPriceResultCallback, or uploads the
 * bill directly. The cost price parameter is read through a Ref at confirm time, so entries added
 * after construction are included.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

/**
 *@Description：确认库存不足回调
 */
class ConfirmNoStockCallback(
    private val activity: FrmLossActivity,
    private val noStockProds: List<NoStockResult>,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam?>, private val draft: Boolean,
    private val isPrint: Boolean
) : ConfirmDialog.CmdCallBack {
    override fun onCancel() {
        // 点击取消，刷新界面，标记库存不足的商品
        activity.mSelectedProductAdapter?.dataList?.forEach { it.isNoEnough = false }
        noStockProds.forEach { np ->
            activity.mSelectedProductAdapter?.dataList?.forEach {
                if (it.productId == np.productId) {
                    it.isNoEnough = true
                }
            }
        }
        activity.mSelectedProductAdapter?.notifyDataSetChanged()
    }

    override fun onConfirm() {
        activity.showLoading()
        // The update runs only when the parameter holds a non-empty info list; a null parameter or
        // a null or empty list goes straight to uploadBill.
        if (updateProdCostPriceParam.element?.info?.isNullOrEmpty() == false) {
            // 需要先更新成本价
            activity.presenter.updateCostPrice(updateProdCostPriceParam.element!!, UpdateCostPriceResultCallback(activity, draft, isPrint))
        } else {
            // 就算有库存不足的商品，直接过账
            activity.uploadBill(draft, isPrint)
        }
    }
}
