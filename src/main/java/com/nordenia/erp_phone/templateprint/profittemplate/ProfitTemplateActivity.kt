/*
 * Shows a profit statement on screen and prints it, from a list of ProfitData rows passed in as
 * JSON along with a time label and an agency name. onCreate parses the extras, wires the views,
 * then fills every labelled total by grouping rows by level and matching each row's name by
 * substring. onResume re-reads the printer configuration each time the page returns, which decides
 * whether the print button does anything. Printing sends the same parsed list to PrintManager,
 * stores the chosen copy count in the print-template settings and closes the page.
 */
package com.nordenia.erp_phone.templateprint.profittemplate

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerChooseIntAdapter
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import kotlinx.android.synthetic.main.activity_profit_template.*

class ProfitTemplateActivity : BaseActivity() {

    // Parsed once in onCreate. It is both the source for showData and the payload handed to
    // PrintManager, so on-screen and printed figures come from the same rows.
    private var mProfitList = mutableListOf<ProfitData>()
    private var mSummaryTime = ""
    private var mAgencyName = ""

    // Read once when the activity is created. When there is no token, both flags default to true
    // and amounts are shown rather than masked with "***".
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true
    private val isShowWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true

    // Must be assigned in initView before showData runs, because showData calls refreshData on it;
    // onCreate keeps that order.
    lateinit var mPayDetailAdapter: ProfitPayDetailAdapter

    override fun getLayoutResourceId() = R.layout.activity_profit_template

    override fun setStatusBarDarkFont() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profitListJson = intent.getStringExtra("profitListJson")
        mProfitList = Gson().fromJson(
            profitListJson,
            object : TypeToken<MutableList<ProfitData>>() {}.type
        )

        mSummaryTime = intent.getStringExtra("time") ?: ""
        mAgencyName = intent.getStringExtra("agencyName") ?: ""
        initView()
        initTopBar()
        showData(mProfitList)
    }

    /**
     *初始化view
     */
    private fun initView() {
        mPayDetailAdapter =
            ProfitPayDetailAdapter(
                R.layout.item_profit_pay_detail_adapter,
                mutableListOf()
            )
        rvPayDetail?.layoutManager = LinearLayoutManager(this)
        rvPayDetail?.adapter = mPayDetailAdapter

        spinnerPrintTimes.adapter = SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        // The spinner holds counts 1 to 5, so the saved count minus one is the item index; a saved
        // count of 3 selects index 2.
        spinnerPrintTimes.setSelection(DataManager.getPrintTempSetting().profitPrintCount - 1)

        tvReceiptPrint.click {
            // The button only prints when onResume has found a printer configuration and the list
            // has rows; otherwise a tap does nothing.
            if (isSettingPrinter && mProfitList.isNotEmpty()) {
                PrintManager.printProfitStatement(
                    mProfitList,
                    mSummaryTime,
                    mAgencyName,
                    spinnerPrintTimes.selectedItem as Int
                )
                //记住打印次数
                val printTempSetting = DataManager.getPrintTempSetting()
                // The count just used is written back, so the next visit opens with the same
                // selection.
                printTempSetting.profitPrintCount = spinnerPrintTimes.selectedItem as Int
                DataManager.savePrintTempSetting(printTempSetting)
                finish()
            }
        }
    }


    /**
     * 初始化标题栏
     */
    private fun initTopBar() {
        ivPrintTemplateBack?.click {
            finish()
        }

        tvSettingBtn.click {
            // Returning from the settings page triggers onResume, which refreshes the button label
            // and isSettingPrinter.
            PrintSettingEntranceActivity.startPage(this@ProfitTemplateActivity)
        }
    }

    // Set only in onResume; it stays false when either the config data or its printConfig is
    // missing.
    private var isSettingPrinter = false//是否已经设置打印设备

    override fun onResume() {
        super.onResume()
        val printConfigData = DataManager.getPrintConfigData()
        tvReceiptPrint?.text =
            if (printConfigData?.printConfig == null) {
                "未配置打印机"
            } else {
                "打印"
            }
        isSettingPrinter = !(printConfigData == null || printConfigData.printConfig == null)
    }


    /**
     *展示数据
     */
    private fun showData(result: MutableList<ProfitData>) {
        // LinkedHashMap keeps levels in first-seen order. Keys 1 to 4 are read below and any other
        // level is ignored.
        val map =
            result.groupByTo(LinkedHashMap()) { it.level }
        val profitData = map[1]
        var curProfitData: ProfitData? = null//本期利润
        var curPurchaseData: ProfitData? = null//进货总额
        var curReceivableData: ProfitData? = null//应收总额
        var curPayableData: ProfitData? = null//应付总额
        var curProfitFundsData: ProfitData? = null//利润资金
        profitData?.forEach {
            // In each when block, the first matching substring wins and later branches are
            // skipped, so a name containing two keywords is assigned to the earlier one. A later
            // row that matches the same branch overwrites an earlier one.
            when {
                it.name.contains("利润") -> curProfitData = it
                it.name.contains("进货") -> curPurchaseData = it
                it.name.contains("应收") -> curReceivableData = it
                it.name.contains("应付") -> curPayableData = it
                it.name.contains("资金") -> curProfitFundsData = it
                it.name.contains("储值") -> {}
                it.name.contains("库存") -> {}
            }
        }
        // A total with no matching row shows as 0.0 rather than staying blank.
        tvCurProfitTotal?.text = getShowTotal(curProfitData?.amount ?: 0.0)
        tvCurPurchaseTotal?.text =
            if (isShowCostPrice) getShowTotal(curPurchaseData?.amount ?: 0.0) else "***"
        tvCurReceivableTotal?.text =
            if (isShowWholePrice) getShowTotal(curReceivableData?.amount ?: 0.0) else "***"
        tvCurPayableTotal?.text = getShowTotal(curPayableData?.amount ?: 0.0)
        tvProfitFundsTotal?.text = getShowTotal(curProfitFundsData?.amount ?: 0.0)

        // Filled from the level-2 cash and bank total row. Its id links that total to its level-3
        // child rows.
        var cashBankId = ""
        val profitData1 = map[2]
        profitData1?.forEach {
            when {
                it.name.contains("总收入") -> tvCurrentIncomeTotal?.text =
                    getShowTotal(it.amount)
                it.name.contains("总支出") -> tvCurrentCostTotal?.text =
                    getShowTotal(it.amount)
                it.name.contains("采购入库") -> tvProfitPurchaseIn?.text =
                    if (isShowCostPrice) getShowTotal(it.amount) else "***"
                it.name.contains("采购退货") -> tvProfitPurchaseReturn?.text =
                    if (isShowCostPrice) getShowTotal(it.amount) else "***"
                it.name.contains("期初应收") -> tvProfitReceivableInit?.text =
                    if (isShowWholePrice) getShowTotal(it.amount) else "***"
                it.name.contains("增加应收") -> tvProfitReceivableIncrease?.text =
                    if (isShowWholePrice) getShowTotal(it.amount) else "***"
                it.name.contains("减少应收") -> tvProfitReceivableReduce?.text =
                    if (isShowWholePrice) getShowTotal(it.amount) else "***"
                it.name.contains("期初应付") -> tvProfitPayableInit?.text = getShowTotal(it.amount)
                it.name.contains("增加应付") -> tvProfitPayableIncrease?.text =
                    getShowTotal(it.amount)
                it.name.contains("减少应付") -> tvProfitPayableReduce?.text =
                    getShowTotal(it.amount)
                // Must be handled in this level-2 pass, before the level-3 pass, because
                // cashBankId has to be set before the parId comparison runs.
                it.name.contains("现金银行合计") -> {
                    tvProfitCashBankTotal?.text = getShowTotal(it.amount)
                    cashBankId = it.id
                }
            }
        }

        val cashBankList = mutableListOf<ProfitData>()
        val profitData2 = map[3]
        profitData2?.forEach {
            when {
                it.name.contains("销售收入") -> tvProfitSaleIncome?.text =
                    if (isShowWholePrice) getShowTotal(it.amount) else "***"
                it.name.contains("商品类收入") -> tvProfitProductIncome?.text =
                    getShowTotal(it.amount)
                it.name.contains("其他收入") -> tvProfitOtherIncome?.text = getShowTotal(it.amount)
                it.name.contains("销售成本") -> tvProfitSaleCost?.text =
                    if (isShowCostPrice) getShowTotal(it.amount) else "***"
                it.name.contains("商品类支出") -> tvProfitProductCost?.text =
                    getShowTotal(it.amount)
                it.name.contains("费用合计") -> tvProfitTotalFee?.text = getShowTotal(it.amount)
                it.name.contains("其他费用") -> tvProfitOtherCost?.text = getShowTotal(it.amount)

                // This is checked only after every name keyword has failed. A child row whose name
                // matches an earlier keyword updates that text view and is left out of the
                // pay-detail list.
                it.parId == cashBankId -> {
                    cashBankList.add(it)
                }
            }
        }
        // Replaces the adapter's rows with the cash and bank children, which may be an empty list.
        mPayDetailAdapter.refreshData(cashBankList)

        // In the level-4 rows, only the three income-difference names are displayed; any other row
        // at this level is ignored.
        val profitData3 = map[4]
        profitData3?.forEach {
            when {
                it.name.contains("商品报溢收入") -> tvProfitProdOverflowIncome?.text =
                    getShowTotal(it.amount)
                it.name.contains("采购退货差价") -> tvProfitPurchaseReturnIncome?.text =
                    getShowTotal(it.amount)
                it.name.contains("变价调拨差价") -> tvProfitAllotIncome?.text =
                    getShowTotal(it.amount)
            }
        }
    }


    companion object {
        /**
         * The extra keys must match the ones read in onCreate. The JSON must encode a list of
         * ProfitData, since onCreate parses it with a TypeToken for that type.
         */
        fun startPage(context: Context, profitListJson: String, time: String, agencyName: String) {
            context.startActivity(Intent(context, ProfitTemplateActivity::class.java).apply {
                putExtra("profitListJson", profitListJson)
                putExtra("time", time)
                putExtra("agencyName", agencyName)
                // Suppresses the window transition animation when the page opens.
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }
    }

}
