/*
 * Shows a cash and bank summary as a print preview and sends it to the printer. startPage puts the
 * summary, a time label and an agency name into the Intent, and initView reads them back, fills
 * the header and gives the summary's items to CashSummaryTemplateAdapter. onResume checks the
 * stored print config each time the page comes to the front, so the print button works once a
 * printer has been set up through the settings button. Printing uses the spinner's copy count,
 * saves that count as the new default and closes the page.
 */
package com.nordenia.erp_phone.templateprint.cashsummarytemplate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerChooseIntAdapter
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateString
import com.nordenia.erp_phone.utils.getSubNumber
import kotlinx.android.synthetic.main.activity_cash_summary_template.*

class CashSummaryTemplateActivity : BaseActivity() {
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_cash_summary_template
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    // Null when the Intent carried no summary; the list then stays empty and the print button does
    // nothing.
    private var mCashBank: CashBankSummary? = null
    private var mSummaryTime: String = ""
    private var mAgencyName: String = ""
    // Set only in onResume, to true once a print config exists; the print click checks it.
    private var isSettingPrinter: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBar()
        initView()
    }

    private fun initView() {
        mCashBank = intent.getSerializableExtra(CASH_SUMMARY) as CashBankSummary?
        mSummaryTime = intent.getStringExtra(SUMMARY_TIME) ?: ""
        mAgencyName = intent.getStringExtra(AGENCY_NAME) ?: ""
        tvCashSumAgencyName.text = mAgencyName
        tvCashSumTime.text = mSummaryTime
        tvCashSumTotal.text = mCashBank?.sum?.total.getSubNumber()
        tvCashSumPrintTime.text = getDateString()
        spinnerPrintTimes.adapter =
            SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        // The spinner holds counts 1 to 5 at indexes 0 to 4, so a saved count of 3 selects index
        // 2.
        spinnerPrintTimes.setSelection(DataManager.getPrintTempSetting().cashSummaryPrintCount - 1)
        val adapter = CashSummaryTemplateAdapter(R.layout.item_cash_summary_mould, mCashBank?.items ?: arrayListOf())
        rlvCashInfo.layoutManager = LinearLayoutManager(this)
        rlvCashInfo.adapter = adapter
        // Without a configured printer or a summary, the click is ignored and the page stays open.
        tvReceiptPrint.click {
            val cashSum = mCashBank
            if (isSettingPrinter && cashSum != null) {
                val summaryTime = mSummaryTime
                val agencyName = mAgencyName
                val count = spinnerPrintTimes.selectedItem as Int
                PrintManager.printCashBankStatement(cashSum, summaryTime, agencyName, count)
                // Saves the chosen count, which the setSelection call above preselects on the next
                // visit.
                DataManager.savePrintTempSetting(
                    DataManager.getPrintTempSetting().apply {
                        this.cashSummaryPrintCount = spinnerPrintTimes.selectedItem as Int
                    }
                )
                finish()
            }
        }
    }

    private fun initTopBar() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.let {
            it.click {
                finish()
            }
        }
        findViewById<TextView>(R.id.tvSettingBtn).click {
            PrintSettingEntranceActivity.startPage(this)
        }
    }

    // Runs after onCreate and again on return from the settings page, so the button label and
    // isSettingPrinter match the current config.
    override fun onResume() {
        super.onResume()
        val printConfig = DataManager.getPrintConfigData()
        tvReceiptPrint?.text =
            if (printConfig?.printConfig != null)
                "打印" else "未配置打印机"
        isSettingPrinter = printConfig?.printConfig != null
    }

    companion object {
        private const val CASH_SUMMARY = "cashSummary"
        private const val SUMMARY_TIME = "time"
        private const val AGENCY_NAME = "agencyName"

        /**
         * The extras use the private keys that initView reads, and cashSummary may be null.
         */
        fun startPage(
            context: Context,
            cashSummary: CashBankSummary?,
            time: String,
            agencyName: String
        ) {
            val intent = Intent(context, CashSummaryTemplateActivity::class.java).apply {
                putExtra(CASH_SUMMARY, cashSummary)
                putExtra(SUMMARY_TIME, time)
                putExtra(AGENCY_NAME, agencyName)
                setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            context.startActivity(intent)
        }
    }

}
