/*
 * Handles the no-stock warning shown before a sale-out bill is uploaded. Cancel marks the
 * out-of-stock rows in the selected-product list. Confirm shows loading and then either pushes
 * pending cost prices or uploads directly.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

class VerifyNoStockConfirmCallback(
    private val activity: SaleOutActivity,
    private val noStockProds: List<NoStockResult>,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
    private val draft: Boolean,
    private val isPrint: Boolean
) : ConfirmDialog.CmdCallBack {
    override fun onCancel() {
        // Clearing every flag first keeps rows flagged by an earlier check from staying marked.
        activity.mSelectedProductAdapter?.dataList?.let {
            for (product in it) {
                product.isNoEnough = false
            }
        }

        for (noStockProd in noStockProds) {
            activity.mSelectedProductAdapter?.dataList?.let {
                for (product in it) {
                    // A row is flagged only when both product id and warehouse id match, so the
                    // same product in another warehouse stays unflagged.
                    if (product.productId == noStockProd.productId && product.whsId == noStockProd.whsId) {
                        product.isNoEnough = true
                    }
                }
            }
        }

        activity.mSelectedProductAdapter?.notifyDataSetChanged()
    }

    override fun onConfirm() {
        activity.showLoading()

        // The cost prices are updated first only when the shared parameter holds entries. The
        // upload then waits until UpdateCostPriceResultCallback reports success.
        if (updateProdCostPriceParam.element != null && updateProdCostPriceParam.element?.info?.isNotEmpty() == true) {
            activity.presenter.updateCostPrice(updateProdCostPriceParam.element!!,
                UpdateCostPriceResultCallback(activity, draft, isPrint)
            )
        } else {
            activity.uploadBill(draft, isPrint)
        }
    }
}
