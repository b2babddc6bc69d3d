/*
 * Shows the rows of a summary report detail, one row per item, with the item's bill type, bill
 * code, product name, product code, bill date and total.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.SummaryReportItemDetail
import com.nordenia.erp_phone.utils.getSubNumber

class ProductPurchaseDetailAdapter(layoutId: Int, dataList: MutableList<SummaryReportItemDetail.ItemsBean>) :
    BaseQuickAdapter<SummaryReportItemDetail.ItemsBean, BaseViewHolder>(layoutId, dataList) {

    /**
     * Each row reads only from its own item, so no state is carried between rows.
     */
    override fun convert(holder: BaseViewHolder, item: SummaryReportItemDetail.ItemsBean) {
        holder.getView<TextView>(R.id.tvProductBillType)?.text = item.billTypeName
        holder.getView<TextView>(R.id.tvProductBillCode)?.text = item.billCode
        holder.getView<TextView>(R.id.tvPurchaseProductName)?.text = item.productName
        holder.getView<TextView>(R.id.tvPurchaseProductCode)?.text = item.productCode
        holder.getView<TextView>(R.id.tvProductBillDate)?.text = item.billDate

        // The total is formatted by getSubNumber and prefixed with a ¥ sign.
        holder.getView<TextView>(R.id.tvProductBillTotal)?.text = "¥${item.total.getSubNumber()}"
    }
}
