/*
 * Lists the products of one bill with a checkbox each, lets the user toggle or bulk-select them,
 * and turns the selected ones into lines for the follow-up bill type. A row tap flips
 * ProductModel.isSelected, redraws that row and then notifies listener. selectAll and isSelectAll
 * write and read the same flag across dataList. getSelectProd rewrites the chosen models in place,
 * setting remark, billType, qty and totals, so the returned items are the same objects held in
 * dataList.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sub

/**
 * 采购订单、销售订单、采购入库单、销售出库单 商品适配器
 * 带checkbox
 */
class ConsultBillProdAdapter(val dataList: MutableList<ProductModel>, val billType: Int) :
    RecyclerView.Adapter<ConsultBillProdAdapter.Holder>() {

    /**
     * Optional: when it is unassigned, a tap still toggles selection but no one is notified.
     */
    lateinit var listener: RecyclerViewClickListener<ProductModel>

    /**
     * 是否显示价格
     */
    val showPrice: Boolean? = if (billType == ErpBillType.BUY_BILL || billType == ErpBillType.PURCHASE_IN_BILL) {
        // This is nullable here, so with no token showPrice is null. The showPrice == true checks
        // below then mask both the price and the total with asterisks.
        DataManager.token?.isVisibleCostPrice
    } else {
        DataManager.token?.isVisibleWholePrice
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_consult_bill_detail_prod, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        var model = dataList[position]

        holder.cbConsultBillSelect.isChecked = model.isSelected
        holder.tvConsultBillSerialName.text = "商品名称: ${model.name}"
        holder.tvConsultBillSerialWhs.text = "仓库：${model.whsName}"
        holder.tvConsultBillSerialQty.text = "数量：${getSubNumber(model.qty)} ${model.standardName}"

        // finishedQty is labelled as the received quantity for buy orders and the shipped quantity
        // for sale orders. For purchase-in and sale-out bills it is labelled as the returned
        // quantity.
        holder.tvConsultBillSerialInWhsQty.text = when (billType) {
            ErpBillType.BUY_BILL -> "已入库数量：${getSubNumber(model.finishedQty)}"
            ErpBillType.SALE_BILL -> "已出库数量：${getSubNumber(model.finishedQty)}"
            ErpBillType.PURCHASE_IN_BILL -> "已退货数量：${getSubNumber(model.finishedQty)}"
            ErpBillType.SALE_OUT_BILL ->"已退货数量：${getSubNumber(model.finishedQty)}"
            else->  ""
        }
        holder.tvConsultBillSerialPrice.text = "折后单价：${if(showPrice == true) getShowPrice(model.discountPrice) else "***"}"
        holder.tvConsultBillSerialTotal.text = "折后金额：${if(showPrice == true)getShowPrice(model.discountTotal) else "***"}"

        holder.itemView.click {
            // The flag is flipped first, then the row is rebound so the checkbox matches, and the
            // listener is called last so it sees the new state.
            model.isSelected = !model.isSelected

            notifyItemChanged(position)

            if (::listener.isInitialized) {
                listener.onClick(model)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    fun refreshData(itemList: List<ProductModel>) {
        dataList.clear()
        dataList.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * 获取选中商品，并转换为对应的后续单据类型
     */
    fun getSelectProd(billCode: String): List<ProductModel> {
        val result = mutableListOf<ProductModel>()

        for (model in dataList) {
            if (model.isSelected) {
                // The remark is built from the model's own billType, before the next statement
                // overwrites it; the adapter's billType is not used here.
                model.remark = when (model.billType) {
                    ErpBillType.BUY_BILL -> "采购订单 $billCode"
                    ErpBillType.SALE_BILL -> "销售订单 $billCode"
                    ErpBillType.PURCHASE_IN_BILL -> "采购入库单 $billCode"
                    ErpBillType.SALE_OUT_BILL -> "销售出库单 $billCode"
                    else -> ""
                }

                // A model with any other billType is treated like a purchase order and becomes a
                // purchase-in line.
                model.billType = when (model.billType) {
                    //采购订单->采购入库单
                    ErpBillType.BUY_BILL -> ErpBillType.PURCHASE_IN_BILL
                    //销售订单->销售出库单
                    ErpBillType.SALE_BILL -> ErpBillType.SALE_OUT_BILL
                    //采购入库单->退采购入库单
                    ErpBillType.PURCHASE_IN_BILL -> ErpBillType.PURCHASE_RETURN_BILL
                    //销售出库单->退销售出库单
                    ErpBillType.SALE_OUT_BILL -> ErpBillType.SALE_RETURN_BILL
                    else -> ErpBillType.PURCHASE_IN_BILL
                }

                // qty becomes qty.sub(finishedQty). Because the model is changed in place, calling
                // getSelectProd again on the same list runs this step and the type mapping a
                // second time. For example, a line already turned into purchase-in would then
                // become a purchase return.
                model.qty = model.qty.sub(model.finishedQty)
                // The totals are rebuilt from the new qty with price and discountPrice only when
                // finishedQty is above zero. Otherwise the existing total and discountTotal are
                // kept.
                if (model.finishedQty > 0) {
                    model.total = model.qty.mul(model.price)
                    model.discountTotal = model.qty.mul(model.discountPrice)
                }

                result.add(model)
            }
        }

        return result
    }

    /**
     * 全选/取消全选
     */
    fun selectAll(select: Boolean){
        for (model in dataList) {
            model.isSelected = select
        }

        notifyDataSetChanged()
    }

    /**
     * 是否全选
     */
    fun isSelectAll(): Boolean{
        // Returns true for an empty list, because no unselected item is found.
        for (model in dataList){
            if(!model.isSelected){
                return false
            }
        }

        return true
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbConsultBillSelect: CheckBox = itemView.findViewById(R.id.cbConsultBillSelect)
        val tvConsultBillSerialName: TextView = itemView.findViewById(R.id.tvConsultBillSerialName)
        val tvConsultBillSerialWhs: TextView = itemView.findViewById(R.id.tvConsultBillSerialWhs)
        val tvConsultBillSerialQty: TextView = itemView.findViewById(R.id.tvConsultBillSerialQty)
        val tvConsultBillSerialInWhsQty: TextView = itemView.findViewById(R.id.tvConsultBillSerialInWhsQty)
        val tvConsultBillSerialPrice: TextView = itemView.findViewById(R.id.tvConsultBillSerialPrice)
        val tvConsultBillSerialTotal: TextView = itemView.findViewById(R.id.tvConsultBillSerialTotal)
    }
}
