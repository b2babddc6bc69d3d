/*
 * Confirming removes the captured product from the selected product adapter; cancelling, or having
 * no adapter, changes nothing.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 *@Description：从选中列表删除商品
 */
class DeleteProductCallback(private val activity: FrmLossActivity, private val productModel: ProductModel) :
    ConfirmDialog.CmdCallBack {
    override fun onConfirm() {
        activity.mSelectedProductAdapter?.deleteProduct(productModel)
    }

    override fun onCancel() {}
}
