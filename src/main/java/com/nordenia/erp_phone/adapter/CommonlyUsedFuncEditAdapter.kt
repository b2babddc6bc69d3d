/*
 * Shows function entries that switch between a normal mode, where a tap opens the function via
 * onClick, and an edit mode, where a tap goes to onEditSelected and the background shows
 * editSelected. getSelectedFunc reads that state back afterwards.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.MainFuncEntrance
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.utils.click

class CommonlyUsedFuncEditAdapter(layoutId: Int, val dataList: MutableList<MainFuncEntrance>) : BaseQuickAdapter<MainFuncEntrance, BaseViewHolder>(layoutId, dataList) {


    /**
     * Read only while binding, so after changing it the owner must refresh before already drawn
     * rows change their look.
     */
    var enableEdit = false
    lateinit var itemClickListener: ItemClickListener
    override fun convert(holder: BaseViewHolder, item: MainFuncEntrance) {
        holder.getView<TextView>(R.id.tvFuncEditItemName).text = item.name
        holder.getView<ImageView>(R.id.ivFuncEditItemIcon).setImageResource(DataManager.getMainPageFuncIcon(item.id))

        if(enableEdit){
            holder.itemView.setBackgroundResource(if(item.editSelected) R.drawable.bg_func_edit_selected else R.drawable.bg_func_edit_normal)
        } else {
            // Outside edit mode the background is reset so a recycled row keeps no edit-mode
            // drawable.
            holder.itemView.setBackgroundColor(Color.WHITE)
        }



        holder.itemView.click{
            if(::itemClickListener.isInitialized) {
                if (enableEdit) {
                    itemClickListener.onEditSelected(item)
                    // Only the tapped row is rebound, picking up whatever the listener changed on
                    // the item.
                    notifyItemChanged(dataList.indexOf(item))
                } else {
                    itemClickListener.onClick(item)
                }
            }
        }
    }

    fun getSelectedFunc(): List<MainFuncEntrance>{
        return dataList.filter { it.editSelected }
    }

    fun refreshData(funcList: List<MainFuncEntrance>){
        dataList.clear()
        dataList.addAll(funcList)
        notifyDataSetChanged()
    }

    interface ItemClickListener{
        fun onEditSelected(model: MainFuncEntrance)

        fun onClick(model: MainFuncEntrance)
    }
}
