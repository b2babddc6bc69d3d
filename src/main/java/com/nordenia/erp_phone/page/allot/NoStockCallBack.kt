/*
 * Handles the dialog that lists products short of stock. Cancel marks exactly those products as
 * not enough and redraws the list. Confirm shows loading, then either saves the pending cost
 * prices first or uploads the bill directly.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

class NoStockCallBack(private val activity: AllotActivity,private val noStockProds :List<NoStockResult>,private val updateProdCostPriceParam : Ref.ObjectRef<UpdateProdCostPriceParam?>,private val draft : Boolean,private val isPrint : Boolean) : ConfirmDialog.CmdCallBack{
    override fun onCancel() {
        // Clears earlier flags first, so products fixed since the last check are no longer
        // highlighted.
        activity.mSelectedProductAdapter?.dataList?.forEach {
            it.isNoEnough = false
        }
        noStockProds.forEach {nostockprod ->
            activity.mSelectedProductAdapter?.dataList?.forEach {prod ->
                if(prod.productId == nostockprod.productId){
                    prod.isNoEnough = true
                }
            }
        }
        activity.mSelectedProductAdapter?.notifyDataSetChanged()
    }

    override fun onConfirm() {
        activity.showLoading()
        // An entered cost price goes out first. UpdateCostPriceResultCallback uploads the bill
        // only if that save succeeds.
        if(updateProdCostPriceParam.element?.info?.isNotEmpty()==true){
            activity.presenter.updateCostPrice(updateProdCostPriceParam.element!!,UpdateCostPriceResultCallback(activity,draft,isPrint))
        }else{
            activity.uploadBill(draft, isPrint)
        }
    }
}
