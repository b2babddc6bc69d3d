/*
 * Draws filter options with a selection marker: a selected option shows the check icon and the
 * highlight text color, others hide the icon and use the default color. Selection comes only from
 * the model; this adapter attaches no click handling.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ConstantFilterModel

class ConstantFilterAdapter(layoutId: Int, dataList: MutableList<ConstantFilterModel>) :
    BaseQuickAdapter<ConstantFilterModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: ConstantFilterModel) {
        holder.getView<TextView>(R.id.tvFilterName).text = item.filterName
        if(item.selected){
            holder.getView<ImageView>(R.id.ivIsSelected).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvFilterName).setTextColor(Color.parseColor("#FF6D1B"))
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows
            // keep the same layout.
            holder.getView<ImageView>(R.id.ivIsSelected).visibility = View.INVISIBLE
            holder.getView<TextView>(R.id.tvFilterName).setTextColor(Color.parseColor("#2D2D2D"))
        }
    }
}
