/*
 * Shows payment methods as a single-choice list: tapping a row clears isSelected on every item in
 * dataList, marks the tapped one, and redraws the whole list so each checkbox reflects the new
 * choice.
 */
package com.nordenia.erp_phone.adapter

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.utils.click

class ChooseSinglePaymentAdapter(layoutId: Int, val dataList: MutableList<PayWayModel>) : BaseQuickAdapter<PayWayModel, BaseViewHolder>(layoutId, dataList) {

    override fun convert(holder: BaseViewHolder, item: PayWayModel) {
        holder.getView<TextView>(R.id.tvPaymentName).text = item.name
        holder.getView<CheckBox>(R.id.cbPaWay).isChecked = item.isSelected

        holder.itemView.click {
            dataList.forEach {
                it.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the list instead of appending; the shown selection then comes from the new models'
     * isSelected values.
     */
    fun refreshData(list: List<PayWayModel>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
