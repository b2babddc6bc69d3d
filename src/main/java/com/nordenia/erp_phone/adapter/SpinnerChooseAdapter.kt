/*
 * Spinner adapter that shows the name of each category or brand model in a single text row.
 * getItem returns the model itself, and the item id is simply the position.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductCategoryAndBrandModel

class SpinnerChooseAdapter(private val categoryList: MutableList<ProductCategoryAndBrandModel>) :
    BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each call inflates a new row from the layout, and convertView is never reused.
        val chooseCategoryView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.spinner_choose_category_item, parent, false)
        chooseCategoryView.findViewById<TextView>(R.id.tvSpinnerItemName).text =
            categoryList[position].name
        return chooseCategoryView
    }

    override fun getItem(position: Int): Any {
        return categoryList[position]
    }

    override fun getCount(): Int {
        return categoryList.size
    }

    /**
     * Ids are positions, so they follow list order and not any id inside the model.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
