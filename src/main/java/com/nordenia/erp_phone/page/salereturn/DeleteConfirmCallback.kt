/*
 * Deletes the product captured at construction from the selected-product adapter when the confirm
 * dialog is accepted; cancel leaves the list unchanged.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * 删除商品回调
 */
class DeleteConfirmCallback(private val activity: SaleReturnActivity, private val productModel: ProductModel) : ConfirmDialog.CmdCallBack {

    /**
     * 确认删除
     */
    override fun onConfirm() {
        activity.mSelectedProductAdapter?.deleteProduct(productModel)
    }

    override fun onCancel() {
    }
}
