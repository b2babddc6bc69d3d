/*
 * Shows agency categories as a list, with selection stored in each model's isSelected flag rather
 * than in the adapter. convert colors the selected name orange and all others dark gray.
 * refreshData swaps the contents of the backing list in place, and selectFirstCategory clears
 * every flag and then marks index 0, so exactly one item ends up selected.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyCategoryModel

/**
 * @Description: 机构列表数据列表
 */
class AgencyCategoryAdapter(layoutResId: Int, val dataList: ArrayList<AgencyCategoryModel>) :
    BaseQuickAdapter<AgencyCategoryModel, BaseViewHolder>(layoutResId, dataList) {
    override fun convert(holder: BaseViewHolder, item: AgencyCategoryModel) {
        holder.getView<TextView>(R.id.tvAgencyCategoryName).text = item.agencyName
        // Each bind sets the color in both branches, which keeps recycled views from carrying over
        // the previous row's color.
        if (item.isSelected) {
            holder.getView<TextView>(R.id.tvAgencyCategoryName)
                .setTextColor(Color.parseColor("#FF6D1B"))
        } else {
            holder.getView<TextView>(R.id.tvAgencyCategoryName)
                .setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData(list: List<AgencyCategoryModel>) {
        // This list is the same instance given to the base adapter, so it is modified in place; if
        // the argument is that same instance, clearing it first leaves it empty.
        this.dataList.clear()
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 选中第一分类
     */
    fun selectFirstCategory() {
        // On an empty list nothing changes and no refresh is triggered.
        if (dataList.isNotEmpty()) {
            dataList.forEach {
                it.isSelected = false
            }
            dataList[0].isSelected = true
            notifyDataSetChanged()
        }
    }
}
