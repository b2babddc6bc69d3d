/*
 * Shows filter options as toggle buttons whose background and text color follow each model's
 * isSelected flag. A tap flips that flag on the model itself, redraws every row and then calls the
 * ChangeSelectState listener if one was assigned, so the caller can read getSelectedModel right
 * after. refreshData and clearSelected work on dataList, which is also the list given to the base
 * adapter, so changes made there show after the notify call.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ServerDataFilterModel
import com.nordenia.erp_phone.utils.click

class FilterDialogConditionAdapter(layoutId: Int, private val dataList: MutableList<ServerDataFilterModel>) :
    BaseQuickAdapter<ServerDataFilterModel, BaseViewHolder>(layoutId, dataList) {

    /**
     * Optional: it stays unset unless a caller assigns it, which is why the click handler checks
     * isInitialized before calling it.
     */
    lateinit var mChangeSelectState: ChangeSelectState
    override fun convert(holder: BaseViewHolder, item: ServerDataFilterModel) {
        holder.getView<TextView>(R.id.tvFilterItemName).text = item.name

        if (item.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            holder.getView<TextView>(R.id.tvFilterItemName).setTextColor(Color.parseColor("#FF6D1B"))
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            holder.getView<TextView>(R.id.tvFilterItemName).setTextColor(Color.parseColor("#2D2D2D"))
        }

        holder.itemView.click {
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
            if (::mChangeSelectState.isInitialized) {
                mChangeSelectState.onChange()
            }
        }
    }

    /**
     * Replaces the contents of the same list instead of swapping it, so the base adapter keeps
     * showing dataList.
     */
    fun refreshData(itemList: List<ServerDataFilterModel>){
        dataList.clear()
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun clearSelected() {
        dataList.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun getSelectedModel():List<ServerDataFilterModel>{
        return dataList.filter { it.isSelected }
    }

    interface ChangeSelectState{
        fun onChange()
    }

}
