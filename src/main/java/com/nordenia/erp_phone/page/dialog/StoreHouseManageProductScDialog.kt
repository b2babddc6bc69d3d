/*
 * Shows the product cart chosen on the warehouse-management product page as a bottom-sheet list.
 * It edits the caller's own productList in place. The adapter calls back on every quantity change,
 * and updateScInfo then recomputes the total shown in the header. Confirm and clear both close the
 * dialog; clear also zeroes and empties the shared list. Whichever way the dialog closes,
 * onDestroy posts UpdateProductPageScInfoMsg so the product page can refresh, and isConfirm tells
 * it whether the cart was confirmed.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.StoreHouseManageProductScAdapter
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.message.UpdateProductPageScInfoMsg
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * 仓库管理 → 选择商品 → 购物车弹框
 */
class StoreHouseManageProductScDialog(private val productList: MutableList<ProductModel>) : BaseDialogFragment() {

    private var mProductScAdapter: StoreHouseManageProductScAdapter? = null
    /**
     * This stays false unless the confirm button is tapped while the list is not empty. onDestroy
     * sends it out.
     */
    private var isConfirm = false//true:点击确认关闭弹框   false:其他方式关闭弹框

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val windowParams = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        windowParams?.width = resources.displayMetrics.widthPixels
        windowParams?.height = AutoSizeUtils.dp2px(context, 470f)//dialog高度
        windowParams?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = windowParams

        initRlv()

        // Confirming an empty cart shows a toast and leaves the dialog open.
        view?.findViewById<TextView>(R.id.tvProdScConfirm)?.click {
            if (productList.isEmpty()) {
                showShortToast(context, "请先选择商品")
                return@click
            }
            isConfirm = true
            dismiss()
        }

        // The loop has to run before clear(): each shared ProductModel gets qty 0 and is
        // recalculated first, so the product page sees the zeroed items as well as the empty list.
        view?.findViewById<LinearLayout>(R.id.llScClearProduct)?.click {
            //清空购物车
            dismiss()
            for (productModel in productList) {
                productModel.qty = 0.0
                calProductModel(productModel)
            }
            productList.clear()
        }

        updateScInfo()
    }

    private fun initRlv() {
        mProductScAdapter = StoreHouseManageProductScAdapter(productList)
        view?.findViewById<RecyclerView>(R.id.rvProductSc)?.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rvProductSc)?.addItemDecoration(
                HorizontalDividerItemDecoration
                        .Builder(context)
                        .size(AutoSizeUtils.dp2px(context, 2f))
                        .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
                        .build())
        // Any quantity edit in a row calls back here, which keeps the header total in step with
        // the list.
        mProductScAdapter?.prodUpdateListener = object : StoreHouseManageProductScAdapter.ScProductUpdateListener {
            override fun onProductUpdate() {
                //更新购物车中数量
                updateScInfo()
            }
        }
        view?.findViewById<RecyclerView>(R.id.rvProductSc)?.adapter = mProductScAdapter
    }

    /**
     * Adds up all item quantities with the add helper, starting from 0.0. For example, items of
     * 1.5 and 2 give 3.5, which is shown through getSubNumber. An empty cart gives 0.
     */
    private fun updateScInfo() {
        var qty = 0.0
        for (productModel in productList) {
            qty = add(qty, productModel.qty)
        }
        view?.findViewById<TextView>(R.id.tvScDialogInfo)?.text = "数量:${getSubNumber(qty)}"
    }

    /**
     * This runs for every way of closing: confirm, clear, or a tap outside. The message is posted
     * each time, carrying isConfirm.
     */
    override fun onDestroy() {
        super.onDestroy()
        //通知商品页面更新购物车信息
        EventBus.getDefault().post(UpdateProductPageScInfoMsg(isConfirm))
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_product_sc_dialog
    }

}
