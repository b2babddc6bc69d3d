/*
 * Gathers cost prices typed into the cost-price dialog into a shared update parameter and copies
 * them onto matching selected products. The Ref holders let this callback share one parameter
 * object and one confirm dialog with the code that creates it. NoStockConfirmCallback sends a
 * non-empty parameter of this type through updateCostPrice.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import kotlin.jvm.internal.Ref

class CostPriceInputCallback(
    private val confirmDialog: Ref.ObjectRef<ConfirmDialog?>,
    private val activity: PurchaseReturnActivity,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
    private val zeroCostPriceProds: List<NoStockResult>
) : InputProdCostPriceDialog.CmdCallBack {
    override fun onCancel() {
        // Cancelling closes the confirm dialog held in the shared reference, if one has been
        // stored.
        confirmDialog.element?.dismiss()
    }

    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
        prodList.forEach {
            // A row with no cost price adds nothing to the parameter and changes no product.
            if (it.costPrice != null) {
                // When companyVersion is 1001, the warehouse id comes from the activity's selected
                // warehouse, or an empty string if none is set; otherwise the row's own warehouse
                // id is used.
                val whsId =
                    if (DataManager.token!!.companyVersion == 1001) activity.mWareHouseModel?.id
                        ?: ""
                    else it.whsId
                updateProdCostPriceParam.element!!.info.add(
                    UpdateProdCostPriceParam.Product(
                        it.productId,
                        it.costPrice!!,
                        whsId!!
                    )
                )
                activity.mSelectedProductAdapter!!.dataList.forEach { prod ->
                    if (prod.productId == it.productId && prod.whsId == whsId) {
                        // only products reported with a non-positive cost price take the entered one
                        val contains =
                            zeroCostPriceProds.any { noStockResult -> noStockResult.productId == prod.productId && noStockResult.whsId == whsId && noStockResult.costPrice <= 0 }
                        if (contains) {
                            prod.inputCostPrice = it.costPrice!!
                        }
                    }
                }
            }
        }
    }
}
