/*
 * After the quantity is confirmed, recalculates the product given at construction and adds it to
 * the selected adapter.
 */
package com.nordenia.erp_phone.page.allot

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

class ScanQtyListener(private val product : ProductModel, private val activity : AllotActivity) : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
    /**
     * The callback's productModel argument is not used; the constructor's product is the one
     * recalculated and added.
     */
    override fun onConfirm(productModel: ProductModel) {
        calProductModel(product)
        activity.mSelectedProductAdapter?.addProduct(product, null)
    }

}
