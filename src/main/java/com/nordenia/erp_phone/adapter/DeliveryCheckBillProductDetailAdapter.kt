/*
 * Shows the lines of a delivery check bill read-only: image, name, delivered and checked
 * quantities each followed by the unit name of the matching standard, price and amount masked by a
 * permission flag, remark, and a serial-number label shown only for products with
 * enableSerialNumber. Nothing here writes back to the items.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber

/**
 * 配送验收单详情中商品列表适配器
 */
class DeliveryCheckBillProductDetailAdapter(
    @LayoutRes layoutId: Int
    , val dataList: MutableList<DeliveryCheckBillDetail.BillSerialBean>
)
    : BaseQuickAdapter<DeliveryCheckBillDetail.BillSerialBean, BaseViewHolder>(layoutId, dataList){
    /**
     * Read once at construction; with no token, price and amount are shown instead of "***".
     */
    private val isVisibleDeliveryPrice = DataManager.getToken()?.isVisibleDeliveryPrice ?: true

    override fun convert(
        holder: BaseViewHolder,
        item: DeliveryCheckBillDetail.BillSerialBean
    ) {
        Glide.with(holder.itemView)
            .load(item.productInfo.imgUrl)
            .error(R.drawable.product_default_poster)
            .into(holder.getView<ImageView>(R.id.ivDeliveryCheckProdPoster))

        holder.getView<TextView>(R.id.tvDeliveryCheckProdName).text = item.productInfo.name

        // When no standard matches the item's standardId, the unit suffix is empty in both
        // quantity labels.
        val curStandard = item.productInfo.standards.find { it.standardId == item.standardId }

        holder.getView<TextView>(R.id.tvDeliverQty).text =
            "配送数量:  ${getSubNumber(item.deliveryQty)}${curStandard?.standardName ?: ""}"

        holder.getView<TextView>(R.id.tvCheckQty).text =
            "验收数量:  ${getSubNumber(item.checkedQty)}${curStandard?.standardName ?: ""}"

        holder.getView<TextView>(R.id.tvProductPrice).text =
            "单价:  ${if (isVisibleDeliveryPrice) getShowTotal(item.price) else "***"}"

        holder.getView<TextView>(R.id.tvProductTotal).text =
            "金额:  ${if (isVisibleDeliveryPrice) getShowTotal(item.total) else "***"}"

        holder.getView<TextView>(R.id.tvProductComment).text = item.remark

        // GONE rather than INVISIBLE, so the row keeps no space for the label when serial numbers
        // are off.
        holder.getView<TextView>(R.id.tvSerialNumber).visibility =
            if (item.productInfo.enableSerialNumber) View.VISIBLE else View.GONE
    }

    /**
     * Appends to the current rows without clearing them, then redraws the whole list.
     */
    fun refreshData(data: MutableList<DeliveryCheckBillDetail.BillSerialBean>) {
        dataList.addAll(data)
        notifyDataSetChanged()
    }
}
