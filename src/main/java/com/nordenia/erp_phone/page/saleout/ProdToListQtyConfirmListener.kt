/*
 * Runs when the quantity dialog is confirmed. It recomputes the stored product with
 * calProductModel, then adds it to the SaleActivity's selected list under that activity's current
 * warehouse; both stored fields are read with !!.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

/**
 * 把商品添加到单据时填写数量的确认回调
 */
class ProdToListQtyConfirmListener : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {

    var product: ProductModel? = null
    var activity: SaleActivity? = null

    constructor(product: ProductModel, activity: SaleActivity) {
        this.product = product
        this.activity = activity
    }

    override fun onConfirm(productModel: ProductModel) {
        calProductModel(product!!)
        activity!!.mSelectedProductAdapter?.addProduct(product!!, activity!!.mWareHouseModel)
    }
}
