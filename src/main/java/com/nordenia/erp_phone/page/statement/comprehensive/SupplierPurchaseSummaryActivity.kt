/*
 * Shows a paged supplier purchase summary report and reloads it whenever the date range or filters
 * change. Clicks on the date buttons and filter events from the dialog update the shared range and
 * selection lists, then call queryBill, which builds a ReportSummaryParam and asks the presenter
 * for the summary. The presenter answers through getBuyBillSummarySuccess, which either appends a
 * page to the list or, in print mode, passes the whole result to the print template page. Every
 * reload must reset the load-more listener and clear the list before querying from offset 0,
 * because each response is appended.
 */
package com.nordenia.erp_phone.page.statement.comprehensive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.PurchaseOrSalesSummaryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.SupplierModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.SupplierPurchaseFilterMessage
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.param.ReportSummaryParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.SupplierPurchaseFilterDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.templateprint.collecttemplate.CustomerSupplierTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_supplier_pruchase_statement.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc  : 供应商采购汇总
 */
class SupplierPurchaseSummaryActivity : BaseActivity(), ReportContract.View {

    private lateinit var purchaseStatementLoadMoreListener: RecyclerViewLoadMoreListener

    /**
     * The presenter is built with this activity as its view, so results come back through
     * getBuyBillSummarySuccess.
     */
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    /**
     * When true, the next successful response goes to the print template page instead of the list.
     */
    private var isPrint = false

    /**
     * Total row count from the last response; load-more stops once the requested offset reaches
     * it.
     */
    private var itemTotalCount = 0

    private var mSummaryDetail: PurchaseOrSalesSummary? = null

    private var mSupplierPurchaseAdapter: PurchaseOrSalesSummaryAdapter? = null

    val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Start and end dates are held as yyyy-MM-dd strings and sent unchanged in every query and to
     * the detail page.
     */
    private var mStartTime = ""

    private var mEndTime = ""

    private val mSelectedSupplierList = arrayListOf<SupplierModel>()

    /**
     * Holds the current agency from DataManager, or the agencies chosen in the filter dialog when
     * that agency's id is "0".
     */
    private val mSelectedAgencyList = arrayListOf<AgencyModel>()

    private val mPurchaseStatementList = mutableListOf<PurchaseOrSalesSummary.ItemsBean>()

    private var mAgencyName = ""

    /**
     * Warehouse names joined with trailing spaces, shown only on the printed page.
     */
    private var mWhsName = ""

    private val mWhsList = arrayListOf<WareHouseModel>()

    override fun getLayoutResourceId(): Int = R.layout.activity_supplier_pruchase_statement

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole activity lifetime so filter dialog messages reach
        // getFilterInfo; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        DataManager.getAgency()?.let {
            // An agency whose id is "0" is not added, so queries carry no shop id until the user
            // picks agencies in the filter.
            if (it.id != "0") {
                mSelectedAgencyList.add(it)
            }
        }
        initTopBar()
        initView()
        initRlv()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initRlv() {
        mSupplierPurchaseAdapter = PurchaseOrSalesSummaryAdapter(R.layout.layout_item_purchase_or_sales_summary, mPurchaseStatementList, 1002)
        val mLayoutManager = LinearLayoutManager(this)
        rvSupplierPurchaseStatement?.layoutManager = mLayoutManager
        // Each load-more callback asks for the page starting at the given offset, and ignores it
        // once every row known from itemTotalCount is loaded.
        purchaseStatementLoadMoreListener = object : RecyclerViewLoadMoreListener(mLayoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                if (offset >= itemTotalCount) return
                queryBill(offset)
            }
        }
        rvSupplierPurchaseStatement?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 10f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build())
        rvSupplierPurchaseStatement?.adapter = mSupplierPurchaseAdapter
        mSupplierPurchaseAdapter?.itemClickListener = object : RecyclerViewClickListener<PurchaseOrSalesSummary.ItemsBean> {
            override fun onClick(model: PurchaseOrSalesSummary.ItemsBean) {
                // Opens the row's detail with the same date range, agency ids and warehouse ids
                // used for this summary, so both pages cover the same data.
                SummaryReportItemDetailActivity.startPage(this@SupplierPurchaseSummaryActivity,
                        1001, model.companyId, mStartTime, mEndTime, mSelectedAgencyList.map { it.id } as ArrayList<String>, mWhsList.map { it.id } as ArrayList<String>)
            }
        }
    }

    private fun initView() {
        //默认查询当天记录
        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime
        queryBill(0)
        llToday?.click {
            mStartTime = sdf.format(System.currentTimeMillis())
            mEndTime = mStartTime
            // Reset and clear come before the query, so the new range's first page replaces the
            // old rows and the load-more offsets start again at 0.
            purchaseStatementLoadMoreListener.reset(0)
            mPurchaseStatementList.clear()
            queryBill(0)
            llToday.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            llYesterday.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            ll7Days.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        }
        llYesterday?.click {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            mStartTime = sdf.format(calendar.timeInMillis)
            mEndTime = mStartTime
            purchaseStatementLoadMoreListener.reset(0)
            mPurchaseStatementList.clear()
            queryBill(0)
            llYesterday.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            llToday.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            ll7Days.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        }
        ll7Days?.click {
            // The end date is today and the start date is six days earlier, so the range covers
            // seven calendar days including today.
            mEndTime = sdf.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -6)
            mStartTime = sdf.format(calendar.timeInMillis)
            purchaseStatementLoadMoreListener.reset(0)
            mPurchaseStatementList.clear()
            queryBill(0)
            ll7Days.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            llYesterday.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            llToday.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        }
        //筛选
        llSupplierPurFilter?.click {
            // The dialog gets the current selections and dates; its choices come back through an
            // EventBus message to getFilterInfo, not through a return value.
            val supplierPurchaseFilterDialog = SupplierPurchaseFilterDialog(mSelectedAgencyList, mSelectedSupplierList, mWhsList, mStartTime, mEndTime)
            supplierPurchaseFilterDialog.show(supportFragmentManager, "")
        }
    }

    private fun initTopBar(){
        //标题
        tvTitleText?.text = "供应商采购汇总"
        //返回键
        ivBack?.click {
            finish()
        }
        //打印按钮
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // The print button first checks the print permission and shows a toast instead of
            // printing when it is not enabled.
            if(ErpPermission.notEnable("ErpReportCenter.BuyBillReport.BuyBillSummary.Print")){
                showShortToast(this,"没有打印权限")
                return@click
            }
            isPrint = true
            // Print mode asks for up to 500000 rows from offset 0 in one request, so the printout
            // holds the whole range and not just the loaded pages.
            queryBill(0, 500000)
        }
    }

    /**
     * Pages default to 50 rows; empty supplier, agency or warehouse lists add no ids to the
     * request.
     */
    private fun queryBill(skipCount: Int, maxResult: Int = 50) {
        showLoading()
        val param = ReportSummaryParam(
                7,
                mStartTime,
                mEndTime,
                "",
                skipCount,
                maxResult,
                ""
        )
        //商家Id
        if (mSelectedSupplierList.isNotEmpty()) param.companyIds.addAll(mSelectedSupplierList.map { it.id })
        //经销商Id
        if (mSelectedAgencyList.isNotEmpty()) param.shopIds.addAll(mSelectedAgencyList.map { it.id })
        //仓库Id
        if (mWhsList.isNotEmpty()) param.whsIds.addAll(mWhsList.map { it.id })
        presenter.getBuyBillSummary(param)
    }

    override fun getBuyBillSummarySuccess(success: Boolean, errorMessage: String, data: PurchaseOrSalesSummary?) {
        dismissLoading()
        if (success) {
            // A print response opens the template page and returns early, so it never touches the
            // list, the total count or the adapter.
            if (isPrint) {
                CustomerSupplierTemplateActivity.startPage(this, data, "$mStartTime - $mEndTime", mAgencyName, mWhsName, 1)
                isPrint = false
                return
            }
            // A successful list response must carry data, or this throws; its rows are appended
            // after any pages already loaded.
            itemTotalCount = data!!.totalCount
            mSummaryDetail = data
            mPurchaseStatementList.addAll(data.items)
        } else {
            // Print mode is cleared on failure as well, so a failed print request does not turn
            // the next page load into a print.
            isPrint = false
            showShortToast(this, errorMessage)
        }
        // Runs after list loads and failures alike, so a cleared list is redrawn even when the
        // query fails.
        mSupplierPurchaseAdapter!!.notifyDataSetChanged()
    }

    companion object {
        fun startPage(context: Context) {
            val intent = Intent(context, SupplierPurchaseSummaryActivity::class.java)
            // Opens the page without a transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Runs on the main thread because it changes views and list state that the click handlers also
     * use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getFilterInfo(message: SupplierPurchaseFilterMessage) {
        mStartTime = message.startTime
        mEndTime = message.endTime
        mAgencyName = message.agencyName
        mSelectedSupplierList.clear()
        // Supplier and warehouse selections are replaced, not merged; a null or empty list in the
        // message clears them.
        if (!message.supplierList.isNullOrEmpty()) mSelectedSupplierList.addAll(message.supplierList!!)
        mWhsList.clear()
        mWhsName = ""
        if (!message.whsList.isNullOrEmpty()) {
            mWhsList.addAll(message.whsList!!)
            mWhsList.forEach {
                // For warehouses A and B the name becomes "A B ", with a trailing space.
                mWhsName += "${it.name} "
            }
        }
        // Agencies from the dialog are applied only when the current agency id is "0"; any other
        // agency stays the only selection set in onCreate.
        if (DataManager.getAgency()?.id == "0") {
            //经销商赋值
            mSelectedAgencyList.clear()
            if (!message.agencyList.isNullOrEmpty()) mSelectedAgencyList.addAll(message.agencyList!!)
        }
        //重置日期Button选中状态，发起请求
        llYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        llToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        ll7Days?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        purchaseStatementLoadMoreListener.reset(0)
        mPurchaseStatementList.clear()
        queryBill(0)
    }

}
