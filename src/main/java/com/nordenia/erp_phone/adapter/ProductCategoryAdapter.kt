/*
 * Shows product categories as a single-selection list. Tapping a row that is not already selected
 * clears every item's isSelected flag, marks the tapped item and redraws the list. The tapped item
 * is then passed to clickListener if it has been set. Selected rows get a white background and all
 * others a light grey one.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.utils.click
import android.widget.TextView

class ProductCategoryAdapter(layoutId: Int, private val dataList: MutableList<ProductCategoryModel>) :
    BaseQuickAdapter<ProductCategoryModel, BaseViewHolder>(layoutId, dataList) {

    lateinit var clickListener: RecyclerViewClickListener<ProductCategoryModel>

    private var selectModel: ProductCategoryModel? = null

    override fun convert(holder: BaseViewHolder, item: ProductCategoryModel) {
        holder.getView<TextView>(R.id.tvProductCategoryItem)?.text = item.name
        if (item.isSelected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
        holder.itemView.click {
            // A tap on the row whose id matches the current selection is ignored, so the listener
            // fires only when the selection changes.
            if (selectModel == null || selectModel?.id != item.id) {
                selectModel = item
                for (model in dataList) {
                    model.isSelected = false
                }
                item.isSelected = true
                notifyDataSetChanged()
                if (this@ProductCategoryAdapter::clickListener.isInitialized) {
                    clickListener.onClick(item)
                }
            }
        }
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    fun refreshData(list: List<ProductCategoryModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends only items whose id is not yet in the list, checking each new item against every
     * current one.
     */
    fun addData(itemList: List<ProductCategoryModel>) {
        for (item in itemList) {
            if (dataList.find { model -> model.id == item.id } == null) {
                dataList.add(item)
            }
        }
        notifyDataSetChanged()
    }
}
