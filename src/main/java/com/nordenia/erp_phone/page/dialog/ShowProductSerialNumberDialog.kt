/*
 * Shows a popup of fixed size, 280 by 370 dp, that lists the given serial number strings in a
 * RecyclerView and closes from its cancel icon.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ShowSerialNumberAdapter
import com.nordenia.erp_phone.utils.click
import me.jessyan.autosize.utils.AutoSizeUtils

class ShowProductSerialNumberDialog constructor(val dataList: ArrayList<String>) : BaseDialogFragment(){

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context , 280f), AutoSizeUtils.dp2px(context , 370f))
        // 设置窗口背景
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // initRlv needs the inflated view, which exists by this point; if view were null, the !!
        // calls inside it would throw a NullPointerException.
        initRlv()
        view?.findViewById<ImageView>(R.id.ivShowSerialNumberCancel)?.click {
            dismiss()
        }
    }

    /**
     * Assigned only in initRlv, so reading it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mShowSerialNumberAdapter: ShowSerialNumberAdapter
    /**
     * 加载 序列号 List
     */
    private fun initRlv() {
        mShowSerialNumberAdapter = ShowSerialNumberAdapter(R.layout.layout_show_serial_number_item, dataList)
        // The default vertical LinearLayoutManager lays the items out as a single scrolling
        // column.
        view?.findViewById<RecyclerView>(R.id.rlvProductSerialNumber)!!.layoutManager = LinearLayoutManager(context!!)
        view?.findViewById<RecyclerView>(R.id.rlvProductSerialNumber)!!.adapter = mShowSerialNumberAdapter
    }

    override fun getLayoutResourceId(): Int = R.layout.layout_show_serial_number_dialog

    override fun dismissByClickOutside(): Boolean {
        return true
    }
}
