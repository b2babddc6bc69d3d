/*
 * Lets the user pick products for a bill and collect them into a cart, which is sent back as a
 * ProductSelectedMsg when confirmed. onCreate asks the presenter for categories, onGetCategory
 * then requests the first page of products, and each onGetProduct appends a page of up to 50 and
 * advances skipCount for the next load-more request. The cart list scProdList is shared by the
 * product list, the search dialog, the cart dialog and the EventBus handlers, and every change to
 * it is followed by updateScInfo to redraw the quantity and total line. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy; while registered it reacts to scan, refresh
 * and cart-update messages.
 */
package com.nordenia.erp_phone.page.product

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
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
import com.nordenia.erp_phone.adapter.ProductAdapter
import com.nordenia.erp_phone.adapter.ProductCategoryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.RefreshProductInfoMessage
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.UpdateProductPageScInfoMsg
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ProductScDialog
import com.nordenia.erp_phone.page.dialog.SearchProductDialog
import com.nordenia.erp_phone.page.productmanage.AddProductActivity
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tencent.bugly.crashreport.BuglyLog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProductActivity : BaseActivity(), ProductContract.View {

    companion object {
        /**
         * Packs the arguments into extras under the same keys that onCreate reads back; onCreate
         * also falls back to -1 for the two preset prices when an extra is missing.
         */
        fun startPage(
            context: Context,
            shopId: String,
            billType: Int,
            whsId: String,
            customerPresetWholePrice: Int = -1,
            companyId: String = "",
            supplierPresetInPrice: Int = -1
        ) {
            val intent = Intent(context, ProductActivity::class.java)
            // Opens the page without the window transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("shopId", shopId)
            intent.putExtra("whsId", whsId)
            intent.putExtra("companyId", companyId)
            intent.putExtra("billType", billType)
            intent.putExtra("customerPresetWholePrice", customerPresetWholePrice)
            intent.putExtra("supplierPresetInPrice", supplierPresetInPrice)
            context.startActivity(intent)
        }
    }

    /**
     * Built with this view at construction; the presenter reports back through onGetCategory and
     * onGetProduct.
     */
    override var presenter: ProductContract.Presenter = ProductPresenter(this)

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_product
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * These six values come from the intent in onCreate and are passed unchanged to every
     * getCategoryProduct call and to SearchProductDialog.
     */
    private var shopId = ""
    private var mWhsId = ""
    private var mCompanyId = ""
    private var billType: Int = 0
    private var customerPresetWholePrice = -1
    private var supplierPresetInPrice = -1

    private lateinit var mProductAdapter: ProductAdapter
    private lateinit var mCategoryAdapter: ProductCategoryAdapter
    /**
     * Total product count reported by the last successful page. It starts at -1, so the check
     * skipCount >= -1 in onLoadMore holds and no scroll-triggered load fires before the first
     * response arrives.
     */
    private var currentCategoryTotalProd = -1
    /**
     * Offset of the next page. It is reset to 0 on a category switch or a refresh and grows by
     * getCount after each page; after two full pages it is 100.
     */
    private var skipCount = 0
    /**
     * "0" is the id of the "全部" entry seeded into the category adapter, so the first product
     * request uses that category.
     */
    private var currentCategoryId = "0"

    /**
     * Cart of chosen products. Where possible it holds the same ProductModel objects the list
     * adapter shows, so a quantity change is visible in both.
     */
    private var scProdList = arrayListOf<ProductModel>()

    /**
     * Read once when the activity is constructed; with no token, prices are shown. updateScInfo
     * uses these flags to mask the total.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice() ?: true
    private val isShowWholePrice = DataManager.token?.isVisibleWholePrice() ?: true

    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes the @Subscribe methods below; this is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this)
        shopId = intent.getStringExtra("shopId").orEmpty()
        mWhsId = intent.getStringExtra("whsId").orEmpty()
        mCompanyId = intent.getStringExtra("companyId").orEmpty()
        billType = intent.getIntExtra("billType", 0)
        customerPresetWholePrice = intent.getIntExtra("customerPresetWholePrice", -1)
        supplierPresetInPrice = intent.getIntExtra("supplierPresetInPrice", -1)
        // initView must run before the presenter call, because the presenter callbacks use the
        // lateinit adapters and listener it creates.
        initView()
        showLoading()
        presenter.getAllCategory()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivProductBack)?.click { finish() }

        findViewById<ImageView>(R.id.ivProductRightFunc1)?.setImageResource(R.drawable.topbar_icon_add)
        findViewById<ImageView>(R.id.ivProductRightFunc1)?.click {
            // Permission gate: without it only a toast is shown; otherwise the add page opens with
            // the category currently selected.
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Create")) {
                this.showShortToast("没有创建商品的权限")
                return@click
            }
            AddProductActivity.startPage(this, currentCategoryId)
        }

        findViewById<ImageView>(R.id.ivProductRightFunc2)?.setImageResource(R.drawable.topbar_icon_scan)
        findViewById<ImageView>(R.id.ivProductRightFunc2)?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                this.showShortToast("没有查询商品的权限")
                return@click
            }
            ScannerActivity.startPage(this)
        }

        //选择类目容器
        mCategoryAdapter = ProductCategoryAdapter(
            R.layout.layout_item_product_category,
            arrayListOf(ProductCategoryModel("0", "全部", true))
        )
        findViewById<RecyclerView>(R.id.rvSelectProductCategory)?.adapter = mCategoryAdapter
        // Switching category clears the list, resets the offset and the load-more listener, then
        // requests the first 50 products of the chosen id. The cart is kept across categories.
        mCategoryAdapter.clickListener = object : RecyclerViewClickListener<ProductCategoryModel> {
            override fun onClick(model: ProductCategoryModel) {
                showLoading()
                skipCount = 0
                mProductAdapter.clear()
                loadMoreListener.reset(0)
                currentCategoryId = model.id
                presenter.getCategoryProduct(
                    shopId,
                    mWhsId,
                    mCompanyId,
                    model.id,
                    billType,
                    true,
                    "",
                    skipCount,
                    50,
                    customerPresetWholePrice,
                    supplierPresetInPrice
                )
            }
        }

        val linearLayoutManager = LinearLayoutManager(this)

        mProductAdapter = ProductAdapter(arrayListOf(), billType)
        mProductAdapter.addToScListener = object : ProductAdapter.AddToScListener {
            // Adds one unit: an item already in the cart gets qty + 1, a new one starts at 1 and
            // is appended. calProductModel recomputes the item before only that row is redrawn.
            override fun addToSc(position: Int, productModel: ProductModel, viewPositionArray: IntArray) {
                // Membership is tested with ProductModel equality here, while the other paths
                // match on standardId.
                if (scProdList.contains(productModel)) {
                    productModel.qty = add(productModel.qty, 1.0)
                } else {
                    productModel.qty = 1.0
                    scProdList.add(productModel)
                }
                calProductModel(productModel)
                mProductAdapter.notifyItemChanged(position)
                updateScInfo()
            }
        }

        findViewById<RecyclerView>(R.id.rvSelectProduct)?.adapter = mProductAdapter
        findViewById<RecyclerView>(R.id.rvSelectProduct)?.layoutManager = linearLayoutManager

        // Stops once the offset reaches the reported total. With a total of 120, pages of 50, 50
        // and 20 bring skipCount to 120, and further scrolls request nothing.
        loadMoreListener = object : RecyclerViewLoadMoreListener(linearLayoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                BuglyLog.e("ProductActivity", "offset: $offset")
                if (skipCount >= currentCategoryTotalProd) {
                    return
                }
                showLoading()
                presenter.getCategoryProduct(
                    shopId,
                    mWhsId,
                    mCompanyId,
                    currentCategoryId,
                    billType,
                    true,
                    "",
                    skipCount,
                    50,
                    customerPresetWholePrice,
                    supplierPresetInPrice
                )
            }
        }

        findViewById<RecyclerView>(R.id.rvSelectProduct)?.addOnScrollListener(loadMoreListener)

        //购物车

        findViewById<ImageView>(R.id.ivProductSc).click {
            ProductScDialog(scProdList, billType).show(supportFragmentManager, "")
        }

        findViewById<TextView>(R.id.tvProductConfirm)?.click {
            // Confirming needs at least one product. The whole cart is posted and the page closes.
            if (scProdList.isEmpty()) {
                this@ProductActivity.showShortToast("请先选择商品")
                return@click
            }
            EventBus.getDefault().post(ProductSelectedMsg(scProdList))
            finish()
        }

        // Acts only on the keyboard search action. It returns false on every path, so the
        // keyboard's default handling still runs.
        findViewById<EditText>(R.id.etBillingSearchProduct).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                    this.showShortToast("没有查询商品的权限")
                    return@setOnEditorActionListener false
                }
                val keyword = v?.text?.toString()
                if (keyword.isNullOrEmpty()) {
                    this.showShortToast("请输入搜索关键字")
                } else {
                    showSearchProductDialog(keyword)
                }
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Opens the search dialog for a typed keyword or a scanned code, using the same shop,
     * warehouse, company and preset-price values as the list requests.
     */
    private fun showSearchProductDialog(keyWord: String) {
        SearchProductDialog(
            1,
            shopId,
            billType,
            keyWord,
            mWhsId,
            mCompanyId,
            customerPresetWholePrice,
            supplierPresetInPrice
        ).apply {
            mOnAddProductToSc = object : SearchProductDialog.OnAddProductToSc {
                override fun onAddProduct(productModel: ProductModel) {
                    // Merge order: a cart item with the same standardId gets qty + 1. Failing
                    // that, the adapter's own row object is used, so the visible row shows the
                    // quantity. Only as a last resort is the dialog's model added.
                    scProdList.firstOrNull { it.standardId == productModel.standardId }?.let { model ->
                        model.qty = add(model.qty, 1.0)
                        calProductModel(model)
                    } ?: let {
                        mProductAdapter.findProdItem(productModel.standardId)?.let { sItem ->
                            sItem.qty = 1.0
                            calProductModel(sItem)
                            scProdList.add(sItem)
                        } ?: let {
                            productModel.qty = 1.0
                            calProductModel(productModel)
                            scProdList.add(productModel)
                        }
                    }
                    // The whole list is redrawn because the position of the changed row is not
                    // known here.
                    mProductAdapter.notifyDataSetChanged()
                    updateScInfo()
                    this@ProductActivity.showShortToast("添加成功")
                }
            }
        }.show(supportFragmentManager, "")
    }

    /**
     * Sums qty and discountTotal over the cart. For example, items with qty 1 and 2 and
     * discountTotal 10 and 5 give quantity 3 and total 15. Sale, sale-out and sale-return bills
     * hide the amount when wholesale prices may not be shown; all other bill types hide it when
     * cost prices may not be shown.
     */
    private fun updateScInfo() {
        var qtyTotal = 0.0
        var discountTotal = 0.0
        scProdList.forEach {
            qtyTotal = add(qtyTotal, it.qty)
            discountTotal = add(discountTotal, it.discountTotal)
        }
        when (billType) {
            ErpBillType.SALE_BILL, ErpBillType.SALE_OUT_BILL, ErpBillType.SALE_RETURN_BILL -> {
                //销售类单据
                if (!isShowWholePrice) {
                    //不可显示批发价的权限
                    findViewById<TextView>(R.id.tvProductScTotal)?.text =
                        "数量:${getSubNumber(qtyTotal)} , 共***元"
                } else {
                    findViewById<TextView>(R.id.tvProductScTotal)?.text =
                        "数量:${getSubNumber(qtyTotal)} , 共${getShowTotal(discountTotal)}元"
                }
            }
            else -> {
                if (!isShowCostPrice) {
                    findViewById<TextView>(R.id.tvProductScTotal)?.text =
                        "数量:${getSubNumber(qtyTotal)} , 共***元"
                } else {
                    findViewById<TextView>(R.id.tvProductScTotal)?.text =
                        "数量:${getSubNumber(qtyTotal)} , 共${getShowTotal(discountTotal)}元"
                }
            }
        }

    }

    private fun addProductAnim(startArray: IntArray) {
        val animView = ImageView(this)
        animView.setImageResource(R.drawable.bg_add_circle)
        animView.x = startArray[0].toFloat()
        animView.y = startArray[1].toFloat()
        animView.translationZ = 50f
        findViewById<ConstraintLayout>(R.id.rlProduct)?.addView(animView)
        //开始坐标
        val startP = Point(startArray[0], startArray[1])
        //结束坐标
        val endP = IntArray(2)
        findViewById<ImageView>(R.id.ivProductSc).getLocationInWindow(endP)
        val adjustP = Point(endP[0], endP[1])
        val p = Path()
        p.moveTo(startP.x.toFloat(), startP.y.toFloat())
        p.quadTo(
            (startP.x + adjustP.x).toFloat() / 2,
            startP.y.toFloat(),
            adjustP.x.toFloat(),
            adjustP.y.toFloat()
        )
        val pathMeasure = PathMeasure(p, false)
        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        animator.duration = 800
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val currentPos = it.animatedValue as Float
            val pointArray = FloatArray(2)
            pathMeasure.getPosTan(currentPos, pointArray, null)
            animView.translationX = pointArray[0]
            animView.translationY = pointArray[1]
        }
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                (findViewById<ConstraintLayout>(R.id.rlProduct)).removeView(animView)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }

    /**
     * Handles one page of products. A loaded product whose standardId is already in the cart takes
     * over that cart item's qty and replaces it at the same index, so the cart and the new rows
     * share objects even after a reload. Only after that are the totals redrawn and the page
     * appended.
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
            dataList.forEach {
                scProdList.firstOrNull { oldItem ->
                    oldItem.standardId == it.standardId
                }?.let { sItem ->
                    it.qty = sItem.qty
                    calProductModel(it)
                    val index = scProdList.indexOf(sItem)
                    scProdList.removeAt(index)
                    scProdList.add(index, it)
                }
            }
            updateScInfo()
            mProductAdapter.addDataList(dataList)
            // The offset advances by the count actually returned, not by the requested 50, so a
            // short last page still lines up with the total.
            skipCount += getCount
        } else {
            showShortToast(errorMessage)
        }
        // The loading indicator is dismissed on both success and failure.
        dismissLoading()
    }

    override fun onGetCategory(success: Boolean, errorMessage: String, dataList: List<ProductCategoryModel>) {
        if (success) {
            // Fetched categories are appended after the seeded "全部" entry.
            mCategoryAdapter.addData(dataList)
        } else {
            showShortToast(errorMessage)
        }
        // The first product page is requested whether or not the categories loaded, using the
        // current category and offset.
        presenter.getCategoryProduct(
            shopId, mWhsId, mCompanyId, currentCategoryId, billType, true, "",
            skipCount,
            50,
            customerPresetWholePrice,
            supplierPresetInPrice
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateScInfo(message: UpdateProductPageScInfoMsg) {
        // A confirm message behaves like the confirm button. Otherwise the list and totals are
        // redrawn to reflect cart edits.
        if (message.confirm) {
            EventBus.getDefault().post(ProductSelectedMsg(scProdList))
            finish()
        } else {
            mProductAdapter.notifyDataSetChanged()
            updateScInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Scans are handled only while isForeground() is true.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProductList(message: RefreshProductInfoMessage) {
        // Reloads the current category from offset 0. The cart is kept, and onGetProduct links its
        // items to the freshly loaded rows again.
        showLoading()
        skipCount = 0
        loadMoreListener.reset(0)
        mProductAdapter.clear()
        presenter.getCategoryProduct(
            shopId, mWhsId, mCompanyId, currentCategoryId, billType, true, "",
            skipCount,
            50,
            customerPresetWholePrice,
            supplierPresetInPrice
        )
    }
}
