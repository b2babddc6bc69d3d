/*
 * Either button closes the product selection dialog; confirm then passes the chosen model to
 * addProdToList.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

/**
 * @Description：选择商品操作回调
 */
class SelectProductActionListener(private val selectProductDialog: SelectProductDialog, private val activity: FrmLossActivity) :
    SelectProductDialog.ActionButtonListener {
    override fun onConfirm(model: ProductModel) {
        selectProductDialog.dismiss()
        // Called after dismiss, so the list update runs with the dialog already closing.
        activity.addProdToList(model)
    }

    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
