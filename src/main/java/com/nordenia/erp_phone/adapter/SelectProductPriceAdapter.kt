/*
 * Shows the named prices of one product and lets the user select one of them. Each
 * ProductPriceModel carries its own selected flag. A tap clears the flag on every entry, sets it
 * on the tapped one and rebinds all rows, and getSelectPriceModel returns the first flagged entry.
 * The price text depends on the bill type and on two permissions read from DataManager.token.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductPriceModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowPrice

/*选择商品价格*/
class SelectProductPriceAdapter(val billType: Int, val dataList: MutableList<ProductPriceModel>): RecyclerView.Adapter<SelectProductPriceAdapter.ViewHolder>() {
    /**
     * Both permissions are read once at construction and default to false without a token, so
     * prices are masked until a token exists.
     */
    private val isShowWholePrice: Boolean = if (DataManager.token != null) DataManager.token!!.isVisibleWholePrice else false  //是否显示批发价
    private val isVisibleCostPrice = if (DataManager.token != null) DataManager.token!!.isVisibleCostPrice else false

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvSelectProdPriceName)
        val tvPrice: TextView = itemView.findViewById(R.id.tvSelectProdPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_item_select_product_price, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tvName.text = model.name
        // Purchase bills depend on the cost-price permission and sale bills on the wholesale
        // permission. Visible prices are formatted by getShowPrice, and hidden ones appear as
        // "***".
        when (billType) {
            ErpBillType.PURCHASE_IN_BILL,ErpBillType.PURCHASE_RETURN_BILL -> {
                holder.tvPrice.text = if (isVisibleCostPrice) getShowPrice(model.price) else "***"
            }
            ErpBillType.SALE_OUT_BILL,ErpBillType.SALE_RETURN_BILL -> {
                holder.tvPrice.text = if (isShowWholePrice) getShowPrice(model.price) else "***"
            }
        }
        // Selection is shown only through the background: shaded when selected, white otherwise.
        if (model.selected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#D2D2D2"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
        holder.itemView.click {
            dataList.forEach {
                it.selected = false
            }
            model.selected = true
            notifyDataSetChanged()
        }
    }

    fun getSelectPriceModel(): ProductPriceModel? {
        val selectList = dataList.filter {
            it.selected
        }
        // With no flagged entry, e.g. before any tap on fresh data, null is returned.
        return if (selectList.isNotEmpty()) selectList[0] else null
    }

    fun refreshData(list: List<ProductPriceModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
