/*
 * Shows the product lines of a stock bill (loss, overflow or inventory check) in a list and
 * reports their totals to a listener. convert fills one row from a ProductModel, choosing labels
 * and masking by bill type and cost-price permission. addProduct, addAllProduct, deleteProduct and
 * clear change dataList, which the base adapter also renders, then redraw every row and call
 * calTotalMoney. productChangeListener is lateinit and every use checks isInitialized, so nothing
 * is reported or forwarded until a caller sets it.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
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
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul

class SelectedStoreManageProductAdapter(
    layoutId: Int,
    val dataList: MutableList<ProductModel>,
    val isBillDetail: Boolean
) : BaseQuickAdapter<ProductModel, BaseViewHolder>(layoutId, dataList) {
    /**
     * Read once when the adapter is built; a missing token counts as visible, so a later
     * permission change only shows in a new adapter.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true
    override fun convert(holder: BaseViewHolder, productModel: ProductModel) {
        holder.getView<ImageView>(R.id.ivStoreManageProdPoster)?.let {
            Glide.with(holder.itemView).load(productModel.posterUrl)
                .error(R.drawable.product_default_poster).into(it)
        }
        // Read-only detail mode hides the delete icon.
        if (isBillDetail) {
            holder.getView<ImageView>(R.id.ivStoreManageProdDelete).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tvStoreManageProdName).let {
            it.text = productModel.name
            // Both branches set a colour, so a recycled row that was red for a short item gets the
            // fixed colour back.
            if (productModel.isNoEnough) it?.setTextColor(Color.RED) else it?.setTextColor(Color.parseColor("#111E36"))
        }

        // The unit label uses standardName, while the stock line uses basicStandardName and, for
        // SAME_PRICE_ALLOT, shows allotStockQty as is instead of inventoryQty through
        // getSubNumber.
        holder.getView<TextView>(R.id.tvStoreManageStandardName).text = "单位: ${productModel.standardName}"

        //库存数量
        holder.getView<TextView>(R.id.tvStoreManageInventoryQty).text =
            if (productModel.billType == ErpBillType.SAME_PRICE_ALLOT) {
                "库存数量: ${productModel.allotStockQty} ${productModel.basicStandardName}"
            }else {
                "库存数量: ${getSubNumber(productModel.inventoryQty)} ${productModel.basicStandardName}"
            }
        //序列号
        if (isBillDetail) {
            // The serial-number label shows only in detail mode, for items with serial numbers
            // enabled, and never for inventory checks.
            holder.getView<TextView>(R.id.tvSerialNumber).visibility =
                if (productModel.isEnableSerialNumber && productModel.billType != ErpBillType.INVENTORY_CHECK) {
                    View.VISIBLE
                }else {
                    View.GONE
                }
        } else {
            holder.getView<TextView>(R.id.tvSerialNumber).visibility = View.GONE
        }


        // Only these three bill types set the total and quantity fields; any other type leaves
        // both unchanged here.
        when (productModel.billType) {
            ErpBillType.LOSS_BILL -> {
                // Cost totals become *** when the token hides cost prices.
                holder.getView<TextView>(R.id.tvStoreManageTotal).text =
                    if (isShowCostPrice) "成本总额: " + getSubNumber(productModel.total)
                    else "成本总额: ***"

                holder.getView<TextView>(R.id.tvStoreManageQty).text =
                    "报损数量: ${getSubNumber(productModel.qty)} ${productModel.standardName}"
            }
            ErpBillType.OVER_FLOW_BILL -> {
                holder.getView<TextView>(R.id.tvStoreManageTotal).text =
                    if (isShowCostPrice) "成本总额: " + getSubNumber(productModel.total)
                    else "成本总额: ***"

                holder.getView<TextView>(R.id.tvStoreManageQty).text =
                    "报溢数量: ${getSubNumber(productModel.qty)} ${productModel.standardName}"
            }
            ErpBillType.INVENTORY_CHECK -> {
                // Inventory checks put the profit and loss quantity in the total field, with no
                // masking.
                holder.getView<TextView>(R.id.tvStoreManageTotal).text =
                    "盈亏数量: ${getSubNumber(productModel.profitAndLossQty)}"

                holder.getView<TextView>(R.id.tvStoreManageQty).text =
                    "盘点数量: ${getSubNumber(productModel.qty)} ${productModel.standardName}"
            }
        }
        // The base quantity is qty combined with standardRelation through the mul helper and shown
        // in the basic unit.
        holder.getView<TextView>(R.id.tvStoreManageAssistQty).text =
            "基本数量: ${getSubNumber(productModel.qty mul productModel.standardRelation)} ${productModel.basicStandardName}"
        // Only tells the listener; the row is removed from the list by deleteProduct.
        holder.getView<ImageView>(R.id.ivStoreManageProdDelete).click {
            if (::productChangeListener.isInitialized) {
                productChangeListener.onDelete(productModel)
            }
        }
        holder.itemView.click {
            if (::productChangeListener.isInitialized) {
                productChangeListener.onItemClick(productModel)
            }
        }
    }

    /**
     * Removes the first element equal to productModel, redraws all rows, then reports the new
     * totals.
     */
    fun deleteProduct(productModel: ProductModel) {
        dataList.remove(productModel)
        notifyDataSetChanged()
        calTotalMoney()
    }

    /**
     * Reports the sum of every row's qty, each in its own unit, plus the row count; for rows with
     * qty 2 and 3 that is (5.0, 2).
     */
    fun calTotalMoney() {
        if (::productChangeListener.isInitialized) {
            var totalCount = 0.0
            for (p in dataList) {
                totalCount = totalCount add p.qty
            }
            productChangeListener.onProductChanged(totalCount, dataList.size)
        }
    }

    /**
     * Merges by standardId: a non-serial row with the same standardId absorbs the new qty, and
     * anything else becomes a new row. With a row of standardId 7 and qty 2, adding qty 3 leaves
     * one row with qty 5.
     */
    fun addProduct(productModel: ProductModel) {
        val equalProductList = mutableListOf<ProductModel>()

        for (p in dataList) {
            // Rows with serial numbers are never merge targets, so each one stays its own line.
            if (p.standardId == productModel.standardId && !p.isEnableSerialNumber) {
                equalProductList.add(p)
            }
        }

        if (equalProductList.isEmpty()) {
            // New rows go to the top.
            dataList.add(0, productModel)
        }else {
            equalProductList[0].run {
                qty = qty add productModel.qty
                // The merged row is passed to calProductModel after its qty changes.
                calProductModel(this)
            }
        }
        notifyDataSetChanged()
        calTotalMoney()
    }

    /**
     * Appends as is, with no merging by standardId.
     */
    fun addAllProduct(list: List<ProductModel>) {
        dataList.addAll(list)
        notifyDataSetChanged()
        calTotalMoney()
    }

    /**
     * After clearing, the listener receives 0.0 and 0.
     */
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
        calTotalMoney()
    }

    /**
     * Callbacks for row delete taps, row taps and changes in the total quantity and row count.
     */
    interface StoreManageProdChangeListener {
        fun onDelete(productModel: ProductModel)
        fun onProductChanged(totalQty: Double, dataCount: Int)
        fun onItemClick(productModel: ProductModel)
    }

    lateinit var productChangeListener: StoreManageProdChangeListener
}
