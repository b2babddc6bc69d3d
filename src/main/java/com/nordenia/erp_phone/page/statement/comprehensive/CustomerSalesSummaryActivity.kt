/*
 * Shows a customer sales summary report for a date range, narrowed by agency, customer and
 * warehouse, either as a paged list or as a full print job. onCreate sets today as the range and
 * preselects the current agency, then runs the first query. queryCustomerSalesSummary builds a
 * ReportSummaryParam from the shared filter fields and hands it to the presenter, whose answer
 * comes back through onGetSalesSummary. That callback either appends the page to the list the
 * adapter shows or, when isPrint is set, opens the print template instead. The quick date buttons,
 * the filter dialog's EventBus message and scrolling all update the shared fields and query again.
 */
package com.nordenia.erp_phone.page.statement.comprehensive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.PurchaseOrSalesSummaryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.SalesSummaryFilterMessage
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.param.ReportSummaryParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.CustomerSalesSummaryFilterDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.templateprint.collecttemplate.CustomerSupplierTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_customer_sales_summary.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * @description: 客户销售汇总
 */
class CustomerSalesSummaryActivity : BaseActivity(), ReportContract.View {
    /**
     * Set by the print button and cleared when a response arrives, so it decides whether that
     * response goes to the print template or into the list.
     */
    private var isPrint: Boolean = false
    /**
     * Total row count reported by the server on each list response; load-more stops once the list
     * holds this many rows.
     */
    private var totalCount: Int = 0
    override var presenter: ReportContract.Presenter = ReportPresenter(this)
    /**
     * Start and end of the range are kept as day strings in this format and sent as they are.
     */
    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private var mStartTime: String = ""
    private var mEndTime: String = ""
    private var mCustomerSalesSummaryAdapter: PurchaseOrSalesSummaryAdapter? = null
    /**
     * Shared by reference with the adapter, so appending here and notifying the adapter shows new
     * rows; its size is also the skip count for the next page.
     */
    private val mCustomerSalesSummaryList: MutableList<PurchaseOrSalesSummary.ItemsBean> =
        mutableListOf()
    private var mSummaryDetail: PurchaseOrSalesSummary? = null
    /**
     * Ids of these agencies are sent as shopIds and passed to the detail page.
     */
    private val mSelectedAgencyList: MutableList<AgencyModel> = mutableListOf()
    private val mSelectedCustomerList: MutableList<CustomerModel> = mutableListOf()
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener
    private var mAgencyName = ""
    private var mWhsName = ""
    /**
     * Warehouses chosen in the filter dialog; their ids go into whsIds and their names into
     * mWhsName for printing.
     */
    private var whsIdList: MutableList<WareHouseModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        DataManager.getAgency()?.let {
            // An agency with id "0" is not preselected, and only in that case does a filter
            // message replace this list.
            if (it.id != "0") {
                mSelectedAgencyList.add(it)
            }
        }
        initTopBar()
        initView()
        initRlv()
        // The first load covers today only, with the same day as start and end.
        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime
        // The list is still empty here, so the first request skips 0 rows.
        queryCustomerSalesSummary(mCustomerSalesSummaryList.size)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_customer_sales_summary
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initView() {
        tvCustomerSalesToday?.click {
            tvCustomerSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvCustomerSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            mStartTime = sdf.format(System.currentTimeMillis())
            mEndTime = mStartTime
            // Pagination is reset and the rows cleared before querying, so the new range replaces
            // the old rows rather than being appended to them.
            loadMoreListener.reset(0)
            mCustomerSalesSummaryAdapter?.clear()
            queryCustomerSalesSummary(mCustomerSalesSummaryList.size)
        }
        tvCustomerSalesYesterday?.click {
            tvCustomerSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvCustomerSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            val calendar = Calendar.getInstance()
            // One day back, used as both start and end.
            calendar.add(Calendar.DATE, -1)
            mStartTime = sdf.format(calendar.timeInMillis)
            mEndTime = mStartTime
            loadMoreListener.reset(0)
            mCustomerSalesSummaryAdapter?.clear()
            queryCustomerSalesSummary(mCustomerSalesSummaryList.size)
        }
        tvCustomerSalesSevenDay?.click {
            tvCustomerSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            val endTime = sdf.format(System.currentTimeMillis())
            val calendarStartTime = Calendar.getInstance()
            // Going back 6 days and counting today gives a seven-day range.
            calendarStartTime.add(Calendar.DATE, -6)
            val startTime = sdf.format(calendarStartTime.timeInMillis)
            mStartTime = startTime
            mEndTime = endTime
            loadMoreListener.reset(0)
            mCustomerSalesSummaryAdapter?.clear()
            queryCustomerSalesSummary(mCustomerSalesSummaryList.size)
        }

        llCustomerSalesSummaryFilter?.click {
            // The dialog gets the current values; its choice comes back as a
            // SalesSummaryFilterMessage handled by onCustomerSalesFilter, not as a return value.
            CustomerSalesSummaryFilterDialog(
                mStartTime,
                mEndTime,
                mSelectedAgencyList,
                mSelectedCustomerList,
                whsIdList
            )
                .show(supportFragmentManager, "")

        }
    }

    private fun initRlv() {
        // The same 1003 is passed to the detail page when a row is tapped.
        mCustomerSalesSummaryAdapter = PurchaseOrSalesSummaryAdapter(
            R.layout.layout_item_purchase_or_sales_summary,
            mCustomerSalesSummaryList,
            1003
        )
        mCustomerSalesSummaryAdapter?.itemClickListener = object :
            RecyclerViewClickListener<PurchaseOrSalesSummary.ItemsBean> {
            override fun onClick(model: PurchaseOrSalesSummary.ItemsBean) {
                // The detail page gets the tapped row's companyId plus the current range, agency
                // ids and warehouse ids, so it shows the same filters as the summary.
                SummaryReportItemDetailActivity.startPage(
                    this@CustomerSalesSummaryActivity,
                    1003,
                    model.companyId,
                    mStartTime,
                    mEndTime,
                    mSelectedAgencyList.map { it.id } as ArrayList<String>,
                    whsIdList.map { it.id } as ArrayList<String>
                )
            }
        }

        val layoutManager = LinearLayoutManager(this)
        rvCustomerSalesList?.layoutManager = layoutManager
        rvCustomerSalesList?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 10f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
        rvCustomerSalesList?.adapter = mCustomerSalesSummaryAdapter
        loadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 20) {
            override fun onLoadMore(offset: Int) {
                // The offset argument is ignored and the list size is used as the skip count; for
                // example, with 50 of 120 rows loaded the next request skips 50.
                if (mCustomerSalesSummaryList.size < totalCount) {
                    queryCustomerSalesSummary(mCustomerSalesSummaryList.size)
                }
            }
        }
        rvCustomerSalesList?.addOnScrollListener(loadMoreListener)
    }

    /**
     * Reads all filters from the activity's fields at call time; maxResult defaults to a page of
     * 50, and every caller here leaves keywords empty.
     */
    private fun queryCustomerSalesSummary(
        skipCount: Int,
        maxResult: Int = 50,
        keywords: String = "",
    ) {

        val param = ReportSummaryParam(
            6,
            mStartTime,
            mEndTime,
            "",
            skipCount,
            maxResult,
            keywords,
            whsIds = whsIdList.map { it.id } as ArrayList<String>
        )
        // shopIds and companyIds are only added to when a selection exists; otherwise they stay as
        // the param was built.
        if (mSelectedAgencyList.isNotEmpty())
            param.shopIds.addAll(mSelectedAgencyList.map { it.id })
        if (mSelectedCustomerList.isNotEmpty())
            param.companyIds.addAll(mSelectedCustomerList.map { it.id })

        // The loading indicator is dismissed in onGetSalesSummary on both success and failure.
        showLoading()
        presenter.getSalesSummary(param)
    }

    override fun onGetSalesSummary(
        success: Boolean,
        errorMessage: String,
        result: PurchaseOrSalesSummary?,
    ) {
        dismissLoading()
        if (success) {
            // A print response is not added to the list, so the visible rows and totalCount stay
            // as they were.
            if (isPrint) {
                CustomerSupplierTemplateActivity.startPage(
                    this@CustomerSalesSummaryActivity,
                    result,
                    "$mStartTime - $mEndTime",
                    mAgencyName,
                    mWhsName,
                    3
                )
                isPrint = false
            } else {
                // A null result counts as a total of 0 with no items.
                totalCount = result?.totalCount ?: 0
                mSummaryDetail = result
                // Rows are appended, not replaced; callers that change filters clear the list
                // before querying.
                mCustomerSalesSummaryList.addAll(result?.items ?: mutableListOf())
                mCustomerSalesSummaryAdapter?.notifyDataSetChanged()
            }
        } else {
            // Clearing the flag on failure keeps a later page load from being sent to the print
            // template.
            isPrint = false
            showShortToast(this, errorMessage)
        }
    }

    private fun initTopBar() {
        tvTitleText?.text = "客户销售汇总"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Without this permission the print query is never sent.
            if (ErpPermission.notEnable("ErpReportCenter.SealBillReport.SealBillSummary.Print")) {
                showShortToast(this, "没有打印权限")
                return@click
            }
            isPrint = true
            // Asks for up to 500000 rows from offset 0 so the whole range comes back in one
            // response for printing.
            queryCustomerSalesSummary(
                0,
                500000
            )
        }
    }

    /**
     * Delivered on the main thread, so views and the list can be touched directly; messages only
     * arrive between the register in onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerSalesFilter(message: SalesSummaryFilterMessage) {
        mStartTime = message.startTime
        mEndTime = message.endTime
        mAgencyName = message.agencyName
        // The warehouse list is rebuilt from the message; mWhsName becomes the names each followed
        // by a space, e.g. warehouses A and B give "A B ".
        whsIdList.clear()
        mWhsName = ""
        if (message.whsList.isNotEmpty()) {
            whsIdList.addAll(message.whsList)
            whsIdList.forEach {
                mWhsName += "${it.name} "
            }
        }
        // A range from the dialog matches none of the quick buttons, so all three are deselected.
        tvCustomerSalesToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvCustomerSalesYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvCustomerSalesSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

        // Only when the current agency has id "0" is the agency list taken from the message;
        // otherwise the preselected agency stays.
        if (DataManager.getAgency()?.id == "0") {
            mSelectedAgencyList.clear()
            message.agencyList?.let {
                mSelectedAgencyList.addAll(it)
            }
        }
        // The customer list is always replaced, and a null list from the message leaves it empty.
        mSelectedCustomerList.clear()
        message.customerList?.let {
            mSelectedCustomerList.addAll(it)
        }
        // Rows and pagination are reset so the query starts again at offset 0.
        mCustomerSalesSummaryAdapter?.clear()
        loadMoreListener.reset(0)
        queryCustomerSalesSummary(mCustomerSalesSummaryList.size)
    }

    companion object {
        fun startPage(
            context: Context,
        ) {
            val intent = Intent(context, CustomerSalesSummaryActivity::class.java)
            // Opens the page with no transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
}
