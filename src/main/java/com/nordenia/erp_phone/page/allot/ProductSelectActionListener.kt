/*
 * Both buttons dismiss the product-selection dialog. Confirm also adds the chosen model to the
 * activity's list.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

/**
 * 显示选择商品的对话框
 */
class ProductSelectActionListener(private val selectProductDialog: SelectProductDialog,private val activity: AllotActivity) : SelectProductDialog.ActionButtonListener {
    override fun onConfirm(model: ProductModel) {
        // The dialog closes before the product is added, so addProdToList runs with it already
        // dismissed.
        selectProductDialog.dismiss()
        activity.addProdToList(model)
    }

    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
