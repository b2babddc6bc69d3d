/*
 * Shows a print preview for a stock-management bill (loss, overflow or same-price allotment)
 * passed in through an Intent, and lets the user choose a copy count, open the print settings, or
 * print. onCreate reads the serialized model and closes the page if it is missing. refreshShow
 * loads the saved template setting for the bill type, binds the model and setting to the layout,
 * builds or updates the product list and sets which fields are visible. onRestart runs refreshShow
 * again, so changes made on the settings page appear on return. Printing writes the chosen copy
 * count onto the model, sends it to PrintManager, stores the count back into the template setting,
 * saves it and closes the page.
 */
package com.nordenia.erp_phone.templateprint.stockmanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerChooseIntAdapter
import com.nordenia.erp_phone.databinding.ActivityStockManageTemplateBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.print.model.StockManageModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempProductAdapter
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.templateprint.settingmodel.PrintTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast

class StockManageTemplateActivity : DataBindingBaseActivity<ActivityStockManageTemplateBindingImpl>() {
    companion object {
        /**
         * The model is passed as a Serializable extra under the key "printModel", the same key
         * onCreate reads, so the two must stay in step.
         */
        fun startPage(
            context: Context,
            printModel: StockManageModel
        ) {
            val intent = Intent(context, StockManageTemplateActivity::class.java)
            intent.putExtra("printModel", printModel)
            context.startActivity(intent)
        }
    }

    // 打印数据
    private var mPrintModel: StockManageModel? = null

    // 单据类型
    private var mBillType = ErpBillType.LOSS_BILL

    // 当前设置
    private var printSetting: PrintTempSetting? = null
    /**
     * This points at a sub-object of printSetting, so changing its printCount and then saving
     * printSetting stores the new count.
     */
    private var stockManageTempSetting: StockManageTempSetting? = null

    private var mProductAdapter: PrintTempProductAdapter? = null

    /**
     * Set to true only when a printer configuration exists, and checked by the print button before
     * it prints.
     */
    private var isSettingPrinter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to a nullable type turns a missing extra into null, which the check below
        // handles. The bill type falls back to LOSS_BILL.
        mPrintModel = intent.getSerializableExtra("printModel") as StockManageModel?
        mBillType = mPrintModel?.billType ?: ErpBillType.LOSS_BILL
        if (mPrintModel == null) {
            showShortToast("未获取到打印数据，请前往单据中心打印")
            finish()
            return
        }

        // refreshShow must run before initActionBtn, because the spinner's starting selection
        // reads stockManageTempSetting, which refreshShow assigns.
        refreshShow()
        initActionBtn()

    }

    private fun initTitleText() {

    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_stock_manage_template
    }

    private fun refreshShow() {
        initTitleText()

        // The setting is read again on every refresh so that edits saved on the settings page are
        // picked up.
        printSetting = DataManager.getPrintTempSetting()
        dataBindingImp.stockManagePrintModel = mPrintModel!!
        stockManageTempSetting = when (mBillType) {
            ErpBillType.LOSS_BILL -> printSetting!!.lossTempSetting
            ErpBillType.OVER_FLOW_BILL -> printSetting!!.overflowTempSetting
            // printAgency is cleared on the loaded allotment setting object itself, which is part
            // of printSetting when it is saved after printing.
            ErpBillType.SAME_PRICE_ALLOT -> printSetting!!.allotTempSetting.apply {
                // 同价调拨不打印机构
                printAgency = false
            }

            else -> printSetting!!.lossTempSetting

        }
        dataBindingImp.stockManageTempSetting = stockManageTempSetting
        val printConfig = DataManager.getPrintConfigData()
        findViewById<TextView>(R.id.tvReceiptPrint)?.text =
            if (printConfig?.printConfig == null) "未配置打印机" else "打印"
        isSettingPrinter = printConfig?.printConfig != null

        // The adapter and its rows are built only once. Later refreshes only pass the new barcode
        // and serial-number flags to the existing adapter.
        if (mProductAdapter == null) {
            mProductAdapter = PrintTempProductAdapter(
                buildProductModel(),
                stockManageTempSetting!!.printSerialNumber,
                false,
                stockManageTempSetting!!.printBarCode
            )
        } else {
            mProductAdapter!!.refreshIsPrintBarCode(stockManageTempSetting!!.printBarCode)
            mProductAdapter!!.refreshIsPrintSerialNumber(stockManageTempSetting!!.printSerialNumber)
        }
        findViewById<RecyclerView>(R.id.rvStockManageTemplateProd)?.adapter = mProductAdapter
        // Warehouse name rows are shown only when the token's companyVersion equals 1002 and the
        // matching setting flag is on.
        val isPlusVersion = DataManager.getToken()!!.companyVersion == 1002
        // Allotment bills hide the agency row and show the out/in shop and warehouse rows
        // according to their flags. All other bill types have a single warehouse row.
        if (mBillType == ErpBillType.SAME_PRICE_ALLOT) {
            dataBindingImp.stockManageTempSetting?.run {
                findViewById<TextView>(R.id.tvStockManageReceiptAgencyName).visibility = View.GONE
                findViewById<TextView>(R.id.tvStockManageReceiptOutShop).visibility =
                    if (printOutShop) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvStockManageReceiptInShop).visibility =
                    if (printInShop) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvStockManageReceiptOutWhs).visibility =
                    if (printOutWhsName && isPlusVersion) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvStockManageReceiptInWhs).visibility =
                    if (printInWhsName && isPlusVersion) View.VISIBLE else View.GONE
            }

        } else {
            dataBindingImp.stockManageTempSetting?.run {
                findViewById<TextView>(R.id.tvStockManageReceiptWhsName).visibility =
                    if (printWhsName && isPlusVersion) View.VISIBLE else View.GONE
            }

        }
    }

    /**
     * Rows are numbered from 1, so the second product shows as "2. name". Serial numbers are added
     * only when the setting enables them and the product has any. Each number ends with a newline
     * plus padding, so the next one lines up below the first.
     */
    private fun buildProductModel(): MutableList<PrintTempItemShowModel> {
        var index = 0
        val result = arrayListOf<PrintTempItemShowModel>()
        mPrintModel?.run {
            products.forEach {
                index++
                var serialNumberStr = ""
                if (stockManageTempSetting!!.printSerialNumber && it.serialNumber.isNotEmpty()) {
                    serialNumberStr += "  序列号："
                    it.serialNumber.forEach { items ->
                        serialNumberStr += "$items\n                 "
                    }
                }
                result.add(
                    PrintTempItemShowModel(
                        "$index. ${it.productName}",
                        it.productCode,
                        it.barCode,
                        "",
                        it.qty.getSubNumber(),
                        it.price,
                        it.total,
                        serialNumberStr
                    )
                )
            }
        }

        return result
    }

    /**
     * Runs when the user comes back from PrintSettingEntranceActivity, so the preview shows the
     * updated settings.
     */
    override fun onRestart() {
        super.onRestart()
        refreshShow()
    }

    private fun initActionBtn() {
        //返回
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.click { finish() }
        //打印份数
        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter =
            SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        // The spinner holds the counts 1 to 5, so the index is printCount minus 1. For example,
        // printCount 3 selects index 2, and a missing setting selects index 0.
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(
            (stockManageTempSetting?.printCount ?: 1).minus(1)
        )
        findViewById<TextView>(R.id.tvSettingBtn)?.click {
            PrintSettingEntranceActivity.startPage(this, mPrintModel?.billType)
        }
        findViewById<TextView>(R.id.tvReceiptPrint)?.click {
            // When no printer is configured, the tap returns early and the page stays open. Every
            // other tap reaches finish(), and it prints first when a printer is set and the model
            // is present.
            if (findViewById<TextView>(R.id.tvReceiptPrint)?.text?.contains("未配置打印机") == true) {
                return@click
            } else if (isSettingPrinter && mPrintModel != null) {
                mPrintModel?.let {
                    it.printTimes = findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                }
                PrintManager.printStockManageBill(mPrintModel!!)
                //保存打印份数
                stockManageTempSetting?.let { setting ->
                    setting.printCount = mPrintModel?.printTimes ?: 1
                    // The whole printSetting is saved, because the count was written into the
                    // sub-setting it contains.
                    DataManager.savePrintTempSetting(printSetting!!)
                }
            }
            finish()
        }
    }

}
