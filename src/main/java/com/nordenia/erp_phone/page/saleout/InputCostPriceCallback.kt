/*
 * Handles the cost-price input dialog for a sale-out bill. Cancel dismisses the shared confirm
 * dialog. Confirm turns each row that has a price into an entry of the shared update parameter.
 * The dialog and the parameter sit in Ref.ObjectRef holders, so the caller reads the same objects
 * this callback changes.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import kotlin.jvm.internal.Ref

class InputCostPriceCallback(
    private val confirmDialog: Ref.ObjectRef<ConfirmDialog?>,
    private val activity: SaleOutActivity,
    private val updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam>,
    private val zeroCostPriceProds: List<NoStockResult>,
) : InputProdCostPriceDialog.CmdCallBack {
    override fun onCancel() {
        confirmDialog.element?.dismiss()
    }

    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
        for (inputProd in prodList) {
            if (inputProd.costPrice != null) {
                // Company version 1001 uses the bill's single warehouse, or an empty id if none is
                // set. Other versions use each row's own warehouse.
                val whsId = if (DataManager.getToken()!!.companyVersion != 1001) inputProd.whsId else activity.mWareHouseModel?.id ?: ""
                updateProdCostPriceParam.element.info.add(UpdateProdCostPriceParam.Product(inputProd.productId, inputProd.costPrice!!, whsId))

                for (product in activity.mSelectedProductAdapter!!.dataList) {
                    if (product.productId == inputProd.productId && product.whsId == whsId) {
                        // The price is copied onto a matching selected row only if the no-stock
                        // results list that product and warehouse with a cost of zero or less.
                        if (zeroCostPriceProds.any { it.productId == product.productId && it.whsId == whsId && it.costPrice <= 0 }) {
                            product.inputCostPrice = inputProd.costPrice!!
                        }
                    }
                }
            }
        }
    }
}
