/*
 * Shows the chosen payment methods with their amounts and optional remarks, and reports deletes,
 * taps and total changes through an optional listener. Entries are removed and added through this
 * adapter, so the list is redrawn and the new total is pushed to itemChangeListener, and adding
 * merges entries that share an id.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.numberRound

class PayingSelectedItemAdapter(layoutId: Int, val dataList: MutableList<PayWayModel>) :
    BaseQuickAdapter<PayWayModel, BaseViewHolder>(layoutId, dataList) {


    interface PayingItemChangeListener {
        fun onDelete(payWayModel: PayWayModel)

        fun onItemClick(payWayModel: PayWayModel)

        fun onItemChanged(totalMoney: Double)
    }

    /**
     * Optional: each callback is skipped while it is unset.
     */
    lateinit var itemChangeListener: PayingItemChangeListener

    override fun convert(holder: BaseViewHolder, item: PayWayModel) {
        holder.getView<TextView>(R.id.tvPayingSelectedItemName).text = item.name
        holder.getView<TextView>(R.id.tvPayingSelectedItemMoney).text = item.money.getShowTotal()
        // The icon only reports onDelete; deletePayWayModel performs the removal and the total
        // update.
        holder.getView<ImageView>(R.id.ivPayingSelectedItemDelete).click {
            if (::itemChangeListener.isInitialized) {
                itemChangeListener.onDelete(item)
            }
        }

        // An empty remark hides the remark line, so a recycled row never keeps another item's
        // remark.
        if (item.remark.isNotEmpty()) {
            holder.getView<TextView>(R.id.tvPayingItemRemark).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvPayingItemRemark).text = "备注: ${item.remark}"
        }else{
            holder.getView<TextView>(R.id.tvPayingItemRemark).visibility = View.GONE

        }

            holder.itemView.click {
            if (::itemChangeListener.isInitialized) {
                itemChangeListener.onItemClick(item)
            }
        }

    }

    /**
     * Removes the model by equality, then reports the sum of the remaining amounts after
     * numberRound.
     */
    fun deletePayWayModel(model: PayWayModel) {
        dataList.remove(model)
        notifyDataSetChanged()
        if (::itemChangeListener.isInitialized) {
            var total = 0.0
            dataList.forEach {
                total += it.money
            }
            itemChangeListener.onItemChanged(total.numberRound())
        }
    }

    /**
     * A plain sum of every entry's money without rounding, which is 0.0 for an empty list.
     */
    fun getTotalMoney(): Double {
        var total = 0.0
        dataList.forEach {
            total += it.money
        }
        return total
    }

    /**
     * Each incoming model is merged into the first entry with the same id through add, or appended
     * if there is none; an existing id 3 at 20.0 plus an incoming id 3 at 5.5 leaves one entry
     * holding 20.0.add(5.5).
     */
    fun addAllPayWayModel(list: List<PayWayModel>) {
        list.forEach { model ->
            var data = dataList.filter { it.id == model.id }
            if (data.isEmpty()) {
                dataList.add(model)
            } else {
                data[0].money = data[0].money.add(model.money)
            }
        }
        notifyDataSetChanged()
        if (::itemChangeListener.isInitialized) {
            var total = 0.0
            dataList.forEach {
                total += it.money
            }
            itemChangeListener.onItemChanged(total)
        }
    }

    /**
     * Empties the list without notifying itemChangeListener.
     */
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
