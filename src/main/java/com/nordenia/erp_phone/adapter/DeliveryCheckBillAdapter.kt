/*
 * Fills each delivery check bill row from a DeliveryCheckBillList item: code, a state label, date,
 * sending and receiving shop names and the total, which is masked when the token hides delivery
 * prices.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillList
import com.nordenia.erp_phone.utils.getShowTotal

class DeliveryCheckBillAdapter(layoutId: Int, dataList: MutableList<DeliveryCheckBillList.ItemsBean>)
    : BaseQuickAdapter<DeliveryCheckBillList.ItemsBean, BaseViewHolder>(layoutId, dataList) {

    /**
     * Read once at construction. With no token, amounts are shown.
     */
    private val isVisibleDeliveryPrice = DataManager.getToken()?.isVisibleDeliveryPrice ?: true

    override fun convert(helper: BaseViewHolder, item: DeliveryCheckBillList.ItemsBean) {
        helper.getView<TextView>(R.id.tvDeliveryCheckItemCode).text = item.billCode
        // 11: draft bill, 12: accounted bill (the page's state filter uses the same labels)
        helper.getView<TextView>(R.id.tvDeliveryCheckItemState).text = when (item.billState) {
            // Any state other than 11 or 12 yields an empty label, which also clears text left in
            // a recycled row.
            11 -> "草稿"
            12 -> "已记账"
            else -> ""
        }
        helper.getView<TextView>(R.id.tvDeliveryCheckItemDate).text = item.billDate
        helper.getView<TextView>(R.id.tvDeliveryCheckItemFromAgency).text = item.fromShopName
        helper.getView<TextView>(R.id.tvDeliveryCheckItemToAgency).text = item.toShopName
        // The flag is read once per adapter, so a changed permission shows only in a newly built
        // adapter.
        helper.getView<TextView>(R.id.tvDeliveryCheckItemTotal).text =
            if (isVisibleDeliveryPrice) getShowTotal(item.total) else "***"
    }
}
