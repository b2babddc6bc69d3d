package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.utils.getSubNumber

class CustomerSummaryAdapter(layoutId: Int, dataList: MutableList<CustomerSummary.ItemsBean>) :
        BaseQuickAdapter<CustomerSummary.ItemsBean, BaseViewHolder>(layoutId, dataList) {

    /**
     * Read once at construction, like the page's totals. With no token, amounts are shown.
     */
    private val isShowWholePrice: Boolean = DataManager.getToken()?.isVisibleWholePrice ?: true

    /**
     * Both amounts are formatted with getSubNumber, masked as "***" when wholesale prices are
     * hidden; code and name are shown as given.
     */
    override fun convert(helper: BaseViewHolder, item: CustomerSummary.ItemsBean) {
        helper.getView<TextView>(R.id.tvCustomerItemCode).text = item.companyCode
        helper.getView<TextView>(R.id.tvCustomerItemName).text = item.companyName
        helper.getView<TextView>(R.id.tvCustomerItemTotal).text = if (isShowWholePrice) getSubNumber(item.total) else "***"
        helper.getView<TextView>(R.id.tvCustomerItemPreTotal).text = if (isShowWholePrice) getSubNumber(item.preTotal) else "***"
    }
}
