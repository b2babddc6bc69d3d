/*
 * Shows a paged product sales summary for a chosen day range, narrowed by keyword, shops and
 * warehouses. The range, keyword and the two id lists are fields that every request reads. Each
 * change (quick-date buttons, the filter dialog's event, the search action, both scan events) runs
 * the same sequence: reset the load-more listener, clear the adapter, then call
 * queryProductSalesSummary. The presenter answers in onGetSalesSummary, which appends the returned
 * rows. The print button sets isPrint first, so the next successful answer opens the print
 * template instead of filling the list.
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
import androidx.recyclerview.widget.RecyclerView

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

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_product_sales_summary.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商品销售汇总
 */
class ProductSalesSummaryActivity : BaseActivity(), ReportContract.View {

    companion object {

        /**
         * Starts this screen with the no-animation flag, so it opens without a transition.
         */
        fun startPage(context: Context) {
            val intent = Intent(context, ProductSalesSummaryActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }


    /**
     * The presenter is given this view, and its results come back through onGetSalesSummary.
     */
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    /**
     * Set only by the print button. It sends the next successful result to the print template
     * instead of the list, and it is cleared after success or failure.
     */
    private var isPrint = false
    private var mSummaryDetail: PurchaseOrSalesSummary? = null

    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener
    /**
     * Total row count from the last response. Load-more stops requesting once the list holds this
     * many rows.
     */
    private var totalCount = 0
    /**
     * Date-only pattern, so each range bound is a whole day with no time part.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Start and end days sent with every request. onCreate sets both to today before the first
     * query.
     */
    private var mStartTime: String = ""
    private var mEndTime: String = ""
    /**
     * Search keyword sent with every request. It is filled from the search box or from either scan
     * event.
     */
    private var mKeywords = ""

    // 汇总
    private val mProductSalesSummaryList = mutableListOf<PurchaseOrSalesSummary.ItemsBean>()
    /**
     * The adapter is built on mProductSalesSummaryList, so rows appended to that list show after
     * notifyDataSetChanged.
     */
    private var mProductSalesSummaryAdapter: PurchaseOrSalesSummaryAdapter? = null

    // 已选择的门店/供应商list
    private val mSelectedAgencyList = arrayListOf<AgencyModel>()
    /**
     * Used only as a label for the print template. It is set from the filter message.
     */
    private var mAgencyName = ""

    // 仓库
    private var mWhsName = ""
    /**
     * Its ids go into whsIds on each request. mWhsName holds the same names joined for the print
     * header.
     */
    private val mWhsList = arrayListOf<WareHouseModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration pairs with unregister in onDestroy. The three @Subscribe handlers receive
        // events only between these calls.
        EventBus.getDefault().register(this)
        // 如果当前登录的账号是供应商/门店账号 那么就要把该账号加入列表
        val agency = DataManager.agency // 当前登录的账号
        // An account id of "0" is not added here; for such accounts the shop list comes from the
        // filter dialog instead (see onProductSalesFilter).
        if (agency != null && agency.id != "0") {
            mSelectedAgencyList.add(agency)
        }

        // initRlv creates the lateinit loadMoreListener that the handlers from initView use. Those
        // handlers run only on later clicks, so this order is enough.
        initTopBar()
        initView()
        initRlv()

        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime

        // Nothing is loaded yet, so the skip count here is 0.
        queryProductSalesSummary(mProductSalesSummaryList.size)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /*
      请求商品销售汇总
       */
    private fun queryProductSalesSummary(skipCount: Int, maxResult: Int = 50) {
        // skipCount and maxResult select the window of rows to fetch. The default page size is 50.
        val param = ReportSummaryParam(
            1,
            mStartTime,
            mEndTime,
            "",
            skipCount,
            maxResult,
            mKeywords
        )
        // Ids are appended to the new param's lists on each call. With no shops or warehouses
        // selected, nothing is added.
        if (mSelectedAgencyList.isNotEmpty()) {
            param.apply {
                shopIds.addAll(mSelectedAgencyList.map { it.id })
            }
        }
        if (!mWhsList.isNullOrEmpty()) {
            param.apply {
                whsIds.addAll(mWhsList.map { it.id })
            }
        }
        // This loading indicator is dismissed at the start of onGetSalesSummary, on both success
        // and failure.
        showLoading()
        presenter.getSalesSummary(param)
    }

    /*
      初始化视图
      */
    private fun initView() {
        // Each quick-date button highlights itself, unhighlights the other three, sets the range,
        // then runs the reset, clear and query sequence.
        tvProductSalesToday?.click {
            tvProductSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProductSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSales30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

            // 今天指的是当天的日期
            mStartTime = sdf.format(System.currentTimeMillis())
            mEndTime = mStartTime
            // The skip count is read from the list after clear(), so a new range or filter starts
            // from the list's size at that moment.
            loadMoreListener.reset(0)
            mProductSalesSummaryAdapter?.clear()
            queryProductSalesSummary(mProductSalesSummaryList.size)
        }

        tvProductSalesYesterday?.click {
            tvProductSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProductSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSales30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

            val calendar = Calendar.getInstance()
            // Yesterday is a single day, so the start and end days are the same.
            calendar.add(Calendar.DAY_OF_MONTH, -1) //yesterday
            mStartTime = sdf.format(calendar.timeInMillis)
            mEndTime = mStartTime
            loadMoreListener.reset(0)
            mProductSalesSummaryAdapter?.clear()
            queryProductSalesSummary(mProductSalesSummaryList.size)
        }

        tvProductSalesSevenDay?.click {
            tvProductSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProductSales30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

            mEndTime = sdf.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            // Seven days inclusive: the start is today minus 6 days, the end is today, which
            // covers 7 calendar days.
            calendar.add(Calendar.DAY_OF_MONTH, -6) // 7天内的意思就是 今天 + 6天
            mStartTime = sdf.format(calendar.timeInMillis)
            loadMoreListener.reset(0)
            mProductSalesSummaryAdapter?.clear()
            queryProductSalesSummary(mProductSalesSummaryList.size)
        }

        tvProductSales30Day?.click {
            tvProductSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProductSales30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)

            mEndTime = sdf.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            // Same rule as seven days: today minus 29 days through today gives 30 days.
            calendar.add(Calendar.DAY_OF_MONTH, -29) // 30天内的意思就是 今天 + 29天
            mStartTime = sdf.format(calendar.timeInMillis)
            loadMoreListener.reset(0)
            mProductSalesSummaryAdapter?.clear()
            queryProductSalesSummary(mProductSalesSummaryList.size)
        }

        // The dialog gets the current range, warehouses and shops. Its choice comes back as a
        // SalesSummaryFilterMessage event handled by onProductSalesFilter, not as a return value.
        llProductSalesSummaryFilter?.click {
            // 高级筛选
            val filterDialog = ProductSalesSummaryFilterDialog(
                mStartTime,
                mEndTime,
                mWhsList,
                mSelectedAgencyList
            )
            filterDialog.show(supportFragmentManager, "")
        }

        ivProdSalesSummaryScan?.click {
            // From API 23, camera permission must be granted at runtime, so scanning starts only
            // after the user allows it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 先请求权限 同意后才可以扫描
                val rxPermission = RxPermissions(this)
                rxPermission
                    .request(Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            // The scanner's code comes back as a ScannerMessage event, handled by
                            // getScanResult.
                            ScannerActivity.startPage(this)
                        } else {
                            showShortToast("请打开摄像头权限后使用")
                        }
                    }
            } else {
                ScannerActivity.startPage(this)
            }
        }

        // 搜索框的实现
        etProdSalesSummarySearch?.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {

                // An empty box gives an empty keyword, which the request sends as "".
                mKeywords = etProdSalesSummarySearch.text?.toString() ?: ""
                loadMoreListener.reset(0)
                mProductSalesSummaryAdapter?.clear()
                queryProductSalesSummary(mProductSalesSummaryList.size)
            }

            // Returning false leaves the editor's default handling of the action in place.
            false
        }
    }

    private fun initRlv() {
        // 商品销售汇总
        mProductSalesSummaryAdapter = PurchaseOrSalesSummaryAdapter(
            R.layout.layout_item_purchase_or_sales_summary,
            mProductSalesSummaryList,
            1004
        )
        // Tapping a row opens its detail page with the same code (1004) the adapter got, the row's
        // product id, and the current range and filter ids. The detail page then shows the same
        // slice of data.
        mProductSalesSummaryAdapter?.itemClickListener = object :
            RecyclerViewClickListener<PurchaseOrSalesSummary.ItemsBean> {
            override fun onClick(model: PurchaseOrSalesSummary.ItemsBean) {
                SummaryReportItemDetailActivity.startPage(
                    this@ProductSalesSummaryActivity,
                    1004,
                    model.productId,
                    mStartTime,
                    mEndTime,
                    mSelectedAgencyList.map { it.id } as ArrayList<String>,
                    mWhsList.map { it.id } as ArrayList<String>
                )
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)

        rvProductSalesList?.layoutManager = linearLayoutManager
        rvProductSalesList?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 10f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
        rvProductSalesList?.adapter = mProductSalesSummaryAdapter

        // onLoadMore fetches the next page from the current list size, but only while rows are
        // still missing. For example, with 50 loaded and a total of 120 it asks with skip 50. Once
        // 120 are loaded, it stops asking.
        loadMoreListener =
            object : RecyclerViewLoadMoreListener(linearLayoutManager, 20) {
                override fun onLoadMore(offset: Int) {
                    if (mProductSalesSummaryList.size < totalCount) {
                        queryProductSalesSummary(mProductSalesSummaryList.size)
                    }
                }
            }
        rvProductSalesList?.addOnScrollListener(loadMoreListener)
    }

    /*
      销售汇总结果回调
      */
    override fun onGetSalesSummary(
        success: Boolean,
        errorMessage: String,
        result: PurchaseOrSalesSummary?
    ) {
        // Loading is dismissed first so the indicator closes whatever the outcome.
        dismissLoading()
        if (success) {
            // In the print path the result goes to the template with a "start - end" label. The
            // on-screen list and totalCount are left as they were.
            if (isPrint) {
                CustomerSupplierTemplateActivity.startPage(
                    this,
                    result,
                    "$mStartTime - $mEndTime",
                    mAgencyName,
                    mWhsName,
                    4
                )
                isPrint = false
                return
            }
            // A null result gives a total of 0, which stops load-more. Items are appended, so
            // pages accumulate until the next reset.
            totalCount = result?.totalCount ?: 0
            mSummaryDetail = result
            mProductSalesSummaryList.addAll(result?.items ?: arrayListOf())
            mProductSalesSummaryAdapter?.notifyDataSetChanged()
        } else {
            // Clearing the flag on failure keeps a failed print request from diverting the next
            // page load.
            isPrint = false
            showShortToast(errorMessage)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_product_sales_summary

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initTopBar() {
        tvTitleText?.text = "商品销售汇总"
        ivBack?.click { finish() }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Without this permission key, printing stops with a toast and no request is made.
            if (ErpPermission.notEnable("ErpReportCenter.SealBillReport.SealBillSummary.Print")) {
                showShortToast("没有打印权限")
                return@click
            }
            isPrint = true
            // Skip 0 with a maximum of 500000 asks for the whole filtered range in one response,
            // for printing only.
            queryProductSalesSummary(0, 500000)
        }
    }

    /*
     高级筛选回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProductSalesFilter(message: SalesSummaryFilterMessage) {
        // Only the instance in the foreground reacts; events that arrive while it is in the
        // background are dropped.
        if (!isForeground()) return
        mStartTime = message.startTime
        mEndTime = message.endTime
        mAgencyName = message.agencyName

        // The warehouse list is replaced as a whole. Names are joined with a trailing space each,
        // for example "A B ".
        mWhsList.clear()
        mWhsName = ""
        if (message.whsList.isNotEmpty()) {
            mWhsList.addAll(message.whsList)
            mWhsList.forEach {
                mWhsName += it.name + " "
            }
        }

        // 清空今天，昨天，七天内，三十天内按钮已有的状态
        tvProductSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvProductSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvProductSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvProductSales30Day?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

        // 如果当前门店账号 id 为”0“ 那么使用筛选出的门店/供应商列表
        if (DataManager.agency?.id == "0") {
            mSelectedAgencyList.clear()
            message.agencyList?.apply {
                mSelectedAgencyList.addAll(this)
            }
        }

        loadMoreListener.reset(0)
        mProductSalesSummaryAdapter?.clear()
        queryProductSalesSummary(mProductSalesSummaryList.size)
    }

    /*
      扫码结果回调
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScanResult(message: ScannerMessage) {
        if (!isForeground()) return

        // The scanned code becomes the keyword and the search text, with the cursor placed at the
        // end, then the list reloads from the start.
        mKeywords = message.scanCode
        etProdSalesSummarySearch?.setText(mKeywords)
        etProdSalesSummarySearch?.setSelection(mKeywords.length)
        loadMoreListener.reset(0)
        mProductSalesSummaryAdapter?.clear()
        queryProductSalesSummary(mProductSalesSummaryList.size)
    }

    /**
     * 处理sunmi SDK扫码结果
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Same flow as getScanResult, but the code comes from the Sunmi SDK message's code field.
        if (!isForeground()) return

        mKeywords = message.code
        etProdSalesSummarySearch?.setText(mKeywords)
        etProdSalesSummarySearch?.setSelection(mKeywords.length)
        loadMoreListener.reset(0)
        mProductSalesSummaryAdapter?.clear()
        queryProductSalesSummary(mProductSalesSummaryList.size)
    }
}
