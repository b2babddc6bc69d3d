/*
 * After the scanned quantity is confirmed, recalculates the product captured at construction and
 * adds it to the selected list under the activity's current warehouse.
 */
package com.nordenia.erp_phone.page.purchasereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

class ScanQtyConfirmListener(
    private val product: ProductModel,
    private val activity: PurchaseReturnActivity
) : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
    override fun onConfirm(productModel: ProductModel) {
        product.calProductModel()
        activity.mSelectedProductAdapter?.addProduct(product, activity.mWareHouseModel)
    }
}
