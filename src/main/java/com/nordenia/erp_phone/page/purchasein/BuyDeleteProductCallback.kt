/*
 * Confirmation handler for removing one product from the buy screen's selected list: confirm
 * deletes the product given at construction, and cancel does nothing.
 */
package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

internal class BuyDeleteProductCallback(private val activity: BuyActivity,
                                        private val productModel: ProductModel
): ConfirmDialog.CmdCallBack {
    override fun onCancel() {

    }

    override fun onConfirm() {
        activity.mSelectedProductAdapter?.deleteProduct(productModel)
    }
}
