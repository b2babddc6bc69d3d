/*
 * Displays one print-preview row per PrintTempItemShowModel by binding it to
 * layout_item_print_product and then showing or hiding the serial-number, barcode and warehouse
 * text views according to three flags. The three refresh methods change one flag each and rebind
 * every row, so a toggle in the settings shows up at once in the preview.
 */
package com.nordenia.erp_phone.templateprint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.LayoutItemPrintProductBindingImpl

class PrintTempProductAdapter(val dataList: List<PrintTempItemShowModel>,
                              var isPrintSerialNumber: Boolean,
                              var isPrintWhs: Boolean,
                              var isPrintBarCode: Boolean
): RecyclerView.Adapter<PrintTempProductAdapter.ViewHolder>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = DataBindingUtil.inflate<LayoutItemPrintProductBindingImpl>(
                LayoutInflater.from(parent.context), R.layout.layout_item_print_product, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The data-binding variable fills the row's text. The visibility steps below run
        // afterwards, so they decide what is actually shown.
        holder.viewDataBinding.productModel = dataList[position]
        // 控制序列号是否显示
        if (dataList[position].var7.isNullOrEmpty() || !isPrintSerialNumber) {
            // The serial-number view needs two things: the flag must be on and var7 must be
            // non-empty. For example, var7 = "" with isPrintSerialNumber = true still gives GONE.
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar8).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar8).visibility = View.VISIBLE
        }
        // 控制条形码是否显示
        if (isPrintBarCode) {
            // Each branch sets visibility explicitly because row views are recycled. A row hidden
            // earlier would otherwise stay hidden when reused.
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar3).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar3).visibility = View.GONE
        }
        // 控制对方仓库是否显示
        if (isPrintWhs) {
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar4).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPrintProdVar4).visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
    fun refreshIsPrintBarCode(isPrint: Boolean)
    {
        isPrintBarCode = isPrint
        // notifyDataSetChanged rebinds every row, so the new flag also reaches rows already on
        // screen.
        notifyDataSetChanged()
    }
    fun refreshIsPrintSerialNumber(isPrint: Boolean){
        isPrintSerialNumber = isPrint
        notifyDataSetChanged()
    }
    fun refreshIsPrintWhs(isPrintWhsName: Boolean)
    {
        isPrintWhs = isPrintWhsName
        notifyDataSetChanged()
    }
    /**
     * The holder keeps the generated binding so onBindViewHolder can assign productModel without
     * looking the binding up again.
     */
    inner class ViewHolder(val viewDataBinding: LayoutItemPrintProductBindingImpl
    ) : RecyclerView.ViewHolder(viewDataBinding.root)
}
