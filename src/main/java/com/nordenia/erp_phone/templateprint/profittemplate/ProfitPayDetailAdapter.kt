/*
 * Shows each profit entry's name and formatted amount in a list row, and lets callers replace all
 * rows at once.
 */
package com.nordenia.erp_phone.templateprint.profittemplate

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.utils.getSubNumber

class ProfitPayDetailAdapter(layoutId: Int,
                             private val dataList: MutableList<ProfitData>)
    :BaseQuickAdapter<ProfitData, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: ProfitData) {
        holder.getView<TextView>(R.id.tvPayWayName).text = item.name
        holder.getView<TextView>(R.id.tvPayWayAmount).text = getSubNumber(item.amount)
    }

    /**
     * Clears and refills the list the adapter was built with instead of swapping it, so passing
     * that same list in leaves it empty, then redraws every row.
     */
    fun refreshData(list: MutableList<ProfitData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
