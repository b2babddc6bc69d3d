/*
 * Relays the product-selection dialog: both buttons close the dialog, and confirm also hands the
 * chosen model to the activity's addProdToList.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

/**
 * 选择商品对话框回调
 */
class ProductSelectListener(private val selectProductDialog: SelectProductDialog, private val activity: SaleReturnActivity) : SelectProductDialog.ActionButtonListener {

    override fun onConfirm(model: ProductModel) {
        selectProductDialog.dismiss()
        activity.addProdToList(model)
    }

    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
