/*
 * Lists products to pick from while filling a bill. Prices are hidden or masked according to the
 * bill type given at construction and the cost-price permission on DataManager.token. The selected
 * product is held in selectProdModel and matched by standardId, not by position. It therefore
 * stays highlighted after refreshDataList replaces the rows, as long as an item with the same
 * standardId is present. A tap stores the item and rebinds every row, and callers read
 * selectProdModel directly.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.click

class SelectProductAddToScAdapter(val billType: Int, var dataList: MutableList<ProductModel>) : RecyclerView.Adapter<SelectProductAddToScAdapter.ViewHolder>(){
    /**
     * Read once when the adapter is built. With no token, cost prices are shown, and a later
     * permission change only takes effect in a new adapter.
     */
    private val isShowCostPrice = if (DataManager.token != null) DataManager.token!!.isVisibleCostPrice else true  //是否显示成本价
    /**
     * Null until the first tap. It is public, so the hosting screen can read or set the selection.
     */
    var selectProdModel : ProductModel? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_select_product_to_sc_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvSelectProdName.text = item.name
        holder.tvSelectProdStandard.text = item.standardName
        //盘点和要货都不显示金额
        if (billType == ErpBillType.INVENTORY_CHECK || billType == ErpBillType.APPLY_GOODS_BILL) {//盘点单不显示金额
            holder.tvSelectProdPrice.visibility = View.GONE
        } else {
            holder.tvSelectProdPrice.visibility = View.VISIBLE
            // Purchase-return, purchase-in, same-price allot, overflow and loss bills show "***"
            // when cost prices are hidden. Any other bill type always shows item.price.
            when (billType) {
                ErpBillType.PURCHASE_RETURN_BILL -> {//采购退货 显示进价
                    holder.tvSelectProdPrice.text = if (isShowCostPrice) item.price.toString() else "***"
                }
                ErpBillType.PURCHASE_IN_BILL -> {//采购入库  显示进价
                    holder.tvSelectProdPrice.text = if (isShowCostPrice) item.price.toString() else "***"
                }
                ErpBillType.SAME_PRICE_ALLOT -> {//平价调拨
                    holder.tvSelectProdPrice.text = if (isShowCostPrice) item.price.toString() else "***"
                }
                ErpBillType.OVER_FLOW_BILL -> {//溢仓单
                    holder.tvSelectProdPrice.text = if (isShowCostPrice) item.price.toString() else "***"
                }
                ErpBillType.LOSS_BILL -> {//报损单
                    holder.tvSelectProdPrice.text = if (isShowCostPrice) item.price.toString() else "***"
                }
                else -> {
                    holder.tvSelectProdPrice.text = item.price.toString()
                }
            }
        }
        // A selected row gets the highlight background with white price text. Other rows use the
        // highlight colour for price text on a zebra background.
        if (selectProdModel != null && selectProdModel!!.standardId == item.standardId) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fc8d3b"))
            holder.tvSelectProdPrice.setTextColor(Color.WHITE)
        } else {
            holder.tvSelectProdPrice.setTextColor(Color.parseColor("#fc8d3b"))
            //设置斑马纹
            if (position%2 == 0){
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
            }
        }
        holder.itemView.click {
            this.selectProdModel = item
            notifyDataSetChanged()
        }
    }

    /**
     * Clears and refills the current dataList in place rather than replacing it. selectProdModel
     * is kept, so the highlight returns on any row with a matching standardId.
     */
    fun refreshDataList(list: List<ProductModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSelectProdName: TextView = itemView.findViewById(R.id.tvSelectProdName)
        val tvSelectProdPrice: TextView = itemView.findViewById(R.id.tvSelectProdPrice)
        val tvSelectProdStandard: TextView = itemView.findViewById(R.id.tvSelectProdStandard)
    }
}
