/*
 * After a product edit, refreshes the selected-product list and then recomputes the total.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.EditStoreManageProductDialog

/**
 * description： 修改产品后刷新列表
 */
class EditProductModifyCallback(private val activity: OverFlowActivity, private val productModel: ProductModel) : EditStoreManageProductDialog.ModifyProductCallback {
    override fun onModifyFinished() {
        // -1 means the product was not found or the adapter is null. That case falls back to a
        // full refresh; otherwise only that row redraws.
        val position = activity.mSelectedStoreManageProductAdapter?.getItemPosition(productModel) ?: -1
        if (position == -1) {
            activity.mSelectedStoreManageProductAdapter?.notifyDataSetChanged()
        } else {
            activity.mSelectedStoreManageProductAdapter?.notifyItemChanged(position)
        }
        // Runs after either refresh, so the total uses the edited values.
        activity.mSelectedStoreManageProductAdapter?.calTotalMoney()
    }
}
