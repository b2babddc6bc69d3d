/*
 * Shows frequently used main-page functions as a name plus an icon, the icon resource looked up
 * through DataManager.getMainPageFuncIcon by the entry id. Taps are forwarded to
 * itemClickListener, which the owner must assign.
 */
package com.nordenia.erp_phone.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.MainFuncEntrance
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.utils.click

class CommonlyUsedFuncAdapter(layoutId: Int, val dataList: MutableList<MainFuncEntrance>) : BaseQuickAdapter<MainFuncEntrance, BaseViewHolder>(layoutId, dataList) {

    lateinit var itemClickListener: RecyclerViewClickListener<MainFuncEntrance>

    override fun convert(holder: BaseViewHolder, item: MainFuncEntrance) {
        holder.getView<TextView>(R.id.tvCommonlyFuncItemName).text = item.name
        holder.getView<ImageView>(R.id.ivCommonlyFuncItemIcon).setImageResource(DataManager.getMainPageFuncIcon(item.id))

        holder.itemView.click {
            // Until the listener is set, taps are ignored instead of throwing on the uninitialized
            // lateinit property.
            if(::itemClickListener.isInitialized){
                itemClickListener.onClick(item)
            }
        }
    }

    /**
     * Replaces the contents rather than appending.
     */
    fun refreshData(funcList: List<MainFuncEntrance>){
        dataList.clear()
        dataList.addAll(funcList)
        notifyDataSetChanged()
    }



}
