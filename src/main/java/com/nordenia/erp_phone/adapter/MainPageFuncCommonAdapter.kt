/*
 * Shows the main page's function entrances, each as a name plus an icon looked up by entrance id,
 * and forwards a tap to itemClickListener as just that id. refreshData swaps in a new set of
 * entrances in place, keeping the list the base adapter holds.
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

class MainPageFuncCommonAdapter(layoutId:Int, val dataList:MutableList<MainFuncEntrance>):BaseQuickAdapter<MainFuncEntrance, BaseViewHolder>(layoutId, dataList){
    override fun convert(holder: BaseViewHolder, item: MainFuncEntrance) {

        holder.getView<TextView>(R.id.tvMainPageFuncName).text = item.name
        // The icon resource comes from DataManager.getMainPageFuncIcon, keyed by the entrance id
        // rather than stored on the model.
        holder.getView<ImageView>(R.id.ivMainPageFuncIcon)
                .setImageResource(DataManager.getMainPageFuncIcon(item.id))

        holder.itemView.click {
            // Only the id is passed, so the handler decides what to open from it; taps are ignored
            // until the lateinit listener is assigned.
            if(::itemClickListener.isInitialized) itemClickListener.onClick(item.id)
        }

    }

    lateinit var itemClickListener:RecyclerViewClickListener<Int>

    fun refreshData(itemList:List<MainFuncEntrance>){
        dataList.clear()
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

}
