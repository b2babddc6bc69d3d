/*
 * Closes the product picker on either button; confirming also adds the chosen product to the
 * activity's list through addProdToList.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

class ProductSelectListener(
    private val selectProductDialog: SelectProductDialog,
    private val activity: PurchaseReturnActivity
) : SelectProductDialog.ActionButtonListener {
    override fun onConfirm(model: ProductModel) {
        selectProductDialog.dismiss()
        activity.addProdToList(model)
    }

    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
