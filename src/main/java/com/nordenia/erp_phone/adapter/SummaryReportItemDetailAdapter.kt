/*
 * Binds summary report bill rows into a list item: bill type, code, date, company and a total that
 * is shown only when both a bill-type permission and a price-visibility flag picked by showType
 * allow it. Both flags are read from DataManager.token once, when the adapter is built, so later
 * token changes do not reach this adapter. Red bills get a red bill code, and row clicks reach
 * itemCLickListener only after a caller has assigned it.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.net.entity.SummaryReportItemDetail
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber

class SummaryReportItemDetailAdapter(layoutId: Int, dataList: MutableList<SummaryReportItemDetail.ItemsBean>,showType:Int) :
        BaseQuickAdapter<SummaryReportItemDetail.ItemsBean, BaseViewHolder>(layoutId, dataList) {

    val showType = showType

    /**
     * A missing token or a missing flag both default to true, so prices show unless the token
     * explicitly hides them.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?:true
    private val isShowWholePrice = DataManager.token?.isVisibleWholePrice ?:true

    override fun convert(helper: BaseViewHolder, item: SummaryReportItemDetail.ItemsBean) {
        helper.getView<TextView>(R.id.tvSupplierBillType).run {
            text = item.billTypeName
        }

        helper.getView<TextView>(R.id.tvSupplierBillCode).run {
            text = item.billCode

        }


        helper.getView<TextView>(R.id.tvSupplierBillDate).run {
            text = item.billDate

        }

        helper.getView<TextView>(R.id.tvSupplierBillCompanyName).run {
            text = item.companyName

        }

        // Only showType values 1001 to 1004 set the total; any other value leaves
        // tvSupplierBillTotal unset, so a recycled row can keep an earlier row's amount.
        when (showType) {

        //金额受成本价可见权限控制
            1001, 1002 -> {
                // The bill-type permission is checked first and masks the amount even when the
                // price flag would allow it; for example, with the permission enabled but
                // isShowCostPrice false, the text is still ¥***.
                if (ErpPermission.notEnable(ErpPermission.getBillGetPermission(item.billType))) {
                    helper.getView<TextView>(R.id.tvSupplierBillTotal).text = "¥***"
                } else {
                    helper.getView<TextView>(R.id.tvSupplierBillTotal).text = if (isShowCostPrice) "¥" + getSubNumber(item.total) else "¥***"
                }
            }

        //金额受批发价可见权限控制
            1003, 1004 -> {
                if (ErpPermission.notEnable(ErpPermission.getBillGetPermission(item.billType))) {
                    helper.getView<TextView>(R.id.tvSupplierBillTotal).text = "¥***"
                } else {
                    helper.getView<TextView>(R.id.tvSupplierBillTotal).text = if (isShowWholePrice) "¥" + getSubNumber(item.total) else "¥***"
                }
            }
        }


        //当前单据是否是红单
        if (item.redWord == ErpBillRedWord.REDBILL) {
            //红单
            helper.getView<TextView>(R.id.tvSupplierBillCode).setTextColor(Color.RED)
        } else {
            //非红单
            helper.getView<TextView>(R.id.tvSupplierBillCode).setTextColor(Color.parseColor("#111E36"))
        }


        helper.itemView.click {
            if (::itemCLickListener.isInitialized) {
                itemCLickListener.onClick(item)
            }
        }
    }
    lateinit var itemCLickListener: RecyclerViewClickListener<SummaryReportItemDetail.ItemsBean>

}
