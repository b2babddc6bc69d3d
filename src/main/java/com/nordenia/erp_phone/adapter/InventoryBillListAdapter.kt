/*
 * Shows inventory-count bills as list rows and tracks which bills the user has ticked for batch
 * actions. convert fills each row from an InventoryBillModel, shows a finished or unfinished badge
 * based on billState, and wires up taps. Tapping the bill code and long-pressing go to
 * mOnItemClickListener, while tapping elsewhere toggles selection only for bills still being
 * counted. Selection lives in each model's isSelected flag, so getSelectedModel reads it straight
 * back from dataList. refreshData, addData and clear change that shared list in place and redraw
 * every row.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.InventoryBillModel
import com.nordenia.erp_phone.manager.ErpBillState
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

/**
 * dataList is the same list handed to BaseQuickAdapter, so changing it here changes what the base
 * adapter shows.
 */
class InventoryBillListAdapter(layoutId:Int, val dataList:MutableList<InventoryBillModel>):BaseQuickAdapter<InventoryBillModel, BaseViewHolder>(layoutId, dataList){
    override fun convert(holder: BaseViewHolder, item:InventoryBillModel) {

        holder.getView<CheckBox>(R.id.cbInventoryItemSelected).isChecked = item.isSelected
        holder.getView<TextView>(R.id.tvInventoryItemCode).text = item.code
        holder.getView<TextView>(R.id.tvInventoryItemDate).text = item.date
        holder.getView<TextView>(R.id.tvInventoryUserName).text = item.userName
        holder.getView<TextView>(R.id.tvInventoryAgencyName).text = item.agencyName

        // The warehouse title and name appear only when the token's companyVersion equals 1002;
        // the !! throws if DataManager.token is null, so rows must not be bound before a token is
        // set.
        if(DataManager.token!!.companyVersion == 1002){
            //显示仓库
            holder.getView<TextView>(R.id.tvWhsNameTitle).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvWhsName).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvWhsName).text = item.whsName
        }

        //23：已完成
        if(item.billState == ErpBillState.INVENTORY_FINISHED){
            holder.getView<TextView>(R.id.tvInventoryItemStateFinished).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvInventoryItemStateUnFinish).visibility = View.GONE
        }else{
            holder.getView<TextView>(R.id.tvInventoryItemStateFinished).visibility = View.GONE
            holder.getView<TextView>(R.id.tvInventoryItemStateUnFinish).visibility = View.VISIBLE
        }

        // mOnItemClickListener is lateinit, hence the isInitialized check; with no listener set,
        // taps on the code and long presses do nothing.
        holder.getView<TextView>(R.id.tvInventoryItemCode)?.click {
            if(::mOnItemClickListener.isInitialized) mOnItemClickListener.onItemClick(item)
        }

        holder.itemView.click {
            //22：未完成，可勾选
            if(item.billState == ErpBillState.INVENTORYING){
                item.isSelected = !item.isSelected
                // Only the toggled row is redrawn, at the index indexOf finds in dataList, so its
                // checkbox picks up the new isSelected value.
                notifyItemChanged(dataList.indexOf(item))
            }else{
                showShortToast(null, "查看单据详情请点击单号")
            }
        }

        holder.itemView.setOnLongClickListener {
            if(::mOnItemClickListener.isInitialized) mOnItemClickListener.onItemLongClick(item)
            // Returning true consumes the long press, so the itemView click handler does not also
            // run.
            true
        }

    }

    /**
     * Clears and refills the existing list instead of replacing it, because the base adapter holds
     * this same list object.
     */
    fun refreshData(itemList:List<InventoryBillModel>){
        dataList.clear()
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun addData(itemList:List<InventoryBillModel>){
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun clear(){
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns a new list of ticked bills in display order, but its elements are the same model
     * objects the rows display.
     */
    fun getSelectedModel():List<InventoryBillModel>{
        return dataList.filter { it.isSelected }.toList()
    }

    /**
     * Must be assigned for code taps and long presses to reach the caller.
     */
    lateinit var mOnItemClickListener:OnItemClickListener

    interface OnItemClickListener{
        fun onItemClick(model:InventoryBillModel)
        fun onItemLongClick(model: InventoryBillModel)
    }

}
