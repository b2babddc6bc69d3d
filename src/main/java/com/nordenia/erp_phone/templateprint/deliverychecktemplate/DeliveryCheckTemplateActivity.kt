/*
 * Previews a delivery-check bill before printing and sends it to the printer with a chosen number
 * of copies. The bill comes in as a model on the intent and is laid out using the stored template
 * settings. onCreate reads the serialized model and closes the page with a toast if it is missing.
 * initView then binds the model and settings, labels the print button by whether a printer
 * configuration exists, and creates or refreshes the product list adapter. initClick wires the
 * back, settings and print actions. Printing writes the chosen copy count back into the saved
 * template setting and closes the page. onRestart reruns initView so the page picks up changes on
 * return.
 */
package com.nordenia.erp_phone.templateprint.deliverychecktemplate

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
import com.nordenia.erp_phone.databinding.ActivityDeliveryCheckTemplateBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.print.model.DeliveryCheckModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempProductAdapter
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.PrintTempSetting
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

class DeliveryCheckTemplateActivity : DataBindingBaseActivity<ActivityDeliveryCheckTemplateBindingImpl>() {
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_delivery_check_template
    }
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    companion object {
        /**
         * The "printModel" key must match the one onCreate reads. The no-animation flag opens the
         * preview without a transition.
         */
        fun startPage(context: Context, model: DeliveryCheckModel) {
            val intent = Intent(context, DeliveryCheckTemplateActivity::class.java)
            intent.putExtra("printModel", model)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }

    //是否设置打印机
    private var isSettingPrinter = false
    /**
     * The whole saved template setting is kept so the print handler can save it back after
     * updating printCount in modelSetting.
     */
    private var printSetting: PrintTempSetting? = null
    private var modelSetting: DeliveryCheckTempSetting? = null

    private var mPrintModel: DeliveryCheckModel? = null

    private var mProductAdapter: PrintTempProductAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast turns a missing extra into null instead of throwing, so the guard
        // below can end the page. initView and initClick both rely on a non-null model.
        mPrintModel = intent.getSerializableExtra("printModel") as DeliveryCheckModel?
        if (mPrintModel == null) {
            showShortToast("未获取到打印数据，请前往单据中心打印")
            finish()
            return
        }
        initView()
        initClick()
    }

    private fun initView() {
        dataBindingImp.deliveryCheckPrintModel = mPrintModel
        // Settings are read again on every initView call, so values saved on the settings page
        // show up after onRestart.
        printSetting = DataManager.getPrintTempSetting()
        modelSetting = DataManager.getPrintTempSetting().deliveryCheckTempSetting
        dataBindingImp.deliveryCheckSetting = modelSetting

        val printerConfig = DataManager.getPrintConfigData()
        findViewById<TextView>(R.id.tvReceiptPrint)?.apply {
            text = if (printerConfig == null || printerConfig.printConfig == null) {
                "未配置打印机"
            } else {
                "打印"
            }
        }
        // This uses the same test as the button label above. The print handler checks both the
        // label and this flag before printing.
        isSettingPrinter = !(printerConfig == null || printerConfig.printConfig == null)
        // The first call creates the adapter from the model's products. Later calls from onRestart
        // keep the same adapter and only push the current barcode and serial-number switches, so
        // the rows are not rebuilt.
        if (mProductAdapter == null) {
            mProductAdapter = PrintTempProductAdapter(buildProductModel(), modelSetting!!.printSerialNumber, false, modelSetting!!.printBarCode)
        }else{
            mProductAdapter!!.refreshIsPrintBarCode(modelSetting!!.printBarCode)
            mProductAdapter!!.refreshIsPrintSerialNumber(modelSetting!!.printSerialNumber)
        }
        findViewById<RecyclerView>(R.id.rvDeliveryCheckProd)?.apply {
            adapter = mProductAdapter
        }

        //显示要货仓库
        if (DataManager.getToken()!!.companyVersion==1002 && modelSetting!!.printToWhsName){
            // Reached only when the token's companyVersion is 1002 and printToWhsName is on. The
            // else branch uses GONE so the hidden line takes no space.
            findViewById<TextView>(R.id.tvToWhsName).visibility= View.VISIBLE
            findViewById<TextView>(R.id.tvToWhsName).text = "要货仓库: ${mPrintModel!!.toWhsName}"
        }else{
            findViewById<TextView>(R.id.tvToWhsName).visibility= View.GONE
        }
        //显示配送仓库
        if (DataManager.getToken()!!.companyVersion==1002 && modelSetting!!.printFromWhsName){
            // Same rule as the to-warehouse line, but driven by printFromWhsName.
            findViewById<TextView>(R.id.tFromWhsName).visibility= View.VISIBLE
            findViewById<TextView>(R.id.tFromWhsName).text = "配送仓库: ${mPrintModel!!.fromWhsName}"
        }else{
            findViewById<TextView>(R.id.tFromWhsName).visibility= View.GONE
        }
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.click { finish() }
        findViewById<TextView>(R.id.tvSettingBtn)?.click {
            PrintSettingEntranceActivity.startPage(this, mPrintModel?.billType)
        }
        // The spinner offers 1 to 5 copies.
        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter =
                SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        // The position is the copy count minus one: a saved printCount of 3 selects index 2, which
        // holds 3. With no setting, it falls back to index 0, one copy.
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection((modelSetting?.printCount ?: 1) - 1)

        findViewById<TextView>(R.id.tvReceiptPrint).click {
            // Printing is skipped whenever the last initView found no printer configuration,
            // whether detected by the label here or by the flag below.
            if (findViewById<TextView>(R.id.tvReceiptPrint)?.text?.contains("未配置打印机") == true) {
                return@click
            }
            if (!isSettingPrinter || mPrintModel == null) {
                return@click
            }
            // The spinner's items are the Ints listed above, so this cast yields the chosen copy
            // count.
            mPrintModel?.printTimes = findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
            PrintManager.printDeliveryCheckBill(mPrintModel!!)
            // The chosen count is stored as the default for the next preview before the page
            // closes.
            modelSetting?.let {
                it.printCount = mPrintModel?.printTimes ?: 1
                DataManager.savePrintTempSetting(printSetting!!)
            }
            finish()
        }
    }

    /**
     * Numbers products from 1, so the second becomes "2. name(unit)". When serial numbers exist,
     * each element follows a label and is padded after a newline so later entries line up under
     * the first. The fourth argument is passed as an empty string.
     */
    private fun buildProductModel(): List<PrintTempItemShowModel> {
        val products = mutableListOf<PrintTempItemShowModel>()
        var serialNumberStr = ""
        var index = 0
        mPrintModel?.products?.forEach {
            index++
            serialNumberStr = if (it.serialNumber.isNotEmpty()) {
                it.serialNumber.let { str ->
                    var i = "  序列号："
                    for (s in str) {
                        i += "$s\n                 "
                    }
                    i
                }
            } else {
                ""
            }
            products.add(
                PrintTempItemShowModel(
                    "$index. ${it.productName}(${it.productUnitName})", it.productCode, it.barCode, "",
                    it.checkQty, it.price, it.total, serialNumberStr
                )
            )
        }
        return products
    }

    /**
     * Coming back from the settings page goes through here. Only initView runs again, so the copy
     * spinner keeps its current selection.
     */
    override fun onRestart() {
        super.onRestart()
        initView()
    }
}
