/*
 * Lets the user pick products for a warehouse bill: it loads the category list, then pages
 * products for the chosen category 50 at a time, and keeps the chosen items with their quantities
 * in scProdList. onCreate asks the presenter for categories. onGetCategory always follows with the
 * first product page. Each onGetProduct appends rows and moves skipCount forward, while a category
 * click or a refresh message first resets skipCount, the adapter and the load-more listener. Cart
 * entries are shared by reference with the list rows, so a quantity change shows in both.
 * Confirming posts scProdList over EventBus and closes the page, and scan codes or typed keywords
 * open SearchProductDialog.
 */
package com.nordenia.erp_phone.page.product

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ProductCategoryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.StoreHouseManageProductAdapter
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.RefreshProductInfoMessage
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.UpdateProductPageScInfoMsg
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.SearchProductDialog
import com.nordenia.erp_phone.page.dialog.StoreHouseManageProductScDialog
import com.nordenia.erp_phone.page.productmanage.AddProductActivity
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tencent.bugly.crashreport.BuglyLog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe : 仓库管理单据的选择商品页面
 */

class StoreHouseManageProductActivity : BaseActivity(), ProductContract.View {

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads back; a missing billType
         * falls back to 0 there.
         */
        fun startPage(context: Context, shopId: String, billType: Int, whsId: String) {
            val intent = Intent(context, StoreHouseManageProductActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("shopId", shopId)
            intent.putExtra("whsId", whsId)
            intent.putExtra("billType", billType)
            context.startActivity(intent)
        }
    }

    private lateinit var mCategoryAdapter: ProductCategoryAdapter
    private lateinit var mProductAdapter: StoreHouseManageProductAdapter
    /**
     * Created with this page as its view, so results come back through onGetCategory and
     * onGetProduct.
     */
    override var presenter: ProductContract.Presenter = ProductPresenter(this)

    /**
     * 需求方ID
     */
    private var shopId: String = ""

    /**
     * Warehouse ID sent as whsId with every product request and to the search dialog.
     */
    private var mWhsId = ""

    /**
     * Bill type sent with every product request and to the search dialog.
     */
    private var billType = 0

    /**
     * 当前显示商品的分类ID
     */
    private var currentCategoryId: String = "0"

    /**
     * 当前分类商品总数
     */
    private var currentCategoryTotalProd: Int = -1

    /**
     * Offset of the next page to request. onGetProduct adds each page's getCount to it, so after
     * pages of 50 and 50 it is 100, and a category change or refresh sets it back to 0.
     */
    private var skipCount: Int = 0

    /**
     * 购物车商品列表
     */
    private val scProdList = ArrayList<ProductModel>()

    /**
     * Assigned in initView before any scroll or click can use it; reset(0) is called whenever
     * paging starts over.
     */
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole page life so scan, refresh and cart-update events arrive, and
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // The views are built before the extras are read, which works because the click handlers
        // only read shopId, mWhsId and billType when they fire.
        initView()
        shopId = intent.getStringExtra("shopId") ?: ""
        mWhsId = intent.getStringExtra("whsId") ?: ""
        billType = intent.getIntExtra("billType", 0)
        // The loading view stays up through the chained category and first product requests and is
        // dismissed only in onGetProduct.
        showLoading()
        presenter.getAllCategory()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {

        findViewById<ImageView>(R.id.ivProductBack)?.click {
            finish()
        }

        findViewById<ImageView>(R.id.ivProductRightFunc1)?.setImageResource(R.drawable.topbar_icon_add)
        findViewById<ImageView>(R.id.ivProductRightFunc1)?.click {
            // Adding a product needs the create permission; without it only a toast is shown.
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Create")) {
                showShortToast(this, "没有创建商品的权限")
                return@click
            }
            // The new product page receives the category currently shown.
            AddProductActivity.startPage(this, currentCategoryId)
        }

        findViewById<ImageView>(R.id.ivProductRightFunc2)?.setImageResource(R.drawable.topbar_icon_scan)
        findViewById<ImageView>(R.id.ivProductRightFunc2)?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this, "没有查询商品的权限")
                return@click
            }
            ScannerActivity.startPage(this)
        }

        //商品模块
        mCategoryAdapter = ProductCategoryAdapter(
            R.layout.layout_item_product_category,
            arrayListOf(
                ProductCategoryModel(
                    "0",
                    "全部",
                    true
                )
            )
        )
        // The list starts with a single "全部" entry whose id "0" equals the default
        // currentCategoryId, so the first product load covers that entry and server categories are
        // appended after it.
        findViewById<RecyclerView>(R.id.rvSelectProductCategory)?.adapter = mCategoryAdapter

        mCategoryAdapter.clickListener = object : RecyclerViewClickListener<ProductCategoryModel> {
            override fun onClick(model: ProductCategoryModel) {
                showLoading()
                // Paging restarts from zero, the old rows are cleared and the listener offset is
                // reset. currentCategoryId is set before the request so later load-more calls
                // fetch the same category.
                skipCount = 0
                mProductAdapter.clear()
                loadMoreListener.reset(0)
                currentCategoryId = model.id
                presenter.getStockManageCategoryProduct(
                    shopId = shopId,
                    whsId = mWhsId,
                    categoryId = model.id,
                    billType = billType,
                    withQty = true,
                    keyWord = "",
                    skipCount = this@StoreHouseManageProductActivity.skipCount,
                    takeCount = 50
                )
            }
        }

        val layoutManager = LinearLayoutManager(this)
        mProductAdapter = StoreHouseManageProductAdapter(ArrayList<ProductModel>()).apply {
            addToScListener = object : StoreHouseManageProductAdapter.AddToScListener {
                override fun addToSc(
                    position: Int,
                    productModel: ProductModel,
                    viewPositionArray: IntArray
                ) {
                    // A row already in the cart gets one more unit, for example 2.0 becomes 3.0.
                    // Otherwise the row object itself gets quantity 1.0 and is put in the cart, so
                    // the row and the cart entry stay one object.
                    val isExist = scProdList.contains(productModel)
                    if (isExist) {
                        productModel.qty =
                            productModel.qty.add(1.0)
                    } else {
                        productModel.qty = 1.0
                        scProdList.add(productModel)
                    }
                    // calProductModel is rerun after every quantity change so the model's derived
                    // values follow the new qty before the row is redrawn.
                    productModel.calProductModel()
                    mProductAdapter.notifyItemChanged(position)
                    updateScInfo()
                }

            }
        }

        findViewById<RecyclerView>(R.id.rvSelectProduct)?.adapter = mProductAdapter
        findViewById<RecyclerView>(R.id.rvSelectProduct)?.layoutManager = layoutManager
        // The offset handed to onLoadMore is only logged; the request uses skipCount instead.
        loadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                BuglyLog.e("ProductActivity", "offset: $offset")
                // Stops when everything has been loaded, for example 120 total reached after pages
                // of 50, 50 and 20. Because currentCategoryTotalProd starts at -1, no load-more
                // request goes out before the first page has answered.
                if (skipCount >= currentCategoryTotalProd) return
                showLoading()
                presenter.getStockManageCategoryProduct(
                    shopId = shopId,
                    whsId = mWhsId,
                    categoryId = currentCategoryId,
                    billType = billType,
                    withQty = true,
                    keyWord = "",
                    skipCount = this@StoreHouseManageProductActivity.skipCount,
                    takeCount = 50
                )
            }
        }

        findViewById<RecyclerView>(R.id.rvSelectProduct)?.addOnScrollListener(loadMoreListener)

        // The dialog receives the same list instance, not a copy, so changes made there act on the
        // cart directly.
        findViewById<ImageView>(R.id.ivProductSc)?.click {
            val dialog =
                StoreHouseManageProductScDialog(
                    scProdList
                )
            dialog.show(supportFragmentManager, "")
        }

        // Confirming needs at least one chosen product; the cart list is posted as is and the page
        // closes.
        findViewById<TextView>(R.id.tvProductConfirm)?.click {
            if (scProdList.isEmpty()) {
                showShortToast(this, "请先选择商品")
                return@click
            }
            EventBus.getDefault().post(
                ProductSelectedMsg(
                    scProdList
                )
            )
            finish()
        }

        // Returning false leaves the key event to the default editor handling.
        findViewById<EditText>(R.id.etBillingSearchProduct).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                    showShortToast(this, "没有查询商品的权限")
                } else {
                    val keyword = v?.text?.toString()
                    if (keyword.isNullOrEmpty()) {
                        showShortToast(this, "请输入搜索关键字")
                    } else {
                        showSearchProductDialog(keyword)
                    }
                }
            }
            return@setOnEditorActionListener false
        }
    }

    private fun showSearchProductDialog(keyWord: String) {
        val dialog = SearchProductDialog(
            2,
            shopId,
            billType,
            keyWord,
            mWhsId,
            "",
            -1
        )
        dialog.mOnAddProductToSc = object :
            SearchProductDialog.OnAddProductToSc {
            override fun onAddProduct(productModel: ProductModel) {
                // Matching is by standardId, because the dialog hands back its own object rather
                // than the row object.
                val scModel =
                    scProdList.firstOrNull { it.standardId == productModel.standardId }
                // There are three cases. If the product is already in the cart, its quantity goes
                // up by one. If it is only among the loaded rows, that row object gets quantity
                // 1.0 and joins the cart, so the row shows it. Otherwise the dialog's object
                // itself is added.
                scModel?.apply {
                    qty = qty.add(1.0)
                    calProductModel()
                } ?: run {
                    // 如果购物车没有这个商品，ProductList可能有
                    val listModel = mProductAdapter.findProdItem(productModel.standardId)
                    listModel?.let {
                        it.qty = 1.0
                        it.calProductModel()
                        scProdList.add(it)
                    } ?: run {
                        productModel.qty = 1.0
                        productModel.calProductModel()
                        scProdList.add(productModel)
                    }
                }
                // The changed row's position is not known here, so the whole list is redrawn.
                mProductAdapter.notifyDataSetChanged()
                updateScInfo()
                showShortToast(this@StoreHouseManageProductActivity, "添加成功")
            }
        }
        dialog.show(
            supportFragmentManager,
            ""
        )
    }

    /**
     * 更新购物车信息
     */
    private fun updateScInfo() {
        // Sums the quantities of all cart entries, for example 1.0 and 2.5 give 3.5; an empty cart
        // shows 0.0 passed through getSubNumber.
        var totalCount = 0.0
        scProdList.forEach {
            totalCount = totalCount.add(it.qty)
        }
        findViewById<TextView>(R.id.tvProductScTotal)?.text =
            "数量:${totalCount.getSubNumber()}"
    }

    /**
     * 购物车动画
     */
    private fun addProductAnim(startArray: IntArray) {
        // A temporary dot is added to the layout at the start point, raised with translationZ so
        // it draws above the other children.
        val scImageView = ImageView(this)
        scImageView.setImageResource(R.drawable.bg_add_circle)
        scImageView.x = startArray[0].toFloat()
        scImageView.y = startArray[1].toFloat()
        scImageView.translationZ = 50f
        findViewById<ConstraintLayout>(R.id.rlProduct)?.addView(scImageView)

        val x = startArray[0]
        val y = startArray[1]
        val scArray = IntArray(2)
        // The end point is the cart icon's position in window coordinates.
        findViewById<ImageView>(R.id.ivProductSc).getLocationInWindow(scArray)
        val scX = scArray[0]
        val scY = scArray[1]

        val path = Path()
        path.moveTo(x.toFloat(), y.toFloat())
        // This is a quadratic curve whose control point has the x midway between the start and the
        // cart and the start's y. For a start of (100, 800) and a cart at (900, 1600) the control
        // point is (500, 800), so the dot leaves level and then bends toward the cart.
        path.quadTo((x + scX).toFloat() / 2, y.toFloat(), scX.toFloat(), scY.toFloat())
        val pathMeasure = PathMeasure(path, false)
        // The animation runs over distance along the path, not time fractions, so getPosTan can
        // turn each value into a point. With the linear interpolator the dot moves at an even
        // speed for 800 ms.
        val valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        valueAnimator.duration = 800
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            val currentPosition = FloatArray(2)
            pathMeasure.getPosTan(value, currentPosition, null)
            scImageView.translationX = currentPosition[0]
            scImageView.translationY = currentPosition[1]
        }
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The temporary dot is taken out of the layout once it arrives, so repeated adds
                // leave no views behind.
                findViewById<ConstraintLayout>(R.id.rlProduct).removeView(scImageView)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_store_house_manage_product
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Categories from the server are appended after the built-in "全部" entry. Products are
     * requested whether or not this call succeeded, so the page still fills on a category failure.
     */
    override fun onGetCategory(
        success: Boolean,
        errorMessage: String,
        dataList: List<ProductCategoryModel>
    ) {
        if (success) {
            mCategoryAdapter.addData(dataList)
        } else {
            showShortToast(this, errorMessage)
        }

        presenter.getStockManageCategoryProduct(
            shopId = shopId,
            whsId = mWhsId,
            categoryId = currentCategoryId,
            billType = billType,
            withQty = true,
            keyWord = "",
            skipCount = skipCount,
            takeCount = 50
        )
    }

    override fun onGetProduct(
        success: Boolean,
        errorMessage: String,
        totalCount: Int,
        getCount: Int,
        dataList: List<ProductModel>
    ) {
        dismissLoading()
        if (success) {
            // Saved for the stop check in onLoadMore.
            currentCategoryTotalProd = totalCount

            //对比购物车数据，更新商品列表数量
            dataList.forEach { product ->
                scProdList.firstOrNull { it.standardId == product.standardId }?.let { scProd ->
                    product.qty = scProd.qty
                    // Each fresh row that is already in the cart takes the cart quantity and then
                    // replaces the cart entry at the same index. This keeps one shared object per
                    // standardId, so later taps on that row, found through contains, change the
                    // cart entry and do not add a second one.
                    product.calProductModel()
                    val index = scProdList.indexOf(scProd)
                    scProdList.removeAt(index)
                    scProdList.add(index, product)
                }
            }
            updateScInfo()
            mProductAdapter.addDataList(dataList)
            // The offset moves by the count actually returned, so a short last page still lines up
            // with totalCount.
            skipCount += getCount
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * 更新购物车数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateScInfo(message: UpdateProductPageScInfoMsg) {
        // A confirm from the cart dialog acts like the confirm button; any other update only
        // redraws the rows and the total, since the shared quantities may have changed.
        if (message.confirm) {
            EventBus.getDefault().post(
                ProductSelectedMsg(
                    scProdList
                )
            )
            finish()
        } else {
            mProductAdapter.notifyDataSetChanged()
            updateScInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProductList(message: RefreshProductInfoMessage) {
        // This is the same reset as a category click but it keeps the current category.
        showLoading()
        skipCount = 0
        loadMoreListener.reset(0)
        mProductAdapter.clear()
        presenter.getStockManageCategoryProduct(
            shopId = shopId,
            whsId = mWhsId,
            categoryId = currentCategoryId,
            billType = billType,
            withQty = true,
            keyWord = "",
            skipCount = skipCount,
            takeCount = 50
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Scan events reach every registered page, so only the page in the foreground opens the
        // search dialog.
        if (isForeground()) {
            showSearchProductDialog(message.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchProduct(message: ScannerMessage) {
        // Codes from the camera scanner, opened by the scan button, go through the same search
        // dialog.
        if (isForeground()) {
            showSearchProductDialog(message.scanCode)
        }
    }
}
