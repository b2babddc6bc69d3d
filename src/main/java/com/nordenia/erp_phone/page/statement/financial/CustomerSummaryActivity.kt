/*
 * Shows a customer statement summary for a date range, with an overall total, an earlier total and
 * one list row per customer. Quick-range buttons, the filter dialog's event and the initial setup
 * all change the shared date, agency and customer fields, then call queryCustomerSummary. The
 * presenter answers through onGetCustomerSummary, which fills the list and keeps the last result
 * for printing. Tapping a row opens the detail page with the same range and agencies.
 */
package com.nordenia.erp_phone.page.statement.financial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.CustomerSummaryAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.CustomerFilterMessage
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.CustomerSummaryFilterDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.templateprint.customersummarytemplate.CustomerSummaryTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_customer_summary.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar

@Suppress("PrivatePropertyName")
class CustomerSummaryActivity : BaseActivity(), ReportContract.View {

    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    private var mCustomerSummaryAdapter: CustomerSummaryAdapter? = null

    /**
     * When no token is available, amounts are shown. When the token's flag is false, both totals
     * are replaced by "***".
     */
    private val isShowWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true

    private val mCustomerSummaryList = ArrayList<CustomerSummary.ItemsBean>()

    /**
     * Produces the yyyy-MM-dd strings used for mStartTime and mEndTime, the query parameters and
     * the print title.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    private var mStartTime: String = ""

    private var mEndTime: String = ""

    private val mSelectedAgencyList = ArrayList<AgencyModel>()

    private val mSelectedCustomerList = ArrayList<CustomerModel>()

    /**
     * Holds the last successful result. It stays null until the first query succeeds, and that
     * value is what the print button passes on.
     */
    private var mCustomerSummary: CustomerSummary? = null

    private var mAgencyName: String? = DataManager.agency?.name ?: ""

    companion object {
        fun startPage(context: Context) {
            // Without this permission, a toast is shown and the page is never started.
            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.MoneyBillCustomer.Get")) {
                (null as Context?).showShortToast("没有查看客户对账表权限")
                return
            }
            context.startActivity(Intent(context, CustomerSummaryActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_customer_summary

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onCustomerFilter receive filter results. onDestroy unregisters it so
        // no events reach a finished page.
        EventBus.getDefault().register(this)

        initTopBar()

        intRlv()
        initView()
        // The default range is today to today, which matches the "today" quick button.
        mEndTime = sdf.format(System.currentTimeMillis())
        mStartTime = mEndTime
        //默认带入当前门店
        if (DataManager.agency?.id ?: "" != "0") {
            DataManager.agency?.let { mSelectedAgencyList.add(it) }
        }
        queryCustomerSummary()

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initTopBar() {
        tvTitleText?.text = "客户对账"

        ivBack?.click {
            finish()
        }

        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Printing has its own permission, separate from the one needed to view the page.
            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.MoneyBillCustomer.Print")) {
                showShortToast("没有打印权限")
                return@click
            }
            // The title is built as "start - end", for example "2024-05-01 - 2024-05-07" when the
            // seven-day button is used.
            CustomerSummaryTemplateActivity.startPage(
                this,
                mCustomerSummary,
                "$mStartTime - $mEndTime",
                mAgencyName ?: ""
            )
        }
    }

    private fun initView() {
        // Each quick button highlights itself, clears the other two, resets the range and
        // re-queries. The agency and customer selections are kept.
        tvCustomerToday?.click {
            tvCustomerToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvCustomerYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            mEndTime = sdf.format(System.currentTimeMillis())
            mStartTime = mEndTime
            queryCustomerSummary()
        }

        tvCustomerYesterday?.click {
            tvCustomerToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvCustomerSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            // Calendar starts at the current time, and one day is subtracted, so start and end are
            // both yesterday's date.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            mEndTime = sdf.format(calendar.timeInMillis)
            mStartTime = mEndTime
            queryCustomerSummary()
        }

        tvCustomerSevenDay?.click {
            tvCustomerToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCustomerSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            mEndTime = sdf.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            // Going back six days and including today gives seven calendar days. If today is the
            // 10th, the range is the 4th to the 10th.
            calendar.add(Calendar.DATE, -6)
            mStartTime = sdf.format(calendar.timeInMillis)
            queryCustomerSummary()
        }

        // The dialog receives the current range and selections. The chosen filter is applied in
        // onCustomerFilter when a CustomerFilterMessage arrives.
        llCustomerSummaryFilter.click {
            val customerSummaryFilterDialog =
                CustomerSummaryFilterDialog(
                    mStartTime,
                    mEndTime,
                    mSelectedAgencyList,
                    mSelectedCustomerList,
                    1
                )
            customerSummaryFilterDialog.show(supportFragmentManager, "")
        }

    }

    private fun intRlv() {
        mCustomerSummaryAdapter = CustomerSummaryAdapter(
            R.layout.layout_item_customer_summary,
            mCustomerSummaryList
        )
        // The row is read from the adapter's data. The detail page receives the same range and
        // agency ids, so its figures cover the same scope as this summary.
        mCustomerSummaryAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as CustomerSummary.ItemsBean
            CustomerDetailActivity.startPage(
                this,
                mStartTime,
                mEndTime,
                item,
                mSelectedAgencyList.map { it.id } as ArrayList<String>
            )
        }
        val layoutManager = LinearLayoutManager(this)
        rvCustomerList?.layoutManager = layoutManager
        rvCustomerList?.adapter = mCustomerSummaryAdapter
        val decoration = HorizontalDividerItemDecoration.Builder(this)
            .size(AutoSizeUtils.dp2px(this, 5f))
            .color(ContextCompat.getColor(this, R.color.bg_color_17))
            .build()
        rvCustomerList?.addItemDecoration(decoration)
    }

    /**
     * Empty customer or agency lists leave out companyIds or shopIds entirely. The range,
     * skipCount 0 and maxResultCount 50000 request a single page of at most 50000 rows.
     */
    private fun queryCustomerSummary() {
        val map = ParamMap.create().apply {
            if (mSelectedCustomerList.isNotEmpty()) {
                putParam("companyIds", mSelectedCustomerList.map { it.id })
            }
            if (mSelectedAgencyList.isNotEmpty()) {
                putParam("shopIds", mSelectedAgencyList.map { it.id })
            }
            putParam("startDate", mStartTime)
            putParam("endDate", mEndTime)
            putParam("skipCount", 0)
            putParam("maxResultCount", 50000)
        }
        // The loading indicator is dismissed in onGetCustomerSummary on both success and failure.
        showLoading()
        presenter.getCustomerSummary(map)
    }


    override fun onGetCustomerSummary(
        success: Boolean,
        errorMessage: String,
        result: CustomerSummary?
    ) {
        dismissLoading()
        // On success, the code expects a non-null result. The list is cleared before the new items
        // are added, so rows from an earlier query never remain.
        if (success) {
            mCustomerSummary = result
            tvSumTotal.text = if (isShowWholePrice) getSubNumber(result!!.sum.total) else "***"
            tvSumPreTotal.text = if (isShowWholePrice) getSubNumber(result!!.sum.preTotal) else "***"
            mCustomerSummaryList.clear()
            mCustomerSummaryList.addAll(result!!.items)
            mCustomerSummaryAdapter?.notifyDataSetChanged()
        } else {
            // On failure, the old list, totals and mCustomerSummary are left unchanged.
            showShortToast(errorMessage)
        }
    }


    /**
     * This is delivered on the main thread because the handler changes button backgrounds and
     * starts a query that shows loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerFilter(message: CustomerFilterMessage) {
        mStartTime = message.startTime
        mEndTime = message.endTime
        var tempName: String = message.agencyName
        mAgencyName = tempName
        // An empty agency name from the filter falls back to the current agency's name, which is
        // used in the print title.
        if (mAgencyName.isNullOrEmpty()) {
            mAgencyName = DataManager.agency?.name ?: ""
        }
        // The range came from the filter, so no quick button stays highlighted.
        tvCustomerToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvCustomerYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvCustomerSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

        // Only when the current agency id is "0" does the filter replace the agency list.
        // Otherwise the agency chosen in onCreate is kept.
        if (DataManager.agency?.id == "0") {
            mSelectedAgencyList.clear()
            message.agencyList?.let { mSelectedAgencyList.addAll(it) }
        }
        // The customer selection is always replaced, and a null list from the filter leaves it
        // empty, which means no companyIds filter is applied.
        mSelectedCustomerList.clear()
        message.customerList?.let { mSelectedCustomerList.addAll(it) }
        queryCustomerSummary()
    }

}
