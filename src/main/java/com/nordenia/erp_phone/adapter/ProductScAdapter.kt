/*
 * Backs a RecyclerView list of products already picked for a bill, where each row can be deleted,
 * stepped down or up by one, or given a typed quantity in a dialog. Every edit writes the new qty
 * into the row's ProductModel, recalculates it with calProductModel, drops the row once its
 * quantity is zero or less, redraws, and then calls noticeProductUpdate so an outside listener can
 * react. The bill type and the token's visibility flags decide whether each row shows its
 * discounted total or a masked "***元". dataList is the caller's own list, changed in place, so
 * anyone holding it sees these removals.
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
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.dialog.InputQtyDialog
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.sub

class ProductScAdapter(
    val dataList: MutableList<ProductModel>,
    private val billType: Int
) : RecyclerView.Adapter<ProductScAdapter.ScProductViewHolder>() {
    /**
     * Both flags are read once, when the adapter is built, and default to true (prices shown) when
     * DataManager.token is null.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
    private val isVisibleWholePrice = DataManager.token?.isVisibleWholePrice ?: true

    /**
     * Optional: noticeProductUpdate checks isInitialized first, so rows can be edited before a
     * listener is set.
     */
    lateinit var prodUpdateListener: ScProductUpdateListener

    /**
     * Refills the existing list instead of swapping the reference, so the list passed to the
     * constructor stays the one the adapter uses.
     */
    fun refreshData(list: List<ProductModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScProductViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_product_sc_item, parent, false)
        return ScProductViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    /**
     * The click handlers capture this row's model and the position at bind time, and read both
     * when tapped.
     */
    override fun onBindViewHolder(holder: ScProductViewHolder, position: Int) {
        val currentProductModel = dataList[position]
        val posterImageView = holder.ivScProdPoster
        posterImageView?.let {
            Glide.with(holder.itemView)
                .load(currentProductModel.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(it)
        }
        holder.tvScProdName.text = currentProductModel.name
        holder.tvScProdStandard.text = "${currentProductModel.standardName}"

        holder.tvScProdQty.text = "${currentProductModel.qty.getSubNumber()}"

        // The three sale bill types are masked by isVisibleWholePrice, and all other types by
        // isShowCostPrice; either way a hidden price shows as "***元".
        val isSaleBill = billType == ErpBillType.SALE_BILL ||
                billType == ErpBillType.SALE_OUT_BILL ||
                billType == ErpBillType.SALE_RETURN_BILL
        if (isSaleBill) {
            //判断是否允许查看销售价格
            holder.tvScProdMoney.text =
                if (isVisibleWholePrice) "${currentProductModel.discountTotal.getShowTotal()}元" else "***元"
        } else {
            if (!isShowCostPrice) {
                holder.tvScProdMoney.text = "***元"
            } else {
                holder.tvScProdMoney.text = "${currentProductModel.discountTotal.getShowTotal()}元"
            }
        }
        // The model is set to zero and recalculated before being removed by identity, so any other
        // holder of the same object sees a zero quantity.
        holder.ivScProductDelete.click {
            currentProductModel.let { productModel ->
                productModel.qty = 0.0
                calProductModel(productModel)
            }
            dataList.remove(currentProductModel)
            notifyDataSetChanged()
            noticeProductUpdate()
        }

        holder.ivScProductSubQty.setOnClickListener {
            // Already at zero: nothing changes and no update is sent.
            if (currentProductModel.qty <= 0.0) return@setOnClickListener
            currentProductModel.qty = currentProductModel.qty.sub(1.0)
            // Clamp for fractional quantities: 0.5 minus 1 gives -0.5, which is stored as 0.0, and
            // the row is then removed.
            if (currentProductModel.qty < 0.0) currentProductModel.qty = 0.0
            calProductModel(currentProductModel)
            if (currentProductModel.qty <= 0.0) {
                // Removal uses the bind-time position; the size check only keeps the index in
                // range.
                if (dataList.size > position) {
                    dataList.removeAt(position)
                }
            }
            notifyDataSetChanged()
            noticeProductUpdate()
        }

        holder.ivScProductAddQty.setOnClickListener {
            currentProductModel.qty = currentProductModel.qty.add(1.0)
            calProductModel(currentProductModel)
            // The row count does not change here, so only this row is redrawn.
            notifyItemChanged(position)
            noticeProductUpdate()
        }

        holder.tvScProdQty.click {
            // The dialog opens with the row's current quantity.
            InputQtyDialog(holder.itemView.context, currentProductModel.qty, Double.MAX_VALUE, 2)
                .apply {
                    setActionButtonListener(object : InputQtyDialog.ActionButtonListener {
                        override fun onConfirm(qty: Double) {
                            currentProductModel.qty = qty
                            calProductModel(currentProductModel)
                            // A confirmed quantity of zero or less removes the row, the same as
                            // the minus button; a positive one only updates it.
                            if (qty <= 0.0 && dataList.size > position) {
                                dataList.removeAt(position)
                            }
                            notifyDataSetChanged()
                            noticeProductUpdate()
                        }

                        override fun onCancel() {
                        }
                    })
                    show()
                }
        }
    }

    /**
     * Runs after every edit; it does nothing if no listener has been set.
     */
    fun noticeProductUpdate(){
        if (this::prodUpdateListener.isInitialized) {
            prodUpdateListener.onProductUpdate()
        }
    }

    class ScProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivScProdPoster: ImageView = itemView.findViewById(R.id.ivScProdPoster)
        val tvScProdName: TextView = itemView.findViewById(R.id.tvScProdName)
        val tvScProdStandard: TextView = itemView.findViewById(R.id.tvScProdStandard)
        val tvScProdMoney: TextView = itemView.findViewById(R.id.tvScProdMoney)
        val tvScProdQty: TextView = itemView.findViewById(R.id.tvScProdQty)
        val ivScProductDelete: ImageView = itemView.findViewById(R.id.ivScProductDelete)
        val ivScProductSubQty: ImageView = itemView.findViewById(R.id.ivScProductSubQty)
        val ivScProductAddQty: ImageView = itemView.findViewById(R.id.ivScProductAddQty)
    }

    /**
     * Takes no arguments, so the receiver must read dataList to see the new state.
     */
    interface ScProductUpdateListener{
        fun onProductUpdate()
    }
}
