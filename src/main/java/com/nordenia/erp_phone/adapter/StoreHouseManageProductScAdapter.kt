/*
 * Lists the cart's products in a RecyclerView and lets the user edit each row's quantity: delete
 * it, step it down or up by one, or type a value into InputQtyDialog. Each edit writes the new qty
 * into the shared ProductModel and runs calProductModel on it. It then refreshes the views and
 * calls noticeProductUpdate. Delete, decrement and typed edits also remove the row once its qty is
 * zero or below. refreshData swaps in a whole new list and clear empties it.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.dialog.InputQtyDialog
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sub

/**
 * 仓库管理页-购物车列表的适配器
 */
class StoreHouseManageProductScAdapter(private val dataList: MutableList<ProductModel>): RecyclerView.Adapter<StoreHouseManageProductScAdapter.ScProductViewHolder>() {
    /**
     * Optional; noticeProductUpdate skips it while uninitialized, so edits still apply to the list
     * when no host is listening.
     */
    lateinit var prodUpdateListener: ScProductUpdateListener

    interface ScProductUpdateListener {
        fun onProductUpdate()
    }

    fun refreshData(list: List<ProductModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Called last in each edit handler, after the list and views change, so the host sees the
     * updated state.
     */
    private fun noticeProductUpdate() {
        if (::prodUpdateListener.isInitialized) {
            prodUpdateListener.onProductUpdate()
        }
    }

    class ScProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivScProdPoster: ImageView = itemView.findViewById(R.id.ivScProdPoster) //商品图
        val tvScProdName: TextView = itemView.findViewById(R.id.tvScProdName) //商品名
        val tvScProdStandard: TextView = itemView.findViewById(R.id.tvScProdStandard) //单位
        val tvScProdAssistQty: TextView = itemView.findViewById(R.id.tvScProdAssistQty) //辅助数量
        val tvScProdQty: TextView = itemView.findViewById(R.id.tvScProdQty) //数量
        val ivScProductDelete: ImageView = itemView.findViewById(R.id.ivScProductDelete) //购物车中删除商品按钮
        val ivScProductSubQty: ImageView = itemView.findViewById(R.id.ivScProductSubQty) //减数量
        val ivScProductAddQty: ImageView = itemView.findViewById(R.id.ivScProductAddQty) //加数量
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_store_manage_product_sc_item, parent, false)
        return ScProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The handlers capture model and the bind-time position. Each bind attaches a fresh set,
     * replacing the handlers left from the holder's previous row.
     */
    override fun onBindViewHolder(holder: ScProductViewHolder, position: Int) {
        val model = dataList[position]
        holder.ivScProdPoster?.let {
            Glide.with(holder.itemView)
                .load(model.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(holder.ivScProdPoster)
        }
        holder.tvScProdName.text = model.name
        holder.tvScProdStandard.text = model.standardName.toString()
        holder.tvScProdQty.text = model.qty.getSubNumber().toString()
        holder.tvScProdAssistQty.text = (model.qty.mul(model.standardRelation).getSubNumber()) + model.basicStandardName

        // Zeroes qty and runs calProductModel before dropping the row, so the model object itself
        // ends at zero rather than keeping its old count.
        holder.ivScProductDelete.click {
            model.apply {
                qty = 0.0
                calProductModel(this)
            }
            // Removes by object, not index; a full redraw follows because later rows shift up.
            dataList.remove(model)
            notifyDataSetChanged()
            noticeProductUpdate()
        }

        holder.ivScProductSubQty.setOnClickListener {
            // Taps at zero or below are ignored, so repeated taps cannot push qty negative.
            if (model.qty <= 0) {
                return@setOnClickListener
            }
            model.qty = sub(model.qty, 1.0)
            // Clamps fractional results: qty 0.5 minus 1.0 gives -0.5, stored as 0.0, which then
            // removes the row below.
            if (model.qty < 0) {
                model.qty = 0.0
            }
            calProductModel(model)
            // The size check skips removal when position is no longer a valid index.
            if (model.qty <= 0 && dataList.size > position) {
                dataList.removeAt(position)
            }
            notifyDataSetChanged()
            noticeProductUpdate()
        }

        holder.ivScProductAddQty.setOnClickListener {
            // No upper limit and no removal, so only this row is redrawn.
            model.qty = add(model.qty, 1.0)
            calProductModel(model)
            notifyItemChanged(position)
            noticeProductUpdate()
        }

        holder.tvScProdQty.click {
            val inputQtyDialog = InputQtyDialog(holder.itemView.context, model.qty, Double.MAX_VALUE, 2)
            inputQtyDialog.setActionButtonListener(object : InputQtyDialog.ActionButtonListener {
                override fun onConfirm(qty: Double) {
                    model.qty = qty
                    calProductModel(model)
                    // Zero or below removes the row like delete, but the model keeps the typed
                    // value, e.g. entering -3 leaves qty at -3 instead of 0.0.
                    if (qty <= 0 && dataList.size > position) {
                        dataList.removeAt(position)
                        notifyDataSetChanged()
                    } else {
                        notifyItemChanged(position)
                    }
                    noticeProductUpdate()
                }

                // Cancelling leaves qty, the list and the host untouched.
                override fun onCancel() {}
            })
            inputQtyDialog.show()
        }
    }
}
