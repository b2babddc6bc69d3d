/*
 * Shows supplier reconciliation totals and per-supplier rows for a date range, optionally narrowed
 * to shops and companies, and opens detail and print pages from them. onCreate sets a one-day
 * range for today and may preselect the current agency, then querySupplierSummary builds the
 * request from the shared range and filter fields and hands it to the presenter. The response
 * lands in onGetSupplierSummary, which refreshes the totals and the list. The quick date buttons
 * and the filter dialog (whose choice returns as a SupplierFilterMessage over EventBus) rewrite
 * those same fields and query again. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.nordenia.erp_phone.page.statement.financial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SupplierSummaryAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.SupplierFilterMessage
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.SupplierSummaryFilterDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.templateprint.customersummarytemplate.SupplierSummaryTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplierSummaryActivity : BaseActivity(), ReportContract.View {

    /**
     * Last successful response, handed to the print page; it stays null until a response arrives,
     * so printing earlier passes null.
     */
    private var mSupplierSummary: SupplierSummary? = null
    private var mSupplierSummaryAdapter: SupplierSummaryAdapter? = null
    /**
     * The same list instance is given to the adapter, so later refreshes clear and refill it in
     * place rather than replace it.
     */
    private val mSupplierSummaryList = ArrayList<SupplierSummary.ItemsBean>()
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    override fun getLayoutResourceId() = R.layout.activity_supplier_summary

    override fun setStatusBarDarkFont() = true

    /**
     * Uses the default locale and time zone; every date sent in a request or shown on the print
     * page goes through this pattern.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    private var mStartTime = ""

    private var mEndTime = ""

    /**
     * Company ids from the last filter message; while empty, no companyIds parameter is sent.
     */
    private var mCompanyIds = ArrayList<String>()
    /**
     * Shops sent as shopIds; seeded once in onCreate and replaced by filter messages only when the
     * current agency id is "0".
     */
    private var mSelectedAgencyList: ArrayList<AgencyModel> =
        ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the first query so that a filter chosen in the dialog is delivered to
        // onSupplierFilter.
        EventBus.getDefault().register(this)
        initTopBar()
        intRlv()
        initView()
        // Start and end get the same string, so the first query covers a single day, today.
        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime

        // An agency with id "0" is not preselected, so the first query then sends no shopIds.
        DataManager.agency?.let {
            if (it.id != "0") {
                mSelectedAgencyList.add(it)
            }
        }
        querySupplierSummary()
    }

    /**
     * Initialized at construction, before onCreate runs, from whatever agency DataManager holds
     * then; filter messages overwrite it later.
     */
    private var mAgencyName = DataManager.agency?.name ?: ""

    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.let { it.text = "供应商对账" }
        findViewById<ImageView>(R.id.ivBack)?.click { finish() }
        findViewById<ImageView>(R.id.ivRightFunc1)?.let { it.setImageResource(R.drawable.topbar_icon_print) }
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            // The print permission is checked on every tap, not once when the page opens.
            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.MoneyBillCompany.Print")) {
                showShortToast("没有打印权限")
                return@click
            }
            // The range is passed as one label made of the start and end strings joined by " - ".
            SupplierSummaryTemplateActivity.startPage(
                this,
                mSupplierSummary,
                "$mStartTime - $mEndTime",
                mAgencyName
            )
        }
    }

    private fun intRlv() {
        mSupplierSummaryAdapter = SupplierSummaryAdapter(
            R.layout.layout_item_supplier_summary,
            mSupplierSummaryList
        )
        // The clicked row is read from the adapter's data by position; the shop ids are copied
        // into a new list so the detail page receives a snapshot.
        mSupplierSummaryAdapter!!.setOnItemClickListener(
            OnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as SupplierSummary.ItemsBean
                SupplierDetailActivity.startPage(
                    this,
                    mStartTime,
                    mEndTime,
                    item,
                    ArrayList(mSelectedAgencyList.map { it.id })
                )
            })

        findViewById<RecyclerView>(R.id.rvSupplierList)?.apply {
            layoutManager = LinearLayoutManager(this@SupplierSummaryActivity)
            adapter = mSupplierSummaryAdapter
            //添加分割线
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@SupplierSummaryActivity)
                    .size(AutoSizeUtils.dp2px(this@SupplierSummaryActivity, 5f))
                    .color(
                        ContextCompat.getColor(
                            this@SupplierSummaryActivity,
                            R.color.bg_color_17
                        )
                    )
                    .build()
            )
        }
    }

    private fun initView() {
        // Each quick button highlights itself, clears the other two, sets the range and queries
        // again.
        findViewById<TextView>(R.id.tvSupplierToday)?.click {
            findViewById<TextView>(R.id.tvSupplierToday)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            findViewById<TextView>(R.id.tvSupplierYesterday)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            findViewById<TextView>(R.id.tvSupplierSevenDay)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            val today = sdf.format(System.currentTimeMillis())
            mStartTime = today
            mEndTime = today
            querySupplierSummary()
        }
        findViewById<TextView>(R.id.tvSupplierYesterday)?.click {
            findViewById<TextView>(R.id.tvSupplierToday)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            findViewById<TextView>(R.id.tvSupplierYesterday)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            findViewById<TextView>(R.id.tvSupplierSevenDay)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

            val calendar = Calendar.getInstance()
            // Moves the current time back one day; start and end both become that date.
            calendar.add(Calendar.DATE, -1)
            val yesterday = sdf.format(calendar.timeInMillis)
            mStartTime = yesterday
            mEndTime = yesterday
            querySupplierSummary()
        }
        findViewById<TextView>(R.id.tvSupplierSevenDay)?.click {
            findViewById<TextView>(R.id.tvSupplierToday)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            findViewById<TextView>(R.id.tvSupplierYesterday)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            findViewById<TextView>(R.id.tvSupplierSevenDay)
                ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)

            val endDate = sdf.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            // Going back six days makes a seven-day range counting today; for example, if today is
            // day 10, the range is day 4 to day 10.
            calendar.add(Calendar.DATE, -6)
            val startDate = sdf.format(calendar.timeInMillis)
            mStartTime = startDate
            mEndTime = endDate
            querySupplierSummary()
        }
        // The dialog receives the current range, shops and company ids; its result comes back only
        // through onSupplierFilter.
        findViewById<LinearLayout>(R.id.llSupplierSummaryFilter).click {
            val filterDialog = SupplierSummaryFilterDialog(
                mStartTime,
                mEndTime,
                mSelectedAgencyList,
                mCompanyIds,
                2
            )
            filterDialog.show(supportFragmentManager, "")
        }
    }

    private fun querySupplierSummary() {
        val paramMap = ParamMap.create()
        // Optional filters are left out of the request entirely when empty, not sent as empty
        // lists.
        if (mCompanyIds.isNotEmpty()) {
            paramMap.putParam("companyIds", mCompanyIds)
        }
        if (mSelectedAgencyList.isNotEmpty()) {
            paramMap.putParam("shopIds", mSelectedAgencyList.map { it.id })
        }
        paramMap.putParam("startDate", mStartTime)
        paramMap.putParam("endDate", mEndTime)
        // Asks for one page starting at 0 with up to 50000 rows; the screen has no further paging.
        paramMap.putParam("skipCount", 0)
        paramMap.putParam("maxResultCount", 50000)
        // The loading indicator is dismissed in onGetSupplierSummary on both success and failure.
        showLoading()
        presenter.getSupplierSummary(paramMap)
    }

    override fun onGetSupplierSummary(
        success: Boolean,
        errorMessage: String,
        result: SupplierSummary?
    ) {
        dismissLoading()
        if (success) {
            // A success with a null result only dismisses loading and leaves the previous totals
            // and rows on screen.
            result?.let {
                mSupplierSummary = it
                // Header totals come from sum, while the rows come from items.
                findViewById<TextView>(R.id.tvSumPayTotal).text = getSubNumber(it.sum.total)
                findViewById<TextView>(R.id.tvSumPrePayTotal).text = getSubNumber(it.sum.preTotal)
                mSupplierSummaryList.clear()
                mSupplierSummaryList.addAll(it.items)
                mSupplierSummaryAdapter?.notifyDataSetChanged()
            }
        } else {
            showShortToast(errorMessage)
        }
    }

    /**
     * MAIN thread mode is needed because the handler changes view backgrounds and its query shows
     * loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSupplierFilter(message: SupplierFilterMessage) {
        mStartTime = message.startTime
        mEndTime = message.endTime
        // A null or empty name from the dialog falls back to the current agency's name for the
        // print page.
        mAgencyName = message.agencyName ?: ""

        if (mAgencyName.isEmpty()) {
            mAgencyName = DataManager.agency?.name ?: ""
        }

        // A range chosen in the dialog is treated as custom, so none of the quick buttons stays
        // highlighted.
        findViewById<TextView>(R.id.tvSupplierToday)
            ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        findViewById<TextView>(R.id.tvSupplierYesterday)
            ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        findViewById<TextView>(R.id.tvSupplierSevenDay)
            ?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

        // Shops can be changed here only when the current agency id is "0"; otherwise the agency
        // preselected in onCreate is kept.
        if (DataManager.agency?.id == "0") {
            mSelectedAgencyList.clear()
            message.agencyList?.let { mSelectedAgencyList.addAll(it) }
        }
        // Company ids are always replaced, and a null customerList leaves them empty, removing the
        // companyIds filter.
        mCompanyIds.clear()
        message.customerList?.let { mCompanyIds.addAll(it) }
        querySupplierSummary()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no filter message reaches the finished page.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        fun startPage(context: Context) {
            // Without the view permission, the page is not started and only a toast is shown.
            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.MoneyBillCompany.Get")) {
                (null as Context?).showShortToast("没有查看供应商对账表权限")
                return
            }
            val intent = Intent(context, SupplierSummaryActivity::class.java)
            // Starts the page without a transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
}
