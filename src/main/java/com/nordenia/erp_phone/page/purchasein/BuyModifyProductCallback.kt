/*
 * Applies the result of editing one product line on the buy screen. A quantity of zero or less
 * removes the line. Otherwise the row is redrawn, and if the screen has no warehouse yet, it takes
 * the product's warehouse and shows its name. The total is recalculated either way.
 */
package com.nordenia.erp_phone.page.purchasein

import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog

internal class BuyModifyProductCallback(private val product: ProductModel,
                                        private val activity: BuyActivity): EditProductDetailDialog.ModifyProductCallback {
    override fun onModifyFinished() {
        if (product.qty <= 0) {
            activity.mSelectedProductAdapter?.remove(product)
        } else {
            val position = activity.mSelectedProductAdapter?.getItemPosition(product) ?: -1
            // A position of -1 comes from a null adapter or from getItemPosition itself, and in
            // both cases the whole list is redrawn.
            if (position == -1) {
                activity.mSelectedProductAdapter?.notifyDataSetChanged()
            } else {
                activity.mSelectedProductAdapter?.notifyItemChanged(position)
            }
            // mSelectedAgency must be set here, because its id is force-unwrapped to build the
            // warehouse.
            if (activity.mWareHouseModel == null && product.whsId.isNotEmpty()) {
                activity.mWareHouseModel = WareHouseModel(product.whsId,
                    activity.mSelectedAgency!!.id,
                    "",
                    product.whsName, true)
                activity.findViewById<TextView>(R.id.tvBuyBillWarehouse)
                    .text = activity.mWareHouseModel!!.name
            }
        }
        activity.mSelectedProductAdapter?.calTotalMoney()
    }
}
