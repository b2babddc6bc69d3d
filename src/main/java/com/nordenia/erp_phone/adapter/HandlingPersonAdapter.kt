/*
 * Shows handling persons with a checkbox and allows one to be chosen at a time. A tap clears
 * isSelected on every item in data, the list the base adapter holds, then sets it on the tapped
 * one and redraws all rows. getSelectedHandler returns the first selected model, or null when
 * nothing is selected.
 */
package com.nordenia.erp_phone.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.utils.click

class HandlingPersonAdapter(layoutId: Int, val dataList: MutableList<HandlerModel>) :
    BaseQuickAdapter<HandlerModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: HandlerModel) {
        holder.getView<TextView>(R.id.tvHandlingName).text = item.personName
        holder.getView<TextView>(R.id.tvHandlingPhone).text = item.personPhone
        holder.getView<CheckBox>(R.id.cbIsSelected).isChecked = item.isSelected

        holder.itemView.click {
            data.forEach {
                it.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the contents in place; any isSelected values already on the new models are kept as
     * they are.
     */
    fun refreshData(list: List<HandlerModel>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getSelectedHandler(): HandlerModel?{
        return dataList.filter { it.isSelected }.getOrNull(0)
    }
}
