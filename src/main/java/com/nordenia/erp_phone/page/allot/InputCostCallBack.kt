/*
 * Handles the cost-price input dialog. Cancel dismisses the confirm dialog held in the shared Ref.
 * Confirm adds each entered price to the shared UpdateProdCostPriceParam, so any holder of the
 * same Ref sees the entries. It also copies that price onto each selected product in the outgoing
 * warehouse whose reported cost is zero or below.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import kotlin.jvm.internal.Ref

class InputCostCallBack(private val confirmDialog : Ref.ObjectRef<ConfirmDialog?>,private val updateProdCostPriceParam:Ref.ObjectRef<UpdateProdCostPriceParam?>,private val activity: AllotActivity,private val zeroCostPriceProds : List<NoStockResult>) :
    InputProdCostPriceDialog.CmdCallBack {
    override fun onCancel() {
        confirmDialog.element?.dismiss()
    }

    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
        prodList.forEach {
            // Rows left without a price are skipped entirely: they are neither sent nor applied.
            if (it.costPrice != null) {
                // The param Ref must already hold an object; a null element throws here.
                updateProdCostPriceParam.element!!.info.add(
                    UpdateProdCostPriceParam.Product(
                        it.productId, it.costPrice!!, activity.mOutWareHouseModel?.id ?: ""
                    )
                )
                // Only rows in the current outgoing warehouse are updated. The same product in
                // another warehouse keeps its price.
                activity.mSelectedProductAdapter!!.dataList.forEach {prod ->
                    if (prod.productId == it.productId && prod.whsId == (activity.mOutWareHouseModel?.id ?: "")) {
                            val whsId = activity.mOutWareHouseModel?.id ?: ""
                        // only products whose cost price in the outgoing warehouse is zero take the input price
                        run {
                            zeroCostPriceProds.forEach { zeroCost ->
                                if (zeroCost.productId == prod.productId && zeroCost.whsId == whsId && zeroCost.costPrice <= 0) {
                                    prod.inputCostPrice = it.costPrice!!
                                    // This leaves only the zero-cost search. The outer loop goes
                                    // on, so every matching selected row gets the price.
                                    return@run
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
