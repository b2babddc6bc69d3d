/*
 * Once the scan-and-quantity dialog is confirmed, recalculates the product this callback was built
 * with and adds it to the buy screen's selected-product adapter under the screen's current
 * warehouse.
 */
package com.nordenia.erp_phone.page.purchasein

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

internal class BuyAddProdCallback(private val product: ProductModel, private val activity: BuyActivity) : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
    override fun onConfirm(productModel: ProductModel) {
        calProductModel(product)
        activity.mSelectedProductAdapter?.addProduct(product, activity.mWareHouseModel)
    }
}
