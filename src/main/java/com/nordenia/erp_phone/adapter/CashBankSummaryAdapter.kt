/*
 * Shows cash and bank summary rows, one per project, each with its code, name and total after a "¥
 * " prefix. Rows are appended through refreshData and removed through clear. A tap is forwarded to
 * itemClickListener once one is assigned.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal

class CashBankSummaryAdapter(layoutId: Int, private val dataList: MutableList<CashBankSummary.ItemsBean>) : BaseQuickAdapter<CashBankSummary.ItemsBean, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: CashBankSummary.ItemsBean) {
        helper.getView<TextView>(R.id.tvCashBankItemCode).text = item.projectCode
        helper.getView<TextView>(R.id.tvCashBankItemName).text = item.projectName
        helper.getView<TextView>(R.id.tvCashBankItemTotal).text = "¥ ${item.total.getShowTotal()}"

        // The isInitialized check lets the adapter run with no listener; taps before assignment do
        // nothing.
        helper.itemView.click {
            if (::itemClickListener.isInitialized)
                itemClickListener.onClick(item)
        }
    }

    fun refreshData(itemList: List<CashBankSummary.ItemsBean>) {
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Declared last, yet convert reads it only when a row is clicked, long after construction.
     */
    lateinit var itemClickListener: RecyclerViewClickListener<CashBankSummary.ItemsBean>
}
