/*
 * Handles confirmation of the scan-and-enter-quantity dialog by recalculating the product captured
 * at construction and adding it to the selected-product list with the current warehouse.
 */
package com.nordenia.erp_phone.page.salereturn

import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.utils.calProductModel

/**
 * 扫码输入数量对话框回调，确认后添加商品到列表
 */
class AddProductQtyListener(private val product: ProductModel, private val activity: SaleReturnActivity) : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {

    /**
     * 确认添加
     */
    override fun onConfirm(productModel: ProductModel) {
        // The product used is the one given to the constructor, not the onConfirm argument.
        calProductModel(product)
        activity.mSelectedProductAdapter?.addProduct(product, activity.mWareHouseModel)
    }
}
