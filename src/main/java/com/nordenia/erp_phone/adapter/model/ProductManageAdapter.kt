/*
 * Shows a mutable list of ProductModel in a RecyclerView, inflating one row layout per item and
 * filling it with poster, name, code, unit and an enable/disable label. Callers change the list
 * through the add, delete and clear methods, each of which redraws every row. Row, delete and
 * enable/disable taps are passed to a listener set from outside, and taps are ignored until that
 * listener has been assigned.
 */
package com.nordenia.erp_phone.adapter.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.click

class ProductManageAdapter(private val dataList : MutableList<ProductModel>) : RecyclerView.Adapter<ProductManageAdapter.ProductViewHolder>() {
    /**
     * Assigned by the host screen; each click handler checks isInitialized so taps before
     * assignment do nothing.
     */
    lateinit var productOperateListener : ProductOperateListener


    /**
     * Appends rather than replaces, so existing rows stay and new items follow them.
     */
    fun addDataList(list : List<ProductModel>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns a new list of items with qty strictly above zero, e.g. 0.0 is dropped and 0.5 kept;
     * the adapter's own list is not changed.
     */
    fun getScProdList() = dataList.filter { it.qty > 0.0 }

    fun deleteProduct(model : ProductModel) {
        // Removes only the first element equal to model.
        dataList.remove(model)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.layout_item_product_manage,parent,false)
        return ProductViewHolder(view)
    }

    override fun getItemCount() : Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val model = dataList[position]
        //加载商品图
        holder.ivProductPoster?.let {
            // If the poster URL fails to load, the default product drawable is shown instead.
            Glide.with(holder.itemView)
                .load(model.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(it)
        }

        holder.tvProductName.text = model.name
        holder.tvProductCode.text = "编号: ${model.code}"
        holder.tvProductStandard.text = "单位: ${model.standardName}"
        // The label names the action a tap would take: an active product shows the disable text,
        // an inactive one the enable text.
        holder.tvForbidden.text = if (model.isActive)  "禁用" else "启用"

        //主界面点击事件
        holder.clMain.click {
            if (::productOperateListener.isInitialized) {
                productOperateListener.onItemClick(model)
            }
        }

        //删除按钮事件
        holder.tvDelete.click {
            if (::productOperateListener.isInitialized) {
                productOperateListener.deleteProduct(model)
            }
        }

        //禁用和启用商品事件
        holder.tvForbidden.click {
            if (::productOperateListener.isInitialized) {
                productOperateListener.forbiddenProduct(model)
            }
        }
    }



    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProductPoster: ImageView = itemView.findViewById<ImageView>(R.id.ivProductPoster)
        val tvProductName: TextView = itemView.findViewById<TextView>(R.id.tvProductName)
        val tvProductCode: TextView = itemView.findViewById<TextView>(R.id.tvProductCode)
        val tvProductStandard: TextView = itemView.findViewById<TextView>(R.id.tvProductStandard)
        val tvDelete: TextView = itemView.findViewById<TextView>(R.id.tvDelete)
        val tvForbidden: TextView = itemView.findViewById<TextView>(R.id.tvForbidden)

        val clMain: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.clMain)
    }

    /**
     * Each callback receives the ProductModel bound to the tapped row.
     */
    interface ProductOperateListener {
        fun onItemClick(productModel: ProductModel)
        fun deleteProduct(productModel: ProductModel)
        fun forbiddenProduct(productModel: ProductModel)
    }
}
