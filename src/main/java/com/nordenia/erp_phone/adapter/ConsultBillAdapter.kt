/*
 * Shows a list of consult bills, one row per ConsultSimpleBill, and labels every row with the
 * adapter-wide billType rather than a per-bill type. Rows are inflated from item_consult_bill and
 * filled in onBindViewHolder. Tapping a row hands its bill to clickListener once that field is
 * assigned. refreshDataList and clear empty and refill the list given to the constructor, then
 * redraw the whole list.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.ConsultSimpleBill
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber

class ConsultBillAdapter(val dataList: ArrayList<ConsultSimpleBill>, val billType: Int) : RecyclerView.Adapter<ConsultBillAdapter.Holder>() {

    /**
     * 是否显示价格
     */
    private val showPrice: Boolean = if(billType == ErpBillType.BUY_BILL || billType == ErpBillType.PURCHASE_IN_BILL){
        // Decided once, when the adapter is built, from the current token. Buy and purchase-in
        // bills follow the cost-price flag and other types follow the wholesale flag. With no
        // token the amount is shown.
        DataManager.token?.isVisibleCostPrice ?:true
    }else{
        DataManager.token?.isVisibleWholePrice ?:true
    }
    
    /**
     * Optional: taps made before this is assigned are dropped by the isInitialized check in
     * onBindViewHolder.
     */
    lateinit var clickListener: RecyclerViewClickListener<ConsultSimpleBill>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_consult_bill, parent, false)

        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bill = dataList[position]
        // The label depends only on the adapter's billType, so every row shows the same text, and
        // an unknown type gives an empty label.
        holder.tvConsultBillTypeName.text = when (billType) {
            ErpBillType.BUY_BILL -> "采购订单"
            ErpBillType.SALE_BILL -> "销售订单"
            ErpBillType.PURCHASE_IN_BILL -> "采购入库单"
            ErpBillType.SALE_OUT_BILL -> "销售出库单"
            else -> ""
        }
        holder.tvConsultBillCode.text = bill.billCode
        // Uses the shop name first, then the store name, and empty text when both are null.
        holder.tvConsultBillShopName.text = bill.shopName ?: bill.storeName ?: ""
        holder.tvConsultBillWhsName.text = bill.whsName
        holder.tvConsultBillQty.text = "数量：${getSubNumber(bill.qty)}"
        // When prices are hidden, only the amount is masked with asterisks; the quantity is still
        // shown.
        holder.tvConsultBillTotal.text =
            "金额：${if (showPrice) getShowTotal(bill.afterDiscountTotal) else "***"}"
        holder.tvConsultBillDate.text = bill.billDate
        holder.tvConsultBillHandlerName.text = bill.handlerName

        holder.itemView.click {
            if(::clickListener.isInitialized){
                clickListener.onClick(bill)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size


    /**
     * Empties and refills the same list object given to the constructor, then redraws every row.
     */
    fun refreshDataList(itemList: List<ConsultSimpleBill>){
        this.dataList.clear()
        this.dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun clear(){
        this.dataList.clear()
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvConsultBillShopName: TextView = itemView.findViewById(R.id.tvConsultBillShopName)
        val tvConsultBillWhsName: TextView = itemView.findViewById(R.id.tvConsultBillWhsName)
        val tvConsultBillQty: TextView = itemView.findViewById(R.id.tvConsultBillQty)
        val tvConsultBillTotal: TextView = itemView.findViewById(R.id.tvConsultBillTotal)
        val tvConsultBillDate: TextView = itemView.findViewById(R.id.tvConsultBillDate)
        val tvConsultBillHandlerName: TextView = itemView.findViewById(R.id.tvConsultBillHandlerName)
        val tvConsultBillTypeName: TextView = itemView.findViewById(R.id.tvConsultBillTypeName)
        val tvConsultBillCode: TextView = itemView.findViewById(R.id.tvConsultBillCode)
    }
}
