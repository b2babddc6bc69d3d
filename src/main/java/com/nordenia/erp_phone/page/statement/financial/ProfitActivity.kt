/*
 * Shows a profit report screen: it loads flat `ProfitData` rows for a date range and a set of
 * shops, groups them by `level`, and writes each row's amount into a fixed text view chosen by
 * matching substrings of the row's name. The date range and shop list live in mutable fields. They
 * are changed by the quick date buttons or by a filter dialog whose result arrives back as an
 * EventBus `SalesSummaryFilterMessage`. Every change triggers a new request. The last result is
 * kept so the print button can serialize it to JSON for the template screen, and amounts are
 * masked with "***" when the token hides cost or wholesale prices.
 */
package com.nordenia.erp_phone.page.statement.financial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ProfitReportPayDetailAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.SalesSummaryFilterMessage
import com.nordenia.erp_phone.net.datasource.ReportDataSource
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ProductSalesSummaryFilterDialog
import com.nordenia.erp_phone.templateprint.profittemplate.ProfitTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.div
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.showShortToast
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_profit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfitActivity : BaseActivity() {

    companion object {
        /**
         * Checks the view permission before building the intent, so a user without it only sees a
         * toast and no activity is started. The toast is called on a `null` receiver because no
         * context-bound receiver is needed here; the extension accepts a nullable receiver.
         * `FLAG_ACTIVITY_NO_ANIMATION` suppresses the window transition when the page opens.
         */
        fun startPage(context: Context) {

            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.IncomeSummary.Get")) {
                null.showShortToast("没有查看利润表权限")
                return
            }
            val intent = Intent(context, ProfitActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Created in `initView`, which runs in `onCreate` before the first `getProfitReport`, so
     * `showData` can always call `refreshData` on it without hitting an uninitialized lateinit.
     */
    private lateinit var mPayDetailAdapter: ProfitReportPayDetailAdapter

    /**
     * Formats dates as year-month-day strings; these exact strings are sent as `StartDate` and
     * `EndDate` and also form the print title "start - end".
     */
    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Empty until `onCreate` sets both ends to today; every later change comes from the date
     * buttons or the filter message.
     */
    private var mStartTime: String = ""
    private var mEndTime: String = ""

    /**
     * Shop filter sent as `ShopIds`; when empty, no shop parameter is sent at all.
     */
    private var mSelectedAgencyList = ArrayList<AgencyModel>()

    /**
     * Only used as the shop label passed to the print screen; the filter handler falls back to the
     * current agency's name when the dialog supplies none.
     */
    private var mAgencyName = DataManager.agency?.name ?: ""

    /**
     * Copy of the last successful result, replaced only in `onResult`, so a failed request leaves
     * the previous data printable.
     */
    private var mProfitList = ArrayList<ProfitData>()

    /**
     * When no token is available, both visibility flags default to true, so amounts are shown
     * rather than masked.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true

    private val isShowWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册订阅者
        EventBus.getDefault().register(this)
        initView()
        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime
        val agencyModel = DataManager.agency
        // An agency whose id is "0" is not preselected, so the first request then omits `ShopIds`;
        // any other current agency becomes the initial shop filter.
        if (agencyModel?.id != "0" && agencyModel != null) {
            mSelectedAgencyList.add(agencyModel)
        }
        getProfitReport()
    }


    override fun onDestroy() {
        super.onDestroy()
        //取消注册
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_profit
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }


    private fun initView() {
        tvTitleText?.text = "利润表"
        ivBack?.click { finish() }

        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        // The print permission is checked on each tap rather than when the page opens. The
        // template screen receives the rows as a JSON string, the range text and the shop name, so
        // it shows whatever `mProfitList` held at the moment of the tap.
        ivRightFunc1?.click {
            if (ErpPermission.notEnable("ErpReportCenter.MoneyBillReport.IncomeSummary.Print")) {
                showShortToast("没有打印权限")
                return@click
            }
            val profitListJson = Gson().toJson(mProfitList)
            ProfitTemplateActivity.startPage(
                this,
                profitListJson,
                "$mStartTime - $mEndTime",
                mAgencyName
            )
        }

        // Each quick-range button highlights itself, clears the other two, sets both ends of the
        // range and reloads. The filter dialog's custom range does not highlight any of them.
        tvProfitToday?.click {

            tvProfitToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProfitYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProfitSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

            mStartTime = sdf.format(System.currentTimeMillis())
            mEndTime = mStartTime

            getProfitReport()
        }

        tvProfitYesterday?.click {

            tvProfitToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProfitYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)
            tvProfitSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

            // `Calendar.getInstance()` uses the device's current time and zone, so "yesterday" is
            // one calendar day before the device's today.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            mStartTime = sdf.format(calendar.timeInMillis)
            mEndTime = mStartTime

            getProfitReport()
        }

        tvProfitSevenDay?.click {
            tvProfitToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProfitYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProfitSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_selected)

            // The end is today and the start is six days earlier, so the inclusive range covers
            // seven days. For example, if today is day 10, the start is day 4.
            mEndTime = sdf.format(System.currentTimeMillis())

            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -6)

            mStartTime = sdf.format(calendar.timeInMillis)

            getProfitReport()
        }

        // The dialog gets the current range and the selected shops, and an empty warehouse list.
        // Its choice is not returned here; it comes back through `onProductSalesFilter`.
        llProfitFilter?.click {

            val filterDialog = ProductSalesSummaryFilterDialog(
                mStartTime, mEndTime,
                ArrayList<WareHouseModel>(), mSelectedAgencyList, true
            )
            filterDialog.show(supportFragmentManager, "")
        }

        // Each section title toggles its detail area. Because `hideArea` sets GONE only when its
        // animation ends, a second tap during the hide animation still sees VISIBLE and starts the
        // hide again.
        llProfitTotalTitle?.click {
            if (llProfitReceivableArea?.visibility == View.VISIBLE) {
                hideArea(llProfitReceivableArea)
            } else {
                showArea(llProfitReceivableArea)
            }
        }

        llPurchaseTotalTitle?.click {
            if (llProfitPurchaseTotalArea?.visibility == View.VISIBLE) {
                hideArea(llProfitPurchaseTotalArea)
            } else {
                showArea(llProfitPurchaseTotalArea)
            }
        }

        llReceivableTotalTitle?.click {
            if (llProfitReceivableTotalArea?.visibility == View.VISIBLE) {
                hideArea(llProfitReceivableTotalArea)
            } else {
                showArea(llProfitReceivableTotalArea)
            }
        }

        llPayableTotalTitle?.click {
            if (llProfitPayableArea?.visibility == View.VISIBLE) {
                hideArea(llProfitPayableArea)
            } else {
                showArea(llProfitPayableArea)
            }
        }

        llFundsTotalTitle?.click {
            if (llProfitFundsTotalArea?.visibility == View.VISIBLE) {
                hideArea(llProfitFundsTotalArea)
            } else {
                showArea(llProfitFundsTotalArea)
            }
        }

        llInventoryTotalTitle?.click {
            if (llProfitInventoryArea?.visibility == View.VISIBLE) {
                hideArea(llProfitInventoryArea)
            } else {
                showArea(llProfitInventoryArea)
            }
        }

        mPayDetailAdapter = ProfitReportPayDetailAdapter(
            R.layout.layout_item_profit_pay_detail,
            ArrayList()
        )
        rvProfitCashBankTotal?.layoutManager = LinearLayoutManager(this)
        rvProfitCashBankTotal?.adapter = mPayDetailAdapter

    }

    /**
     * Visibility is set to VISIBLE before the animation starts, so the view is laid out and the
     * show animation is visible.
     */
    private fun showArea(view: View?) {
        view?.visibility = View.VISIBLE

        val show = AnimationUtils.loadAnimation(this, R.anim.layout_visable)
        show.interpolator = LinearInterpolator()
        view?.startAnimation(show)
    }

    /**
     * The view stays VISIBLE while the hide animation plays and becomes GONE only in
     * `onAnimationEnd`; setting GONE first would remove it before the animation could be seen.
     */
    private fun hideArea(view: View?) {

        val hide = AnimationUtils.loadAnimation(this, R.anim.layout_gone)
        hide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                view?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        hide.interpolator = LinearInterpolator()
        view?.startAnimation(hide)
    }

    /**
     * Uses the current values of `mStartTime`, `mEndTime` and `mSelectedAgencyList` at call time.
     * Every range or filter change calls this method; nothing cancels an earlier request.
     */
    private fun getProfitReport() {

        showLoading()

        val params = ParamMap.create()

        params["StartDate"] = mStartTime
        params["EndDate"] = mEndTime

        // Sends the list of shop ids only when shops are selected. Omitting the key, rather than
        // sending an empty list, is how the request asks for no shop restriction.
        if (mSelectedAgencyList.isNotEmpty()) {
            params["ShopIds"] = mSelectedAgencyList.map { it.id }
        }

        ReportDataSource.getInstance().getProfitReport(lifecycleOwner, params, object :
            HttpObserver<List<ProfitData>>() {
            // Renders first, then stores the rows for printing. The loading indicator is dismissed
            // on both success and error.
            override fun onResult(result: List<ProfitData>) {

                showData(result)
                mProfitList.clear()
                mProfitList.addAll(result)

                dismissLoading()
            }

            // Errors only dismiss the loader: the previous figures stay on screen and
            // `mProfitList` keeps the previous result.
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
            }
        })

    }

    /**
     * Rows are grouped by level, and each level is read with its own name table. Level 1 gives the
     * section totals, level 2 the section lines and their progress bars, level 3 income and
     * expense lines plus cash and bank detail rows, and level 4 further income and cost lines.
     * Only the level-1 totals are always written, using 0.0 when missing. Any other view whose row
     * is absent in a new result keeps its old text.
     */
    private fun showData(result: List<ProfitData>) {

        //按层级分类
        val classifyList = LinkedHashMap<Int, MutableList<ProfitData>>()
        result.forEach {

            val dataList = classifyList[it.level]
            if (dataList == null) {
                classifyList[it.level] = arrayListOf(it)
            } else {
                dataList.add(it)
            }
        }

        var totalProfit: ProfitData? = null
        var totalPurchase: ProfitData? = null
        var totalReceivable: ProfitData? = null
        var totalPayable: ProfitData? = null

        var totalFunds: ProfitData? = null
        var totalRecharge: ProfitData? = null

        var totalInventory: ProfitData? = null

        val levelOneList = classifyList[1]
        // Each `when` takes the first branch whose substring the name contains, so branch order
        // decides ambiguous names. If several level-1 rows match the same branch, the last one
        // wins.
        levelOneList?.forEach {
            when {
                it.name.contains("利润") -> {
                    totalProfit = it
                }
                it.name.contains("进货") -> {
                    totalPurchase = it
                }
                it.name.contains("应收") -> {
                    totalReceivable = it
                }
                it.name.contains("应付") -> {
                    totalPayable = it
                }
                it.name.contains("资金") -> {
                    totalFunds = it
                }
                it.name.contains("储值") -> {
                    totalRecharge = it
                }
                it.name.contains("库存") -> {
                    totalInventory = it
                }
            }
        }

        // Totals that are not found show 0.0. Purchase, payable and inventory totals are masked by
        // the cost-price flag, and the receivable total by the wholesale-price flag.
        tvCurProfitTotal?.text = getShowTotal(totalProfit?.amount ?: 0.0)
        tvCurPurchaseTotal?.text =
            if (isShowCostPrice) getShowTotal(totalPurchase?.amount ?: 0.0) else "***"
        tvCurReceivableTotal?.text =
            if (isShowWholePrice) getShowTotal(totalReceivable?.amount ?: 0.0) else "***"
        tvCurPayableTotal?.text =
            if (isShowCostPrice) getShowTotal(totalPayable?.amount ?: 0.0) else "***"

        tvProfitFundsTotal?.text = getShowTotal(totalFunds?.amount ?: 0.0)
        tvProfitRechargeTotal?.text = getShowTotal(totalRecharge?.amount ?: 0.0)

        tvProfitInventoryTotal?.text =
            if (isShowCostPrice) getShowTotal(totalInventory?.amount ?: 0.0) else "***"

        // Holds the id of the level-2 cash and bank total row, which is found in the next loop. It
        // must be known before the level-3 loop, which collects that row's children.
        var cashBankPid = ""

        val levelTwoList = classifyList[2]
        levelTwoList?.forEach {

            when {
                it.name.contains("总收入") -> {
                    tvCurrentIncomeTotal?.text = getShowTotal(it.amount)
                }
                it.name.contains("总支出") -> {
                    tvCurrentCostTotal?.text = getShowTotal(it.amount)
                }

                it.name.contains("采购入库") -> {
                    tvProfitPurchaseIn?.text = if (isShowCostPrice) getShowTotal(it.amount) else "***"

                    // Progress is the line's share of its section total: 100 times `div(line,
                    // total, 2)`, truncated to an `Int`. For example, a line of 30 against a total
                    // of 120 gives 0.25 and then 25. If the section total is missing, the bar is
                    // left unchanged.
                    totalPurchase?.let { purchase ->
                        pbProfitPurchaseIn?.progress = mul(100.0, div(it.amount, purchase.amount, 2)).toInt()
                    }
                }
                it.name.contains("采购退货") -> {
                    tvProfitPurchaseReturn?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"

                    totalPurchase?.let { purchase ->
                        pbProfitPurchaseReturn?.progress =
                            mul(100.0, div(it.amount, purchase.amount, 2)).toInt()
                    }
                }

                it.name.contains("期初应收") -> {

                    tvProfitReceivableInit?.text =
                        if (isShowWholePrice) getShowTotal(it.amount) else "***"

                    totalReceivable?.let { receivable ->
                        pbProfitReceivableInit?.progress =
                            mul(100.0, div(it.amount, receivable.amount, 2)).toInt()
                    }

                }

                it.name.contains("增加应收") -> {
                    tvProfitReceivableIncrease?.text =
                        if (isShowWholePrice) getShowTotal(it.amount) else "***"

                    totalReceivable?.let { receivable ->
                        pbProfitReceivableIncrease?.progress =
                            mul(100.0, div(it.amount, receivable.amount, 2)).toInt()
                    }

                }
                it.name.contains("减少应收") -> {
                    tvProfitReceivableReduce?.text =
                        if (isShowWholePrice) getShowTotal(it.amount) else "***"

                    totalReceivable?.let { receivable ->
                        pbProfitReceivableReduce?.progress =
                            mul(100.0, div(it.amount, receivable.amount, 2)).toInt()
                    }

                }

                it.name.contains("期初应付") -> {
                    tvProfitPayableInit?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"

                    totalPayable?.let { payable ->
                        pbProfitPayableInit?.progress =
                            mul(100.0, div(it.amount, payable.amount, 2)).toInt()
                    }
                }

                it.name.contains("增加应付") -> {
                    tvProfitPayableIncrease?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"

                    totalPayable?.let { payable ->
                        pbProfitPayableIncrease?.progress =
                            mul(100.0, div(it.amount, payable.amount, 2)).toInt()
                    }
                }

                it.name.contains("减少应付") -> {
                    tvProfitPayableReduce?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"

                    totalPayable?.let { payable ->
                        pbProfitPayableReduce?.progress =
                            mul(100.0, div(it.amount, payable.amount, 2)).toInt()
                    }
                }
                // Only the text and the id are used here; the row's children are listed by
                // `mPayDetailAdapter` after the level-3 pass.
                it.name.contains("现金银行合计") -> {
                    tvProfitCashBankTotal?.text = getShowTotal(it.amount)

                    cashBankPid = it.id

                }

                it.name.contains("应收合计") -> {
                    tvProfitFundsPayableTotal?.text =
                        if (isShowWholePrice) getShowTotal(it.amount) else "***"
                }
                it.name.contains("预付账款") -> {
                    tvProfitFundsPrePay?.text = getShowTotal(it.amount)
                }
                it.name.contains("库存金额") -> {
                    tvProfitFundsInventoryMoney?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"
                }

                it.name.contains("期初金额") -> {
                    tvProfitInventoryInit?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"

                    totalInventory?.let { inventory ->
                        pbProfitInventoryInit?.progress =
                            mul(100.0, div(it.amount, inventory.amount, 2)).toInt()
                    }
                }

                it.name.contains("入库金额") -> {
                    tvProfitWarehousingTotal?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"
                    totalInventory?.let { inventory ->
                        pbProfitWarehousingTotal?.progress =
                            mul(100.0, div(it.amount, inventory.amount, 2)).toInt()
                    }
                }
                it.name.contains("出库金额") -> {
                    tvProfitOutOfStockTotal?.text =
                        if (isShowCostPrice) getShowTotal(it.amount) else "***"
                    totalInventory?.let { inventory ->
                        pbProfitOutOfStockTotal?.progress =
                            mul(100.0, div(it.amount, inventory.amount, 2)).toInt()
                    }
                }
            }
        }

        // A level-3 row goes into the cash and bank list only if none of the name branches above
        // matched it, because the `parId` test is the last branch.
        val cashBankLineList = ArrayList<ProfitData>()
        classifyList[3]?.forEach {
            when {
                it.name.contains("销售收入") -> {
                    tvProfitSaleIncome?.text = if (isShowWholePrice) getShowTotal(it.amount) else "***"
                }
                it.name.contains("商品类收入") -> {
                    tvProfitProductIncome?.text = getShowTotal(it.amount)
                }
                it.name.contains("其他收入") -> {
                    tvProfitOtherIncome?.text = getShowTotal(it.amount)
                }

                it.name.contains("销售成本") -> {
                    tvProfitSaleCost?.text = if (isShowCostPrice) getShowTotal(it.amount) else "***"
                }
                it.name.contains("商品类支出") -> {
                    tvProfitProductCost?.text = getShowTotal(it.amount)
                }
                it.name.contains("费用合计") -> {
                    tvProfitTotalFee?.text = getShowTotal(it.amount)
                }

                it.name.contains("其他费用") -> {
                    tvProfitOtherCost?.text = getShowTotal(it.amount)
                }
                it.parId == cashBankPid -> {
                    cashBankLineList.add(it)
                }
            }
        }
        // Called on every load, including when no children were found, so the adapter always
        // receives the list from the current result.
        mPayDetailAdapter.refreshData(cashBankLineList)

        classifyList[4]?.forEach {
            when {
                it.name.contains("商品报溢收入") -> {
                    tvProfitProdOverflowIncome?.text = getShowTotal(it.amount)
                }
                it.name.contains("采购退货差价") -> {
                    tvProfitPurchaseReturnIncome?.text = getShowTotal(it.amount)
                }
                it.name.contains("变价调拨差价") -> {
                    tvProfitAllotIncome?.text = getShowTotal(it.amount)
                }
                it.name.contains("商品报损") -> {
                    tvProfitProdBrokenCost?.text = getShowTotal(it.amount)
                }
                // Uses exact equality, unlike the other branches. A `contains` test here would
                // also match the longer membership-recharge discount name, and the next branch
                // could never be reached.
                it.name == "优惠" -> {
                    tvProfitPromotionCost?.text = getShowTotal(it.amount)
                }
                it.name.contains("会员储值优惠") -> {
                    tvProfitRechargePromotionCost?.text = getShowTotal(it.amount)
                }
            }
        }

    }

    /**
     * 接收到分发到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProductSalesFilter(message: SalesSummaryFilterMessage) {
        // The message is handled only while this page is in the foreground; otherwise it is
        // ignored and the fields stay unchanged.
        if (isForeground()) {

            mStartTime = message.startTime
            mEndTime = message.endTime

            mAgencyName = message.agencyName
            // An empty agency name from the dialog falls back to the current agency's name, so the
            // print title still has a shop label.
            if (mAgencyName.isNullOrEmpty()) {
                mAgencyName = DataManager.agency?.name ?: ""
            }

            // The shop selection is replaced, not merged. A null list from the message leaves it
            // empty, so the next request omits `ShopIds`.
            mSelectedAgencyList.clear()

            if (message.agencyList != null) {
                mSelectedAgencyList.addAll(message.agencyList!!)
            }

            // A custom range from the dialog matches none of the quick buttons, so all three are
            // shown unselected before reloading.
            tvProfitToday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProfitYesterday?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)
            tvProfitSevenDay?.setBackgroundResource(R.drawable.shape_bg_filter_btn_no)

            getProfitReport()
        }
    }

}
