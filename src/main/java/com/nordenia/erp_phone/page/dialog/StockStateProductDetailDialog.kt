/*
 * Shows one stock-list product in a bottom-anchored dialog with its name, image, code, stock and
 * assist quantities, and cost figures. The constructor supplies the product and a flag for showing
 * virtual stock. onActivityCreated first turns the window into a full-width 460dp bottom sheet,
 * then calls initView to fill the inflated layout. The cost price and cost total come out as "***"
 * when the login token marks cost prices as hidden.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.getSubNumber
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 商品现存量 → 点击商品 → 商品详情内容弹框
 */
class StockStateProductDetailDialog(private val productModel: ErpStockState.ItemsBean, val mShowVirtualStock: Boolean) : BaseDialogFragment() {

    /**
     * This is read once when the dialog is built. If no token is stored, it falls back to true, so
     * cost prices are shown.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window attributes are changed on a local copy and only take effect when assigned
        // back to the window below.
        val windowParams = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        windowParams?.width = resources.displayMetrics.widthPixels
        windowParams?.height = AutoSizeUtils.dp2px(context, 460f)//dialog高度
        windowParams?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = windowParams
        // initView runs here, after the layout is inflated, because it looks up every widget
        // through view.
        initView()
    }

    private fun initView() {
        view?.findViewById<TextView>(R.id.tvStockStateProdName)?.text = productModel.productName
        // If the image URL fails to load, Glide shows the default product poster instead.
        Glide.with(context!!).load(productModel.imgUrl).error(R.drawable.product_default_poster)
                .into(view?.findViewById<ImageView>(R.id.ivStockStateProdPoster)!!)
        view?.findViewById<TextView>(R.id.tvStockStateProdCode)?.text = productModel.productCode
        view?.findViewById<TextView>(R.id.tvStockStateProdStandard)?.text = productModel.standardName
        // The inventory field and the quantity field below both show stockQty.
        view?.findViewById<TextView>(R.id.tvStockStateProdInventory)?.text = getSubNumber(productModel.stockQty)

        view?.findViewById<TextView>(R.id.tvStockStateProdSpec)?.text = productModel.spec ?: ""
        view?.findViewById<TextView>(R.id.tvStockStateProdQty)?.text = getSubNumber(productModel.stockQty)
        view?.findViewById<TextView>(R.id.tvAssitQty)?.text = productModel.assitQty

        // When virtual stock is hidden, both virtual rows and their two divider lines are set to
        // GONE, so the layout closes up with no empty gaps.
        if (mShowVirtualStock) {
            view?.findViewById<TextView>(R.id.tvVirtualStockQty)?.text = getSubNumber(productModel.virtualStockQty)
            view?.findViewById<TextView>(R.id.tvVirtualAssistQty)?.text = productModel.virtualAssistQty
        } else {
            view?.findViewById<LinearLayout>(R.id.llStockProdDetailVirtual)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.llStockProdDetailVirtualAssist)?.visibility = View.GONE
            view?.findViewById<View>(R.id.lineStockStateProdDetailA)?.visibility = View.GONE
            view?.findViewById<View>(R.id.lineStockStateProdDetailB)?.visibility = View.GONE
        }

        //成本价
        view?.findViewById<TextView>(R.id.tvStockStateCostPrice)!!.text = if (isShowCostPrice) getShowPrice(productModel.costPrice) else "***"
        view?.findViewById<TextView>(R.id.tvStockStateCostTotal)!!.text = if (isShowCostPrice) getShowPrice(productModel.costTotal) else "***"
        //点击取消关闭dialog
        view?.findViewById<ImageView>(R.id.ivStockStateProdCancel)?.click {
            dismiss()
        }
    }

    /**
     * Returns false here, while the cart dialog returns true. The cancel icon is the close control
     * wired in this dialog.
     */
    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_stock_state_product_dialog
    }

}
