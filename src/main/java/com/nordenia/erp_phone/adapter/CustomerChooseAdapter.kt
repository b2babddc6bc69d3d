/*
 * Shows customers in a picker list and records each choice in the model's selected flag. A row tap
 * either toggles that customer (multi mode) or clears every flag and sets only the tapped one,
 * then redraws all rows so the checkboxes follow the flags. multiSelectCustomer, refresh and clear
 * all work on the list given to the constructor.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber

class CustomerChooseAdapter(layoutId: Int, val dataList: MutableList<CustomerModel>, val isMulti: Boolean = false)
    : BaseQuickAdapter<CustomerModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: CustomerModel) {
        helper.getView<TextView>(R.id.tvCustomerName).text = item.name
        helper.getView<TextView>(R.id.tvCustomerAddr).text = if (item.address.isNullOrEmpty()) "暂无地址" else item.address
        helper.getView<TextView>(R.id.tvCustomerCode).text = item.code
        // With no contact name the phone label falls back to a generic prefix; contacts "Li" gives
        // "Li:  ".
        helper.getView<TextView>(R.id.tvTelPersonName).text = if (item.contacts.isNullOrEmpty()) "联系电话: " else item.contacts + ":  "
        helper.getView<TextView>(R.id.tvTelPersonNumber).text = item.tel

        helper.getView<TextView>(R.id.tvShouldCollectionTotal).text = getSubNumber(item.total)
        helper.getView<TextView>(R.id.tvAdvanceTotal).text = getSubNumber(item.preTotal)

        // Set on every bind so a recycled row never keeps another customer's tick.
        helper.getView<CheckBox>(R.id.cbCustomerIsSelected).isChecked = item.selected

        // Every row here is a customer, so the customer/supplier label is not shown.
        helper.getView<TextView>(R.id.tvCompanyType).visibility = View.GONE

        helper.itemView.click {
            if (isMulti) {
                item.selected = !item.selected
            } else {
                // Clearing all flags first leaves exactly one selected; tapping the selected row
                // keeps it selected.
                for (model in dataList) {
                    model.selected = false
                }
                item.selected = true
            }
            // Redraws every row, since another row's checkbox may have just been cleared.
            notifyDataSetChanged()
        }
    }

    /**
     * The selected customers (multi mode), in list order; empty when none is selected.
     */
    val multiSelectCustomer: List<CustomerModel>
        get() = dataList.filter { it.selected }

    /**
     * Replaces the rows in place, keeping the list instance given to the constructor.
     */
    fun refresh(list: List<CustomerModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
