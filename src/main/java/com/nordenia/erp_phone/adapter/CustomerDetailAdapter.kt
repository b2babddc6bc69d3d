package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.SummaryDetailModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber

/**
 * Bill rows of a customer (type 1) or supplier (type 2) account detail.
 */
class CustomerDetailAdapter(layoutId: Int, private val dataList: MutableList<SummaryDetailModel>)
    : BaseQuickAdapter<SummaryDetailModel, BaseViewHolder>(layoutId, dataList) {

    /**
     * Read once at construction. With no token, amounts are shown.
     */
    private val isShowCostPrice: Boolean = DataManager.getToken()?.isVisibleCostPrice ?: true
    private val isShowWholePrice: Boolean = DataManager.getToken()?.isVisibleWholePrice ?: true

    private var itemClickListener: RecyclerViewClickListener<SummaryDetailModel>? = null

    override fun convert(helper: BaseViewHolder, item: SummaryDetailModel) {
        helper.getView<TextView>(R.id.tvCustomerDetailItemType).text = item.billTypeName
        helper.getView<TextView>(R.id.tvCustomerDetailItemCode).text = item.billCode
        helper.getView<TextView>(R.id.tvCustomerDetailItemDate).text = item.billDate

        // Red-word bills show their code in red; the else branch resets recycled rows.
        if (item.redWord == ErpBillRedWord.REDBILL) {
            helper.getView<TextView>(R.id.tvCustomerDetailItemCode).setTextColor(Color.RED)
        } else {
            helper.getView<TextView>(R.id.tvCustomerDetailItemCode).setTextColor(Color.parseColor("#111E36"))
        }

        // Customer amounts follow wholesale price visibility, supplier amounts cost price
        // visibility, as on the detail pages' totals.
        val isShowPrice = if (item.type == 2) isShowCostPrice else isShowWholePrice
        helper.getView<TextView>(R.id.tvCustomerDetailItemTotal).text = if (isShowPrice) getSubNumber(item.addTotal) else "***"
        helper.getView<TextView>(R.id.tvCustomerDetailItemPreTotal).text = if (isShowPrice) getSubNumber(item.preChargeAdd) else "***"

        helper.itemView.click {
            itemClickListener?.onClick(item)
        }
    }

    fun setItemClickListener(listener: RecyclerViewClickListener<SummaryDetailModel>) {
        itemClickListener = listener
    }

    /**
     * Appends a further page after the rows already shown.
     */
    fun addDataList(itemList: List<SummaryDetailModel>) {
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }
}
