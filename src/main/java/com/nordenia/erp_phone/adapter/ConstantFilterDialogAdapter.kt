/*
 * Renders filter options in a dialog as buttons: each row's background drawable and text color
 * switch together on item.selected, and both branches set both values so a recycled row never
 * keeps the previous item's look. No clicks are handled here, so the owner must change the models
 * and redraw the list.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ConstantFilterModel

class ConstantFilterDialogAdapter(layoutId: Int, dataList: MutableList<ConstantFilterModel>) : BaseQuickAdapter<ConstantFilterModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: ConstantFilterModel) {
        holder.getView<TextView>(R.id.tvFilterItemName).text = item.filterName
        if(item.selected){
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            holder.getView<TextView>(R.id.tvFilterItemName).setTextColor(Color.parseColor("#FF6D1B"))
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            holder.getView<TextView>(R.id.tvFilterItemName).setTextColor(Color.parseColor("#2D2D2D"))
        }
    }
}
