/*
 * On confirm, removes the captured product from the activity's selected-product adapter.
 * Cancelling leaves the list unchanged.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * description：删除产品回调
 */
class DeleteProductCallback(
    private val activity: OverFlowActivity,
    private val productModel: ProductModel
) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.mSelectedStoreManageProductAdapter?.deleteProduct(productModel)
    }

    override fun onCancel() {
    }
}
