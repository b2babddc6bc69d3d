package com.nordenia.erp_phone.page.saleout

import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog

class EditProductDetailCallback(private val productModel: ProductModel,
                                private val activity: SaleOutActivity) :
    EditProductDetailDialog.ModifyProductCallback {
    /**
     * A quantity of zero or below removes the row instead of updating it.
     */
    override fun onModifyFinished() {
        if (productModel.qty <= 0) {
            activity.mSelectedProductAdapter?.remove(productModel)
        } else {
            // A missing adapter or unknown row gives -1, which falls back to a full refresh.
            val position = activity.mSelectedProductAdapter?.getItemPosition(productModel) ?: -1
            if (position == -1) {
                activity.mSelectedProductAdapter?.notifyDataSetChanged()
            } else {
                activity.mSelectedProductAdapter?.notifyItemChanged(position)
            }

            // The selected warehouse follows the last edited product; mSelectedAgency must already
            // be set or this throws.
            activity.mWareHouseModel = WareHouseModel(productModel.whsId, activity.mSelectedAgency!!.id, "", productModel.whsName, true)
            activity.findViewById<TextView>(R.id.tvSaleOutWarehouse).text = activity.mWareHouseModel!!.name
        }

        // Runs on both paths so the total also drops after a removal.
        activity.mSelectedProductAdapter?.calTotalMoney()
    }
}
