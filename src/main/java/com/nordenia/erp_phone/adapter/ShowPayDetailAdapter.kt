/*
 * Lists a bill's payment methods with their names and formatted amounts, masking an amount as ***
 * based on bill type and the user's price permissions. Purchase-in and purchase-return bills
 * follow cost-price visibility. Sale-out and sale-return bills follow wholesale-price visibility.
 * Every other bill type always shows the amount through getShowTotal.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.getShowTotal

class ShowPayDetailAdapter(
    layoutId: Int, val dataList: MutableList<PayWayModel>, val billType: Int
) : BaseQuickAdapter<PayWayModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, payWayModel: PayWayModel) {
        // Both flags are re-read from the token on each bind, and a missing token counts as
        // visible.
        val isVisibleCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true
        val isVisibleWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true
        holder.getView<TextView>(R.id.tvPayDetailName).text = payWayModel.name
        holder.getView<TextView>(R.id.tvPayDetailMoney).text =
            if (billType == ErpBillType.PURCHASE_IN_BILL || billType == ErpBillType.PURCHASE_RETURN_BILL) {
                if (isVisibleCostPrice) getShowTotal(payWayModel.money) else "***"
            }else {
                when(billType) {
                    ErpBillType.SALE_OUT_BILL, ErpBillType.SALE_RETURN_BILL -> if(isVisibleWholePrice) getShowTotal(
                        payWayModel.money
                    ) else "***"
                    else -> getShowTotal(payWayModel.money)
                }
            }
    }
}
