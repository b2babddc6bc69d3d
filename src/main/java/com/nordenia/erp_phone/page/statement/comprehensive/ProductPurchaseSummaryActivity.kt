/*
 * Shows a paged purchase summary report per product for a date range, keyword, warehouses and
 * agencies, and lets the user print the whole result. Every query rebuilds its parameters from the
 * shared fields mStartTime, mEndTime, mKeywords, whsIdList and mSelectedAgencyList. The date
 * buttons, the search box, scan results and filter-dialog messages first update those fields, then
 * reset paging, clear the list and request the first page. The presenter answers through
 * getBuyBillSummarySuccess, which either appends a page to the list or, in print mode, hands the
 * full data to the print template page. Filter and scan results arrive as EventBus messages, so
 * the activity registers on create and unregisters on destroy.
 */
package com.nordenia.erp_phone.page.statement.comprehensive

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.PurchaseOrSalesSummaryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.SalesSummaryFilterMessage
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.param.ReportSummaryParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ProductSalesSummaryFilterDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.templateprint.collecttemplate.CustomerSupplierTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_product_purchase_summary.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description：商品采购汇总
 */
class ProductPurchaseSummaryActivity : BaseActivity(),
        ReportContract.View {

    /**
     * Requests go out through getBuyBillSummary, and results come back to this view through
     * getBuyBillSummarySuccess.
     */
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    private var mProductPurchaseAdapter: PurchaseOrSalesSummaryAdapter? = null
    /**
     * This list is given to the adapter as its data. Its size is also sent as skipCount for the
     * next page, so after two pages of 50 the next request skips 100.
     */
    private var mProductPurchaseList = ArrayList<PurchaseOrSalesSummary.ItemsBean>()
    /**
     * Assigned only in initRlv. The click handlers set up in initView call reset on it, so initRlv
     * must run before any of them can fire.
     */
    private lateinit var purchaseStatementLoadMoreListener: RecyclerViewLoadMoreListener
    /**
     * Agency ids from this list are appended to shopIds on every query and passed to the item
     * detail page.
     */
    private val mSelectedAgencyList = ArrayList<AgencyModel>()
    /**
     * Both dates use the "yyyy-MM-dd" text from sdf. A single-day range stores the same string in
     * both fields.
     */
    private var mStartTime = ""
    private var mEndTime = ""
    /**
     * The agency and warehouse names are only used as header text when printing.
     */
    private var mAgencyName = ""
    private var mWhsName = ""
    private var mKeywords = ""
    /**
     * Set by the print icon so that the next successful response goes to the print template
     * instead of the list.
     */
    private var isPrint = false

    companion object {
        fun startPage(context: Context) {
            val intent = Intent(context, ProductPurchaseSummaryActivity::class.java)
            // Starts the page with no transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_product_purchase_summary
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay paired with the unregister in onDestroy, or the bus would keep delivering
        // filter and scan messages to a destroyed activity.
        EventBus.getDefault().register(this)
        val agency = DataManager.agency
        // Preselects the current agency unless its id is "0". With "0", the agency list is filled
        // only from the filter dialog, see onProductSalesFilter.
        if (agency != null && agency.id != "0") {
            mSelectedAgencyList.add(agency)
        }
        // initView sends the first query before initRlv creates the adapter; the response handler
        // calls the adapter null-safely.
        initTopBar()
        initView()
        initRlv()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * One shared formatter for every date sent in queries and shown in the filter dialog.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * The total row count from the last non-print response. onLoadMore stops when its offset
     * reaches it.
     */
    private var itemTotalCount = 0
    private var mSummaryDetail: PurchaseOrSalesSummary? = null
    /**
     * Warehouses chosen in the filter dialog. Their ids come first in shopIds.
     */
    private var whsIdList = ArrayList<WareHouseModel>()

    private fun initView() {
        // The page opens on today only, e.g. start and end are both the current date.
        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime
        queryProductPurchaseBill(mProductPurchaseList.size)

        // 今日/昨日/近7日/近30日
        tvProdPurchaseSummaryToday?.click {
            tvProdPurchaseSummaryToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProdPurchaseSummaryYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummarySevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummary30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            val today = sdf.format(System.currentTimeMillis())
            mStartTime = today
            mEndTime = today
            // Each date button runs the same steps: reset the load-more listener, clear the list
            // so the skip count is 0, then query the first page with the new range.
            purchaseStatementLoadMoreListener.reset(0)
            mProductPurchaseList.clear()
            queryProductPurchaseBill(mProductPurchaseList.size)
        }
        tvProdPurchaseSummaryYesterday?.click {
            tvProdPurchaseSummaryToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummaryYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProdPurchaseSummarySevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummary30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            val calendar = Calendar.getInstance()
            // Yesterday is one calendar day back, used for both ends of the range.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val lastDate = sdf.format(calendar.timeInMillis)
            mStartTime = lastDate
            mEndTime = lastDate
            purchaseStatementLoadMoreListener.reset(0)
            mProductPurchaseList.clear()
            queryProductPurchaseBill(mProductPurchaseList.size)
        }
        tvProdPurchaseSummarySevenDay?.click {
            tvProdPurchaseSummaryToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummaryYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummarySevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProdPurchaseSummary30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            val today = sdf.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            // Going back 6 days and ending today gives seven days counting today.
            calendar.add(Calendar.DAY_OF_MONTH, -6)
            val lastDate = sdf.format(calendar.timeInMillis)
            mStartTime = lastDate
            mEndTime = today
            purchaseStatementLoadMoreListener.reset(0)
            mProductPurchaseList.clear()
            queryProductPurchaseBill(mProductPurchaseList.size)
        }
        tvProdPurchaseSummary30Day?.click {
            tvProdPurchaseSummaryToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummaryYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummarySevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProdPurchaseSummary30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            val today = sdf.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            // Going back 29 days and ending today gives thirty days counting today.
            calendar.add(Calendar.DAY_OF_MONTH, -29)
            val lastDate = sdf.format(calendar.timeInMillis)
            mStartTime = lastDate
            mEndTime = today
            purchaseStatementLoadMoreListener.reset(0)
            mProductPurchaseList.clear()
            queryProductPurchaseBill(mProductPurchaseList.size)
        }

        // 筛选
        llProdPurchaseSummaryFilter?.click {
            // The dialog is seeded with the current range, warehouses and agencies. The chosen
            // values return as a SalesSummaryFilterMessage handled by onProductSalesFilter.
            val dialog = ProductSalesSummaryFilterDialog(mStartTime, mEndTime, whsIdList, mSelectedAgencyList)
            dialog.show(supportFragmentManager, "")
        }

        // 搜索与扫码
        ivProdPurchaseSummaryScan?.click {
            // The camera permission is requested at runtime only on Android 6.0 and later. Older
            // versions open the scanner directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val ret: Observable<Boolean> = RxPermissions(this@ProductPurchaseSummaryActivity).request(Manifest.permission.CAMERA)
                ret.subscribe { granted ->
                    if (granted) {
                        ScannerActivity.startPage(this@ProductPurchaseSummaryActivity)
                    } else {
                        showShortToast(this@ProductPurchaseSummaryActivity, "请打开摄像头权限后使用")
                    }
                }
            } else {
                ScannerActivity.startPage(this@ProductPurchaseSummaryActivity)
            }
        }
        etProdPurchaseSummarySearch?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search IME action runs a query. Other editor actions fall through
                // unhandled.
                mKeywords = etProdPurchaseSummarySearch.text?.toString() ?: ""
                purchaseStatementLoadMoreListener.reset(0)
                mProductPurchaseList.clear()
                queryProductPurchaseBill(mProductPurchaseList.size)
                // Returning false leaves the event unconsumed, so the keyboard still applies its
                // default handling.
                return@setOnEditorActionListener false
            }
            false
        }
    }

    private fun initRlv() {
        // The adapter gets the shared list, so appending to mProductPurchaseList and notifying
        // shows new rows.
        mProductPurchaseAdapter = PurchaseOrSalesSummaryAdapter(
                R.layout.layout_item_purchase_or_sales_summary,
                mProductPurchaseList,
                1001
        )
        val layoutManager = LinearLayoutManager(this)
        rvProductPurchaseStatement?.layoutManager = layoutManager
        // onLoadMore receives an offset. At or past itemTotalCount it does nothing, e.g. with 120
        // rows total and 120 loaded, no request is sent.
        purchaseStatementLoadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                if (offset >= itemTotalCount) {
                    return
                }
                queryProductPurchaseBill(mProductPurchaseList.size)
            }
        }
        rvProductPurchaseStatement?.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .size(AutoSizeUtils.dp2px(this, 10f))
                        .color(ContextCompat.getColor(this, R.color.bg_color_17))
                        .build()
        )
        rvProductPurchaseStatement?.adapter = mProductPurchaseAdapter
        // Opens the detail page for the tapped product with the same date range, agency ids and
        // warehouse ids used by the list.
        mProductPurchaseAdapter?.itemClickListener = object : RecyclerViewClickListener<PurchaseOrSalesSummary.ItemsBean> {
            override fun onClick(model: PurchaseOrSalesSummary.ItemsBean) {
                SummaryReportItemDetailActivity.startPage(
                        this@ProductPurchaseSummaryActivity,
                        1002,
                        model.productId,
                        mStartTime,
                        mEndTime,
                        mSelectedAgencyList.map { it.id } as ArrayList<String>,
                        whsIdList.map { it.id } as ArrayList<String>
                )
            }
        }
    }

    private fun initTopBar() {
        tvTitleText?.text = "商品采购汇总"
        ivBack?.click {
            finish()
        }
        // 设置右上角打印功能图标
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        // 点击右上角打印功能
        ivRightFunc1?.click {
            // 判断是否有权限
            if (ErpPermission.notEnable("ErpReportCenter.BuyBillReport.BuyBillSummary.Print")) {
                // Without the print permission, the print query is never sent and isPrint stays
                // false.
                showShortToast(this, "没有打印权限")
                return@click
            }
            // 标记为点击了打印功能
            isPrint = true
            // 将页大小设置最大, 查询当前筛选条件下所有数据
            queryProductPurchaseBill(0, 500000)
        }
    }

    /**
     * Builds the request from the current filter fields. maxResult defaults to 50 rows per page,
     * and printing passes a much larger value with skipCount 0.
     */
    private fun queryProductPurchaseBill(skipCount: Int, maxResult: Int = 50) {
        showLoading()
        val param = ReportSummaryParam(
                statisticsType = 1,
                sorting = "",
                startDate = mStartTime,
                keywords = mKeywords,
                skipCount = skipCount,
                endDate = mEndTime,
                maxResultCount = maxResult,
                shopIds = whsIdList.map { it.id } as ArrayList<String>
        )
        // Agency ids are appended after the warehouse ids, e.g. warehouses w1 and w2 with agency
        // a1 give shopIds [w1, w2, a1].
        if (mSelectedAgencyList.isNotEmpty()) {
            param.shopIds?.addAll(mSelectedAgencyList.map { it.id })
        }
        presenter.getBuyBillSummary(param)
    }

    override fun getBuyBillSummarySuccess(success: Boolean, errorMessage: String, data: PurchaseOrSalesSummary?) {
        dismissLoading()
        if (success) {
            // A print response never touches the list or itemTotalCount. The return also skips the
            // notify, and clearing the flag sends later responses back to paging.
            if(isPrint){
                CustomerSupplierTemplateActivity.startPage(this, data, "$mStartTime - $mEndTime", mAgencyName, mWhsName, 2)
                isPrint = false
                return
            }
            // A non-print success requires non-null data. The page is appended to whatever rows
            // are already loaded.
            itemTotalCount = data!!.totalCount
            mSummaryDetail = data
            mProductPurchaseList.addAll(data.items)
        } else {
            // The flag is also cleared on failure, so the next page load is not taken for a print
            // request.
            isPrint = false
            showShortToast(this, errorMessage)
        }
        mProductPurchaseAdapter?.notifyDataSetChanged()
    }

    /**
     * Applies the filter dialog result: it replaces the range, the agency name and the warehouses,
     * clears the quick-date highlight and reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProductSalesFilter(message: SalesSummaryFilterMessage) {
        mStartTime = message.startTime
        mEndTime = message.endTime
        mAgencyName = message.agencyName
        whsIdList?.clear()
        mWhsName = ""
        if (message.whsList.isNotEmpty()) {
            whsIdList?.addAll(message.whsList)
            // Each warehouse name is followed by a space, e.g. "North South " for two warehouses.
            whsIdList?.forEach {
                mWhsName = "$mWhsName${it.name} "
            }
        }
        // A custom range need not match any quick-date button, so none stays highlighted.
        tvProdPurchaseSummaryToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvProdPurchaseSummaryYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvProdPurchaseSummarySevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvProdPurchaseSummary30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

        // The agency selection is replaced only when the current agency id is "0". Otherwise the
        // agency added in onCreate is kept.
        if (DataManager.agency?.id == "0") {
            mSelectedAgencyList.clear()
            message.agencyList?.let { mSelectedAgencyList.addAll(it) }
        }
        purchaseStatementLoadMoreListener.reset(0)
        mProductPurchaseAdapter?.clear()
        queryProductPurchaseBill(mProductPurchaseList.size)
    }

    /**
     * Scan results are applied only while this page is in the foreground. The code becomes the
     * search keyword and the list reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScanResult(message: ScannerMessage) {
        if (isForeground()) {
            mKeywords = message.scanCode
            etProdPurchaseSummarySearch?.setText(mKeywords)
            etProdPurchaseSummarySearch?.setSelection(mKeywords.length)
            purchaseStatementLoadMoreListener.reset(0)
            mProductPurchaseAdapter?.clear()
            queryProductPurchaseBill(mProductPurchaseList.size)
        }
    }

    /**
     * Handles codes from a SunMi device scanner the same way as camera scan results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (isForeground()) {
            mKeywords = message.code
            etProdPurchaseSummarySearch?.setText(mKeywords)
            etProdPurchaseSummarySearch?.setSelection(mKeywords.length)
            purchaseStatementLoadMoreListener.reset(0)
            mProductPurchaseAdapter?.clear()
            queryProductPurchaseBill(mProductPurchaseList.size)
        }
    }
}
