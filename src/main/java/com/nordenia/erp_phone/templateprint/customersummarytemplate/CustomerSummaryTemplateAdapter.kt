/*
 * Binds each customer statement row to its company name, previous total and total. Both amounts
 * are formatted by getSubNumber, or masked as "***" when the token hides wholesale prices. Rows
 * come straight from the list the activity passes in.
 */
package com.nordenia.erp_phone.templateprint.customersummarytemplate

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.utils.getSubNumber

class CustomerSummaryTemplateAdapter(
    layoutResId: Int,
    val dataList: MutableList<CustomerSummary.ItemsBean>
) : BaseQuickAdapter<CustomerSummary.ItemsBean, BaseViewHolder>(layoutResId, dataList) {


    /**
     * Read once when the adapter is created; a null token means amounts are shown.
     */
    private val isShowWholePrice: Boolean = DataManager.token?.isVisibleWholePrice ?: true

    /**
     * BaseQuickAdapter calls this for each row it binds; the row layout must contain the three
     * TextView ids used here.
     */
    override fun convert(holder: BaseViewHolder, item: CustomerSummary.ItemsBean) {
        holder.getView<TextView>(R.id.tvCusSumitemName).text = item.companyName
        holder.getView<TextView>(R.id.tvCusSumitemPreTotal).text =
            if (isShowWholePrice) getSubNumber(item.preTotal) else "***"
        holder.getView<TextView>(R.id.tvCusSumitemTotal).text =
            if (isShowWholePrice) getSubNumber(item.total) else "***"
    }
}
