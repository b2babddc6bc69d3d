/*
 * Displays agencies as checkable rows and keeps each row's selection in its model's isSelected
 * flag, so a recycled row's checkbox is restored from the model. A row click either toggles that
 * flag (multi mode) or makes that agency the only selected one, then redraws the list. Callers
 * read the choice back with getSelectAgency or getMultiSelectAgency.
 */
package com.nordenia.erp_phone.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.utils.click

class ChooseAgencyAdapter(layoutId: Int, val dataList: MutableList<AgencyModel>, val isMulti:Boolean = false)
    : BaseQuickAdapter<AgencyModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: AgencyModel) {
        helper.getView<TextView>(R.id.tvAgencyCode).text = item.code
        helper.getView<TextView>(R.id.tvAgencyName).text = item.name
        helper.getView<CheckBox>(R.id.cbIsSelected).isChecked = item.isSelected

        //点击选中
        helper.itemView.click {
            if (isMulti){
                item.isSelected = !item.isSelected
            }else {
                // Single mode clears every flag first, so at most one agency stays selected;
                // clicking the already selected row leaves it selected.
                for (model in data) {
                    model.isSelected = false
                }
                item.isSelected = true
            }
            // A full refresh is needed because in single mode rows other than the clicked one
            // change too.
            notifyDataSetChanged()
        }
    }

    fun addAllData(list: List<AgencyModel>){
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 获取选中的供应商（单选）
     */
    fun getSelectAgency(): AgencyModel?{
        // Returns the first flagged agency in list order, or null when none is flagged.
        return dataList.firstOrNull { it.isSelected }
    }

    /**
     * 获取选中的供应商（多选）
     */
    fun getMultiSelectAgency(): List<AgencyModel>{
        return dataList.filter { it.isSelected }
    }
}
