/*
 * Fills the rows of a purchase or sales summary preview from a single item layout, with type
 * choosing which summary kind is shown. Types 1 and 3 show a company area with a supplier or
 * customer line, and types 2 and 4 show a product area. Price flags come from the login token and
 * hide totals behind "***".
 */
package com.nordenia.erp_phone.templateprint.collecttemplate

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.utils.getSubNumber

class CollectTemplateAdapter(
    layoutId: Int,
    val dataList: MutableList<PurchaseOrSalesSummary.ItemsBean>,
    val type: Int
) :
    BaseQuickAdapter<PurchaseOrSalesSummary.ItemsBean, BaseViewHolder>(
        layoutId,
        dataList
    ) {

    /**
     * Both flags are true when there is no token, and they are read only once, when the adapter is
     * built.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true //是否显示成本价
    private val isShowWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true //是否显示批发价
    override fun convert(holder: BaseViewHolder, item: PurchaseOrSalesSummary.ItemsBean) {
        // Any other type sets nothing, so the row keeps the visibilities and texts that the layout
        // or an earlier binding left.
        when (type) {
            1 -> { //采购
                holder.getView<LinearLayout>(R.id.llCollectInfoArea)?.visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.llProductInfoArea)?.visibility = View.GONE
                holder.getView<TextView>(R.id.tvCollectName)?.text = "供应商:  ${item.companyName}"
                holder.getView<TextView>(R.id.tvCollectQty)?.text =
                    "采购总数:  ${item.qty.getSubNumber()}"
                holder.getView<TextView>(R.id.tvCollectTotal)?.text = "采购金额:  " + if (isShowCostPrice) {
                    item.total.getSubNumber()
                } else {
                    "***"
                }

            }
            // Both areas share one item layout, so each branch must set both visibilities, or a
            // recycled row could show the wrong area.
            2, 4 -> {
                holder.getView<LinearLayout>(R.id.llCollectInfoArea)?.visibility = View.GONE
                holder.getView<LinearLayout>(R.id.llProductInfoArea)?.visibility = View.VISIBLE
                // Numbering starts at 1, so the row at layoutPosition 0 reads "1. " followed by
                // the product name.
                holder.getView<TextView>(R.id.tvPrintProdName)?.text =
                    "${holder.layoutPosition + 1}. ${item.productName}"
                holder.getView<TextView>(R.id.tvPrintProdCode)?.text = item.productCode
                // Takes the barcode of the first standard whose id matches the item's standardId,
                // or an empty string when none matches or that barcode is null.
                holder.getView<TextView>(R.id.tvPrintProdBarCode)?.text = item.standards.find {
                    it.id == item.standardId
                }?.barCode ?: ""
                holder.getView<TextView>(R.id.tvPrintProdQty)?.text = item.qty.getSubNumber()
                // Product rows hide their totals by the cost price flag, the same as purchase
                // rows.
                holder.getView<TextView>(R.id.tvPrintProdTotal)?.text =
                    if (isShowCostPrice) item.total.getSubNumber() else "***"

            }
            3 -> { //销售汇总
                holder.getView<LinearLayout>(R.id.llCollectInfoArea)?.visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.llProductInfoArea)?.visibility = View.GONE
                holder.getView<TextView>(R.id.tvCollectName)?.text = "客户:  ${item.companyName}"
                holder.getView<TextView>(R.id.tvCollectQty)?.text =
                    "销售总数:  ${item.qty.getSubNumber()}"
                // Sales totals use the wholesale price flag instead of the cost price flag.
                holder.getView<TextView>(R.id.tvCollectTotal)?.text = "销售金额:  " + if (isShowWholePrice)
                    item.total.getSubNumber() else "***"
            }
        }
    }

}
