/*
 * Collects cost prices entered for products without enough stock, both for the server update and
 * for the rows on screen. The Ref holders are shared with the caller. Entries added to the param
 * are later read by VerifyNoStockConfirmCallback. onCancel dismisses whatever dialog the caller
 * has placed in the holder.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog

import kotlin.jvm.internal.Ref

/**
 * description： 输入产品成本价回调
 */
class InputCostPriceCallback(
    private val confirmDialog: Ref.ObjectRef<ConfirmDialog?>,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
    private val activity: OverFlowActivity,
    private val zeroCostPriceProds: List<NoStockResult>
) : InputProdCostPriceDialog.CmdCallBack {
    override fun onCancel() {
        confirmDialog.element?.dismiss()
    }

    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
        for (model in prodList) {
            // Entries without a cost price are skipped. The param element and the adapter must be
            // non-null here, or the !! throws.
            if (model.costPrice != null) {
                updateProdCostPriceParam.element!!.info.add(
                    UpdateProdCostPriceParam.Product(
                        model.productId,
                        model.costPrice!!,
                        activity.mWareHouseModel?.id ?: ""
                    )
                )
                // 仅为成本价不大于0的产品写入输入的成本价
                for (productModel in activity.mSelectedStoreManageProductAdapter!!.dataList) {
                    // Example: product A listed with cost 0 and entered as 5 has its rows set to
                    // 5. Product B listed with cost 3 is still added to the param, but its rows
                    // keep their price.
                    if (productModel.productId == model.productId && zeroCostPriceProds.any { it.productId == productModel.productId && it.costPrice <= 0 }) {
                        productModel.inputCostPrice = model.costPrice!!
                    }
                }
            }
        }
    }
}
