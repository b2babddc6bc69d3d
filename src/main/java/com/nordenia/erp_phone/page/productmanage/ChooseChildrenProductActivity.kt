/*
 * Lets the user collect products into a local cart for one product: the category list loads first,
 * then products for the selected category are fetched in pages of 50 through the presenter, and
 * scrolling asks for more until the server's total is reached. List taps, search-dialog results
 * and scanned codes all feed scProdList, where a product already in the cart gains one in
 * quantity. When productAttribute is 2, every cart entry must share the standardId of the first
 * entry. Confirming posts the cart as a ProductSelectedMsg over EventBus and closes the page; the
 * EventBus subscription lasts from onCreate to onDestroy.
 */
package com.nordenia.erp_phone.page.productmanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseChildrenProductAdapter
import com.nordenia.erp_phone.adapter.ProductCategoryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.UpdateProductPageScInfoMsg
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.SearchChildrenProductDialog
import com.nordenia.erp_phone.page.dialog.StoreHouseManageProductScDialog
import com.nordenia.erp_phone.page.product.ProductContract
import com.nordenia.erp_phone.page.product.ProductPresenter
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import kotlinx.android.synthetic.main.activity_choose_children_product.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseChildrenProductActivity : BaseActivity(), ProductContract.View {

    companion object {
        /**
         * The attribute and id travel as extras that onCreate reads back; an attribute of 2 turns
         * on the single-standard check when adding.
         */
        fun startPage(context: Context, productAttribute: Int, productId: String) {
            val intent = Intent(context, ChooseChildrenProductActivity::class.java)
            intent.putExtra("productAttribute", productAttribute)
            intent.putExtra("productId", productId)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_children_product
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * The presenter is built with this view and answers through onGetCategory and onGetProduct.
     */
    override var presenter: ProductContract.Presenter = ProductPresenter(this)

    private lateinit var mCategoryAdapter: ProductCategoryAdapter

    private lateinit var mProductAdapter: ChooseChildrenProductAdapter

    /**
     * Built in initView with a threshold of 10; reset whenever the category changes.
     */
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener

    /** 已经请求的商品条数 **/
    private var skipCount: Int = 0

    /** 当前选择商品分类id **/
    private var currentCategoryId = "0"

    /** 当前分类商品总数 **/
    private var currentCategoryTotalProd = -1

    // 购物车商品
    private val scProdList = arrayListOf<ProductModel>()

    /** 商品属性 **/
    private var mProductAttribute = 0

    /** 商品id **/
    private var mProductId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册事件
        EventBus.getDefault().register(this)

        initView()

        // These are read after initView, but they are only used inside click callbacks, which run
        // later.
        mProductAttribute = intent.getIntExtra("productAttribute", 0)
        mProductId = intent.getStringExtra("productId") ?: ""

        showLoading()

        // The first product page is requested from onGetCategory, so products load even if the
        // category request fails; the loading indicator is dismissed only in onGetProduct.
        presenter.getAllCategory()
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册事件
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        ivProductBack?.click {
            finish()
        }

        ivProductRightFunc2?.setImageResource(R.drawable.topbar_icon_scan)
        ivProductRightFunc2?.click {
            ScannerActivity.startPage(this)
        }

        // The list starts with id "0" marked selected, which matches the initial
        // currentCategoryId.
        mCategoryAdapter =
            ProductCategoryAdapter(
                R.layout.layout_item_product_category,
                arrayListOf(ProductCategoryModel("0", "全部", true))
            )
        rvSelectProductCategory?.adapter = mCategoryAdapter
        mCategoryAdapter.clickListener = object : RecyclerViewClickListener<ProductCategoryModel> {
            override fun onClick(model: ProductCategoryModel) {
                showLoading()
                // Paging state is reset before the request; otherwise the new category's rows
                // would be appended to the old list and skipCount would skip past the new
                // category's first rows.
                skipCount = 0
                mProductAdapter.clear()
                loadMoreListener.reset(0)
                currentCategoryId = model.id
                presenter.getBasicProduct4Children(model.id, -1, "", skipCount, 50)
            }
        }

        val linearLayoutManager = LinearLayoutManager(this)

        mProductAdapter = ChooseChildrenProductAdapter(arrayListOf())
        mProductAdapter.addToScListener = object : ChooseChildrenProductAdapter.AddToScListener {
            override fun addToSc(position: Int, productModel: ProductModel, viewPositionArray: IntArray) {
                // With attribute 2, the first cart entry fixes the standardId. For example, if the
                // cart holds A with standard 5, adding B with standard 7 shows a toast and leaves
                // the cart unchanged.
                if (mProductAttribute == 2) {
                    if (scProdList.size >= 1) {
                        if (scProdList.first().standardId != productModel.standardId) {
                            showShortToast(this@ChooseChildrenProductActivity, "分级商品只能选择一个母商品")
                            return
                        }
                    }
                }

                // The row's own model object is what goes into the cart, so raising qty here also
                // changes the list row, which notifyItemChanged redraws.
                if (scProdList.contains(productModel)) {
                    productModel.qty = productModel.qty.add(1.0)
                } else {
                    productModel.qty = 1.0
                    scProdList.add(productModel)
                }

                // Derived values are recalculated after every quantity change.
                calProductModel(productModel)

                mProductAdapter.notifyItemChanged(position)

                updateScInfo()

            }
        }

        rvSelectProduct?.adapter = mProductAdapter
        rvSelectProduct?.layoutManager = linearLayoutManager
        loadMoreListener = object : RecyclerViewLoadMoreListener(linearLayoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                // currentCategoryTotalProd starts at -1, so no page loads from scrolling before
                // the first response. With a total of 120 and 100 rows fetched, one more page of
                // 50 is requested at skip 100, and after that loading stops.
                if (skipCount >= currentCategoryTotalProd) {
                    return
                }

                showLoading()
                presenter.getBasicProduct4Children(currentCategoryId, -1, "", skipCount, 50)
            }

        }
        rvSelectProduct?.addOnScrollListener(loadMoreListener)

        ivProductSc?.click {
            // The dialog is passed the cart list itself, so onUpdateScInfo only has to redraw the
            // rows and the total.
            val productScDialog = StoreHouseManageProductScDialog(scProdList)
            productScDialog.show(supportFragmentManager, "")
        }

        tvProductConfirm?.click {
            // An empty cart cannot be confirmed.
            if (scProdList.isEmpty()) {
                showShortToast(this@ChooseChildrenProductActivity, "请先选择商品")
                return@click
            }

            EventBus.getDefault().post(ProductSelectedMsg(scProdList))
            finish()
        }

        // 搜索商品
        etBillingSearchProduct.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchText = view.text.toString()
                showSearchProductDialog(searchText)
            }

            // Returning false leaves the editor's default handling of the action in place.
            false
        }
    }

    /**
     * 展示弹窗搜索商品
     */
    private fun showSearchProductDialog(text: String) {
        val searchProductDialog = SearchChildrenProductDialog(text)
        searchProductDialog.mOnAddProductToSc = object : SearchChildrenProductDialog.OnAddProductToSc {
            override fun onAddProduct(productModel: ProductModel) {
                if (mProductAttribute == 2) {
                    if (scProdList.size >= 1) {
                        if (scProdList.first().standardId != productModel.standardId) {
                            showShortToast(this@ChooseChildrenProductActivity, "分级商品只能选择一个母商品")
                            return
                        }
                    }
                }

                // The cart entry of this standard gets the +1. The row is found through
                // updateProduct because a search result has no list position; updateProduct adds 1
                // to every list row of the standard, so an entry that is such a row is not raised twice.
                val scModel = scProdList.firstOrNull { it.standardId == productModel.standardId }
                if (scModel != null) {
                    val qty = scModel.qty
                    mProductAdapter.updateProduct(scModel)
                    // For example, an entry with qty 2 that is not among the list rows is still 2
                    // after updateProduct, so it becomes 3 here.
                    if (scModel.qty == qty) scModel.qty = qty.add(1.0)
                    calProductModel(scModel)
                } else {
                    // A new standard enters the cart at quantity 1, and matching list rows are
                    // then updated to show it.
                    productModel.qty = 1.0
                    scProdList.add(productModel)
                    calProductModel(productModel)
                    mProductAdapter.updateProduct(productModel)
                }

                updateScInfo()

                showShortToast(this@ChooseChildrenProductActivity, "添加成功")
            }
        }

        searchProductDialog.show(supportFragmentManager, "")
    }

    private fun updateScInfo() {
        var count = 0.0

        // Quantities are summed with the add helper. For example, entries of 1.0 and 2.5 give 3.5,
        // which getSubNumber formats for display.
        for (item in scProdList) {
            count = count.add(item.qty)
        }

        tvProductScTotal?.text = "数量:${count.getSubNumber()}"
    }

    override fun onGetCategory(success: Boolean, errorMessage: String, dataList: List<ProductCategoryModel>) {
        if (success) {
            mCategoryAdapter.addData(dataList)
        } else {
            showShortToast(this, errorMessage)
        }

        // This runs whether or not the categories arrived, starting with category "0" at skip 0.
        presenter.getBasicProduct4Children(currentCategoryId, -1, "", skipCount, 50)
    }

    override fun onGetProduct(
        success: Boolean,
        errorMessage: String,
        totalCount: Int,
        getCount: Int,
        dataList: List<ProductModel>
    ) {
        if (success) {
            // The total and skipCount change only on success, so after a failed page the next
            // scroll asks for the same offset again.
            currentCategoryTotalProd = totalCount
            mProductAdapter.addDataList(dataList.toMutableList())
            skipCount += getCount
        } else {
            showShortToast(this, errorMessage)
        }

        dismissLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Scan events are ignored unless this page is in the foreground, so a scan made while
        // another page is on top opens no dialog here.
        if (isForeground()) {
            showSearchProductDialog(message.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchProduct(message: ScannerMessage) {
        if (isForeground()) {
            showSearchProductDialog(message.scanCode)
        }
    }

    /**
     * 更新购物车信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateScInfo(message: UpdateProductPageScInfoMsg) {
        // A confirm message posts the cart and closes the page like the confirm button does, but
        // without the empty-cart check. Any other message redraws all rows and the total.
        if (message.confirm) {
            EventBus.getDefault().post(ProductSelectedMsg(scProdList))

            finish()
        } else {
            mProductAdapter.notifyDataSetChanged()

            updateScInfo()
        }
    }

}
