package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

// 确认后从已选商品列表中删除该商品
class DeleteProductConfirmCallback(private val activity: SaleOutActivity,
                                   private val productModel: ProductModel) :
    ConfirmDialog.CmdCallBack {
    /**
     * Does nothing when the adapter is not yet set.
     */
    override fun onConfirm() {
        activity.mSelectedProductAdapter?.deleteProduct(productModel)
    }

    override fun onCancel() {
    }
}
