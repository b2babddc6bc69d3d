/*
 * Binds one row per ERP document: type name, code, date, the counterparty and the bill total.
 * Which permission flag can hide the total depends on the bill type. Costed bills use the
 * cost-price flag, sales bills the wholesale-price flag and delivery check bills the
 * delivery-price flag. Red-word bills have their code drawn in red.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.utils.getSubNumber

class DocumentsAdapter(
    @LayoutRes layoutId: Int,
    val dataList: MutableList<ErpDocument.ItemsBean>)
    : BaseQuickAdapter<ErpDocument.ItemsBean, BaseViewHolder>(layoutId, dataList) {
    /**
     * All three flags are read once at construction and default to true, so with no token every
     * total is shown.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true  //成本价
    private val isShowWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true  //批发价
    private val isVisibleDeliveryPrice = DataManager.getToken()?.isVisibleDeliveryPrice ?: true  //配送价


    override fun convert(holder: BaseViewHolder, item: ErpDocument.ItemsBean) {
        holder.getView<TextView>(R.id.tvBillTypeName).text = item.billTypeName
        holder.getView<TextView>(R.id.tvBillCode).text = item.billCode
        holder.getView<TextView>(R.id.tvBillData).text = item.billDate
        // Apply-goods bills show shopName under their own label; every other type shows
        // companyName.
        if (item.billType == ErpBillType.APPLY_GOODS_BILL) {
            holder.getView<TextView>(R.id.tvCompanyLabel).text = "要货机构"
            holder.getView<TextView>(R.id.tvCompanyName).text = item.shopName
        } else {
            holder.getView<TextView>(R.id.tvCompanyLabel).text = "往来单位"
            holder.getView<TextView>(R.id.tvCompanyName).text = item.companyName
        }

        when (item.billType) {
            ErpBillType.BUY_BILL //采购单
            , ErpBillType.PURCHASE_IN_BILL //采购入库单
            , ErpBillType.PURCHASE_RETURN_BILL //采购退货单
            , ErpBillType.SAME_PRICE_ALLOT //同价调拨单
            , ErpBillType.OVER_FLOW_BILL //报溢单
            , ErpBillType.LOSS_BILL //报损单
            -> {            //根据权限显示成本
                // When the flag is off only the amount is masked; the currency sign stays, giving
                // "¥ ***".
                holder.getView<TextView>(R.id.tvBillTotal).text = if (isShowCostPrice) "¥ ${getSubNumber(item.total)}" else "¥ ***"
            }
            ErpBillType.APPLY_GOODS_BILL
            -> {
                // Cleared explicitly so a recycled row does not keep the total of the bill it
                // showed before.
                holder.getView<TextView>(R.id.tvBillTotal).text = ""
            }
            ErpBillType.SALE_BILL //销售单
            , ErpBillType.SALE_RETURN_BILL //销售退货单
            , ErpBillType.SALE_OUT_BILL //销售出库单
            -> {

                holder.getView<TextView>(R.id.tvBillTotal).text =
                    if (isShowWholePrice) "¥ ${getSubNumber(item.total)}" else "¥ ***"
            }

            ErpBillType.DELIVER_CHECK_BILL -> {
                holder.getView<TextView>(R.id.tvBillTotal).text =
                    if (isVisibleDeliveryPrice) "¥ ${getSubNumber(item.total)}" else "¥ ***"
            }

            else -> {
                // Types not listed above always show their total, whatever the flags.
                holder.getView<TextView>(R.id.tvBillTotal).text = "¥ ${getSubNumber(item.total)}"
            }
        }

        if (item.redWord == ErpBillRedWord.REDBILL) {
            holder.getView<TextView>(R.id.tvBillCode).setTextColor(Color.RED)
        } else {
            // Both branches set a colour, so a recycled row that showed a red-word bill does not
            // stay red.
            holder.getView<TextView>(R.id.tvBillCode).setTextColor(Color.parseColor("#111E36"))
        }
    }


}
