/*
 * Resolves the stock-shortage confirmation. Confirm shows loading and, if cost prices were
 * collected into the shared parameter, updates them first and lets CostPriceUpdateCallback upload
 * the bill; otherwise it uploads directly. Cancel re-marks the rows that lack stock.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

/**
 * 库存不足确认回调
 */
class NoStockConfirmCallback(
        private val activity: SaleReturnActivity,
        private val zeroCostPriceProds: List<NoStockResult>,
        private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
        private val draft: Boolean,
        private val isPrint: Boolean) : ConfirmDialog.CmdCallBack {
    /**
     * 确认
     */
    override fun onConfirm() {
        activity.showLoading()
        // A null parameter or an empty info list skips the cost-price update step.
        if (updateProdCostPriceParam.element != null && updateProdCostPriceParam.element?.info?.isNotEmpty() == true) {
            activity.presenter.updateCostPrice(updateProdCostPriceParam.element!!, CostPriceUpdateCallback(activity, draft, isPrint))
        } else {
            activity.uploadBill(draft, isPrint)
        }
    }

    /**
     * 取消
     */
    override fun onCancel() {
        // 取消时，重新标记库存不足的商品
        activity.mSelectedProductAdapter?.dataList?.forEach {
            // Clearing every flag first leaves only the products in this result marked.
            it.isNoEnough = false
        }
        // Rows match on both productId and whsId, so the same product in another warehouse stays
        // unflagged.
        zeroCostPriceProds.forEach { result ->
            activity.mSelectedProductAdapter?.dataList?.forEach { model ->
                if (model.productId == result.productId && model.whsId == result.whsId) {
                    model.isNoEnough = true
                }
            }
        }
        activity.mSelectedProductAdapter?.notifyDataSetChanged()
    }
}
