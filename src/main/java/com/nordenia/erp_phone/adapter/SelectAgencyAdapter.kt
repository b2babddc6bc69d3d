/*
 * Binds agency rows through BaseQuickAdapter and keeps the selection as an isSelected flag on each
 * AgencyModel in the shared dataList. Tapping a row clears every flag, sets the flag on that item
 * and rebinds all rows so the checkboxes follow. getSelectedAgency reads the flags back.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.utils.click

class SelectAgencyAdapter(layoutResId: Int, private val dataList: MutableList<AgencyModel>) : BaseQuickAdapter<AgencyModel, BaseViewHolder>(layoutResId, dataList) {
    override fun convert(holder: BaseViewHolder, item: AgencyModel) {
        holder.getView<TextView>(R.id.tvSelectAgencyName).text = item.name
        holder.getView<TextView>(R.id.tvSelectAgencyAddress).text = item.address
        holder.getView<CheckBox>(R.id.cbSelectAgencyIcon).isChecked = item.isSelected
        holder.itemView.click {
            for (model in dataList) {
                model.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
        }
        // The current-use marker does not depend on selection and is shown only when currentUsed
        // is true.
        holder.getView<ImageView>(R.id.ivSelectAgencyCurrent).visibility = if (item.currentUsed) View.VISIBLE else View.GONE
    }

    fun refreshData(list: List<AgencyModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getSelectedAgency(): AgencyModel? {
        // Returns the first flagged model in list order, or null when none is flagged. refreshData
        // keeps the incoming flags, so a new list may carry more than one.
        val selectAgencyList = dataList.filter {
            it.isSelected
        }
        return if (selectAgencyList.isNotEmpty()) {
            selectAgencyList[0]
        } else {
            null
        }
    }
}
