/*
 * Lists the payment lines of a funds bill for reading only: name, amount formatted by getShowTotal
 * with a ¥ prefix, and an optional remark row. addAllPayWayModel appends to dataList and clear
 * empties it, and each redraws the list; dataList is the same list given to the base adapter.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.utils.getShowTotal

class FundsBillDetailItemAdapter(layoutId: Int, val dataList: MutableList<PayWayModel>) :
    BaseQuickAdapter<PayWayModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: PayWayModel) {
        holder.getView<TextView>(R.id.tvFundsBillPayItemName).text = item.name
        holder.getView<TextView>(R.id.tvFundsBillPayItemMoney).text = "¥ " + item.money.getShowTotal()
        // An empty remark hides the row. Both branches set visibility, so a recycled row never
        // keeps the remark state of the item it showed before.
        if (item.remark.isNotEmpty()) {
            holder.getView<TextView>(R.id.tvFundsBillPayItemRemark).visibility =  View.VISIBLE
            holder.getView<TextView>(R.id.tvFundsBillPayItemRemark).text = "备注: " + item.remark
        } else {
            holder.getView<TextView>(R.id.tvFundsBillPayItemRemark).visibility =  View.GONE
        }
    }

    fun addAllPayWayModel(list: List<PayWayModel>){
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear(){
        dataList.clear()
        notifyDataSetChanged()
    }
}
