/*
 * Shows the product lines of a bill and keeps the bill totals current. Each change (addProduct,
 * addAllProduct, deleteProduct, clear) edits dataList, redraws the whole list and then runs
 * calTotalMoney, which reports totals through productChangeListener. addProduct merges an incoming
 * product into an existing line with the same spec and discount price, and otherwise inserts a new
 * line at the top. Amounts are shown or masked as "***" by the token's price-visibility flags,
 * which are read once when the adapter is built.
 */
package com.nordenia.erp_phone.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber

/**
 *
 * @desc 本项目中购物车
 * 1.商品图片、名称、规格
 * 2.赠品标签 无货标签
 * 3.数量
 * 4.金额
 * 5.删除
 *
 */
@SuppressLint("SetTextI18n")
class SelectedProductAdapter(
    layoutId: Int,
    val dataList: MutableList<ProductModel>,
    /**
     * 单据类型
     */
    val billType: Int
) :
    BaseQuickAdapter<ProductModel, BaseViewHolder>(
        layoutId,
        dataList
    ) {

    /**
     * Optional: each use checks isInitialized, so row callbacks and total reports are skipped
     * until it is set.
     */
    lateinit var productChangeListener: PurchaseInProdChangeListener
    /**
     * When true, the name turns red only for non-gift lines whose discountPrice is exactly 0.0.
     */
    var showZeroPriceTag = false

    /**
     * Read once at construction. A missing token means prices are visible, and a later change to
     * the token is not seen by this adapter.
     */
    private val isShowCostPrice: Boolean =
        DataManager.token?.isVisibleCostPrice ?: true
    private val isShowWholePrice: Boolean =
        DataManager.token?.isVisibleWholePrice ?: true

    override fun convert(holder: BaseViewHolder, item: ProductModel) {
        holder.getView<ImageView>(R.id.ivPurchaseInProdPoster)?.let {
            Glide.with(holder.itemView)
                .load(item.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(it)
        }
        holder.getView<TextView>(R.id.tvPurchaseInProdName).apply {
            text = item.name
            if (showZeroPriceTag && !item.isGift && item.discountPrice == 0.0) {
                setTextColor(Color.RED)
            } else {
                setTextColor(Color.parseColor("#111E36"))
            }

        }

        holder.getView<TextView>(R.id.tvPurchaseInProdQty).text =
            getSubNumber(item.qty) + item.standardName
        holder.getView<ImageView>(R.id.ivPurchaseInProdGift).visibility =
            if (item.isGift) View.VISIBLE else View.GONE
        holder.getView<TextView>(R.id.tvPurchaseInProdNoEnough).visibility =
            if (item.isNoEnough) View.VISIBLE else View.GONE
        // The delete icon does not remove the line. It only hands the item to onDelete.
        holder.getView<ImageView>(R.id.ivPurchaseInProdDelete).click {
            if (this::productChangeListener.isInitialized) {
                productChangeListener.onDelete(item)
            }
        }
        /**
         * 金额
         * 1.赠品显示0
         * 2.销售类单据由批发价权限决定是否显示，其他单据由成本价权限决定
         */
        if (((billType == ErpBillType.SALE_BILL) || (billType == ErpBillType.SALE_OUT_BILL) || (billType == ErpBillType.SALE_RETURN_BILL))) {
            // 销售单据
            holder.getView<TextView>(R.id.tvPurchaseInProdMoney).text =
                if (isShowWholePrice) if (item.isGift) "0" else getShowTotal(item.discountTotal) else "***"
        } else {
            // 其他单据
            holder.getView<TextView>(R.id.tvPurchaseInProdMoney).text =
                if (isShowCostPrice) if (item.isGift) "0" else getShowTotal(item.discountTotal) else "***"
        }

        val remark = item.remark

        // 产品备注信息
        if (!remark.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tvPurchaseInProdRemark).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvPurchaseInProdRemark).text = "备注: $remark"
        } else {
            holder.getView<TextView>(R.id.tvPurchaseInProdRemark).visibility = View.GONE
        }

        holder.itemView.click {
            if (this::productChangeListener.isInitialized) {
                productChangeListener.onItemClick(item)
            }
        }

    }

    /**
     * 删除产品
     */
    fun deleteProduct(productModel: ProductModel) {
        // Removes the first element equal to productModel. Totals are recomputed afterwards even
        // if nothing matched.
        dataList.remove(productModel)
        notifyDataSetChanged()
        //计算总价格，总商品数量等信息
        calTotalMoney()
    }


    /**
     * 计算数据总额(所有商品)
     *
     * 总价 /总数量/总规格(发生以上变化时，都需要回调)
     */
    fun calTotalMoney() {
        // Gifts add to quantity but not to money. Example: a paid line with discountTotal 10.0 and
        // qty 2, plus a gift with qty 1, gives totalMoney 10.0, totalQty 3.0 and dataCount 2.
        if (this::productChangeListener.isInitialized) {
            var totalMoney = 0.0
            var totalQty = 0.0
            dataList.forEach {
                if (!it.isGift) {
                    totalMoney = add(totalMoney, it.discountTotal)
                }
                //赠品数量也算进去
                totalQty = add(totalQty, it.qty)
            }
            // dataCount is the number of lines, not the number of units.
            productChangeListener.onProductChanged(totalMoney, totalQty, dataList.size)
        }
    }

    /**
     * 添加产品
     *
     * @param productModel
     */
    fun addProduct(
        productModel: ProductModel,
        wareHouseModel: WareHouseModel?,
        useWareHouse: Boolean = true
    ) {
        // 使用过滤 找到产品规格相同的ITEM（非赠品/不要求序列号跟踪）
        val findProducts =
            dataList.filter {
                // Existing gift lines and serial-tracked lines are never merge targets. The same
                // spec at a different discountPrice gets its own line.
                it.standardId == productModel.standardId
                        && it.discountPrice == productModel.discountPrice
                        && !it.isGift
                        && !it.isEnableSerialNumber
            }
        if (findProducts.isEmpty()) {
            //添加仓库
            if (useWareHouse) {
                wareHouseModel?.let {
                    // The warehouse is set only on new lines. A merged line keeps its own
                    // warehouse.
                    productModel.whsName = it.name
                    productModel.whsId = it.id
                }
            }
            // New lines go to the top of the list.
            dataList.add(0, productModel)
        } else {
            // Only the first match grows. For example, existing qty 2 plus incoming qty 3 gives 5,
            // which is then passed to calProductModel, and the incoming productModel itself is not
            // stored.
            val findItem = findProducts[0]
            findItem.qty = add(findItem.qty, productModel.qty)
            calProductModel(findItem)
        }
        notifyDataSetChanged()
        //计算总价格，总商品数量等信息
        calTotalMoney()
    }

    /**
     * 添加全部产品
     *
     * @param list
     */
    fun addAllProduct(list: List<ProductModel>) {
        // Appends at the end without the merging or warehouse handling that addProduct does.
        dataList.addAll(list)
        notifyDataSetChanged()
        //计算总价格，总商品数量等信息
        calTotalMoney()
    }

    /**
     * With a listener set, this reports 0.0 money, 0.0 quantity and 0 lines.
     */
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
        //计算总价格，总商品数量等信息
        calTotalMoney()
    }

    /**
     * 数据变化回调
     */
    interface PurchaseInProdChangeListener {
        /**
         * totalMoney excludes gift lines while totalQty includes them.
         */
        fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int)

        fun onDelete(productModel: ProductModel)

        fun onItemClick(productModel: ProductModel)
    }

}
