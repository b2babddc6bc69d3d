/*
 * Shows a preview of a purchase or sales summary passed in through the intent and prints it with a
 * chosen number of copies. startPage packs the summary, time, agency and warehouse names, and the
 * summary type into extras. initView reads them, fills the header, totals and list, and preselects
 * a copy count from the stored print template setting for that type. onResume checks whether a
 * printer is configured and enables printing. Printing sends the data to PrintManager, saves the
 * chosen count back into the settings, and closes the page.
 */
package com.nordenia.erp_phone.templateprint.collecttemplate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerChooseIntAdapter
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_customer_supplier_template.*

class CustomerSupplierTemplateActivity : BaseActivity() {

    companion object {
        /**
         * summaryType picks the layout and the stored copy count in initView: 1 and 2 are purchase
         * summaries and 3 and 4 are sales summaries. Any other value falls back to one copy.
         */
        fun startPage(
            context: Context,
            cashSummary: PurchaseOrSalesSummary?,
            time: String,
            agencyName: String,
            whsName: String,
            summaryType: Int
        ) {
            val intent = Intent(context, CustomerSupplierTemplateActivity::class.java)
            intent.putExtra("data", cashSummary)
            intent.putExtra("time", time)
            intent.putExtra("agencyName", agencyName)
            intent.putExtra("whsName", whsName)
            intent.putExtra("summaryType", summaryType)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

    }

    // Set only in onResume. While it is false, the print button does nothing.
    private var isSettingPrinter: Boolean = false
    private var mSummaryType: Int = 0
    private var printData: PurchaseOrSalesSummary? = null
    private var mSummaryTime: String = ""
    private var mAgencyName: String = ""
    private var mWhsName: String = ""
    // When there is no token, both price flags default to true, so totals are shown rather than
    // masked.
    private val isShowCostPrice: Boolean = DataManager.getToken()?.isVisibleCostPrice ?: true

    /**
     * 是否显示批发价，默认为true
     */
    private val isShowWholePrice: Boolean = DataManager.getToken()?.isVisibleWholePrice ?: true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initTopBar()
    }

    private fun initView() {
        // The extras are read once here, so the values stay fixed for the life of the page.
        printData = intent.getSerializableExtra("data") as PurchaseOrSalesSummary?
        mSummaryTime = intent.getStringExtra("time") ?: ""
        mAgencyName = intent.getStringExtra("agencyName") ?: ""
        mWhsName = intent.getStringExtra("whsName") ?: ""
        mSummaryType = intent.getIntExtra("summaryType", 0)
        // An empty agency name means no filter, so the "all" label is shown instead.
        tvAgencyName.text = if (mAgencyName.isEmpty()) "全部" else mAgencyName
        tvSummaryTime.text = mSummaryTime
        // The warehouse row stays hidden unless the company version is exactly 1002.
        when (DataManager.getToken()!!.companyVersion) {
            1002 -> {
                llWhsName.visibility = View.VISIBLE
                tvWhsName.text = if (mWhsName.isEmpty()) "全部" else mWhsName
            }
        }
        // Takes the first stat named "Qty" and parses it, so "12.5" gives 12.5. A missing entry or
        // an unparsable value gives 0.0. Total below follows the same rule.
        val qty = printData!!.reportSummaryStat.items.filter {
            it.name == "Qty"
        }.getOrNull(0)?.value?.toDoubleOrNull() ?: 0.0
        val total = printData!!.reportSummaryStat.items.filter {
            it.name == "Total"
        }.getOrNull(0)?.value?.toDoubleOrNull() ?: 0.0

        // Each branch sets the title and totals for its summary type and yields the copy count
        // last stored for that type.
        val printCount = when (mSummaryType) {
            1 -> {
                tvBillName.text = "供应商采购汇总"
                tvQtyTotal.text = "采购总数:  ${qty.getSubNumber()}"//采购总数显示
                // If cost prices are hidden, the amount is shown as "***". The sales branches use
                // the wholesale flag instead.
                tvPriceTotal.text = "采购总额:  ${if (isShowCostPrice) total.getSubNumber() else "***"}"//采购总额显示
                DataManager.getPrintTempSetting().supplierPurchaseSummaryPrintCount
            }
            2 -> {

                // Only the product summaries (types 2 and 4) show the extra column header row for
                // product quantity and amount.
                llPrintProdInfoTitleArea.visibility = View.VISIBLE
                tvCollectProductQtyTitle.text = "采购总数"
                tvCollectProductTotalTitle.text = "采购金额"

                tvBillName.text = "商品采购汇总"
                tvQtyTotal.text = "采购总数:  ${qty.getSubNumber()}"//采购总数显示
                tvPriceTotal.text = "采购总额:  ${if (isShowCostPrice) total.getSubNumber() else "***"}"//采购总额显示
                DataManager.getPrintTempSetting().prodPurchaseSummaryPrintCount
            }
            3 -> {
                tvBillName.text = "客户销售汇总"
                tvQtyTotal.text = "销售总数:  ${qty.getSubNumber()}"//销售总数显示
                tvPriceTotal.text = "销售总额:  ${if (isShowWholePrice) total.getSubNumber() else "***"}"//销售总额显示
                DataManager.getPrintTempSetting().customerSaleSummaryPrintCount
            }

            4 -> {//商品销售汇总
                llPrintProdInfoTitleArea.visibility = View.VISIBLE
                tvCollectProductQtyTitle.text = "销售总数"
                tvCollectProductTotalTitle.text = "销售金额"

                tvBillName.text = "商品销售汇总"
                tvQtyTotal.text = "销售总数:  ${qty.getSubNumber()}"//销售总数显示
                tvPriceTotal.text = "销售总额:  ${if (isShowWholePrice) total.getSubNumber() else "***"}"//销售总额显示
                DataManager.getPrintTempSetting().prodSaleSummaryPrintCount
            }
            else -> {
                1
            }
        }
        // The spinner offers 1 to 5 copies, and position equals the count minus one. A stored
        // count of 3 selects index 2, which holds 3.
        spinnerPrintTimes.adapter = SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        spinnerPrintTimes.setSelection(printCount - 1)
        // The adapter gets the summary type so each row can be laid out to match the header chosen
        // above.
        val templateAdapter =
            CollectTemplateAdapter(
                R.layout.item_collect_info_mould,
                printData!!.items,
                mSummaryType
            )
        rlvCollectInfo.layoutManager = LinearLayoutManager(this)
        rlvCollectInfo.adapter = templateAdapter

        tvReceiptPrint.click {//开始打印
            if (isSettingPrinter) {
                if (printData == null) {
                    return@click
                }
                // The spinner items are Ints, so the selected item can be cast to Int directly.
                val printTimes = spinnerPrintTimes.selectedItem as Int
                PrintManager.printSummaryStatement(
                    printData,
                    mSummaryTime,
                    mAgencyName,
                    mWhsName,
                    mSummaryType,
                    printTimes
                )

                // Saves the copy count just used into the field for this summary type, so the next
                // time the page opens that count is preselected. For other types, the settings are
                // saved unchanged.
                val printSetting = DataManager.getPrintTempSetting()
                when (mSummaryType) {
                    1 -> {//供应商采购汇总
                        printSetting.supplierPurchaseSummaryPrintCount = printTimes
                    }
                    2 -> {//商品采购汇总
                        printSetting.prodPurchaseSummaryPrintCount = printTimes
                    }
                    3 -> {//客户销售汇总
                        printSetting.customerSaleSummaryPrintCount = printTimes
                    }
                    4 -> {//商品销售汇总
                        printSetting.prodSaleSummaryPrintCount = printTimes
                    }
                }
                DataManager.savePrintTempSetting(printSetting)
                // The page closes after a print job has been sent.
                finish()
            }
        }
    }

    /**
     * 标题栏初始化
     */
    private fun initTopBar() {
        //返回
        ivPrintTemplateBack?.click {
            finish()
        }
        // Printer setup happens on another page. The print button state is refreshed in onResume
        // when the user comes back.
        tvSettingBtn.click {
            PrintSettingEntranceActivity.startPage(this)
        }
    }

    // Runs after onCreate and again on every return from settings, so the button label and
    // isSettingPrinter always reflect the current printer config.
    override fun onResume() {
        super.onResume()
        //检查是否已配置打印机
        val printConfig = DataManager.getPrintConfigData()
        tvReceiptPrint?.text = if (printConfig?.printConfig != null) "打印" else "未配置打印机"
        isSettingPrinter = printConfig?.printConfig != null
    }

    // BaseActivity inflates this layout, and the synthetic view references used above depend on
    // it.
    override fun getLayoutResourceId(): Int =
        R.layout.activity_customer_supplier_template

    override fun setStatusBarDarkFont(): Boolean = true

}
