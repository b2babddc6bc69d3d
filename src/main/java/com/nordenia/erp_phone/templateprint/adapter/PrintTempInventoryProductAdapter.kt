/*
 * Binds PrintTempItemShowModel rows into the inventory product row layout for a RecyclerView. The
 * flag printBarCode shows or hides that layout's second text column. Each bind sets the
 * productModel variable and then reapplies the flag, so recycled rows match the current setting.
 * Calling refreshPrintBarCode swaps the flag and redraws every row.
 */
package com.nordenia.erp_phone.templateprint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.LayoutItemPrintInventoryProductBindingImpl

/**
 *@description 盘点单单品列表adapter
 */
class PrintTempInventoryProductAdapter(val dataList: List<PrintTempItemShowModel>, var printBarCode: Boolean) :
        RecyclerView.Adapter<PrintTempInventoryProductAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val dataBinding = DataBindingUtil.inflate<LayoutItemPrintInventoryProductBindingImpl>(LayoutInflater.from(parent.context),
                R.layout.layout_item_print_inventory_product, parent, false)
        return ViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.viewDataBinding.productModel = dataList[position]
        // Both branches are needed: a recycled holder keeps whatever visibility it had before, so
        // an unset branch could leave a stale column.
        if (printBarCode) {
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar2).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar2).visibility = View.GONE
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * Assigning the field alone changes nothing on screen until rows are rebound, which
     * notifyDataSetChanged forces.
     */
    fun refreshPrintBarCode(printBarCode: Boolean) {
        this.printBarCode = printBarCode
        notifyDataSetChanged()
    }

    inner class ViewHolder(val viewDataBinding: LayoutItemPrintInventoryProductBindingImpl) : RecyclerView.ViewHolder(viewDataBinding.root)

}
