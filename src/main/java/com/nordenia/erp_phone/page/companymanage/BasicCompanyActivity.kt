/*
 * Shows a list of suppliers or customers, chosen by the clientType extra, filtered by category and
 * loaded in pages, with search, add and delete actions. onCreate fetches the categories for the
 * current type and appends them after a built-in "all" entry, then loads the first page of rows.
 * The paging state is currentCategoryId, skipCount and currentCategoryTotalProd. It is shared by
 * the category click handler, the scroll load-more listener, the delete callback and the EventBus
 * refresh handler. Each reset clears skipCount, the adapter and the load-more listener before it
 * fetches again. A clientType of 2 uses the customer endpoints, and every other value uses the
 * supplier endpoints.
 */
package com.nordenia.erp_phone.page.companymanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.BasicCustomerAdapter
import com.nordenia.erp_phone.adapter.ProductCategoryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.RefreshCompanyMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.CategoryResult
import com.nordenia.erp_phone.net.entity.ErpCompany
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.AddCompanyCategoryDialog
import com.nordenia.erp_phone.page.dialog.SearchCompanyDialog
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasicCompanyActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int = R.layout.activity_basic_customer
    override fun setStatusBarDarkFont(): Boolean = true

    private lateinit var mCustomerAdapter: BasicCustomerAdapter
    private lateinit var mCategoryAdapter: ProductCategoryAdapter

    /**
     * Category filter sent with every page request. "0" matches the id of the "all" entry seeded
     * into the category adapter, so the first load, before any click, covers every category.
     */
    private var currentCategoryId = "0"
    /**
     * Total row count from the last page response. It stays -1 until a response arrives, so
     * onLoadMore sees skipCount 0 >= -1 and asks for nothing before the first page lands.
     */
    private var currentCategoryTotalProd: Int = -1
    /**
     * Number of rows already loaded for the current category. It is the offset of the next request
     * and grows by the size of each returned page.
     */
    private var skipCount = 0

    /**
     * Assigned at the end of initRlv, which onCreate runs before any fetch or EventBus delivery
     * can use it.
     */
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener
    
    // 1: 供应商   2: 客户
    var mClientType = 0

    companion object {
        /**
         * Types 1 and 2 each check their own view permission; when it is denied, a toast is shown
         * and the page is not started. Any other value starts the page with no check.
         */
        fun startPage(context: Context, clientType: Int) {
            when(clientType) {
                1 -> {
                    if (ErpPermission.notEnable("Basic.Company.Get")) {
                        showShortToast(null, "没有查看供应商的权限")
                        return
                    }
                }
                2 -> {
                    if (ErpPermission.notEnable("Basic.Customer.Get")) {
                        showShortToast(null, "没有查看客户的权限")
                        return
                    }
                }
                else -> {

                }
            }
            // The clientType extra is read back in onCreate, with 0 as the default when it is
            // absent.
            context.startActivity(Intent(context, BasicCompanyActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("clientType", clientType)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Must be set before initRlv, because initRlv picks the hint, the title and the permission
        // keys from mClientType.
        mClientType = intent.getIntExtra("clientType", 0)
        initRlv()

        // Only 2 loads customer categories; 1 and every other value load supplier categories.
        if (mClientType == 2) {
            getAllCustomerCategory()
        } else {
            getAllSupplierCategory()
        }
    }

    private fun initRlv() {
        findViewById<ImageView>(R.id.ivBasicCustomerBack)?.click {
            finish()
        }

        // Only type 1 gets the supplier hint and title; every other value gets the customer
        // wording.
        if (mClientType == 1) {
            findViewById<EditText>(R.id.etSearchCustomer)?.hint = "输入供应商编号、名称、拼音码"
            findViewById<TextView>(R.id.tvCompanyTitle)?.text = "供应商信息"
        } else {
            findViewById<EditText>(R.id.etSearchCustomer)?.hint = "输入客户编号、名称、拼音码"
            findViewById<TextView>(R.id.tvCompanyTitle)?.text = "客户信息"
        }

        findViewById<ImageView>(R.id.ivProductRightFunc1)?.setImageResource(R.drawable.topbar_icon_add)
        findViewById<ImageView>(R.id.ivProductRightFunc1)?.click {
            if (mClientType == 1) {
                if (ErpPermission.notEnable("Basic.Company.Create")) {
                    showShortToast(this, "没有创建供应商的权限")
                    return@click
                }
            } else {
                if (ErpPermission.notEnable("Basic.Customer.Create")) {
                    showShortToast(this, "没有创建客户的权限")
                    return@click
                }
            }
            // The id of the category selected at that moment is passed to AddCompanyActivity along
            // with the type.
            AddCompanyActivity.startPage(this, this.mClientType, currentCategoryId)
        }

        // The search runs only on the keyboard search action, and the view permission for the
        // current type is checked before the dialog opens.
        findViewById<EditText>(R.id.etSearchCustomer)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyWords = findViewById<EditText>(R.id.etSearchCustomer)?.text?.toString() ?: ""
                if (mClientType == 1) {
                    if (ErpPermission.notEnable("Basic.Company.Get")) {
                        showShortToast(this, "没有查询供应商的权限")
                    } else {
                        showSearchDialog(keyWords)
                    }
                } else {
                    if (ErpPermission.notEnable("Basic.Customer.Get")) {
                        showShortToast(this, "没有查询客户的权限")
                    } else {
                        showSearchDialog(keyWords)
                    }
                }
            }
            // Returning false leaves the editor action unconsumed, so the default handling of the
            // input method still runs.
            false
        }

        findViewById<TextView>(R.id.tvAddCustomerCategory).click {
            if (mClientType == 1) {
                if (ErpPermission.notEnable("Basic.CompanyCategory.Create")) {
                    showShortToast(this, "没有添加分类的权限")
                    return@click
                }
            } else {
                if (ErpPermission.notEnable("Basic.CustomerCategory.Create")) {
                    showShortToast(this, "没有添加分类的权限")
                    return@click
                }
            }

            // After the dialog reports a successful add, the category fetch runs again, and that
            // fetch also requests a page of the current category.
            AddCompanyCategoryDialog(mClientType).apply {
                mOnAddCategoryListener = object : AddCompanyCategoryDialog.OnAddCategoryListener {
                    override fun onSuccess() {
                        if (mClientType == 2) {
                            getAllCustomerCategory()
                        } else {
                            getAllSupplierCategory()
                        }
                    }
                }
            }.show(supportFragmentManager, "")
        }

        // Seeded with one selected "all" entry whose id "0" equals the initial currentCategoryId.
        // Fetched categories are appended after it.
        mCategoryAdapter = ProductCategoryAdapter(R.layout.layout_item_product_category, arrayListOf(ProductCategoryModel("0", "全部", true)))
        findViewById<RecyclerView>(R.id.rvSelectCustomerCategory)?.adapter = mCategoryAdapter
        mCategoryAdapter.clickListener = object: RecyclerViewClickListener<ProductCategoryModel> {
            override fun onClick(model: ProductCategoryModel) {
                // Switching category zeroes the offset, empties the list and resets the load-more
                // listener before the first page of the new category is requested. Without this,
                // the new rows would be appended after the old ones and start at the old offset.
                skipCount = 0
                mCustomerAdapter.clear()
                loadMoreListener.reset(0)
                currentCategoryId = model.id

                if (mClientType == 2) {
                    getCustomerByCategoryId()
                } else {
                    getSupplierByCategoryId()
                }
            }
        }

        val layoutManager = LinearLayoutManager(this@BasicCompanyActivity)
        mCustomerAdapter = BasicCustomerAdapter(ArrayList())
        // Tapping a row opens its detail page. Delete checks the delete permission for the current
        // type before calling deleteCustomer.
        mCustomerAdapter.mOnCustomerOperateListener = object : BasicCustomerAdapter.OnCustomerOperateListener {
            override fun onItemClick(model: CustomerModel) {
                CompanyManageDetailActivity.startPage(this@BasicCompanyActivity, model.id, mClientType)
            }

            override fun onDelete(model: CustomerModel, position: Int) {
                if (mClientType == 1) {
                    if (ErpPermission.notEnable("Basic.Company.Delete")) {
                        showShortToast(this@BasicCompanyActivity, "没有删除供应商的权限")
                        return
                    }
                } else {
                    if (ErpPermission.notEnable("Basic.Customer.Delete")) {
                        showShortToast(this@BasicCompanyActivity, "没有删除客户的权限")
                        return
                    }
                }
                deleteCustomer(model)
            }
        }
        findViewById<RecyclerView>(R.id.rvSelectCustomer)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvSelectCustomer)?.adapter = mCustomerAdapter
        findViewById<RecyclerView>(R.id.rvSelectCustomer)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build())
        loadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                BuglyLog.e("BasicCompanyActivity", "offset: $offset")
                // Stops once every row is loaded. For example, with totalCount 120, pages of 50,
                // 50 and 20 bring skipCount to 120, and later scrolls return here.
                if (skipCount >= currentCategoryTotalProd){
                    return
                }
                if (mClientType == 2) {
                    getCustomerByCategoryId()
                } else {
                    getSupplierByCategoryId()
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvSelectCustomer)?.addOnScrollListener(loadMoreListener)
    }

    private fun showSearchDialog(keyWords : String){
        // An empty keyword shows a prompt toast and opens no dialog. The caller has already
        // checked the search permission.
        if (keyWords.isEmpty()){
            showShortToast(this, "请输入搜索内容")
            return
        }
        val dialog = SearchCompanyDialog(keyWords, mClientType).apply {
            mOnItemOperateListener = object : SearchCompanyDialog.OnItemOperateListener {
                override fun onItemClick(model: CustomerModel) {
                    CompanyManageDetailActivity.startPage(this@BasicCompanyActivity, model.id, mClientType)
                }

                // Goes through deleteCustomer, so a successful delete also updates this list and
                // its counters when the row is present here.
                override fun onDelete(model: CustomerModel, position: Int) {
                    deleteCustomer(model)
                }
            }
        }
        dialog.show(this.supportFragmentManager, "")
    }

    //region 数据获取
    fun getAllCustomerCategory() {
        showLoading()
        // On success, the categories are appended and the first page is loaded. On error, the page
        // is still loaded, so the list fills even without categories.
        TcSelectorDataSource.instance.getCustomerCategory(lifecycleOwner, object : HttpObserver<List<CategoryResult>>() {
            override fun onResult(result: List<CategoryResult>) {
                dismissLoading()
                mCategoryAdapter.addData(buildCustomerCategoryModel(result))
                getCustomerByCategoryId()
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("BasicCompanyActivity   getAllCustomerCategory   onError    message: $message")
                showShortToast(this@BasicCompanyActivity, message)
                dismissLoading()
                getCustomerByCategoryId()
            }
        })
    }

    /**
     * 获取所有供应商分类
     */
    fun getAllSupplierCategory() {
        showLoading()
        TcSelectorDataSource.instance.getSupplierCategory(lifecycleOwner, object : HttpObserver<List<CategoryResult>>() {
            override fun onResult(result: List<CategoryResult>) {
                dismissLoading()
                mCategoryAdapter.addData(buildCustomerCategoryModel(result))
                getSupplierByCategoryId()
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("BasicCompanyActivity   getAllSupplierCategory   onError    message: $message")
                showShortToast(this@BasicCompanyActivity, message)
                dismissLoading()
                getSupplierByCategoryId()
            }
        })
    }

    /**
     * Maps each category result to an unselected adapter model: value becomes the id and name the
     * label. An empty result gives an empty list, leaving only the "all" entry.
     */
    private fun buildCustomerCategoryModel(result: List<CategoryResult>) : MutableList<ProductCategoryModel> {
        val list = mutableListOf<ProductCategoryModel>()
        result.forEach {
            list.add(
                ProductCategoryModel(
                    it.value,
                    it.name,
                    false
                )
            )
        }
        return list
    }

    /**
     * Requests up to 50 rows of currentCategoryId starting at skipCount. On success it stores
     * totalCount, appends the rows and advances skipCount by the number received; for example,
     * skipCount 50 plus 30 rows gives 80. On error skipCount is unchanged, so the next trigger
     * asks for the same page again.
     */
    private fun getCustomerByCategoryId() {
        showLoading()
        TcSelectorDataSource.instance.getErpCustomer(
            lifecycleOwner,
            currentCategoryId,
            "",
            skipCount,
            50,
            object : HttpObserver<ErpCompany>() {
                override fun onResult(result: ErpCompany) {
                    dismissLoading()
                    currentCategoryTotalProd = result.totalCount
                    val list = buildCustomerModel(result)
                    mCustomerAdapter.addDataList(list)
                    skipCount += list.size
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("BasicCompanyActivity   getCustomerByCategoryId   onError    message: $message")
                    showShortToast(this@BasicCompanyActivity, message)
                    dismissLoading()
                }
            },
            "", true
        )
    }

    /**
     * Same paging flow as getCustomerByCategoryId, but through the supplier endpoint, whose
     * arguments come in a different order.
     */
    private fun getSupplierByCategoryId() {
        showLoading()
        TcSelectorDataSource.instance.getAllErpCompany(
            lifecycleOwner,
            currentCategoryId,
            "",
            skipCount,
            50,
            "",
            object : HttpObserver<ErpCompany>() {
                override fun onResult(result: ErpCompany) {
                    dismissLoading()
                    currentCategoryTotalProd = result.totalCount
                    val list = buildCustomerModel(result)
                    mCustomerAdapter.addDataList(list)
                    skipCount += list.size
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("BasicCompanyActivity   getSupplierByCategoryId   onError    message: $message")
                    showShortToast(this@BasicCompanyActivity, message)
                    dismissLoading()
                }
            },
            true
        )
    }

    /**
     * Null code, name, fullName, contacts and tel become empty strings. The address joins
     * province, city, zone and address with no separator, and a string template writes any null
     * part as the text null. Every row starts unselected.
     */
    private fun buildCustomerModel(result: ErpCompany) : MutableList<CustomerModel> {
        val list = mutableListOf<CustomerModel>()
        result.items.forEach {
            list.add(
                CustomerModel(
                    it.id,
                    it.code ?: "",
                    it.name ?: "",
                    it.fullName ?: "",
                    it.total,
                    it.preTotal,
                    "${it.province}${it.city}${it.zone}${it.address}",
                    it.contacts ?: "",
                    it.tel ?: "",
                    false,
                customerPresetWholePrice = it.customerPresetWholePrice)
            )
        }
        return list
    }

    private fun deleteCustomer(model: CustomerModel) {
        showLoading()

        // The delete request carries only the id of the row.
        val dataParam = ParamMap.create().apply { putParam("id", model.id) }

        BaseDataSource.instance.deleteCompany(
            lifecycleOwner,
            dataParam,
            object : HttpObserver<Boolean>() {
                override fun onResult(result: Boolean) {
                    dismissLoading()
                    if (result) {
                        // Comparing the item count before and after removal shows whether the row
                        // was in this list. Only then do skipCount and the total shrink by one.
                        // For example, with 50 of 120 loaded, one delete leaves 49 of 119, so the
                        // next request starts at 49 and skips no row. A row that is not loaded
                        // leaves both counters alone.
                        val count = mCustomerAdapter.itemCount
                        mCustomerAdapter.deleteCustomer(model)
                        if (mCustomerAdapter.itemCount < count) {
                            // Both counters are floored at zero.
                            if (skipCount > 0) skipCount--
                            if (currentCategoryTotalProd > 0) currentCategoryTotalProd--
                        }
                    } else {
                        // The server answered false: a retry toast is shown and the list stays as
                        // it was.
                        showShortToast(this@BasicCompanyActivity, "删除失败,请重试")
                    }
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("BasicCompanyActivity   deleteCustomer   onError    message: $message")
                    showShortToast(this@BasicCompanyActivity, message)
                    dismissLoading()
                }
            }
        )
    }

    //endregion

    override fun onDestroy() {
        // Unregistering here stops refresh events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. It reloads the current category from offset 0 and keeps
     * currentCategoryId, so the selected filter survives the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBasicInfo(message: RefreshCompanyMessage) {
        showLoading()

        // Resets the offset, the load-more listener and the list in the same way as a category
        // switch, so the new first page is not appended after stale rows.
        skipCount = 0
        loadMoreListener.reset(0)
        mCustomerAdapter.clear()
        if (mClientType == 2) {
            getCustomerByCategoryId()
        } else {
            getSupplierByCategoryId()
        }
    }
}
