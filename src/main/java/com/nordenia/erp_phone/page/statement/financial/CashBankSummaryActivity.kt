/*
 * Shows a cash and bank reconciliation report for a date range, filtered by agency and settlement
 * method, and opens either a detail page per row or a print template. onCreate sets the range to
 * today, preselects the current agency for a normal account set, and runs the first query. Every
 * query builds a ReportFundsSummaryParam from the shared range and selection fields and hands it
 * to the presenter, and onGetCashBankSummary fills the list and the grand total. The quick-range
 * buttons and the filter dialog change those fields and query again; the dialog's choices come
 * back as an EventBus CashBankFilterMessage, which is why registration in onCreate is paired with
 * unregister in onDestroy.
 */
package com.nordenia.erp_phone.page.statement.financial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.CashBankSummaryAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.CashBankFilterMessage
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.param.ReportFundsSummaryParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.CashBankSummaryFilterDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.templateprint.cashsummarytemplate.CashSummaryTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_cash_bank_reconciliation.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class CashBankSummaryActivity : BaseActivity(), ReportContract.View {


    companion object {

        fun startPage(context: Context) {
            // Without the view permission the page is never started, and only the toast is shown.
            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.CashBankSummary.Get")) {
                showShortToast(null, "没有查看现金银行对账表权限")
                return
            }
            val intent = Intent(context, CashBankSummaryActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }


    /**
     * The last successful result is kept whole because the print button passes it, including its
     * sum, to the template. A failed query leaves the previous value in place.
     */
    private var mCashBank: CashBankSummary? = null //保存总表数据

    /**
     * Dates are formatted to the day only, so a range such as start equal to end covers one whole
     * day.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    private var mStartTime = ""
    private var mEndTime = ""

    private var mCashBankSummaryAdapter: CashBankSummaryAdapter? = null
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    /**
     * The adapter is built on this same list, so the callback fills it here and then calls
     * notifyDataSetChanged.
     */
    private val mCashBankSummaryList: ArrayList<CashBankSummary.ItemsBean> = ArrayList()//现金银行对账信息

    /**
     * An empty list means no shop filter: the query then sends shopIds as null.
     */
    private val mSelectedAgencyList = ArrayList<AgencyModel>() //保存选中的机构
    private val mSelectedPayWayList = ArrayList<String>() //保存当前选中的结算方式ID



    /**
     * This is the agency name printed on the template. It starts as the current agency's name and
     * is replaced by the filter dialog's choice.
     */
    private var mAgencyName: String = DataManager.getAgency()?.name ?: ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initTopBar()
        initView()
        initRlv()
        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime
        DataManager.getAgency()?.let {
            // The current agency is preselected only when its id is not "0". With "0" the list
            // stays empty, so the first query is sent without a shop filter.
            if (it.id != "0") {//普通帐套
                mSelectedAgencyList.add(it)
            }
        }
        queryCashBankSummary()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 请求现金银行对账
     */
    private fun queryCashBankSummary() {
        // The callback adds rows with addAll, so the old rows are cleared before every new
        // request.
        mCashBankSummaryAdapter?.clear()
        // One page of up to 10000 rows is requested from offset 0. Empty selections become null
        // rather than empty lists; for example, two selected agencies give shopIds with their two
        // ids, and none gives null.
        val param = ReportFundsSummaryParam(
            startDate = mStartTime,
            endDate = mEndTime,
            sorting = "",
            skipCount = 0,
            maxResultCount = 10000,
            shopIds = if (mSelectedAgencyList.isNotEmpty()) mSelectedAgencyList.map {
                it.id
            } else null,
            projectIds = if (mSelectedPayWayList.isNotEmpty()) ArrayList(
                mSelectedPayWayList
            ) else null
        )
        // The loading indicator is dismissed in the callback on both the success and the failure
        // path.
        showLoading()
        presenter.getCashBankSummary(param)
    }


    private fun initView() {

        //今日
        tvCashBankToday?.click {
            tvCashBankToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvCashBankYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCashBankSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            val today = sdf.format(System.currentTimeMillis())
            mStartTime = today
            mEndTime = today
            queryCashBankSummary()
        }
        //昨日
        tvCashBankYesterday?.click {
            tvCashBankToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCashBankYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvCashBankSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            val instance = Calendar.getInstance()
            // Calendar handles month and year rollover; for example, on the 1st of a month this
            // gives the last day of the previous month.
            instance.add(Calendar.DAY_OF_MONTH, -1)
            mStartTime = sdf.format(instance.timeInMillis)
            mEndTime = sdf.format(instance.timeInMillis)
            queryCashBankSummary()
        }
        //近7天
        tvCashBankSevenDay?.click {
            tvCashBankToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCashBankYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvCashBankSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            mEndTime = sdf.format(System.currentTimeMillis())
            val instance = Calendar.getInstance()
            // Going back 6 days and counting today gives 7 days inclusive; for example, an end
            // date on the 10th gives a start date on the 4th.
            instance.add(Calendar.DAY_OF_MONTH, -6)
            mStartTime = sdf.format(instance.timeInMillis)
            queryCashBankSummary()
        }
        //弹出筛选框
        llCashBankSummaryFilter?.click {
            // The dialog gets the current range and selections. Its result does not come back here
            // directly; it arrives later in onCashBankFilter.
            val dialog = CashBankSummaryFilterDialog(
                mStartTime,
                mEndTime,
                mSelectedAgencyList,
                mSelectedPayWayList
            )
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun initRlv() {
        mCashBankSummaryAdapter =
            CashBankSummaryAdapter(R.layout.layout_cash_bank_summary_item, mCashBankSummaryList)
        mCashBankSummaryAdapter?.itemClickListener = object :
            RecyclerViewClickListener<CashBankSummary.ItemsBean> {
            override fun onClick(model: CashBankSummary.ItemsBean) {
                // The detail page is opened with the same date range and agency ids as the
                // summary, so its figures match the tapped row.
                CashBankDetailActivity.startPage(
                    this@CashBankSummaryActivity,
                    mStartTime,
                    mEndTime,
                    model.projectId,
                    model.projectName,
                    model.projectCode,
                    ArrayList(mSelectedAgencyList.map { it.id })
                )
            }

        }
        val linearLayoutManager = LinearLayoutManager(this)
        rvCashBankList?.layoutManager = linearLayoutManager
        // A 1.5 dp divider is converted to pixels with AutoSizeUtils, so its thickness follows the
        // app's screen adaptation.
        rvCashBankList?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1.5f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        rvCashBankList?.adapter = mCashBankSummaryAdapter
    }


    /**
     * 查询结果回调
     */
    override fun onGetCashBankSummary(
        success: Boolean,
        errorMessage: String,
        result: CashBankSummary?
    ) {
        if (success) {
            mCashBank = result
            // A missing sum or total is shown as 0.0, formatted by getShowTotal.
            tvCashBankSummaryAllTotal?.text = "¥ ${getShowTotal(result?.sum?.total ?: 0.0)}"
            // When items is null, an empty list is added, which leaves no rows.
            val list = result?.items ?: arrayListOf()
            mCashBankSummaryList.addAll(list)
            mCashBankSummaryAdapter?.notifyDataSetChanged()
        } else {
            showShortToast(this, errorMessage)
        }
        dismissLoading()
    }


    /**
     * 初始化顶部导航
     */
    private fun initTopBar() {
        tvTitleText?.text = "现金银行对账"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // The print permission is checked at tap time, separately from the view permission
            // checked when the page opens.
            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.CashBankSummary.Print")) {
                showShortToast(this, "没有打印权限")
                return@click
            }
            // mCashBank may still be null here if no query has succeeded yet. The range label is
            // built as "start - end".
            CashSummaryTemplateActivity.startPage(
                this,
                mCashBank,
                "$mStartTime - $mEndTime",
                mAgencyName,
            )
        }
    }


    /**
     * Messages are delivered on the main thread, so this handler can update views and the shared
     * lists directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashBankFilter(message: CashBankFilterMessage) {
        mStartTime = message.startTime
        mEndTime = message.endTime
        mAgencyName = message.agencyName ?: ""
        // A missing or empty agency name from the dialog falls back to the current agency's name.
        if (mAgencyName.isEmpty()) {
            mAgencyName = DataManager.getAgency()?.name ?: ""
        }
        // A custom range from the dialog matches none of the quick buttons, so all three are shown
        // unselected.
        tvCashBankToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvCashBankYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
        tvCashBankSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

        // Agency selections are replaced only in a multi-agency account set (id "0"). Otherwise
        // the agency preselected in onCreate stays fixed.
        if (DataManager.getAgency()?.id == "0") {//启用多机构使用多机构查询
            mSelectedAgencyList.clear()
            message.agencyList?.let {
                mSelectedAgencyList.addAll(it)
            }
        }

        // Settlement methods are always replaced; a null payWayList clears the filter, so the next
        // query sends projectIds as null.
        mSelectedPayWayList.clear()
        message.payWayList?.let {
            mSelectedPayWayList.addAll(it)
        }
        queryCashBankSummary()
    }


    /**
     * 设置布局文件
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_cash_bank_reconciliation
    }

    override fun setStatusBarDarkFont() = true

}
