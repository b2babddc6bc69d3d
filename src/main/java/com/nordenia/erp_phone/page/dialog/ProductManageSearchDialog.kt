/*
 * Searches products by `keyWord` in a dialog and lists the matches. Each row action is forwarded
 * to the caller's `OnProductOperateListener`, and then the dialog closes. The setup in
 * onActivityCreated builds the adapter before starting the request, because the result callback
 * writes into that adapter. `mProductLoading` tracks the pending request so that onStart can show
 * the loading indicator. If no product matches, the dialog shows a toast and closes itself.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductManageAdapter
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.entity.ErpBasicProduct
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.utils.buildBasicProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

class ProductManageSearchDialog(
    private val keyWord: String,
    var mOnProductOperateListener: OnProductOperateListener
) : BaseDialogFragment() {
    override fun getLayoutResourceId(): Int {
        return R.layout.layout_search_product_dialog
    }

    /**
     * Unlike the other dialogs, this one closes when the user touches outside it.
     */
    override fun dismissByClickOutside(): Boolean {
        return true
    }

    /**
     * Initialised in initRlv, which must run before getProductInfo; otherwise the network callback
     * would touch an uninitialised property.
     */
    private lateinit var mProductAdapter: ProductManageAdapter
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300.0f),
            AutoSizeUtils.dp2px(context, 350.0f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // The adapter has to exist before the request starts, so initRlv runs first.
        initRlv()
        getProductInfo()
        requireView().findViewById<View>(R.id.ivSearchProductBack).click { dismiss() }
    }

    /**
     * Set before the request and cleared in both callbacks. getProductInfo never shows the loading
     * indicator itself.
     */
    private var mProductLoading = false

    override fun onStart() {
        super.onStart()
        // onActivityCreated has already started the request by this point, so the first onStart
        // shows the indicator. A later onStart shows it again if the request is still pending.
        if (mProductLoading) showLoading()
    }

    private fun initRlv() {
        mProductAdapter = ProductManageAdapter(mutableListOf())
        // Each action passes the model to the outer listener first, then dismisses the dialog.
        mProductAdapter.productOperateListener = object : ProductManageAdapter.ProductOperateListener {
            override fun deleteProduct(productModel: ProductModel) {
                mOnProductOperateListener.onDelete(productModel)
                dismiss()
            }

            override fun forbiddenProduct(productModel: ProductModel) {
                mOnProductOperateListener.onForbidden(productModel)
                dismiss()
            }

            override fun onItemClick(productModel: ProductModel) {
                mOnProductOperateListener.onItemClick(productModel)
                dismiss()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvProductInfo).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvProductInfo).adapter = mProductAdapter

        view?.findViewById<RecyclerView>(R.id.rvProductInfo)?.let { recyclerView ->
            val builder: HorizontalDividerItemDecoration.Builder =
                HorizontalDividerItemDecoration.Builder(context)
                    .margin(AutoSizeUtils.dp2px(context, 16.0f), AutoSizeUtils.dp2px(context, 16.0f))
                    .size(AutoSizeUtils.dp2px(context, 1.0f))

            recyclerView
                .addItemDecoration(
                    builder.color(ContextCompat.getColor(requireContext(), R.color.bg_color_17))
                        .build()
                )
        }
    }

    private fun getProductInfo() {
        mProductLoading = true
        BaseDataSource.getInstance()
            .getBasicProduct(lifecycleOwner, "0", -1, keyWord, 0, 500, object : HttpObserver<ErpBasicProduct>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductManageSearchDialog   getProductInfo   onError    message: $message")
                    // Errors are only reported: no toast is shown and the dialog stays open with
                    // an empty list.
                    mProductLoading = false
                    dismissLoading()
                }

                override fun onResult(result: ErpBasicProduct) {
                    mProductLoading = false
                    dismissLoading()
                    // Items are added before the count check, so a zero-result response still
                    // closes the dialog after a toast.
                    mProductAdapter.addDataList(buildBasicProductModel(result.items))
                    if (result.totalCount == 0) {
                        context.showShortToast("暂未查询到商品")
                        dismiss()
                    }
                }
            })
    }

    /**
     * Implemented by the caller to handle delete, forbid and row-click actions on a found product.
     */
    interface OnProductOperateListener {
        fun onDelete(model: ProductModel)
        fun onForbidden(model: ProductModel)
        fun onItemClick(model: ProductModel)
    }
}
