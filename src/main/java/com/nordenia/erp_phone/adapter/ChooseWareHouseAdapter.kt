/*
 * Lists warehouses with code, name and a checkbox driven by isSelected; isMultiple chooses between
 * toggling rows independently and keeping exactly one row selected. getSelectedWhs collects the
 * result for the caller.
 */
package com.nordenia.erp_phone.adapter

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.utils.click

class ChooseWareHouseAdapter(layoutId: Int, val dataList: MutableList<WareHouseModel>, private val isMultiple: Boolean) : BaseQuickAdapter<WareHouseModel, BaseViewHolder>(layoutId, dataList) {

    override fun convert(holder: BaseViewHolder, item: WareHouseModel) {
        holder.getView<TextView>(R.id.tvAgencyCode).text = item.code
        holder.getView<TextView>(R.id.tvAgencyName).text = item.name
        holder.getView<CheckBox>(R.id.cbIsSelected).isChecked = item.isSelected


        holder.itemView.click {
            if (isMultiple) {
                // In multiple mode a second tap deselects, so no row at all may end up selected.
                item.isSelected = !item.isSelected
            } else {
                // In single mode every row is cleared first and the tapped row always ends
                // selected.
                data.forEach {
                    it.isSelected = false
                }
                item.isSelected = true
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    fun addData(data: ArrayList<WareHouseModel>){
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the selected items in list order.
     */
    fun getSelectedWhs(): ArrayList<WareHouseModel>{
        val beans = arrayListOf<WareHouseModel>()
        dataList.forEach {
            if(it.isSelected){
                beans.add(it)
            }
        }
        return beans
    }
}
