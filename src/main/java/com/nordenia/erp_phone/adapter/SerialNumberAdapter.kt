/*
 * Shows each serial number in a row next to its one-based order number, which comes from the
 * holder's layout position.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R

class SerialNumberAdapter(layoutId: Int, dataList: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, serialNumber: String) {
        holder.getView<TextView>(R.id.tvSerialNumber).text = serialNumber
        // layoutPosition starts at zero, so the first row shows 1.
        holder.getView<TextView>(R.id.tvOrderNumber).text = "${holder.layoutPosition + 1}"
    }
}
