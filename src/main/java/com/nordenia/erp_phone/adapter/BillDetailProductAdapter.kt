/*
 * Binds one product line of a bill detail into a list row: it loads the poster image, the name,
 * the quantity with its unit, and the gift and serial-number markers, then the unit price and line
 * total. Those two amounts are hidden behind asterisks when the bill type falls in the purchase
 * group and cost prices are hidden, or in the sale group and wholesale prices are hidden.
 * Visibility is fixed once per adapter from the current token. Row taps go to an optional
 * listener, and refreshData swaps the whole list.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal

class BillDetailProductAdapter(layoutId: Int, private val dataList: MutableList<ProductModel>) : BaseQuickAdapter<ProductModel, BaseViewHolder>(layoutId, dataList) {

    /**
     * Both flags are read once, when the adapter is built, so a permission change later shows only
     * in a new adapter. With no token both default to true and every price is shown.
     */
    private val isShowCostPrice: Boolean = DataManager.getToken()?.isVisibleCostPrice ?: true
    private val isShowWholePrice: Boolean = DataManager.getToken()?.isVisibleWholePrice ?: true

    /**
     * This may stay unassigned; the click handler checks isInitialized, so taps before assignment
     * are ignored.
     */
    lateinit var itemClickListener: RecyclerViewClickListener<ProductModel>

    override fun convert(helper: BaseViewHolder, item: ProductModel) {
        // When the poster URL fails to load, Glide shows the default product poster.
        val view = helper.getView<ImageView>(R.id.ivBillDetailProdPoster)
        Glide.with(helper.itemView)
                .load(item.posterUrl)
                .error(R.drawable.product_default_poster) //设置错误图片
                .into(view)

        helper.getView<TextView>(R.id.tvBillDetailProdName).text = item.name
        // Quantity and unit name are joined with no space, e.g. qty 3 and unit "箱" give "3箱".
        helper.getView<TextView>(R.id.tvBillDetailStandardName).text = "${item.qty}${item.standardName}"

        helper.getView<ImageView>(R.id.ivBillDetailProdGift).visibility = if (item.isGift) View.VISIBLE else View.GONE

        helper.getView<TextView>(R.id.tvSerialNumber).visibility = if (item.isEnableSerialNumber) View.VISIBLE else View.GONE

        // Cost-price visibility governs the purchase-side bill types; sale types use wholesale
        // visibility below; any other type always shows its amounts.
        if (item.billType == ErpBillType.BUY_BILL
                || item.billType == ErpBillType.SAME_PRICE_ALLOT
                || item.billType == ErpBillType.PURCHASE_RETURN_BILL
                || item.billType == ErpBillType.PURCHASE_IN_BILL) { //进货单、同价调拨单、采购退货单、采购入库单
            if (isShowCostPrice) {
                // A gift line always shows "¥0" and "0" whatever its stored discount price and
                // total are.
                helper.getView<TextView>(R.id.tvBillDetailProdPrice).text = if (item.isGift) "¥0" else "¥${item.discountPrice.getShowTotal()}"
                helper.getView<TextView>(R.id.tvBillDetailProdTotal).text = if (item.isGift) "0" else item.discountTotal.getShowTotal()
            } else {
                helper.getView<TextView>(R.id.tvBillDetailProdPrice).text = "¥***"
                helper.getView<TextView>(R.id.tvBillDetailProdTotal).text = "***"
            }
        } else if (item.billType == ErpBillType.SALE_BILL || item.billType == ErpBillType.SALE_OUT_BILL
                || item.billType == ErpBillType.SALE_RETURN_BILL) { //销售订单、销售单、销售退货单
            // Sale orders, sale bills and sale returns are masked by the wholesale-price flag
            // rather than the cost-price flag.
            if (isShowWholePrice) {
                helper.getView<TextView>(R.id.tvBillDetailProdPrice).text = if (item.isGift) "¥0" else "¥${item.discountPrice.getShowTotal()}"
                helper.getView<TextView>(R.id.tvBillDetailProdTotal).text = if (item.isGift) "0" else item.discountTotal.getShowTotal()
            } else {
                helper.getView<TextView>(R.id.tvBillDetailProdPrice).text = "¥***"
                helper.getView<TextView>(R.id.tvBillDetailProdTotal).text = "***"
            }
        } else {
            // Bill types outside both groups are never masked here.
            helper.getView<TextView>(R.id.tvBillDetailProdPrice).text = if (item.isGift) "¥0" else "¥${item.discountPrice.getShowTotal()}"
            helper.getView<TextView>(R.id.tvBillDetailProdTotal).text = if (item.isGift) "0" else item.discountTotal.getShowTotal()
        }

        // A null or empty remark hides the view, so a recycled row does not keep an earlier item's
        // remark.
        if (item.remark.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tvBillDetailRemark).visibility = (View.GONE)
        } else {
            helper.getView<TextView>(R.id.tvBillDetailRemark).visibility = (View.VISIBLE)
            helper.getView<TextView>(R.id.tvBillDetailRemark).text = "备注: ${item.remark}"
        }

        helper.itemView.click {
            if (::itemClickListener.isInitialized)
                itemClickListener.onClick(item)
        }
    }

    /**
     * Replaces the backing list in place and redraws every row; an empty list clears the view.
     */
    fun refreshData(modelList: List<ProductModel>) {
        dataList.clear()
        dataList.addAll(modelList)
        notifyDataSetChanged()
    }
}
