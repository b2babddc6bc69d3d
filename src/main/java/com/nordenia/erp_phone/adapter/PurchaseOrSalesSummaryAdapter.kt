/*
 * Fills the rows of a purchase or sales summary report, taking the code and name from product or
 * company fields according to the showType fixed at construction. Amounts are shown or masked by
 * price-visibility flags read once from DataManager.token when the adapter is built, so a later
 * token change does not reach an existing adapter. A tap on a row goes to itemClickListener if one
 * has been set, and clear empties the shared list.
 */
package com.nordenia.erp_phone.adapter

import androidx.annotation.LayoutRes
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber

/**
 *@dsc: 采购/销售汇总报表适配器
 */
class PurchaseOrSalesSummaryAdapter(@LayoutRes layoutId: Int, val dataList: MutableList<PurchaseOrSalesSummary.ItemsBean>, val showType: Int) : BaseQuickAdapter<PurchaseOrSalesSummary.ItemsBean, BaseViewHolder>(layoutId, dataList) {

    /**
     * These are the four values convert matches on; any other showType leaves code, name and total
     * unset and fills only the quantity.
     */
    companion object {
        //按产品显示采购
        const val SHOW_TYPE_PURCHASE_PRODUCT = 1001
        //按供应商显示采购
        const val SHOW_TYPE_SUPPLIER = 1002
        //按客户显示销售
        const val SHOW_TYPE_CUSTOMER = 1003
        //按产品显示销售
        const val SHOW_TYPE_SALE_PRODUCT = 1004
    }

    /**
     * 采购分组是否显示金额，无令牌时默认显示，否则显示 ***
     */
    private val isShowCostPrice: Boolean

    /**
     * 销售分组是否显示金额，无令牌时默认显示，否则显示 ***
     */
    private val isShowWholePrice: Boolean

    /**
     * RecyclerView点击回调接口
     */
    lateinit var itemClickListener: RecyclerViewClickListener<PurchaseOrSalesSummary.ItemsBean>

    /**
     * With no token both flags default to true, so amounts show; a token that sets a flag false
     * makes the matching rows show the currency sign followed by asterisks.
     */
    init {
        isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
        isShowWholePrice = DataManager.token?.isVisibleWholePrice ?: true
    }


    override fun convert(holder: BaseViewHolder, item: PurchaseOrSalesSummary.ItemsBean) {
        // Purchase types check the cost-price flag, while customer and sale types check the
        // wholesale-price flag; for example SHOW_TYPE_SUPPLIER with cost price hidden shows ¥***
        // instead of the total.
        when (showType) {
            SHOW_TYPE_PURCHASE_PRODUCT -> {
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryCode).text = item.productCode
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryName).text = item.productName
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryTotal).text = if (isShowCostPrice) "\u00A5" + getSubNumber(item.total) else "\u00A5" + "***"
            }
            SHOW_TYPE_SUPPLIER -> {
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryCode).text = item.companyCode
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryName).text = item.companyName
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryTotal).text = if (isShowCostPrice) "\u00A5" + getSubNumber(item.total) else "\u00A5" + "***"
            }
            SHOW_TYPE_CUSTOMER -> {
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryCode).text = item.companyCode
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryName).text = item.companyName
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryTotal).text = if (isShowWholePrice) "\u00A5" + getSubNumber(item.total) else "\u00A5" + "***"
            }
            SHOW_TYPE_SALE_PRODUCT -> {
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryCode).text = item.productCode
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryName).text = item.productName
                holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryTotal).text = if (isShowWholePrice) "\u00A5" + getSubNumber(item.total) else "\u00A5" + "***"
            }
        }
        holder.getView<TextView>(R.id.tvPurchaseOrSalesSummaryQty).text = "x " + getSubNumber(item.qty)
        // A new handler is set each time a row is bound, so a recycled view reports the item it
        // now holds; the isInitialized check stops a tap with no listener set from throwing.
        holder.itemView?.click {
            if (this::itemClickListener.isInitialized) {
                itemClickListener.onClick(item)
            }
        }
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
