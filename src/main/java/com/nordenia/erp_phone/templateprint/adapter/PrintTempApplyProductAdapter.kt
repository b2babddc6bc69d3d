/*
 * Binds PrintTempItemShowModel rows into the pay-detail row layout for a RecyclerView and shows or
 * hides that layout's third text column by showBarCode. Every bind sets the row model and then
 * reapplies the flag, so recycled rows follow the current setting. Calling refreshShowBarCode
 * changes the flag and rebinds all rows.
 */
package com.nordenia.erp_phone.templateprint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.LayoutItemPrintPayDetailBindingImpl

/**
 *@description 单品列表adapter，可控制条码列的显示
 */
class PrintTempApplyProductAdapter(val dataList: List<PrintTempItemShowModel>, var showBarCode: Boolean) :
        RecyclerView.Adapter<PrintTempApplyProductAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val dataBinding = DataBindingUtil.inflate<LayoutItemPrintPayDetailBindingImpl>(LayoutInflater.from(parent.context),
                R.layout.layout_item_print_pay_detail, parent, false)
        return ViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.viewDataBinding.model = dataList[position]
        // GONE drops the column from the layout instead of leaving a blank gap. The else branch
        // matters because a recycled row may still carry the previous visibility.
        if (showBarCode) {
            holder.itemView.findViewById<TextView>(R.id.tvPrintPayDetailVar3).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPrintPayDetailVar3).visibility = View.GONE
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * notifyDataSetChanged is needed because only rows that get rebound pick up the new flag.
     */
    fun refreshShowBarCode(showBarCode: Boolean) {
        this.showBarCode = showBarCode
        notifyDataSetChanged()
    }

    inner class ViewHolder(val viewDataBinding: LayoutItemPrintPayDetailBindingImpl) : RecyclerView.ViewHolder(viewDataBinding.root)

}
