/*
 * When the scanned quantity is confirmed, recalculates the product captured at construction and
 * appends it to the activity's selected-product adapter.
 */
package com.nordenia.erp_phone.page.overflow

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

/**
 * description： 添加产品到已选列表
 */
class AddProdToListListener(
    private val product: ProductModel,
    private val activity: OverFlowActivity
) : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
    /**
     * Ignores the productModel argument and uses the stored product. Nothing is added if the
     * adapter is null.
     */
    override fun onConfirm(productModel: ProductModel) {
        product.calProductModel()
        activity.mSelectedStoreManageProductAdapter?.addProduct(product)
    }
}
