/*
 * Runs after the product-edit dialog finishes and updates the activity's selected-product list for
 * the edited product. A quantity of zero or less removes the row; otherwise the row is redrawn and
 * the activity's warehouse may be set from the product. In every case the list total is
 * recalculated last. SaleOutActivity always takes the edited product's warehouse, while
 * SaleActivity takes it only when none is chosen yet.
 */
package com.nordenia.erp_phone.page.saleout

import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog

/**
 * 编辑商品详情的回调函数实现类
 * The activity is a SaleActivity or a SaleOutActivity; only their warehouse handling differs.
 */
class EditProductDetailCallback : EditProductDetailDialog.ModifyProductCallback {

    private var productModel: ProductModel
    private val activity: SaleOutContract.View

    constructor(productModel: ProductModel, activity: SaleOutContract.View) {
        this.productModel = productModel
        this.activity = activity
    }

    override fun onModifyFinished() {
        // Any view that is not a SaleActivity is cast to SaleOutActivity, so the view must be one
        // of these two types or this line throws.
        val adapter = if (activity is SaleActivity) activity.mSelectedProductAdapter else (activity as SaleOutActivity).mSelectedProductAdapter
        // A quantity such as 0.0 or -2.0 removes the product instead of refreshing its row.
        if (productModel.qty <= 0.0) {
            adapter?.remove(productModel)
        } else {
            var position =
                adapter?.getItemPosition(productModel) ?: -1
            // -1 means the position is unknown, either from the adapter or from the fallback for a
            // null adapter, so the whole list is redrawn.
            if (position == -1) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyItemChanged(position)
            }
            // SaleOutActivity: the selected warehouse follows the last edited product; mSelectedAgency
            // must already be set or this throws.
            if (activity is SaleOutActivity) {
                activity.mWareHouseModel = WareHouseModel(productModel.whsId, activity.mSelectedAgency!!.id, "", productModel.whsName, true)
                activity.findViewById<TextView>(R.id.tvSaleOutWarehouse).text = activity.mWareHouseModel!!.name
            }
            // SaleActivity keeps a warehouse it already has, so only an edited product with a
            // non-empty whsId fills an empty one; mSelectedAgency must be set.
            if (activity is SaleActivity && activity.mWareHouseModel == null && productModel.whsId.isNotEmpty()) {
                activity.mWareHouseModel =
                    WareHouseModel(
                        productModel.whsId,
                        activity.mSelectedAgency!!.id,
                        "",
                        productModel.whsName,
                        true
                    )
                activity.findViewById<TextView>(R.id.tvBuyBillWarehouse).text =
                    activity.mWareHouseModel!!.name
            }
        }
        // Runs after removal too, so the total never keeps a deleted product's amount.
        adapter?.calTotalMoney()
    }
}
