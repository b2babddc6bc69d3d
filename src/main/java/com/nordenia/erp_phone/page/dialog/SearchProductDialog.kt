/*
 * Shows a fixed-size dialog that searches products by keyword and lists them, so the user can add
 * products one at a time. As the view of ProductContract, it asks ProductPresenter for products
 * when its activity is created and gets the rows back through onGetProduct. The presenter method
 * used depends on type, and both requests use the fixed values "0", true, 0 and 500. A loading
 * flag links the request to onStart, which shows the loading view while the flag is set. Taps on
 * an add button are forwarded to mOnAddProductToSc, and the dialog stays open.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ProductSearchAdapter
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.product.ProductContract
import com.nordenia.erp_phone.page.product.ProductPresenter
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * companyId and the two preset price modes are only sent when type is 1. They default to an empty
 * string and -1.
 */
class SearchProductDialog constructor(
    private val type: Int,
    private val shopId: String,
    private val billType: Int,
    private val keyWord: String,
    private val whsId: String,
    private val companyId: String = "",
    private val customerPresetWholePrice: Int = -1, //客户预设批发方式
    private val supplierPresetInPrice: Int = -1     //供应商预设采购方式
) : BaseDialogFragment(), ProductContract.View {

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_search_product_dialog
    }

    private lateinit var mProductSearchAdapter: ProductSearchAdapter

    /**
     * Built when the fragment is constructed, with this dialog as the view the presenter reports
     * back to.
     */
    override var presenter: ProductContract.Presenter = ProductPresenter(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 350f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initRlv()
        // Raised before the request so that onStart, which runs later, shows the loading view.
        mProductLoading = true
        if (type == 1) {
            presenter.getCategoryProduct(
                shopId, whsId, companyId, "0", billType, true,
                keyWord, 0, 500, customerPresetWholePrice, supplierPresetInPrice
            )
        } else {
            // Any type other than 1 uses the stock-management query. It leaves out companyId and
            // the preset price modes.
            presenter.getStockManageCategoryProduct(
                shopId, whsId, "0", billType, true,
                keyWord, 0, 500
            )
        }

        view?.findViewById<View>(R.id.ivSearchProductBack)!!.click {
            dismiss()
        }
    }

    private var mProductLoading = false

    override fun onStart() {
        super.onStart()
        if (mProductLoading) showLoading()
    }

    private fun initRlv() {
        mProductSearchAdapter = ProductSearchAdapter(ArrayList())
        mProductSearchAdapter.addToScListener = object : ProductSearchAdapter.AddToScListener {
            // Only the product is forwarded; position and viewPositionArray are ignored. The
            // dialog is not dismissed, so several products can be added in one session.
            override fun addToSc(position: Int, productModel: ProductModel, viewPositionArray: IntArray) {
                if (this@SearchProductDialog::mOnAddProductToSc.isInitialized) {
                    mOnAddProductToSc.onAddProduct(productModel)
                }
            }
        }
        // view!! throws if the view is missing, unlike the safe call used for the divider below.
        view!!.findViewById<RecyclerView>(R.id.rvProductInfo).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rvProductInfo).adapter = mProductSearchAdapter
        view?.findViewById<RecyclerView>(R.id.rvProductInfo)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 1f))
                .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
                .build()
        )
    }


    override fun dismissByClickOutside(): Boolean {
        // Returns true, unlike SearchCompanyDialog, which returns false.
        return true
    }

    lateinit var mOnAddProductToSc: OnAddProductToSc

    interface OnAddProductToSc {
        fun onAddProduct(productModel: ProductModel)
    }

    override fun onGetProduct(
        success: Boolean,
        errorMessage: String,
        totalCount: Int,
        getCount: Int,
        dataList: List<ProductModel>
    ) {
        // The flag and loading view are cleared on both success and failure, before the result is
        // handled.
        mProductLoading = false
        dismissLoading()
        if (success) {
            mProductSearchAdapter.addDataList(dataList)
            // When the server reports zero matches, the dialog closes right after the empty list
            // is added, so the user sees no empty list.
            if (totalCount == 0) {
                dismiss()
            }
        } else {
            // On failure, the message is shown as a toast and the dialog closes. context!! throws
            // if the fragment is already detached.
            showShortToast(context!!, errorMessage)
            dismiss()
        }
    }

    /**
     * Category results are not used in this dialog, so this callback does nothing.
     */
    override fun onGetCategory(
        success: Boolean,
        errorMessage: String,
        dataList: List<ProductCategoryModel>
    ) {
    }

}
