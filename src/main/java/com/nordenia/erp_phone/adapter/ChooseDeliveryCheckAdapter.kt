/*
 * Lists handlers by name and phone as checkable rows. Each click toggles that row's isSelected
 * flag, so any number may be chosen. refreshData replaces the whole list, and getSelectedHandler
 * collects the flagged models in list order.
 */
package com.nordenia.erp_phone.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.utils.click

class ChooseDeliveryCheckAdapter(layoutId: Int, val dataList: MutableList<HandlerModel>)
    : BaseQuickAdapter<HandlerModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: HandlerModel) {
        helper.getView<TextView>(R.id.tvHandlingName).text = item.personName
        helper.getView<TextView>(R.id.tvHandlingPhone).text = item.personPhone
        helper.getView<CheckBox>(R.id.cbIsSelected).isChecked = item.isSelected

        //点击选中
        helper.itemView.click {
            // The flag lives on the model, so the checkbox is restored from it on every rebind
            // after the refresh.
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
        }
    }

    /**
     * 刷新数据并填充到dataList中
     */
    fun refreshData(list: MutableList<HandlerModel>){
        // Clearing before adding makes this a replacement rather than an append.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 获取选中的经手人
     */
    fun getSelectedHandler(): ArrayList<HandlerModel>{
        // filter builds a new list, and an empty result means no handler is selected.
        return dataList.filter {
            it.isSelected
        } as ArrayList
    }
}
