/*
 * On confirm, removes the bound product from the activity's selected-product adapter. It does
 * nothing if the adapter is null, and cancel is a no-op.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * 删除商品
 */
class DeleteProductCallBack(private val activity: AllotActivity, private val productModel: ProductModel) : ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.mSelectedProductAdapter?.deleteProduct(productModel)
    }

    override fun onCancel() {
    }
}
