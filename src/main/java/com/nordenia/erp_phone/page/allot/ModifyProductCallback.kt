/*
 * Applies an edit to a selected product. A quantity of zero or less removes the row; otherwise
 * just that row is redrawn. The total is recalculated either way.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.EditAllotProductDialog

class ModifyProductCallback(private val productModel: ProductModel,private val activity: AllotActivity) : EditAllotProductDialog.ModifyProductCallback {
    override fun onModifyFinished() {
        if(productModel.qty <= 0){
            activity.mSelectedProductAdapter?.remove(productModel)
        }else{
            val position = activity.mSelectedProductAdapter?.getItemPosition(productModel)
            // -1 means the adapter could not find the model, so the whole list is redrawn instead
            // of a single row.
            if(position == -1) {
                activity.mSelectedProductAdapter?.notifyDataSetChanged()
            }else {
                activity.mSelectedProductAdapter?.notifyItemChanged(position!!)
            }
        }
        // Runs after both removal and update, so the total always reflects the edited list.
        activity.mSelectedProductAdapter?.calTotalMoney()
    }
}
