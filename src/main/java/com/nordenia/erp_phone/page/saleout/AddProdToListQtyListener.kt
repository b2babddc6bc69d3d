/*
 * When the quantity dialog is confirmed, runs calProductModel on the product captured at
 * construction and adds that product to the activity's selected-product adapter under the current
 * warehouse.
 */
package com.nordenia.erp_phone.page.saleout

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

class AddProdToListQtyListener(private val product: ProductModel, private val activity: SaleOutActivity) : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
    override fun onConfirm(productModel: ProductModel) {

        calProductModel(product)
        activity.mSelectedProductAdapter?.addProduct(product, activity.mWareHouseModel)
    }
}
