/*
 * Lists search results in a RecyclerView, showing each product's poster, code, unit and stock, and
 * passes taps on ivProductAddToSc to an outside listener. The adapter never changes quantities
 * itself. It sends the listener the tapped product, its layout position and the button's window
 * coordinates, and getScProdList later collects whichever products now have a qty above zero.
 * addDataList appends results and clear empties them, and each one redraws the whole list.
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
import com.nordenia.erp_phone.utils.getSubNumber

class ProductSearchAdapter(
    private val dataList: MutableList<ProductModel>
) : RecyclerView.Adapter<ProductSearchAdapter.ProductViewHolder>() {
    lateinit var addToScListener: AddToScListener

    /**
     * Only products whose qty was raised elsewhere, for example by the listener, pass the filter;
     * the result is a new list.
     */
    fun getScProdList(): List<ProductModel> = dataList.filter { it.qty > 0.0 }
    /**
     * Appends without removing existing rows, so repeated calls pile up; call clear first to
     * replace the results.
     */
    fun addDataList(list: List<ProductModel>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_search_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val currentProductModel = dataList[position]
        val posterImageView = holder.ivProductPoster
        posterImageView?.let {
            Glide.with(holder.itemView)
                .load(currentProductModel.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(it)
        }
        holder.tvProductName.text = currentProductModel.name
        holder.tvProductCode.text = "编号: ${currentProductModel.code}"
        holder.tvProductStandard.text = "单位: ${currentProductModel.standardName}"
        holder.tvProductInventory.text =
            "库存: ${currentProductModel.inventoryQty.getSubNumber()}${currentProductModel.basicStandardName}"
        holder.ivProductAddToSc.setOnClickListener {
            // Taps made before a listener is set are ignored.
            if (this::addToScListener.isInitialized) {
                // getLocationInWindow fills index 0 with x and index 1 with y, in window
                // coordinates.
                val viewPositionArray = IntArray(2)
                holder.ivProductAddToSc.getLocationInWindow(viewPositionArray)
                // layoutPosition is read at tap time, not at bind time, so it reflects the row's
                // current place in the list.
                addToScListener.addToSc(holder.layoutPosition, currentProductModel, viewPositionArray)
            }
        }
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProductPoster: ImageView = itemView.findViewById(R.id.ivProductPoster)
        val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        val tvProductCode: TextView = itemView.findViewById(R.id.tvProductCode)
        val tvProductStandard: TextView = itemView.findViewById(R.id.tvProductStandard)
        val tvProductInventory: TextView = itemView.findViewById(R.id.tvProductInventory)
        val ivProductAddToSc: ImageView = itemView.findViewById(R.id.ivProductAddToSc)
    }

    interface AddToScListener {
        fun addToSc(position: Int, productModel: ProductModel, viewPositionArray: IntArray)
    }
}
