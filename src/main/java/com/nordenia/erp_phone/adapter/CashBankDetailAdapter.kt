/*
 * Lists cash and bank journal entries, one row per bill, with type, code, date, company and an
 * amount. Red-word bills get a red code. The amount is chosen by bill type: outlay for paying-side
 * types, income for receiving-side types. It is then hidden when the user lacks read permission
 * for that type, or when the matching cost or wholesale price flag is off. The list can be
 * replaced, appended to for paging, or cleared.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.net.entity.CashBankDetail
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal

class CashBankDetailAdapter(layoutId: Int, private val dataList: MutableList<CashBankDetail.ItemsBean>)
    : BaseQuickAdapter<CashBankDetail.ItemsBean, BaseViewHolder>(layoutId, dataList) {

    /**
     * Read once at construction; a missing token leaves both flags true.
     */
    private val isShowCostPrice: Boolean = DataManager.getToken()?.isVisibleCostPrice ?: true
    private val isShowWholePrice: Boolean = DataManager.getToken()?.isVisibleWholePrice ?: true

    lateinit var itemClickListener: RecyclerViewClickListener<CashBankDetail.ItemsBean>

    override fun convert(helper: BaseViewHolder, item: CashBankDetail.ItemsBean) {
        helper.getView<TextView>(R.id.tvCashBankDetailItemType).text = item.billTypeName
        helper.getView<TextView>(R.id.tvCashBankDetailItemCode).text = item.billCode
        helper.getView<TextView>(R.id.tvCashBankDetailItemDate).text = item.billDate
        helper.getView<TextView>(R.id.tvCashBankDetailItemCompany).text = item.companyName

        // The code colour is set on both branches because rows are recycled and would otherwise
        // keep red from an earlier bill.
        if (item.redWord == ErpBillRedWord.REDBILL) {
            helper.getView<TextView>(R.id.tvCashBankDetailItemCode).setTextColor(Color.RED)
        } else {
            helper.getView<TextView>(R.id.tvCashBankDetailItemCode).setTextColor(Color.parseColor("#111E36"))
        }

        // Bill types in neither group below leave this empty, so their amount cell shows blank
        // text.
        var showMoney = ""
        // Fee, payment, purchase-in and purchase-return bills show the outlay field.
        if (item.billType == ErpBillType.OTHER_FEE_BILL //其他费用单
                || item.billType == ErpBillType.PAY_BILL //付款单
                || item.billType == ErpBillType.PURCHASE_IN_BILL // 采购入库单
                || item.billType == ErpBillType.PURCHASE_RETURN_BILL) {// 采购退货单
            showMoney = item.outlay.getShowTotal()
        } else if (item.billType == ErpBillType.OTHER_INCOME_BILL // 其他收入单
                || item.billType == ErpBillType.RECEIPT_PAYMENT // 收款单
                || item.billType == ErpBillType.SALE_OUT_BILL // 销售单
                || item.billType == ErpBillType.SALE_RETURN_BILL) {// 销售退货单
            // Other-income, receipt, sale and sale-return bills show the income field instead.
            showMoney = item.income.getShowTotal()
        }

        // Bill permission is checked first, so a type the user cannot read is masked even when the
        // price flags allow it.
        if (ErpPermission.notEnable(ErpPermission.getBillGetPermission(item.billType))) {
            helper.getView<TextView>(R.id.tvCashBankDetailItemTotal).text = "***"
        } else {
            // Purchase types are also masked by the cost-price flag, sale types by the
            // wholesale-price flag; the rest show the chosen amount unchanged.
            if (item.billType == ErpBillType.PURCHASE_RETURN_BILL || item.billType == ErpBillType.PURCHASE_IN_BILL) {
                helper.getView<TextView>(R.id.tvCashBankDetailItemTotal).text = if (isShowCostPrice) showMoney else "***"
            } else if (item.billType == ErpBillType.SALE_RETURN_BILL || item.billType == ErpBillType.SALE_OUT_BILL) {
                helper.getView<TextView>(R.id.tvCashBankDetailItemTotal).text = if (isShowWholePrice) showMoney else "***"
            } else {
                helper.getView<TextView>(R.id.tvCashBankDetailItemTotal).text = showMoney
            }
        }

        helper.itemView.click {
            // Taps are dropped until a listener is assigned.
            if (::itemClickListener.isInitialized)
                itemClickListener.onClick(item)
        }
    }

    fun refreshData(itemList: List<CashBankDetail.ItemsBean>) {
        dataList.clear()
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * Appends a further page after the current rows and redraws everything.
     */
    fun addDataList(itemList: List<CashBankDetail.ItemsBean>) {
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
