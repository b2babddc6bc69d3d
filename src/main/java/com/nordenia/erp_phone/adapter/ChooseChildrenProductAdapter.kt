/*
 * Shows selectable products in a plain RecyclerView adapter that holds its backing list directly.
 * Each row loads a poster with Glide. When the row's add button is tapped, the adapter reports the
 * product, its current position and the button's window location to addToScListener. addDataList
 * grows the list and clear empties it. updateProduct raises quantities in place and redraws only
 * the matching rows.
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

class ChooseChildrenProductAdapter(private val dataList: MutableList<ProductModel>)
    :RecyclerView.Adapter<ChooseChildrenProductAdapter.ViewHolder>() {

    /**
     * Assigned by the caller after construction; taps on the add button do nothing until it is
     * set.
     */
    lateinit var addToScListener: AddToScListener

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Nullable because findViewById returns null when the inflated layout has no poster view,
         * and binding then skips the image load.
         */
        val ivProductPoster:ImageView? = itemView.findViewById(R.id.ivProductPoster)
        val tvProductName:TextView = itemView.findViewById(R.id.tvProductName)
        val tvProductCode:TextView = itemView.findViewById(R.id.tvProductCode)
        val tvProductStandard:TextView = itemView.findViewById(R.id.tvProductStandard)
        val ivProductAddToSc:ImageView = itemView.findViewById(R.id.ivProductAddToSc)
    }

    /**
     * 新增商品添加到购物车的接口
     */
    interface AddToScListener{
        fun addToSc(position:Int, productModel: ProductModel, viewPositionArray:IntArray)
    }

    /**
     * 绑定渲染数据
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productModel = dataList[position]

        //加载商品图片
        holder.ivProductPoster?.let {
            Glide.with(holder.itemView)
                .load(productModel.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(it)
        }

        holder.tvProductName.text = productModel.name
        holder.tvProductCode.text = "编号: ${productModel.code}"
        holder.tvProductStandard.text = "单位: ${productModel.standardName}"

        holder.ivProductAddToSc.setOnClickListener {
            // The check avoids an UninitializedPropertyAccessException when no listener was ever
            // assigned.
            if (this::addToScListener.isInitialized){
                val viewPositionArray = IntArray(2)
                // Fills the two slots with the button's x and y in window coordinates, for example
                // [120, 640].
                holder.ivProductAddToSc.getLocationInWindow(viewPositionArray)
                // layoutPosition is read at tap time, so it reflects moves made after this row was
                // bound.
                addToScListener.addToSc(holder.layoutPosition, productModel, viewPositionArray)
            }
        }
    }

    /**
     * 创建Item的ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_children_product, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun addDataList(list:MutableList<ProductModel>){
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear(){
        dataList.clear()
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel){
        // Every item sharing the standardId is incremented, so a standard listed twice gains one
        // on each row; with no match nothing changes.
        dataList.forEachIndexed { index, item ->
            if (productModel.standardId == item.standardId){
                item.qty += 1
                notifyItemChanged(index)
            }
        }
    }
}
