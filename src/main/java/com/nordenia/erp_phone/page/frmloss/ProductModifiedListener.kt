/*
 * After a product is edited, redraws just its row when the adapter returns a position, or the
 * whole list when the lookup yields -1, and then recalculates the total.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.EditStoreManageProductDialog

class ProductModifiedListener(private val activity: FrmLossActivity, private val productModel: ProductModel) :
    EditStoreManageProductDialog.ModifyProductCallback {
    override fun onModifyFinished() {
        val position = activity.mSelectedProductAdapter?.getItemPosition(productModel) ?: -1
        if (position == -1) {
            // 不在集合中，全局刷新
            activity.mSelectedProductAdapter?.notifyDataSetChanged()
        } else {
            activity.mSelectedProductAdapter?.notifyItemChanged(position)
        }
        activity.mSelectedProductAdapter?.calTotalMoney()
    }
}
