/*
 * Shows serial numbers as a numbered, striped list of checkboxes whose checked state is read from
 * and written to each item's own selected flag, so the caller's list and the adapter share that
 * state. Tapping a row flips the flag, redraws the whole list and calls mOnSelectedChange.
 * refreshData, changeSelectState and getSelectedSerialNumber all work on the same dataList passed
 * to the base adapter.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.SerialNumberEntity

/**
 * 选择序列号adapter
 */
class SelectSerialNumberAdapter(layoutId: Int, val dataList: ArrayList<SerialNumberEntity.ItemBean>) :
    BaseQuickAdapter<SerialNumberEntity.ItemBean, BaseViewHolder>(layoutId, dataList) {

    /**
     * Must be set before the first row tap, because the click handler calls it without an
     * initialization check.
     */
    lateinit var mOnSelectedChange: OnSelectedChange

    override fun convert(holder: BaseViewHolder, item: SerialNumberEntity.ItemBean) {
        val tvSerialNumber = holder.getView<TextView>(R.id.tvSerialNumber)
        tvSerialNumber.text = item.sequenceNumber

        // The number is 1-based: the row at layout position 0 shows "1", position 4 shows "5".
        holder.getView<TextView>(R.id.tvOrderNumber).text = (holder.layoutPosition + 1).toString()
        holder.getView<CheckBox>(R.id.cbSerialNumber).isChecked = item.selected

        // Even positions (0, 2, 4…) are white and odd ones are light grey, so neighbouring rows
        // alternate.
        if (holder.layoutPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }

        holder.itemView.setOnClickListener {
            item.selected = !item.selected
            // 刷新整个列表
            notifyDataSetChanged()
            mOnSelectedChange.onChange()
        }
    }

    fun refreshData(data: ArrayList<SerialNumberEntity.ItemBean>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun changeSelectState(isChecked: Boolean) {
        // Changes the flag on every item, so a later getSelectedSerialNumber returns either all
        // numbers or none.
        dataList.forEach {
            it.selected = isChecked
        }
        notifyDataSetChanged()
    }

    /**
     * Results keep list order. An empty list comes back when nothing is selected.
     */
    fun getSelectedSerialNumber(): ArrayList<String> {
        val selectSerialNumbers = arrayListOf<String>()
        val selectSerialNumberBean = dataList.filter { it.selected }
        selectSerialNumberBean.forEach {
            selectSerialNumbers.add(it.sequenceNumber)
        }
        return selectSerialNumbers
    }

    interface OnSelectedChange {
        fun onChange()
    }

}
