/*
 * Lists ProfitData rows, each showing its name and its amount run through getSubNumber;
 * refreshData swaps the whole list.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.utils.getSubNumber

class ProfitReportPayDetailAdapter(@LayoutRes layoutId: Int, private val dataList: MutableList<ProfitData>) : BaseQuickAdapter<ProfitData, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: ProfitData) {
        holder.getView<TextView>(R.id.tvProfitPayDetailName).text = item.name
        holder.getView<TextView>(R.id.tvProfitPaDetailAmount).text = getSubNumber(item.amount)
    }

    /**
     * Clears and refills the same list given to the base adapter, so the adapter sees the new
     * rows, then redraws all of them.
     */
    fun refreshData(list: List<ProfitData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
