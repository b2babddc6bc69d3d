/*
 * Shows business units (customers or suppliers) as a single-choice list. Each row shows name,
 * address, code, contact, receivable and advance totals, plus a type label taken from clientType.
 * Tapping a row clears the selected flag on every item in the shared list, marks the tapped one,
 * and redraws all rows so each checkbox reflects the models.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.BusinessUnitModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber

class BusinessUnitChooseAdapter(layoutId: Int, val dataList: MutableList<BusinessUnitModel>) : BaseQuickAdapter<BusinessUnitModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: BusinessUnitModel) {
        helper.getView<TextView>(R.id.tvCustomerName).text = item.name
        // An empty or null address is replaced by the placeholder "暂无地址".
        helper.getView<TextView>(R.id.tvCustomerAddr).text = if (item.address.isNullOrEmpty()) "暂无地址" else item.address
        helper.getView<TextView>(R.id.tvCustomerCode).text = item.code
        // With no contact name the label falls back to a generic phone prefix; otherwise the name
        // is followed by a colon.
        helper.getView<TextView>(R.id.tvTelPersonName).text = if (item.contac.isNullOrEmpty()) "联系电话: " else item.contac + ":  "
        helper.getView<TextView>(R.id.tvTelPersonNumber).text = item.tel

        helper.getView<TextView>(R.id.tvShouldCollectionTotal).text = getSubNumber(item.total)
        helper.getView<TextView>(R.id.tvAdvanceTotal).text = getSubNumber(item.preTotal)

        helper.getView<CheckBox>(R.id.cbCustomerIsSelected).isChecked = item.selected

        helper.getView<TextView>(R.id.tvCompanyType).visibility = View.VISIBLE

        helper.getView<TextView>(R.id.tvCompanyType).let {
            // Only clientType 1 is labelled supplier; any other value, including unknown ones, is
            // labelled customer.
            it.text = if (item.clientType == 1) "供应商" else "客户"
        }

        // Selection lives in the models, not the views, so clearing every item first keeps exactly
        // one selected; e.g. tapping row 2 while row 0 is selected unchecks row 0 and checks row 2
        // after the full refresh.
        helper.itemView.click {
            for (selectedItem: BusinessUnitModel in dataList) {
                selectedItem.selected = false
            }
            item.selected = true
            notifyDataSetChanged()
        }
    }
}
