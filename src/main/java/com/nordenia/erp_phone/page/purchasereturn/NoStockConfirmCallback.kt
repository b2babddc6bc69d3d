/*
 * Handles the dialog warning that some products lack stock. Confirming goes on with submission,
 * while cancelling marks the short products in the list so the user can see them.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

class NoStockConfirmCallback(
    private val activity: PurchaseReturnActivity,
    private val noStockProds: List<NoStockResult>,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
    private val draft: Boolean,
    private val isPrint: Boolean
) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.showLoading()
        // Pending cost prices are saved first, and CostPriceUpdateCallback uploads the bill only
        // if that save succeeds; with nothing pending, the bill uploads directly.
        if (updateProdCostPriceParam.element?.info != null && updateProdCostPriceParam.element!!.info.isNotEmpty()) {
            activity.presenter.updateCostPrice(
                updateProdCostPriceParam.element!!,
                CostPriceUpdateCallback(activity, draft, isPrint)
            )
        } else {
            activity.uploadBill(draft, isPrint)
        }
    }

    override fun onCancel() {
        // All flags are cleared before marking, so only products named in this result stay
        // flagged; a match needs both the product id and the warehouse id.
        activity.mSelectedProductAdapter?.dataList?.forEach {
            it.isNoEnough = false
        }
        noStockProds.forEach { prod ->
            activity.mSelectedProductAdapter?.dataList?.forEach { tmpProd ->
                if (tmpProd.productId == prod.productId && tmpProd.whsId == prod.whsId) {
                    tmpProd.isNoEnough = true
                }
            }
        }
        activity.mSelectedProductAdapter?.notifyDataSetChanged()
    }
}
