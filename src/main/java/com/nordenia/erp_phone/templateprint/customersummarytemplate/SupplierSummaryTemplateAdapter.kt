/*
 * Binds each supplier summary row to a list item, showing the company name and two amounts, total
 * and preTotal, formatted through getSubNumber, or both masked as "***" when the login token hides
 * cost prices.
 */
package com.nordenia.erp_phone.templateprint.customersummarytemplate

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.utils.getSubNumber

class SupplierSummaryTemplateAdapter(layoutId: Int, val dataList: MutableList<SupplierSummary.ItemsBean>) :
        BaseQuickAdapter<SupplierSummary.ItemsBean, BaseViewHolder>(layoutId, dataList) {
    private val isShowCostPrice:Boolean
    init {
        // This is read once when the adapter is built, so a change in the token's cost-price
        // visibility only takes effect in a new adapter. With no token at all, the amounts are
        // shown.
        isShowCostPrice=DataManager.getToken()?.isVisibleCostPrice ?: true
    }

    override fun convert(holder: BaseViewHolder, item: SupplierSummary.ItemsBean) {
        holder.getView<TextView>(R.id.tvCustomerName).text = item.companyName
        holder.getView<TextView>(R.id.tvCustomerSummaryPayment).text = if (isShowCostPrice){
            item.total.getSubNumber()
        }else{
            "***"
        }
        holder.getView<TextView>(R.id.tvCustomerSummaryDebt).text =if (isShowCostPrice) {
            item.preTotal.getSubNumber()
        }else{
            "***"
        }
    }
}
