/*
 * Binds each stock-state item into one preview row of the stock summary print template, filling in
 * name, code, barcode, quantity and cost price. The cost price is masked when the logged-in token
 * hides it.
 */
package com.nordenia.erp_phone.templateprint.stocksummary

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.ErpStockState.ItemsBean
import com.nordenia.erp_phone.utils.getSubNumber

class StockStateTemplateAdapter(layoutResId: Int, val dataList: MutableList<ItemsBean>) : BaseQuickAdapter<ItemsBean, BaseViewHolder>(layoutResId, dataList) {

    /**
     * 是否显示成本价
     */
    private val isShowCostPrice: Boolean

    init {
        // A missing token defaults to showing cost price. The flag is read once at construction,
        // so later token changes do not affect this adapter.
        isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true
    }

    override fun convert(holder: BaseViewHolder, item: ItemsBean) {
        holder.getView<TextView>(R.id.tvPrintProdName).text = "${(holder.layoutPosition + 1)}. ${item.productName}"
        holder.getView<TextView>(R.id.tvPrintProdCode).text = item.productCode
        holder.getView<TextView>(R.id.tvPrintProdBarCode).text = item.barCode
        holder.getView<TextView>(R.id.tvPrintProdQty).text = item.stockQty.getSubNumber()
        holder.getView<TextView>(R.id.tvPrintProdTotal).text = if (isShowCostPrice) item.costPrice.getSubNumber() else "***"
    }

}
