/*
 * Shows stock-take product rows for a BaseQuickAdapter list, read-only. Each row has a poster,
 * "code--name", unit, stock on hand, counted quantity in the default unit, profit-and-loss
 * quantity in the basic unit, and assist quantity. The layout's delete icon is always hidden.
 * refreshData and clear change the same dataList that was given to the base adapter and then
 * redraw everything.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R

class ProfitAndLossProductAdapter(
        layoutId: Int, val dataList: MutableList<ProfitAndLossProductModel>
) :
        BaseQuickAdapter<ProfitAndLossProductModel, BaseViewHolder>(layoutId, dataList) {
    /**
     * Quantities go straight into string templates with no number formatting.
     */
    override fun convert(holder: BaseViewHolder, item: ProfitAndLossProductModel) {
        val posterImageView = holder.getView<ImageView>(R.id.ivInventoryProdPoster)
        posterImageView?.let {
            Glide.with(holder.itemView)
                    .load(item.posterUrl)
                    .error(R.drawable.product_default_poster)
                    .into(it)
        }
        holder.getView<TextView>(R.id.tvInventoryProdName).text = "${item.code}--${item.name}"
        holder.getView<TextView>(R.id.tvInventoryProdStandard).text = "单位: ${item.standardName}"
        holder.getView<TextView>(R.id.tvInventoryProdStockQty).text = "库存余量: ${item.inventoryQty}"
        //盘点默认单位
        holder.getView<TextView>(R.id.tvInventoryProdQty).text =
                "盘点数量: ${item.qty}${item.standardName}"
        //基本单位
        holder.getView<TextView>(R.id.tvInventoryProdProfitAndLossQty).text =
                "盈亏基本数量: ${item.profitAndLossBasicQty}${item.basicStandardName}"
        holder.getView<TextView>(R.id.tvInventoryProdBasicQty).text =
                "辅助盘点数量: ${item.assistQty}"
        // The delete icon is hidden on every bind, so rows cannot be removed from this list.
        holder.getView<ImageView>(R.id.ivInventoryProdDelete).visibility = View.GONE
    }

    /**
     * Refills the list the base class was given, so the base class and this adapter always see the
     * same contents.
     */
    fun refreshData(list: List<ProfitAndLossProductModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
