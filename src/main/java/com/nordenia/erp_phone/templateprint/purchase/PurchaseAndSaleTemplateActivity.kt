/*
 * Previews a purchase or sale bill that arrives serialized in the intent, then prints it. onCreate
 * reads the model and falls back to the purchase-in bill type when none is given. refreshShow
 * loads the stored print setting and picks the template setting for that bill type. It then binds
 * the model and setting into the layout and builds the product and payment lists. onRestart runs
 * refreshShow again, so changes made on the settings page show up in the preview. The print button
 * sends the model and chosen copy count to the purchase or sale print routine, saves the count
 * into the setting and closes the screen.
 */
package com.nordenia.erp_phone.templateprint.purchase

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
import com.nordenia.erp_phone.databinding.ActivityPurchaseInTemplateBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.print.model.PurchaseAndSaleModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempPayDetailAdapter
import com.nordenia.erp_phone.templateprint.adapter.PrintTempProductAdapter
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.templateprint.settingmodel.PrintTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

/**
 * 销售进销存模板
 */
class PurchaseAndSaleTemplateActivity
    :DataBindingBaseActivity<ActivityPurchaseInTemplateBindingImpl>(){
    override fun getLayoutResourceId(): Int = R.layout.activity_purchase_in_template
    override fun setStatusBarDarkFont(): Boolean = true

    // Null until refreshShow first builds them; later refreshes reuse them.
    private var mProductAdapter: PrintTempProductAdapter? = null
    private var mPayDetailAdapter: PrintTempPayDetailAdapter? = null
    private var mPrintModel: PurchaseAndSaleModel? = null
    // Default used when the model carries no bill type.
    private var mBillType = ErpBillType.PURCHASE_IN_BILL

    /**
     * 是否已配置打印机
     */
    private var isSettingPrinter: Boolean = false

    /**
     * 打印配置数据
     */
    private var printSetting: PrintTempSetting? = null
    // Picked from printSetting by bill type in refreshShow; the copy count chosen at print time is
    // written into it.
    private var modelSetting: PurchaseAndSaleTempSetting? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent extra yields null, which this nullable cast accepts, so the check below can
        // show a toast and close the screen.
        mPrintModel = intent.getSerializableExtra("printModel") as PurchaseAndSaleModel?
        mBillType = mPrintModel?.billType ?: ErpBillType.PURCHASE_IN_BILL
        if (mPrintModel == null) {
            showShortToast("未获取到打印数据，请前往单据中心打印")
            finish()
            return
        }
        refreshShow()
        initActionBtn()
    }

    // Reloads the stored print setting on each call so edits from the settings page take effect;
    // needs mPrintModel set, which onCreate checks first.
    private fun refreshShow() {
        dataBindingImp.setPurchaseInPrintModel(mPrintModel!!)
        printSetting = DataManager.getPrintTempSetting()
        // Bill types other than these six use the purchase-in template setting, the same default
        // as mBillType.
        modelSetting = when (mBillType) {
            ErpBillType.BUY_BILL -> printSetting!!.buyTempSetting
            ErpBillType.PURCHASE_IN_BILL -> printSetting!!.purchaseInTempSetting
            ErpBillType.PURCHASE_RETURN_BILL -> printSetting!!.purchaseReturnTempSetting
            ErpBillType.SALE_BILL -> printSetting!!.saleTempSetting
            ErpBillType.SALE_OUT_BILL -> printSetting!!.saleOutTempSetting
            ErpBillType.SALE_RETURN_BILL -> printSetting!!.saleReturnTempSetting
            else -> printSetting!!.purchaseInTempSetting
        }
        dataBindingImp.setPurchaseInTempSetting(modelSetting)

        val printConfigData = DataManager.getPrintConfigData()
        // 仓库名称仅在 1002 版本下打印
        val isOpenMulUnit = DataManager.getToken()!!.companyVersion == 1002

        // The button label also serves as the printer-configured flag: the click handler tests
        // this text, and isSettingPrinter holds the same test.
        findViewById<TextView>(R.id.tvReceiptPrint)?.text = if (printConfigData?.getPrintConfig() != null) "打印" else "未配置打印机"
        isSettingPrinter = printConfigData?.getPrintConfig() != null

        // The product adapter is built once, with serial-number text already baked into its rows;
        // later calls only update its barcode, serial and warehouse display flags, and the
        // warehouse column needs both the setting and company version 1002.
        if (mProductAdapter == null) {
            val list = buildProductModel()
            mProductAdapter = PrintTempProductAdapter(
                    list,
                    modelSetting!!.printSerialNumber,
                    modelSetting!!.printProductWhsName && isOpenMulUnit,
                    modelSetting!!.printBarCode
            )
        } else {
            mProductAdapter?.refreshIsPrintBarCode(modelSetting!!.printBarCode)
            mProductAdapter?.refreshIsPrintSerialNumber(modelSetting!!.printSerialNumber)
            mProductAdapter?.refreshIsPrintWhs(modelSetting!!.printProductWhsName && isOpenMulUnit)
        }
        findViewById<RecyclerView>(R.id.rvPurchaseTemplateProd)?.adapter = mProductAdapter

        // Payment rows do not depend on the template setting, so this adapter is created once and
        // reused.
        if (mPayDetailAdapter == null) {
            val list = buildPayDetailModel()
            mPayDetailAdapter = PrintTempPayDetailAdapter(list)
        }
        findViewById<RecyclerView>(R.id.rvPurchaseTemplatePayDetail)?.adapter = mPayDetailAdapter

        if (isOpenMulUnit && modelSetting!!.printWhsName) {
            findViewById<TextView>(R.id.tvPurchaseReceiptWhsName).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvPurchaseReceiptWhsName).visibility = View.GONE
        }
    }

    // Turns each product into a display row, labelled with a running number and the product name.
    private fun buildProductModel(): List<PrintTempItemShowModel> {
        val list = mutableListOf<PrintTempItemShowModel>()
        mPrintModel?.let { model ->
            var i = 0
            for (product in model.products) {
                // Incremented before use so numbering starts at 1, e.g. the third product is shown
                // as "3. " plus its name.
                i++
                val serialNumberStr = if (modelSetting!!.printSerialNumber && product.serialNumber.isNotEmpty()) {
                    // Used only when serial printing is on and the product has serials; each
                    // serial is followed by a line break and padding, so serials A and B appear on
                    // two lines after the label.
                    var serialNoStr = "  序列号："
                    for (sn in product.serialNumber) {
                        serialNoStr += "$sn\n                 "
                    }
                    serialNoStr
                } else { "" }
                list.add(PrintTempItemShowModel(
                        "${i}. ${product.productName}",
                        product.productCode,
                        product.barCode,
                        product.whsName,
                        product.qty,
                        product.price,
                        product.total,
                        serialNumberStr
                ))
            }
        }
        return list
    }

    // One row per payment entry with name and amount, the other two fields left empty.
    private fun buildPayDetailModel(): List<PrintTempItemShowModel> {
        val list = mutableListOf<PrintTempItemShowModel>()
        mPrintModel?.let { model ->
            for (payWay in model.payInfo) {
                list.add(PrintTempItemShowModel(
                        payWay.paymentName,
                        payWay.payMoney,
                        "",
                        ""
                ))
            }
        }
        return list
    }

    // Runs when returning from the settings page, so the preview follows the updated setting.
    override fun onRestart() {
        super.onRestart()
        refreshShow()
    }

    // Must run after refreshShow, because the copy-count spinner's starting choice comes from
    // modelSetting.
    private fun initActionBtn() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.click {
            finish()
        }
        findViewById<Spinner>(R.id.spinnerPrintTimes).apply {
            adapter = SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        }
        // The spinner lists 1 to 5, so a stored printCount of 3 selects index 2; with no setting,
        // index 0, meaning one copy.
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(modelSetting?.printCount?.minus(1) ?: 0)
        findViewById<TextView>(R.id.tvSettingBtn)?.click {
            PrintSettingEntranceActivity.startPage(this, mPrintModel?.billType)
        }
        findViewById<TextView>(R.id.tvReceiptPrint)?.click {
            // 未配置打印机时不响应点击
            if (findViewById<TextView>(R.id.tvReceiptPrint)?.text?.contains("未配置打印机") == true) {
                return@click
            }
            if (isSettingPrinter && mPrintModel != null) {
                // The spinner holds Ints, so the selected item casts straight to the copy count.
                mPrintModel?.printTimes = findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                // Purchase-side types go to the purchase routine and sale-side types to the sale
                // routine; any other type prints nothing but still saves the count and closes.
                when (mBillType) {
                    ErpBillType.BUY_BILL,
                    ErpBillType.PURCHASE_IN_BILL,
                    ErpBillType.PURCHASE_RETURN_BILL -> {
                        PrintManager.printPurchaseBill(mPrintModel!!)
                    }
                    ErpBillType.SALE_BILL,
                    ErpBillType.SALE_OUT_BILL,
                    ErpBillType.SALE_RETURN_BILL -> {
                        PrintManager.printSaleBill(mPrintModel!!)
                    }
                    else -> {}
                }
                // Saves the chosen count in the template setting and persists the whole print
                // setting, so the spinner opens at this count next time.
                modelSetting?.let {
                    modelSetting?.printCount = mPrintModel?.printTimes?: 1
                    DataManager.savePrintTempSetting(printSetting!!)
                }
            }
            // Any click that gets past the unconfigured-printer check closes the screen, whether
            // or not printing ran.
            finish()
        }
    }

    companion object {
        /**
         * Passes the model as a Serializable extra under the same key that onCreate reads.
         */
        fun startPage(context: Context, printModel: PurchaseAndSaleModel) {
            context.startActivity(Intent(context, PurchaseAndSaleTemplateActivity::class.java).apply {
                putExtra("printModel", printModel)
            })
        }
    }
}
