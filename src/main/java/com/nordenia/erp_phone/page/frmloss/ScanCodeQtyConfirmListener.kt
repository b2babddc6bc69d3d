/*
 * Once the scan quantity dialog confirms, the product captured at construction is recalculated
 * with calProductModel. Only then is it added to the selected product adapter, so it enters the
 * list in its recalculated state.
 */
package com.nordenia.erp_phone.page.frmloss

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

/**
 * @Description：扫码输入数量确认回调
 */
class ScanCodeQtyConfirmListener(private val product: ProductModel, private val activity: FrmLossActivity) :
    ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
    override fun onConfirm(productModel: ProductModel) {
        product.calProductModel()
        activity.mSelectedProductAdapter?.addProduct(product)
    }
}
