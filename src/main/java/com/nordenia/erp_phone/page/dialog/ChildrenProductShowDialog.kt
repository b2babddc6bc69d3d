/*
 * Shows a bottom sheet that lists either the parent product (when attribute is 2) or the component
 * products of one product standard. onActivityCreated sizes the window, binds the cancel button
 * and title, and then calls initRlv and initData in that order. initRlv hands mProductList to the
 * adapter. initData then fills that same list and refreshes the adapter.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChildrenProductShowAdapter
import com.nordenia.erp_phone.adapter.model.ChildrenProductModel
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.utils.click
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

class ChildrenProductShowDialog(
    val standard: ProductDetail.BaseProductStandardListBean,
    val attribute: Int
) : BaseDialogFragment() {

    private lateinit var mChildrenProductShowAdapter: ChildrenProductShowAdapter
    /**
     * The adapter keeps this same list instance, so rows added in initData only appear once
     * notifyDataSetChanged runs.
     */
    private val mProductList: MutableList<ChildrenProductModel> = mutableListOf()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout params are copied out, edited, and written back at the end, because the edits
        // only take effect when reassigned to the window.
        val window = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        window?.width = resources.displayMetrics.widthPixels //设置宽度
        window?.height = AutoSizeUtils.dp2px(context, 450F)//设置高度
        window?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = window

        //点击取消   dismiss
        requireView().findViewById<View>(R.id.ivShowChildrenProCancel).click {
            dismiss()
        }
        //标题栏显示的具体内容   attribute为2时是母商品 否则为成分商品
        requireView().findViewById<TextView>(R.id.tvProductFlag).text =
            if (attribute == 2) "母商品" else "成分商品"

        // initRlv must run first, since initData uses the lateinit adapter and would throw if it
        // were not yet set.
        initRlv()
        initData()
    }

    private fun initRlv() {
        mChildrenProductShowAdapter = ChildrenProductShowAdapter(
            R.layout.layout_children_product_show_item,
            mProductList
        )
        requireView().findViewById<RecyclerView>(R.id.rvChildrenProduct).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mChildrenProductShowAdapter
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .size(AutoSizeUtils.dp2px(requireContext(), 1F))
                    .color(ContextCompat.getColor(requireContext(), R.color.bg_color_17)).build()
            )
        }
    }

    private fun initData() {
        // With attribute 2 there is at most one row, and a null baseProductParent leaves the list
        // empty. Otherwise each component entry gives one row, and a null entry still gives a row
        // with empty names and qty 0.0.
        if (attribute == 2) {
            //商品详情接口返回的母商品 无需使用集合
            standard.baseProductParent?.let {
                mProductList.add(
                    ChildrenProductModel(
                        it.productName ?: "",
                        it.standardName ?: "",
                        it.qty ?: 0.0
                    )
                )
            }
        } else {
            //商品详情接口中 成分商品是一个集合
            standard.baseProductComponentList.forEach {
                mProductList.add(
                    ChildrenProductModel(
                        it?.productName ?: "",
                        it?.standardName ?: "",
                        it?.qty ?: 0.0
                    )
                )
            }
        }
        // A full refresh is used because the whole list is filled in one pass.
        mChildrenProductShowAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResourceId(): Int = R.layout.layout_children_product_show_dialog

    /**
     * Tapping outside the sheet closes it, just like the cancel icon does.
     */
    override fun dismissByClickOutside(): Boolean = true
}
