/*
 * Renders tab items whose isSelected flag picks the text color and icon, and moves that flag
 * either on tap or through selectedByPosition, redrawing the whole list each time.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.MainTabModel
import com.nordenia.erp_phone.utils.click

class MainPageTabAdapter(layoutId: Int, private val dataList: MutableList<MainTabModel>) :
    BaseQuickAdapter<MainTabModel, BaseViewHolder>(layoutId, dataList) {


    /**
     * Optional: taps still change the selection when it is unset, and only the callback is
     * skipped.
     */
    lateinit var clickListener: RecyclerViewClickListener<MainTabModel>

    override fun convert(holder: BaseViewHolder, item: MainTabModel) {
        holder.getView<TextView>(R.id.tvMainTabName).text = item.name
        holder.getView<TextView>(R.id.tvMainTabName)
            .setTextColor(Color.parseColor(if (item.isSelected) "#FF6D1B" else "#1A1A1A"))
        holder.getView<ImageView>(R.id.ivMainTabIcon)
            .setImageResource(if (item.isSelected) item.selectedImageId else item.normalImageId)
        holder.itemView.click {
            // Tapping the tab that is already selected neither redraws the list nor fires the
            // listener.
            if (item.isSelected) return@click
            dataList.forEach {
                it.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
            if (::clickListener.isInitialized) {
                clickListener.onClick(item)
            }
        }
    }

    /**
     * Selects a tab from code without calling clickListener; a position outside the list clears
     * every tab's flag.
     */
    fun selectedByPosition(position: Int) {
        dataList.forEachIndexed { index, mainTabModel ->
            mainTabModel.isSelected = index == position
        }
        notifyDataSetChanged()
    }

}
