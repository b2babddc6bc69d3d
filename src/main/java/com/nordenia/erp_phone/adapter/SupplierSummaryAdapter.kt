/*
 * Binds one supplier summary row: company code, company name, total and advance total, with both
 * amounts formatted through getSubNumber.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.utils.getSubNumber

class SupplierSummaryAdapter(layoutId: Int, dataList: MutableList<SupplierSummary.ItemsBean>) :
        BaseQuickAdapter<SupplierSummary.ItemsBean, BaseViewHolder>(layoutId, dataList){
    override fun convert(helper: BaseViewHolder, item: SupplierSummary.ItemsBean) {
        helper.getView<TextView>(R.id.tvSupplierItemCode).text = item.companyCode
        helper.getView<TextView>(R.id.tvSupplierItemName).text = item.companyName
        // Unlike the report detail adapter, amounts here get no ¥ prefix and no permission or
        // price-visibility masking.
        helper.getView<TextView>(R.id.tvSupplierItemTotal).text = getSubNumber(item.total)
        helper.getView<TextView>(R.id.tvSupplierItemPreTotal).text = getSubNumber(item.preTotal)
    }
}
