/*
 * A multi-select agency list in which each row click toggles that agency's isSelected flag
 * independently and then redraws the list. addAllData swaps in new content through the base
 * adapter's data. getSelectAgency filters the constructor's dataList for flagged agencies.
 */
package com.nordenia.erp_phone.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.utils.click

class ChooseDeliveryCheckAgencyAdapter(layoutId: Int, val dataList: MutableList<AgencyModel>)
    : BaseQuickAdapter<AgencyModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: AgencyModel) {
        helper.getView<TextView>(R.id.tvAgencyCode).text = item.code
        helper.getView<TextView>(R.id.tvAgencyName).text = item.name
        helper.getView<CheckBox>(R.id.cbIsSelected).isChecked = item.isSelected

        //点击选中
        helper.itemView.click {
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
        }
    }

    /**
     * 刷新数据
     */
    fun addAllData(list: List<AgencyModel>){
        // Clearing before adding replaces the content, so earlier selections are gone unless the
        // new models carry their own flags.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 获取选中的供应商
     */
    fun getSelectAgency(): ArrayList<AgencyModel>{
        return dataList.filter {
            it.isSelected
        } as ArrayList
    }
}
