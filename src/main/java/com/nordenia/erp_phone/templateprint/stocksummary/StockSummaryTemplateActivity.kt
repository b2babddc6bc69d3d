/*
 * Shows a preview of the stock summary report built from the ErpStockState, time and agency name
 * passed in the intent, and sends that report to the printer. startPage packs the extras that
 * initView reads back under the same keys. onResume checks the saved print configuration and sets
 * both the print button label and the isSettingPrinter flag that the print click depends on.
 * Printing uses the copy count chosen in the spinner, saves that count as the next default and
 * then closes the page.
 */
package com.nordenia.erp_phone.templateprint.stocksummary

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
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.ErpStockState.ItemsBean
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateString
import com.nordenia.erp_phone.utils.getSubNumber

/**
 * 库存汇总表
 */
class StockSummaryTemplateActivity : BaseActivity() {

    /**
     * 是否设置了打印机
     */
    private var isSettingPrinter = false

    /**
     * 是否显示成本价
     */
    private val isShowCostPrice: Boolean

    /**
     * 传递的库存状态数据
     */
    private var mStockState: ErpStockState? = null

    /**
     * 传递的库存时间
     */
    private var mSummaryTime: String = ""

    /**
     * 传递的单位名称
     */
    private var mAgencyName: String = ""

    /**
     * The flag comes from the token and is fixed at construction; a missing token means cost price
     * is shown.
     */
    init {
        isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true
    }

    companion object {

        //传入 库存状态 数据 库存盘点时间
        fun startPage(context: Context, data: ErpStockState?, time: String, agencyName: String) {
            // These keys must match the ones read in initView; FLAG_ACTIVITY_NO_ANIMATION
            // suppresses the transition animation.
            context.startActivity(Intent(context, StockSummaryTemplateActivity::class.java)?.apply {
                putExtra("stockState", data)
                putExtra("time", time)
                putExtra("agencyName", agencyName)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBar()
        initView()
    }

    private fun initView() {
        mStockState = intent.getSerializableExtra("stockState") as ErpStockState?
        mSummaryTime = intent.getStringExtra("time") ?: ""
        mAgencyName = intent.getStringExtra("agencyName") ?: ""

        findViewById<TextView>(R.id.tvStockAgencyName).text = mAgencyName
        findViewById<TextView>(R.id.tvStockTime).text = mSummaryTime
        findViewById<TextView>(R.id.tvStockTotal).text = mStockState?.getSum()?.getStockQty().getSubNumber()
        findViewById<TextView>(R.id.tvStockSumTotal).text = if (isShowCostPrice) mStockState?.getSum()?.getCostTotal().getSubNumber() else "***"

        findViewById<TextView>(R.id.tvStockPrintTime).text = getDateString()

        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter = SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        // The spinner offers 1 to 5 copies, but the saved count is a copy number, so subtracting 1
        // turns it into an index; for example, a saved 3 selects position 2.
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(DataManager.getPrintTempSetting().stockStatePrintCount - 1)


        // With no stock state, the adapter gets an empty list and the preview shows no rows.
        val adapter = StockStateTemplateAdapter(R.layout.item_stock_state_mould, mStockState?.getItems()
                ?: arrayListOf<ItemsBean>())

        findViewById<RecyclerView>(R.id.rlvStockInfo).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlvStockInfo).adapter = adapter


        findViewById<TextView>(R.id.tvReceiptPrint).click {
            // Clicks do nothing until onResume has found a print configuration and stock data has
            // been passed in.
            if (isSettingPrinter && mStockState != null) {
                // The print time is read again at click time, so it can differ from the time shown
                // in the preview.
                PrintManager.printStockStatement(
                        mStockState!!.getItems(),
                        mStockState!!.getSum()!!.getStockQty(),
                        mStockState!!.getSum()!!.getCostTotal(),
                        getDateString(),
                        mAgencyName,
                        5,
                        findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int) //打印信息

                // Stores the chosen copy count so the next preview preselects it in the spinner.
                var printTempSetting = DataManager.getPrintTempSetting()
                printTempSetting.stockStatePrintCount = findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                DataManager.savePrintTempSetting(printTempSetting)
                finish()
            }
        }

    }


    private fun initTopBar() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.click {
            finish()
        }
        // When the user returns from printer settings, onResume checks the configuration again.
        findViewById<TextView>(R.id.tvSettingBtn).click {
            //  前往设置的
            PrintSettingEntranceActivity.startPage(this)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_stock_summary_template

    override fun onResume() {
        super.onResume()
        var data = DataManager.getPrintConfigData()
        // The label and the flag both need a saved config with a printConfig; if either is null,
        // no printer counts as set.
        findViewById<TextView>(R.id.tvReceiptPrint)?.text = if (data == null || data.printConfig == null) "未配置打印机" else "打印"
        isSettingPrinter = !(data == null || data.printConfig == null)
    }


    override fun setStatusBarDarkFont(): Boolean = true


}
