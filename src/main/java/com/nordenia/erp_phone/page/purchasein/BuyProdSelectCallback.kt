/*
 * Handles the product picker's buttons on the buy screen: both buttons close the dialog, and
 * confirm then passes the chosen product to the activity's addProdToList.
 */
package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

internal class BuyProdSelectCallback(private val selectProductDialog: SelectProductDialog,
                                     private val activity: BuyActivity): SelectProductDialog.ActionButtonListener {
    override fun onConfirm(model: ProductModel) {
        selectProductDialog.dismiss()
        activity.addProdToList(model)
    }

    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
