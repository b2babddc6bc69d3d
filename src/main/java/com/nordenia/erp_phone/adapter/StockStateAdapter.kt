/*
 * Lists stock-state items with product code, name, quantity prefixed by "x " and cost total
 * prefixed by the currency sign. The cost total becomes *** when the token hides cost prices.
 * Quantities and totals go through getSubNumber before display.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.utils.getSubNumber

class StockStateAdapter(layoutId: Int, dataList: MutableList<ErpStockState.ItemsBean>) :
    BaseQuickAdapter<ErpStockState.ItemsBean, BaseViewHolder>(layoutId, dataList) {
    /**
     * Read once when the adapter is built, and a missing token counts as visible, so a permission
     * change only shows in a new adapter.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true

    override fun convert(holder: BaseViewHolder, stockState: ErpStockState.ItemsBean) {
        holder.getView<TextView>(R.id.tvProductId).text = stockState.productCode
        holder.getView<TextView>(R.id.tvProductName).text = stockState.productName
        holder.getView<TextView>(R.id.tvProductQuantity).text = "x ${getSubNumber(stockState.stockQty)}"
        // Only the amount is masked; the currency sign stays either way.
        holder.getView<TextView>(R.id.tvProductTotal).text =
            if (isShowCostPrice) {
                "¥ " + getSubNumber(stockState.costTotal)
            }else {
                "¥ ***"
            }

    }
}
