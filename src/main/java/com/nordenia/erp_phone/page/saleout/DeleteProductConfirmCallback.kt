package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

/**
 * 从列表中删除商品确认对话框的回调接口实现类
 * The activity is a SaleActivity or a SaleOutActivity; both delete the same way.
 */
class DeleteProductConfirmCallback(
    private val activity: SaleOutContract.View,
    private val productModel: ProductModel
) :
    ConfirmDialog.CmdCallBack {

    /**
     * Nothing leaves the list until the user confirms, and cancelling keeps it unchanged.
     */
    override fun onConfirm() {
        when (activity) {
            is SaleActivity -> activity.mSelectedProductAdapter?.deleteProduct(productModel)
            is SaleOutActivity -> activity.mSelectedProductAdapter?.deleteProduct(productModel)
        }
    }

    override fun onCancel() {
    }
}
