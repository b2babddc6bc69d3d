/*
 * Runs a product management screen with a category list and a paged product list, driven by a
 * presenter that answers through the ProductContract.View callbacks. onCreate requests only the
 * categories, and onGetCategory then requests products for the current category. The paging state
 * (currentCategoryId, skipCount, currentCategoryTotalProd) is shared by the category click
 * handler, the load-more listener, the EventBus refresh and the presenter callbacks, which advance
 * or shrink it. Keyword search and scan messages open a search dialog whose delete and enable
 * actions use the same presenter calls and callbacks. Permission checks come before create, query,
 * delete and enable actions from the main screen.
 */
package com.nordenia.erp_phone.page.productmanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ProductCategoryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductManageAdapter
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.RefreshProductInfoMessage
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.AddProductCategoryDialog
import com.nordenia.erp_phone.page.dialog.ProductManageSearchDialog
import com.nordenia.erp_phone.page.product.ProductContract
import com.nordenia.erp_phone.page.product.ProductPresenter
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tencent.bugly.crashreport.BuglyLog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_basic_product.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasicProductActivity : BaseActivity(), ProductContract.View {

    companion object {
        /**
         * Without the product-view permission the screen is not opened and a toast is shown
         * instead; the launch disables the transition animation.
         */
        fun startPage(context: Context) {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")){
                showShortToast(null, "没有查看商品信息的权限")
                return
            }
            val intent = Intent(context, BasicProductActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override var presenter: ProductContract.Presenter = ProductPresenter(this)
    private lateinit var mCategoryAdapter: ProductCategoryAdapter
    private lateinit var mProductAdapter: ProductManageAdapter
    /**
     * "0" is the id of the built-in all-categories entry seeded in initView, so the screen starts
     * on that entry.
     */
    private var currentCategoryId = "0"
    /**
     * Count of products already fetched for the current category; it is sent as the offset of the
     * next page and advanced by getCount in onGetProduct.
     */
    private var skipCount = 0
    /**
     * Total reported by the server, or -1 before the first successful page; onLoadMore compares
     * skipCount with it to decide whether more pages exist.
     */
    private var currentCategoryTotalProd = -1
    /**
     * Assigned in initView; the category click handler and refreshProductInfo call reset on it, so
     * they must not run before initView.
     */
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers only receive
        // messages while the activity exists.
        EventBus.getDefault().register(this)
        initView()
        showLoading()
        presenter.getAllCategory()
    }

    private fun initView() {
        ivProductBack?.click { finish() }
        ivProductRightFunc1?.setImageResource(R.drawable.topbar_icon_add)
        ivProductRightFunc1?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Create")) {
                showShortToast(this, "没有创建商品的权限")
                return@click
            }
            AddProductActivity.startPage(this, currentCategoryId)
        }
        ivProductRightFunc2?.setImageResource(R.drawable.topbar_icon_scan)
        ivProductRightFunc2?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this, "没有查询商品的权限")
                return@click
            }
            ScannerActivity.startPage(this)
        }

        // The adapter starts with the pre-selected all-categories entry whose id matches the
        // initial currentCategoryId; fetched categories are appended after it.
        mCategoryAdapter = ProductCategoryAdapter(
            R.layout.layout_item_product_category,
            arrayListOf(ProductCategoryModel("0", "全部", true))
        )
        rvSelectProductCategory?.adapter = mCategoryAdapter
        mCategoryAdapter.clickListener = object : RecyclerViewClickListener<ProductCategoryModel> {
            // Paging is reset before switching category (offset zero, list cleared, load-more
            // reset), so pages from the previous category are not mixed in; the first 50 items of
            // the new category are then requested.
            override fun onClick(model: ProductCategoryModel) {
                showLoading()
                skipCount = 0
                mProductAdapter.clear()
                loadMoreListener.reset(0)
                currentCategoryId = model.id
                presenter.getBasicProduct(model.id, -1, "", skipCount, 50)
            }
        }

        val linearLayoutManager = LinearLayoutManager(this)
        mProductAdapter = ProductManageAdapter(ArrayList())
        mProductAdapter.productOperateListener = object : ProductManageAdapter.ProductOperateListener {
            override fun onItemClick(productModel: ProductModel) {
                ProductDetailActivity.startPage(
                    this@BasicProductActivity,
                    productModel.productId,
                    productModel.standardId
                )
            }

            override fun deleteProduct(productModel: ProductModel) {
                if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Delete")) {
                    showShortToast(this@BasicProductActivity, "没有删除商品的权限")
                    return
                }
                showLoading()
                presenter.deleteProduct(productModel)
            }

            override fun forbiddenProduct(productModel: ProductModel) {
                if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.IsActive")) {
                    // The toast names disabling or enabling depending on the product's current
                    // isActive value.
                    showShortToast(this@BasicProductActivity, "没有" + (if (productModel.isActive) "禁用" else "启用") + "商品的权限")
                    return
                }
                showLoading()
                presenter.changeProductIsActive(productModel)
            }
        }
        rvSelectProduct?.adapter = mProductAdapter
        rvSelectProduct?.layoutManager = linearLayoutManager
        rvSelectProduct?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .margin(AutoSizeUtils.dp2px(this, 16f), AutoSizeUtils.dp2px(this, 16f))
            .size(AutoSizeUtils.dp2px(this, 1f))
            .color(ContextCompat.getColor(this, R.color.bg_color_17))
            .build())
        loadMoreListener = object : RecyclerViewLoadMoreListener(linearLayoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                BuglyLog.e("ProductActivity", "offset: $offset")
                // Stops once the fetched count reaches the reported total, for example total 120
                // in pages of 50 gives offsets 0, 50, 100 and then 120, where no fourth request is
                // made; while the total is still -1 this check also returns.
                if (skipCount >= currentCategoryTotalProd) return
                showLoading()
                presenter.getBasicProduct(currentCategoryId, -1, "", skipCount, 50)
            }
        }
        rvSelectProduct?.addOnScrollListener(loadMoreListener)

        // After a category is added, the categories are fetched again, and onGetCategory appends
        // them and requests products once more.
        tvAddProductCategory.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProductCategory.Create")) {
                showShortToast(this, "没有添加商品分类的权限")
                return@click
            }
            val dialog = AddProductCategoryDialog()
            dialog.mOnAddCategoryListener = object : AddProductCategoryDialog.OnAddCategoryListener {
                override fun onSuccess() {
                    showLoading()
                    presenter.getAllCategory()
                }
            }
            dialog.show(supportFragmentManager, "")
        }

        // Only the search IME action is handled, and every branch returns false, so the event is
        // never reported as consumed.
        etBillingSearchProduct.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")){
                    showShortToast(this, "没有查询商品的权限")
                    return@setOnEditorActionListener false
                }
                val searchContent = textView?.text?.toString()
                // Null or empty text shows a prompt toast and opens no dialog.
                if (searchContent.isNullOrEmpty()) {
                    showShortToast(this, "请输入搜索关键字")
                    return@setOnEditorActionListener false
                }
                showSearchProductDialog(searchContent)
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Delete and enable actions from the dialog go through the same presenter calls, so their
     * results come back to onDeleteProduct and onChangeProductIsActive, which update this screen's
     * list adapter.
     */
    private fun showSearchProductDialog(keyWords: String) {
        val dialog = ProductManageSearchDialog(keyWords, object : ProductManageSearchDialog.OnProductOperateListener {
            override fun onDelete(model: ProductModel) {
                showLoading()
                presenter.deleteProduct(model)
            }

            override fun onForbidden(model: ProductModel) {
                showLoading()
                presenter.changeProductIsActive(model)
            }

            override fun onItemClick(model: ProductModel) {
                ProductDetailActivity.startPage(
                    this@BasicProductActivity,
                    model.productId,
                    model.standardId
                )
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Whether or not the categories loaded, products for the current category are requested at the
     * current offset, and the loading indicator stays until onGetProduct.
     */
    override fun onGetCategory(
        success: Boolean,
        errorMessage: String,
        dataList: List<ProductCategoryModel>
    ) {
        if (success) mCategoryAdapter.addData(dataList)
        else showShortToast(this, errorMessage)
        presenter.getBasicProduct(currentCategoryId, -1, "", skipCount, 50)
    }

    /**
     * On success it stores the total, appends the page and advances the offset by getCount, for
     * example 50 plus 50 gives 100. The loading indicator is dismissed on success and on failure.
     */
    override fun onGetProduct(
        success: Boolean,
        errorMessage: String,
        totalCount: Int,
        getCount: Int,
        dataList: List<ProductModel>
    ) {
        if (success) {
            currentCategoryTotalProd = totalCount
            mProductAdapter.addDataList(dataList)
            skipCount += getCount
        } else showShortToast(this, errorMessage)
        dismissLoading()
    }

    /**
     * Both counters are lowered only if the adapter actually shrank, meaning the product was in
     * the loaded list. With skip 100 and total 120, they become 99 and 119, so the next page
     * starts one earlier because the server list lost one item. The guards keep them from going
     * below zero.
     */
    override fun onDeleteProduct(success: Boolean, errorMessage: String, productModel: ProductModel) {
        dismissLoading()
        if (success) {
            val count = mProductAdapter.itemCount
            mProductAdapter.deleteProduct(productModel)
            if (mProductAdapter.itemCount < count) {
                if (skipCount > 0) skipCount--
                if (currentCategoryTotalProd > 0) currentCategoryTotalProd--
            }
            showShortToast(this, "删除成功")
        } else {
            showShortToast(this, errorMessage)
            showShortToast(this, "删除失败")
        }
    }

    override fun onCreateCategory(success: Boolean, errorMessage: String) {

    }

    /**
     * result is the new active state; the model is changed in place and all rows are redrawn
     * instead of one.
     */
    override fun onChangeProductIsActive(
        success: Boolean,
        errorMessage: String,
        result: Boolean,
        productModel: ProductModel
    ) {
        dismissLoading()
        if (success) {
            productModel.isActive = result
            mProductAdapter.notifyDataSetChanged()
            if (result) showShortToast(this, "启用成功")
            else showShortToast(this, "禁用成功")
        } else showShortToast(this, errorMessage)
    }

    /**
     * Reloads the current category from offset zero; the old total stays until the new response
     * replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProductInfo(message: RefreshProductInfoMessage) {
        showLoading()
        skipCount = 0
        loadMoreListener.reset(0)
        mProductAdapter.clear()
        presenter.getBasicProduct(currentCategoryId, -1, "", skipCount, 50)
    }

    /**
     * A scan is ignored unless this activity is in the foreground, so a background instance opens
     * no dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchProduct(message: ScannerMessage) {
        if (isForeground()) showSearchProductDialog(message.scanCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Same foreground rule as for ScannerMessage, using the code field of this message type.
        if (isForeground()) showSearchProductDialog(message.code)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Layout whose views the synthetic activity_basic_product import gives access to.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_basic_product
    }
}
