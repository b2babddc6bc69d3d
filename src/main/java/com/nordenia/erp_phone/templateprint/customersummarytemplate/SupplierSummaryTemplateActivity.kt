/*
 * Shows a preview of a supplier statement passed in through the launching Intent and prints it on
 * request. startPage packs the summary, time and agency name into extras, and initView reads them
 * back. initView then fills the header, lists the rows through SupplierSummaryTemplateAdapter and
 * preselects the saved supplier copy count. onResume decides whether a printer is configured, and
 * that flag gates the print click, which prints, saves the chosen count and closes the page.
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
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.dateString
import com.nordenia.erp_phone.utils.getSubNumber

import java.util.ArrayList

class SupplierSummaryTemplateActivity : BaseActivity() {
    companion object {

        /**
         * 启动供应商对账模板页面
         */
        fun startPage(
            context: Context,
            supplierSummary: SupplierSummary?,
            time: String,
            agencyName: String
        ) {
            // The extra keys "supplierSummary", "time" and "agencyName" must match the keys
            // initView reads back.
            val intent = Intent(context, SupplierSummaryTemplateActivity::class.java)
            intent.putExtra("supplierSummary", supplierSummary)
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
     * 当前操作的供应商对账数据
     */
    private var mSupplierSummary: SupplierSummary? = null

    /**
     * 时间
     */
    private var mSummaryTime: String = ""
    /**
     * 机构名称
     */
    private var mAgencyName: String = ""
    /**
     * Amounts are masked by cost-price visibility, read once at construction; a missing token
     * counts as visible, and when false every amount here shows "***".
     */
    private val isShowCostPrice: Boolean = DataManager.token?.isVisibleCostPrice ?: true

    override fun getLayoutResourceId(): Int = R.layout.activity_supplier_summary_template

    override fun setStatusBarDarkFont(): Boolean = true

    /**
     * Both init calls run before the first onResume, so isSettingPrinter stays false until
     * onResume sets it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initTopBar()
    }

    private fun initView() {
        // A missing extra leaves mSupplierSummary null: the totals are then passed to getSubNumber
        // as null, the list is empty and the print click does nothing.
        mSupplierSummary = intent.getSerializableExtra("supplierSummary") as SupplierSummary?
        mSummaryTime = intent.getStringExtra("time") ?: ""
        mAgencyName = intent.getStringExtra("agencyName") ?: ""

        findViewById<TextView>(R.id.tvSupSumAgencyName).text = mAgencyName
        findViewById<TextView>(R.id.tvSupSumTime).text = mSummaryTime
        findViewById<TextView>(R.id.tvSupSumTotal).text =
            if (isShowCostPrice) getSubNumber(mSupplierSummary?.sum?.total) else "***"
        findViewById<TextView>(R.id.tvSupSumPreTotal).text =
            if (isShowCostPrice) getSubNumber(mSupplierSummary?.sum?.preTotal) else "***"
        findViewById<TextView>(R.id.tvSupSumPrintTime).text = dateString

        // Falls back to a new empty list so the adapter always receives a non-null list.
        val items: MutableList<SupplierSummary.ItemsBean> =
            mSupplierSummary?.items ?: ArrayList<SupplierSummary.ItemsBean>()
        val supplierSummaryTemplateAdapter =
            SupplierSummaryTemplateAdapter(R.layout.item_supplier_summary_mould, items)

        findViewById<RecyclerView>(R.id.rlvSupplierInfo).layoutManager =
            LinearLayoutManager(this@SupplierSummaryTemplateActivity)
        findViewById<RecyclerView>(R.id.rlvSupplierInfo).adapter =
            supplierSummaryTemplateAdapter
        // The spinner holds the values 1 to 5 in order, so value n sits at position n - 1.
        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter =
            SpinnerChooseIntAdapter((arrayListOf(1, 2, 3, 4, 5)))
        // Uses the supplier count, kept apart from the customer count: a saved 2 selects position
        // 1, which holds 2.
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(
            DataManager.printTempSetting.supplierSummaryPrintCount - 1
        )
        findViewById<TextView>(R.id.tvReceiptPrint).click {
            // Needs both a configured printer and loaded data; otherwise the click is ignored and
            // shows no message.
            if (isSettingPrinter && mSupplierSummary != null) {
                PrintManager.printSupplierRecordStatement(
                    mSupplierSummary,
                    mSummaryTime,
                    mAgencyName,
                    findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                )
                // Saves the chosen copy count as the supplier default before the page closes.
                val printTempSetting = DataManager.printTempSetting
                printTempSetting.supplierSummaryPrintCount =
                    findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                DataManager.savePrintTempSetting(printTempSetting)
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
