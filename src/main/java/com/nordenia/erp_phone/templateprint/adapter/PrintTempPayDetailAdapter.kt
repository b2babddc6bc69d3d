/*
 * Shows PrintTempItemShowModel rows in the same pay-detail row layout as
 * PrintTempApplyProductAdapter, but without any column toggling. Each holder keeps its generated
 * binding, so binding a position only assigns that row's model and leaves field display to the
 * layout.
 */
package com.nordenia.erp_phone.templateprint.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.LayoutItemPrintPayDetailBindingImpl

/**
 *@description 付款明细adapter
 */
class PrintTempPayDetailAdapter(val dataList: List<PrintTempItemShowModel>) : RecyclerView.Adapter<PrintTempPayDetailAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val dataBinding = DataBindingUtil.inflate<LayoutItemPrintPayDetailBindingImpl>(LayoutInflater.from(parent.context),
                R.layout.layout_item_print_pay_detail, parent, false)
        return ViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.viewDataBinding.model = dataList[position]
    }

    /**
     * Row count follows dataList, and this adapter has no method of its own to signal changes to
     * that list.
     */
    override fun getItemCount() = dataList.size

    inner class ViewHolder(val viewDataBinding: LayoutItemPrintPayDetailBindingImpl) : RecyclerView.ViewHolder(viewDataBinding.root)

}
