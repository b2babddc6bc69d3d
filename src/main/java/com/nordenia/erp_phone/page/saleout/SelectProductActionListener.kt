/*
 * Connects the product picker dialog to SaleOutActivity. Both buttons dismiss the dialog first.
 * Only confirm then hands the chosen model to addProdToList.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

class SelectProductActionListener(private val selectProductDialog: SelectProductDialog,
                                  private val activity: SaleOutActivity) :
    SelectProductDialog.ActionButtonListener {
    override fun onConfirm(model: ProductModel) {
        selectProductDialog.dismiss()
        activity.addProdToList(model)
    }

    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
