/*
 * Removes the given product from the activity's selected-product adapter once the confirm dialog
 * is accepted; cancelling does nothing.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ConfirmDialog

class ConfirmDeleteCallback(private val activity: PurchaseReturnActivity,private val productModel: ProductModel):ConfirmDialog.CmdCallBack{
    override fun onConfirm() {
        activity.mSelectedProductAdapter?.deleteProduct(productModel)
    }

    override fun onCancel() {}

}
