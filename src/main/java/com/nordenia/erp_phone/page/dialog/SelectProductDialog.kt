/*
 * Shows a dialog listing candidate products for a bill type and passes the single chosen product
 * to an ActionButtonListener. The list is copied into a SelectProductAddToScAdapter, which tracks
 * the selection in selectProdModel, and the confirm button reads it from there. The listener is
 * set through setActionButtonListener; until it is set, both buttons do nothing. Neither button
 * dismisses the dialog itself.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SelectProductAddToScAdapter
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.dialog_select_dbproduct_to_sc.*

/***
 * 选择需要操作的商品
 */
class SelectProductDialog(private val billType : Int, private val productList : List<ProductModel>) : BaseDialogFragment() {
    // Optional, but it must be set before the buttons are tapped or they have no effect.
    private var actionButtonListener: ActionButtonListener? = null
    private lateinit var productListAdapter : SelectProductAddToScAdapter

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_select_dbproduct_to_sc
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is sized from the display metrics: 100 px narrower than the screen and half
        // its height, e.g. 1080x2340 gives 980x1170.
        val dm = DisplayMetrics()
        dialog?.window?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        dialog?.window?.setLayout(screenWidth - 100, screenHeight / 2)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_3)

        rvSelectProduct.layoutManager = LinearLayoutManager(context)
        // toMutableList gives the adapter its own list, so the constructor's list is not changed
        // by it.
        productListAdapter = SelectProductAddToScAdapter(billType, productList.toMutableList())
        rvSelectProduct.adapter = productListAdapter

        //盘点单和申领单没有销售价
        if(billType == ErpBillType.INVENTORY_CHECK || billType == ErpBillType.APPLY_GOODS_BILL){
            tvScanProdSalePriceTitle.visibility = View.GONE
        }

        // With no selection a toast is shown and the listener is not called; the dialog stays open
        // either way.
        tvSelectProductDialogConfirm.click {
            if(actionButtonListener != null){
                if (productListAdapter.selectProdModel == null){
                    showShortToast(ErpApp.app, "请选择商品！")
                    return@click
                }
                // The non-null assertions rely on the checks just above, made within the same
                // click.
                actionButtonListener!!.onConfirm(productListAdapter.selectProdModel!!)
            }
        }

        tvSelectProductDialogCancel.click {
            if(actionButtonListener != null){
                actionButtonListener!!.onCancel()
            }
        }
    }

    // Replaces any listener set earlier.
    fun setActionButtonListener(actionButtonListener: ActionButtonListener){
        this.actionButtonListener = actionButtonListener
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    interface ActionButtonListener{
        fun onConfirm(model : ProductModel)
        fun onCancel()
    }
}
