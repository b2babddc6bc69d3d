/*
 * Collects cost prices typed into the cost-price dialog for products lacking stock. Each entered
 * price is appended to the shared update parameter held in a Ref, which the no-stock confirmation
 * later sends to the presenter. It is also copied onto matching list rows. Cancel only dismisses
 * the confirm dialog held by reference.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import kotlin.jvm.internal.Ref

/**
 * 输入成本价对话框确认回调
 */
class InputCostPriceConfirmCallback(
        private val confirmDialog: Ref.ObjectRef<ConfirmDialog>,
        private val activity: SaleReturnActivity,
        private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
        private val zeroCostPriceProds: List<NoStockResult>) : InputProdCostPriceDialog.CmdCallBack {
    /**
     * 确认
     */
    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
        // Products left without a price are skipped and add nothing to the parameter.
        prodList.forEach { prod ->
            if (prod.costPrice != null) {
                // For companyVersion 1001 every price is keyed to the bill's warehouse, or to an
                // empty id if there is none; otherwise each product's own warehouse is used.
                val whsId = if (DataManager.token!!.companyVersion == 1001) activity.mWareHouseModel?.id
                        ?: "" else prod.whsId

                updateProdCostPriceParam.element!!.info.add(UpdateProdCostPriceParam.Product(prod.productId, prod.costPrice!!,
                        whsId))
                activity.mSelectedProductAdapter!!.dataList.forEach { bill ->
                    if (bill.productId == prod.productId && bill.whsId == whsId) {
                        // A row takes the input price only if its product and warehouse match a
                        // no-stock result whose costPrice is zero or below.
                        if (zeroCostPriceProds.any { it.productId == bill.productId && it.whsId == whsId && it.costPrice <= 0 }) {
                            bill.inputCostPrice = prod.costPrice!!
                        }
                    }
                }
            }
        }
    }

    /**
     * 取消
     */
    override fun onCancel() {
        confirmDialog.element?.dismiss()
    }
}
