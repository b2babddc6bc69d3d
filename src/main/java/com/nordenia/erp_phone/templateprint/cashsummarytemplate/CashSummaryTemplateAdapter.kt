/*
 * Binds each cash summary line to a row of the preview list, showing its project name and its
 * total passed through getSubNumber.
 */
package com.nordenia.erp_phone.templateprint.cashsummarytemplate

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.utils.getSubNumber

class CashSummaryTemplateAdapter(layoutId: Int, val dataList: MutableList<CashBankSummary.ItemsBean>) :
    BaseQuickAdapter<CashBankSummary.ItemsBean, BaseViewHolder>(layoutId, dataList) {
    /**
     * BaseQuickAdapter calls this for each bound row, and the item layout must contain both text
     * views.
     */
    override fun convert(holder: BaseViewHolder, item: CashBankSummary.ItemsBean) {
        holder.getView<TextView>(R.id.tvCashName).text = item.projectName
        holder.getView<TextView>(R.id.tvCashTotal).text = item.total.getSubNumber()
    }
}
