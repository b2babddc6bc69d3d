/*
 * Shows a read-only list of serial numbers in rows with alternating background colours.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R

class ShowSerialNumberAdapter(layoutId: Int, dataList: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, serialNumber: String) {
        holder.getView<TextView>(R.id.tvSerialNumber).text = serialNumber
        // Even layout positions get white and odd ones the fixed grey; both branches set a colour,
        // so recycled rows never keep the wrong one.
        if (holder.layoutPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
    }
}
