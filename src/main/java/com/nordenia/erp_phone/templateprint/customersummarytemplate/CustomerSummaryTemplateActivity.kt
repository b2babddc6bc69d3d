/*
 * Shows a preview of a customer statement passed in through the launching Intent and prints it on
 * request. startPage packs the summary, time and agency name into extras, and initView reads them
 * back. initView then fills the header, lists the per-company rows through
 * CustomerSummaryTemplateAdapter and preselects the copy count saved in DataManager. onResume
 * decides whether a printer is configured, and that flag gates the print click, which prints,
 * saves the chosen copy count as the new default and closes the page.
 */
package com.nordenia.erp_phone.templateprint.customersummarytemplate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerChooseIntAdapter
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.dateString
import com.nordenia.erp_phone.utils.getSubNumber

import java.util.ArrayList

class CustomerSummaryTemplateActivity : BaseActivity() {
    companion object {

        /**
         * 启动客户对账模板页面
         */
        fun startPage(
            context: Context,
            customerSummary: CustomerSummary?,
            time: String,
            agencyName: String
        ) {
            // The extra keys "customerSummary", "time" and "agencyName" must match the keys
            // initView reads back.
            val intent = Intent(context, CustomerSummaryTemplateActivity::class.java)
            intent.putExtra("customerSummary", customerSummary)
            intent.putExtra("time", time)
            intent.putExtra("agencyName", agencyName)
            // Assigning flags replaces any other flags on this Intent; FLAG_ACTIVITY_NO_ANIMATION
            // skips the opening transition.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * 是否配置了打印机
     */
    private var isSettingPrinter = false

    /**
     * 当前操作的客户对账数据
     */
    private var mCustomerSummary: CustomerSummary? = null


    /**
     * Read once when the page is built, and a missing token counts as visible; when false, every
     * amount on this page shows "***".
     */
    private val isShowWholePrice: Boolean = DataManager.token?.isVisibleWholePrice ?: true

    /**
     * 时间
     */
    private var mSummaryTime: String = ""
    /**
     * 机构名称
     */
    private var mAgencyName: String = ""

    override fun getLayoutResourceId(): Int = R.layout.activity_customer_summary_template

    override fun setStatusBarDarkFont(): Boolean = true

    /**
     * Both init calls run before the first onResume, so isSettingPrinter stays false until
     * onResume sets it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBar()
        initView()
    }

    private fun initView() {
        // A missing extra leaves mCustomerSummary null: the totals are then passed to getSubNumber
        // as null, the list is empty and the print click does nothing.
        mCustomerSummary = intent.getSerializableExtra("customerSummary") as CustomerSummary?
        mSummaryTime = intent.getStringExtra("time") ?: ""
        mAgencyName = intent.getStringExtra("agencyName") ?: ""

        findViewById<TextView>(R.id.tvCusSumAgencyName).text = mAgencyName
        findViewById<TextView>(R.id.tvCusSumTime).text = mSummaryTime
        findViewById<TextView>(R.id.tvCusSumTotal).text =
            if (isShowWholePrice) getSubNumber(mCustomerSummary?.sum?.total) else "***"
        findViewById<TextView>(R.id.tvCusSumPreTotal).text =
            if (isShowWholePrice) getSubNumber(mCustomerSummary?.sum?.preTotal) else "***"
        // The print-time field is filled from dateString, separately from the statement period
        // held in mSummaryTime.
        findViewById<TextView>(R.id.tvCusSumPrintTime).text = dateString


        // Falls back to a new empty list so the adapter always receives a non-null list.
        val items: MutableList<CustomerSummary.ItemsBean> =
            mCustomerSummary?.items ?: ArrayList<CustomerSummary.ItemsBean>()
        val customerSummaryTemplateAdapter =
            CustomerSummaryTemplateAdapter(R.layout.item_customer_summary_mould, items)

        findViewById<RecyclerView>(R.id.rlvCustomerInfo).layoutManager =
            LinearLayoutManager(this@CustomerSummaryTemplateActivity)
        findViewById<RecyclerView>(R.id.rlvCustomerInfo).adapter =
            customerSummaryTemplateAdapter
        // The spinner holds the values 1 to 5 in order, so value n sits at position n - 1.
        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter =
            SpinnerChooseIntAdapter((arrayListOf(1, 2, 3, 4, 5)))
        // Converts the saved copy count to a position: a saved count of 3 selects position 2,
        // which holds 3.
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(
            DataManager.printTempSetting.customSummaryPrintCount - 1
        )
        findViewById<TextView>(R.id.tvReceiptPrint).click {
            // Needs both a configured printer and loaded data; otherwise the click is ignored and
            // shows no message.
            if (isSettingPrinter && mCustomerSummary != null) {
                PrintManager.printCustomerRecordStatement(
                    mCustomerSummary,
                    mSummaryTime,
                    mAgencyName,
                    findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                )
                // The copy count chosen now becomes the count preselected the next time this page
                // opens.
                val printTempSetting = DataManager.printTempSetting
                printTempSetting.customSummaryPrintCount =
                    findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                DataManager.savePrintTempSetting(printTempSetting)
                // Closes the page once the job has been handed to PrintManager and the setting
                // saved.
                this.finish()
            }
        }
    }


    /**
     * Runs on every return to the page, so a printer set up on the settings page is detected
     * without reopening this one.
     */
    override fun onResume() {
        super.onResume()
        //是否配置打印机
        val printConfigData = DataManager.getPrintConfigData()

        // A configuration counts only when both the stored data and its printConfig are non-null;
        // the label and isSettingPrinter use the same test.
        findViewById<TextView>(R.id.tvReceiptPrint)?.text =
            if (printConfigData != null && printConfigData.printConfig != null) "打印" else "未配置打印机"
        isSettingPrinter = printConfigData != null && printConfigData.printConfig != null
    }
    /**
     * 顶部栏返回与设置按钮
     */
    private fun initTopBar() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.click {
            this.finish()
        }
        // Opens the print settings on top of this page; onResume checks the printer again when the
        // user comes back.
        findViewById<TextView>(R.id.tvSettingBtn).click {
            PrintSettingEntranceActivity.startPage(this)
        }
    }
}
