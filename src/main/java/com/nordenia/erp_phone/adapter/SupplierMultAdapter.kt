/*
 * Uses the same supplier row binding as the single-select adapter, but a row click only flips that
 * row's isSelected flag, so any number of suppliers can be chosen at once. Each toggle redraws the
 * whole list, and refreshData replaces dataList's contents in place.
 */
package com.nordenia.erp_phone.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.SupplierModel
import com.nordenia.erp_phone.utils.click

class SupplierMultAdapter(layoutId: Int, dataList: MutableList<SupplierModel>) : BaseQuickAdapter<SupplierModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: SupplierModel) {
        helper.getView<TextView>(R.id.tvSupplierName).text = item.name
        helper.getView<TextView>(R.id.tvSupplierCode).text = item.code
        helper.getView<TextView>(R.id.tvSupplierAddress).text = item.address
        helper.getView<TextView>(R.id.tvSupplierPhone).text = item.phone
        helper.getView<TextView>(R.id.tvPayTotal).text = item.total.toString()
        helper.getView<TextView>(R.id.tvAdvanceTotal).text = item.preTotal.toString()
        helper.getView<CheckBox>(R.id.cbSupplierIsSelected).isChecked = item.isSelected

        helper.itemView.click {
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
        }

    }

    val dataList = dataList

    fun refreshData(list: List<SupplierModel>) {
        dataList?.clear()
        dataList?.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Even with multiple selection, only the first flagged supplier in list order is returned;
     * with flags on rows 2 and 4, row 2 comes back, and null comes back when no row is flagged.
     */
    fun getSelectedSupplier(): SupplierModel? = dataList.filter { it.isSelected }?.run {
        if(isEmpty()){
            null
        }
        else{
            this[0]
        }
    }
}
