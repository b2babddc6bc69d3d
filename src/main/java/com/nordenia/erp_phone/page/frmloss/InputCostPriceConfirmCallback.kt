/*
 * Feeds cost prices entered by the user into the shared update parameter that
 * ConfirmNoStockCallback later sends. Confirm appends one entry per priced product, tagged with
 * the warehouse id. It also copies the price onto matching selected products whose reported cost
 * is zero or below. Cancel dismisses the shared confirm dialog.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import kotlin.jvm.internal.Ref

/**
 *@Description：录入成本价回调
 */
class InputCostPriceConfirmCallback(
    private val confirmDialog: Ref.ObjectRef<ConfirmDialog?>,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam?>,
    private val activity: FrmLossActivity,
    private val zeroCostPriceProds: List<NoStockResult>
) : InputProdCostPriceDialog.CmdCallBack {
    override fun onCancel() {
        confirmDialog.element?.dismiss()
    }

    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
        prodList.forEach {
            // A product without an entered price is skipped entirely, so it gets neither an update
            // entry nor an inputCostPrice.
            val price = it.costPrice ?: return@forEach
            // The shared parameter must already hold a value, or the !! throws; each confirm
            // appends to its info list without clearing it.
            updateProdCostPriceParam.element!!.info.add(
                UpdateProdCostPriceParam.Product(
                    it.productId, price, activity.mWareHouseModel?.id ?: ""
                )
            )
            activity.mSelectedProductAdapter!!.dataList.forEach { proModel ->
                if (it.productId == proModel.productId) {
                    // 仅成本价为零的商品记录录入的成本价
                    zeroCostPriceProds.forEach { zero ->
                        if (zero.productId == proModel.productId && zero.costPrice <= 0) {
                            proModel.inputCostPrice = price
                        }
                    }
                }
            }
        }
    }
}
