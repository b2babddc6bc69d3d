/*
 * Searches products by the keyword given to the constructor and lists the matches; tapping add on
 * a row passes that product, set to quantity 1, to mOnAddProductToSc. onActivityCreated sizes the
 * window, builds the list, raises mProductLoading and asks the presenter for products matching
 * keyWord. onGetProduct takes the result: it clears the flag, hides loading, and then either fills
 * the list or closes the dialog on failure or zero matches. onStart reads the same flag to show
 * the loading indicator while that request is still pending. The caller must assign
 * mOnAddProductToSc, or add taps do nothing.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseChildrenProductAdapter
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.page.product.ProductContract
import com.nordenia.erp_phone.page.product.ProductPresenter
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.layout_search_product_dialog.*
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 扫码，搜索子商品 dlg
 */
class SearchChildrenProductDialog(private val keyWord: String) : BaseDialogFragment(),
    ProductContract.View {

    /**
     * The caller assigns this after construction; the adapter callback checks isInitialized, so if
     * it is never set, add taps are ignored.
     */
    lateinit var mOnAddProductToSc: OnAddProductToSc
    /**
     * Created together with the dialog and given this view as its target.
     */
    override var presenter: ProductContract.Presenter = ProductPresenter(this)
    private lateinit var mProductSearchAdapter: ChooseChildrenProductAdapter


    override fun getLayoutResourceId(): Int {
        return R.layout.layout_search_product_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 350f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        initRlv()
        // Raised before the request so that onStart, which runs after onActivityCreated, shows the
        // loading indicator.
        mProductLoading = true
        // Only keyWord comes from the caller; every other argument is a fixed literal.
        presenter.getBasicProduct4Children(
            "0",
            -1,
            keyWord,
            0,
            500
        )
        ivSearchProductBack.click {
            dismiss()
        }
    }

    /**
     * The initializer runs at construction, so the flag is false until onActivityCreated raises
     * it.
     */
    private var mProductLoading = false

    override fun onStart() {
        super.onStart()
        if (mProductLoading) showLoading()
    }

    private fun initRlv() {
        mProductSearchAdapter = ChooseChildrenProductAdapter(mutableListOf()).apply {
            addToScListener = object : ChooseChildrenProductAdapter.AddToScListener {
                override fun addToSc(
                    position: Int,
                    productModel: ProductModel,
                    viewPositionArray: IntArray
                ) {
                    if (this@SearchChildrenProductDialog::mOnAddProductToSc.isInitialized) {
                        // Overwrites the quantity on the adapter's own model object, so each add
                        // passes one unit whatever the row held before.
                        productModel.qty = 1.0
                        mOnAddProductToSc.onAddProduct(productModel)
                    }

                }
            }
        }
        rvProductInfo.layoutManager = LinearLayoutManager(context)
        rvProductInfo.adapter = mProductSearchAdapter
        // Adds a 1 dp divider in the bg_color_17 colour between rows.
        rvProductInfo?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 1F))
                .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
                .build()
        )
    }

    override fun onGetProduct(
        success: Boolean,
        errorMessage: String,
        totalCount: Int,
        getCount: Int,
        dataList: List<ProductModel>
    ) {
        // Cleared first so that a later onStart does not show loading again for a finished
        // request.
        mProductLoading = false
        dismissLoading()
        if (success) {
            // Appends to the adapter; since this dialog sends only one request, the list holds
            // just this result.
            mProductSearchAdapter.addDataList(dataList.toMutableList())

            // With zero matches the dialog closes without a message after adding the empty list.
            if (totalCount == 0) {
                dismiss()
            }
        } else {
            // On failure the error text is shown as a toast and the dialog closes.
            showShortToast(context!!, errorMessage)
            dismiss()
        }
    }

    /**
     * The interface requires this method, but this dialog never requests categories.
     */
    override fun onGetCategory(
        success: Boolean,
        errorMessage: String,
        dataList: List<ProductCategoryModel>
    ) {
    }

    interface OnAddProductToSc {
        fun onAddProduct(productModel: ProductModel)
    }

    /**
     * Returns true, where ScanCodeInputQtyDialog returns false.
     */
    override fun dismissByClickOutside(): Boolean {
        return true
    }
}
