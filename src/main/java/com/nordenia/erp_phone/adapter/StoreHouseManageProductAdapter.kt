/*
 * Shows warehouse products in a RecyclerView whose rows can each be handed to the host through
 * AddToScListener. The host appends pages with addDataList, empties the list with clear, and finds
 * a loaded row by standardId with findProdItem. Each of these redraws the whole list. Each row's
 * quantity labels, and whether its bottom quantity bar shows, depend on the model's billType.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul

/**
 * 仓库管理-商品列表适配器
 */
class StoreHouseManageProductAdapter(private val dataList: MutableList<ProductModel>): RecyclerView.Adapter<StoreHouseManageProductAdapter.ProductViewHolder>() {
    /**
     * Set by the host. The click handler checks isInitialized first, so while this is unset the
     * add button does nothing instead of throwing.
     */
    lateinit var addToScListener: AddToScListener

    /**
     * Appends rather than replaces, so repeated calls accumulate rows; notifyDataSetChanged then
     * rebinds every row, not only the new ones.
     */
    fun addDataList(list: List<ProductModel>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Linear scan that returns the first row with a matching standardId, or null when none is
     * loaded; with duplicate standardIds only the earliest is found.
     */
    fun findProdItem(standardId: String): ProductModel? {
        return dataList.firstOrNull {
            it.standardId == standardId
        }
    }


    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProductPoster: ImageView = itemView.findViewById(R.id.ivProductPoster) //商品图
        val tvProductName: TextView = itemView.findViewById(R.id.tvProductName) //商品名
        val tvProductCode: TextView = itemView.findViewById(R.id.tvProductCode) //商品编码
        val tvProductStandard: TextView = itemView.findViewById(R.id.tvProductStandard) //单位
        val tvProductInventory: TextView = itemView.findViewById(R.id.tvProductInventory) //库存
        val tvProductQty: TextView = itemView.findViewById(R.id.tvProductQty) //数量
        val tvScProdAssistQty: TextView = itemView.findViewById(R.id.tvScProdAssistQty) //辅助数量
        val tvStockProdBasicQtyTitle: TextView = itemView.findViewById(R.id.tvStockProdBasicQtyTitle) //基本数量
        val tvQtyType: TextView = itemView.findViewById(R.id.tvQtyType)
        val ivProductAddToSc: ImageView = itemView.findViewById(R.id.ivProductAddToSc) //加入购物车按钮
        val llBottomQty: LinearLayout = itemView.findViewById(R.id.llBottomQty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_store_manage_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Every field is reassigned on each bind because holders are recycled. Labels, visibility and
     * the click listener must all be reset so nothing carries over from the row the holder showed
     * before.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val model = dataList[position]
        holder.ivProductPoster?.let {
            Glide.with(holder.itemView)
                .load(model.posterUrl)
                .error(R.drawable.product_default_poster) //图片加载错误时显示的默认图片
                .into(holder.ivProductPoster)
        }
        holder.tvProductName.text = model.name
        holder.tvProductCode.text = "编号: ${model.code}"
        holder.tvProductStandard.text = "单位: ${model.standardName}"
        holder.tvProductInventory.text = "库存: ${model.inventoryQty.getSubNumber()}${model.basicStandardName}"
        holder.tvQtyType.text = when (model.billType) {
            ErpBillType.INVENTORY_CHECK -> "盘点数量"
            ErpBillType.LOSS_BILL -> "报损数量"
            ErpBillType.OVER_FLOW_BILL -> "报溢数量"
            ErpBillType.APPLY_GOODS_BILL -> "数量"
            else -> ""
        }
        // Only LOSS_BILL and OVER_FLOW_BILL get their own title; every other type,
        // APPLY_GOODS_BILL included, falls back to the generic one.
        holder.tvStockProdBasicQtyTitle.text = when (model.billType) {
            ErpBillType.LOSS_BILL -> "报损基本数量"
            ErpBillType.OVER_FLOW_BILL -> "报溢基本数量"
            else -> "基本数量"
        }
        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier APPLY_GOODS_BILL row.
        if (model.billType == ErpBillType.APPLY_GOODS_BILL) {
            holder.llBottomQty.visibility = View.GONE //此单据类型不显示底部的基本数量栏
        } else {
            holder.llBottomQty.visibility = View.VISIBLE
        }
        holder.tvProductQty.text = model.qty.getSubNumber().toString()
        // qty combined with standardRelation through mul, formatted by getSubNumber, then a space
        // and basicStandardName.
        holder.tvScProdAssistQty.text = (model.qty.mul(model.standardRelation).getSubNumber()) + " " + model.basicStandardName

        holder.ivProductAddToSc.setOnClickListener {
            if (::addToScListener.isInitialized) {
                // Filled with the button's x and y in window coordinates, e.g. [120, 860], and
                // passed to the listener together with the row.
                val posLocation = IntArray(2)
                holder.ivProductAddToSc.getLocationInWindow(posLocation)
                // layoutPosition is read at click time, so it gives the row's current place rather
                // than its position when it was bound.
                addToScListener.addToSc(
                    holder.layoutPosition,
                    model,
                    posLocation)
            }
        }
    }

    interface AddToScListener {
        fun addToSc(position: Int,
                    productModel: ProductModel,
                    viewPositionArray: IntArray)
    }
}
