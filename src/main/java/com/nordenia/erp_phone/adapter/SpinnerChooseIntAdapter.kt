/*
 * Spinner adapter for a list of integers that shows each value as its decimal text in a single
 * row.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.nordenia.erp_phone.R

class SpinnerChooseIntAdapter(private val dataList: List<Int>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each call inflates a new row, and convertView is never reused.
        val chooseCategoryView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.spinner_choose_int_item, parent, false)
        chooseCategoryView.findViewById<TextView>(R.id.tvSpinnerItemName).text =
            dataList[position].toString()
        return chooseCategoryView
    }

    /**
     * Returns the boxed Int at that position.
     */
    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * Ids are positions, so two equal values still get different ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
