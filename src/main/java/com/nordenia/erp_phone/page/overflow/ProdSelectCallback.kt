/*
 * Closes the product picker on either button. Only on confirm does it pass the chosen product to
 * the activity's addProdToList.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

/**
 * description： 选择产品对话框回调
 */
class ProdSelectCallback(
    private val selectProductDialog: SelectProductDialog,
    private val activity: OverFlowActivity
) : SelectProductDialog.ActionButtonListener {

    override fun onConfirm(model: ProductModel) {
        selectProductDialog.dismiss()
        // The dialog is dismissed before the product is added.
        activity.addProdToList(model)
    }


    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
