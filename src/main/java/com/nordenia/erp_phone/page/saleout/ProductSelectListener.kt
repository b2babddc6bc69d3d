/*
 * Dismisses the product selection dialog on either button. On confirm, it also passes the chosen
 * product to the SaleActivity's addProdToList, after the dialog has already been closed.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.SelectProductDialog

/**
 * 选择完商品后的回调函数实现类
 */
class ProductSelectListener : SelectProductDialog.ActionButtonListener {

    private var selectProductDialog: SelectProductDialog
    private var activity: SaleActivity

    constructor(selectProductDialog: SelectProductDialog, activity: SaleActivity) {
        this.selectProductDialog = selectProductDialog
        this.activity = activity
    }

    override fun onConfirm(model: ProductModel) {
        selectProductDialog.dismiss()
        activity.addProdToList(model)
    }

    override fun onCancel() {
        selectProductDialog.dismiss()
    }
}
