/*
 * Shows the products the caller has selected in a bottom sheet, with a summary line giving their
 * total quantity and the sum of their discountTotal values. The list is the caller's own instance,
 * so the adapter's edits and the clear action change the caller's data directly. Each time the
 * adapter reports a row change, the summary is recalculated. Confirm closes the dialog only when
 * the list is not empty and sets a flag. On destroy, that flag is posted on the default EventBus,
 * so the page is notified however the dialog was closed.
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
import com.nordenia.erp_phone.adapter.ProductScAdapter
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.UpdateProductPageScInfoMsg
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class ProductScDialog(
    private val productList: MutableList<ProductModel>,
    private val billType: Int
) : BaseDialogFragment() {
    /**
     * Only the confirm button sets this, so closing by an outside tap or by clear reports false in
     * onDestroy.
     */
    private var isConfirm = false
    /**
     * When there is no token this defaults to true, so amounts are shown unless the token hides
     * them.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
    private val isVisibleWholePrice = DataManager.token?.isVisibleWholePrice ?: true
    private var mProductScAdapter: ProductScAdapter? = null

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_product_sc_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The attributes are edited here and written back at the assignment below; that write is
        // what applies the width, height and gravity to the window.
        val layoutParams = dialog?.window?.attributes

        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)

        layoutParams?.width = resources.displayMetrics.widthPixels
        // The sheet is the full screen width with a fixed height of 470dp.
        layoutParams?.height = AutoSizeUtils.dp2px(context, 470f)

        layoutParams?.gravity = Gravity.BOTTOM

        dialog?.window?.attributes = layoutParams

        initRlv()

        view?.findViewById<TextView>(R.id.tvProdScConfirm)?.click {
            if (productList.isEmpty()) {
                showShortToast(context, "请先选择商品")
                return@click
            }

            isConfirm = true
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.llScClearProduct)?.click {
            dismiss()
            // Each product's qty is set to zero and recalculated before removal, so the caller's
            // product objects do not keep their old quantities.
            productList.forEach {
                it.qty = 0.0
                calProductModel(it)
            }
            productList.clear()
        }

        updateScInfo()
    }


    private fun initRlv() {
        mProductScAdapter = ProductScAdapter(productList, billType)
        view?.findViewById<RecyclerView>(R.id.rvProductSc)?.layoutManager =
            LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rvProductSc)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 2f))
                .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
                .build()
        )
        // The listener is attached before the adapter is set, so changes made from the rows are
        // reflected in the summary line.
        mProductScAdapter?.prodUpdateListener = object : ProductScAdapter.ScProductUpdateListener {
            override fun onProductUpdate() {
                updateScInfo()
            }
        }
        view?.findViewById<RecyclerView>(R.id.rvProductSc)?.adapter = mProductScAdapter
    }

    private fun updateScInfo() {
        var total = 0.0
        var qty = 0.0
        // For example, quantities 2 and 1.5 with discount totals 10 and 4.5 give a quantity of 3.5
        // and a total of 14.5, which are then formatted by getSubNumber and getShowTotal.
        productList.forEach {
            qty = add(qty, it.qty)
            total = add(total, it.discountTotal)
        }

        // For the three sale bill types, the amount depends on the wholesale price visibility; for
        // every other bill type it depends on the cost price visibility.
        val isSaleBill = billType == ErpBillType.SALE_BILL
                || billType == ErpBillType.SALE_OUT_BILL
                || billType == ErpBillType.SALE_RETURN_BILL

        view?.findViewById<TextView>(R.id.tvScDialogInfo)?.apply {
            if (isSaleBill) {
                text = if (isVisibleWholePrice) "数量:${getSubNumber(qty)} , 共${getShowTotal(total)}元" else "数量:${getSubNumber(qty)} , 共***元"
            } else {
                if (!isShowCostPrice) {
                    text = "数量:${getSubNumber(qty)} , 共***元"
                } else {
                    text = "数量:${getSubNumber(qty)} , 共${getShowTotal(total)}元"
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is posted on every destroy, with isConfirm telling the page whether the selection
        // was confirmed.
        EventBus.getDefault().post(UpdateProductPageScInfoMsg(isConfirm))
    }
}
