/*
 * Syncs the selected-product list with a product after its detail dialog is edited, then
 * recomputes the total. A quantity of zero or less removes the row; otherwise the row is redrawn.
 */
package com.nordenia.erp_phone.page.salereturn

import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog

/**
 * 商品编辑回调
 */
class EditProductModifiedCallback(private val productModel: ProductModel, private val activity: SaleReturnActivity) : EditProductDetailDialog.ModifyProductCallback {

    override fun onModifyFinished() {
        // 如果修改后的商品数量为0，则删除；否则刷新该商品
        if (productModel.qty <= 0) {
            activity.mSelectedProductAdapter?.remove(productModel)
        } else {
            // A missing adapter also yields -1, which, like a position that was not found, leads
            // to a full redraw instead of a single-row update.
            val itemPos = activity.mSelectedProductAdapter?.getItemPosition(productModel) ?: -1
            if (itemPos == -1) {
                activity.mSelectedProductAdapter?.notifyDataSetChanged()
            } else {
                activity.mSelectedProductAdapter?.notifyItemChanged(itemPos)
            }
            // The edited product's warehouse becomes the bill's and is shown only when none is
            // chosen yet; mSelectedAgency must be non-null here or the !! throws.
            if (activity.mWareHouseModel == null && productModel.whsId.isNotEmpty()) {
                activity.mWareHouseModel = WareHouseModel(productModel.whsId, activity.mSelectedAgency!!.id, "", productModel.whsName, true)
                activity.findViewById<TextView>(R.id.tvSaleReturnWarehouse).text = activity.mWareHouseModel!!.name
            }
        }
        // Runs after both branches so the total reflects removals as well as edits.
        activity.mSelectedProductAdapter?.calTotalMoney()
    }
}
