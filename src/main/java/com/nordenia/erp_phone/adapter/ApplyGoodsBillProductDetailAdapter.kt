/*
 * Renders the product lines of a goods-request bill. For each line it loads the product image with
 * Glide, falling back to a default poster on error, and shows the name plus the requested and
 * delivered quantities. Both quantities are formatted by getSubNumber and followed by the name of
 * the unit whose standardId matches the line. refreshData appends to the current rows instead of
 * replacing them.
 */
package com.nordenia.erp_phone.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.utils.getSubNumber

/**
 * @Description: 要货单商品
 */
class ApplyGoodsBillProductDetailAdapter(layoutResId: Int, val dataList: MutableList<ApplyGoodsBillDetail.BillSerialBean>) :
    BaseQuickAdapter<ApplyGoodsBillDetail.BillSerialBean, BaseViewHolder>(
        layoutResId,
        dataList
    ) {
    override fun convert(holder: BaseViewHolder, item: ApplyGoodsBillDetail.BillSerialBean) {
        Glide.with(holder.itemView)
            .load(item.productInfo.imgUrl)
            .error(R.drawable.product_default_poster)
            .into(holder.getView<ImageView>(R.id.ivApplyGoodsProdPoster))
        holder.getView<TextView>(R.id.tvApplyGoodsProdName).text = item.productInfo.name
        val applyQty = getSubNumber(item.qty)
        val deliveryQty = getSubNumber(item.deliveryQty)
        // Picks the first standard whose id matches the line's standardId; if none match, the unit
        // suffix below becomes an empty string.
        val standardBean =  item.productInfo.standards.firstOrNull {
            it.standardId == item.standardId
        }
        // The unit name follows the formatted number directly with no space, so a quantity and
        // unit read as one token, such as 2 followed immediately by the unit name.
        holder.getView<TextView>(R.id.tvApplyQty).text =
            "要货数量:  $applyQty${standardBean?.standardName ?: ""}"
        holder.getView<TextView>(R.id.tvDeliveryQty).text =
            "配送数量:  $deliveryQty${standardBean?.standardName ?: ""}"
    }

    /**
     * This appends rather than replaces, so passing the same data twice produces duplicate rows.
     */
    fun refreshData(data: MutableList<ApplyGoodsBillDetail.BillSerialBean>) {
        this.dataList.addAll(data)
        notifyDataSetChanged()
    }
}
