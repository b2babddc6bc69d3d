/*
 * Applies the result of editing one selected product. A quantity of zero or less removes it;
 * otherwise its row is refreshed. The total is recalculated in both cases.
 */
package com.nordenia.erp_phone.page.purchasereturn

import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog

class ProductModifyCallback(
    private val productModel: ProductModel,
    private val activity: PurchaseReturnActivity
) : EditProductDetailDialog.ModifyProductCallback {

    override fun onModifyFinished() {
        if (productModel.qty <= 0) {
            activity.mSelectedProductAdapter?.remove(productModel)
        } else {
            val index = activity.mSelectedProductAdapter?.getItemPosition(productModel) ?: -1
            // When no position is found, the whole list is refreshed instead of one row.
            if (index == -1) {
                activity.mSelectedProductAdapter?.notifyDataSetChanged()
            } else {
                activity.mSelectedProductAdapter?.notifyItemChanged(index)
            }
            // If no warehouse is chosen yet, an edited product that carries a warehouse id sets
            // the activity's warehouse and shows its name in the warehouse field; this step needs
            // a selected agency.
            if (activity.mWareHouseModel == null && productModel.whsId.isNotEmpty()) {
                activity.mWareHouseModel =
                    WareHouseModel(
                        productModel.whsId,
                        activity.mSelectedAgency!!.id,
                        "",
                        productModel.whsName,
                        true
                    )
                activity.findViewById<TextView>(R.id.tvPurchaseReturnWarehouse).text =
                    activity.mWareHouseModel!!.name
            }
        }
        activity.mSelectedProductAdapter?.calTotalMoney()
    }
}
