/*
 * Shows a print preview of an inventory bill, lets the user pick a number of copies and sends the
 * bill to the printer. startPage puts an InventoryModel into the intent. onCreate reads it back
 * and finishes if it is missing, then runs initView and initClick. initView binds the model and
 * the stored template setting, fills the product list and shows whether a printer is configured.
 * onRestart reruns initView, so settings changed on another page show up here.
 */
package com.nordenia.erp_phone.templateprint.inventorytemplate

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
import com.nordenia.erp_phone.databinding.ActivityInventoryBillTemplateBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.print.model.InventoryModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempInventoryProductAdapter
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.PrintTempSetting
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

class InventoryBillTemplateActivity :
    DataBindingBaseActivity<ActivityInventoryBillTemplateBindingImpl>() {

    companion object {
        /**
         * The extra key "printModel" must match the key read in onCreate, and the model travels as
         * a Serializable extra.
         */
        fun startPage(context: Context, printModel: InventoryModel) {
            val intent = Intent(context, InventoryBillTemplateActivity::class.java)
            intent.putExtra("printModel", printModel)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the whole stored template setting, which is the object saved back after printing.
     */
    private var printSetting: PrintTempSetting? = null
    private var inventoryTempSetting: InventoryTempSetting? = null
    private var mPrintModel: InventoryModel? = null
    /**
     * Set in initView from the printer config, and the print click does nothing while it is false.
     */
    private var isSettingPrinter = false
    /**
     * Created only once; later initView calls reuse it and just refresh the barcode flag.
     */
    private var mProductAdapter: PrintTempInventoryProductAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, so a toast is shown and the page finishes; the return keeps
        // initView and initClick from running without a model.
        mPrintModel = intent.getSerializableExtra("printModel") as InventoryModel?
        if (mPrintModel == null) {
            (this@InventoryBillTemplateActivity).showShortToast("未获取到打印数据，请前往单据中心打印")
            finish()
            return
        }
        initView()
        initClick()
    }

    private fun initView() {
        dataBindingImp.inventoryPrintModel = mPrintModel
        printSetting = DataManager.getPrintTempSetting()
        // The !! throws if DataManager returns no template setting.
        inventoryTempSetting = printSetting!!.inventoryTempSetting
        dataBindingImp.inventoryPrintSetting = printSetting!!.inventoryTempSetting

        //判断是否配置了打印机
        val printSetting = DataManager.getPrintConfigData()
        findViewById<TextView>(R.id.tvReceiptPrint)?.let {
            if (printSetting == null || printSetting.printConfig == null) {
                it.text = "未配置打印机"
            } else {
                it.text = "打印"
            }
        }
        isSettingPrinter = printSetting != null && printSetting.printConfig != null
        val token = DataManager.getToken()!!
        // The warehouse line below is shown only when the company version equals 1002 and the
        // setting enables the warehouse.
        val isUseLuowenjiao = (token.companyVersion == 1002)

        // On onRestart the adapter already exists, so the product rows stay as first built and
        // only the barcode flag follows the reloaded setting.
        if (mProductAdapter == null) {
            mProductAdapter = PrintTempInventoryProductAdapter(
                buildProductModel(),
                inventoryTempSetting?.printProductBarCode ?: false
            )
        } else {
            mProductAdapter?.refreshPrintBarCode(inventoryTempSetting?.printProductBarCode ?: false)
        }
        findViewById<RecyclerView>(R.id.rvInventoryTemplate).adapter = mProductAdapter

        //设置仓库
        if (isUseLuowenjiao && inventoryTempSetting!!.printWareHouse) {
            findViewById<TextView>(R.id.tvInventoryWhsName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvInventoryWhsName).text = "仓库:  ${mPrintModel!!.whsName}"
        } else {
            findViewById<TextView>(R.id.tvInventoryWhsName).visibility = View.GONE
        }
    }

    /**
     * Builds one row per product in order, with a 1-based position prefix. For example, a third
     * product named Bolt with unit pcs gives "3. Bolt(pcs)". With no model it returns an empty
     * list.
     */
    private fun buildProductModel(): List<PrintTempItemShowModel> {
        val list = arrayListOf<PrintTempItemShowModel>()
        mPrintModel?.let { printmodel ->
            var index = 0
            printmodel.products.forEach { product ->
                list.add(PrintTempItemShowModel(
                    "${index + 1}. ${product.productName}(${product.productUnitName})",
                    product.productCode,
                    product.barCode,
                    product.whsName,
                    product.inventoryQty,
                    product.profitAndLossQty
                ))
                index++
            }
        }
        return list
    }


    private fun initClick() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.click {
            finish()
        }
        findViewById<TextView>(R.id.tvSettingBtn)?.click {
            // Opens the settings entrance with this bill's type; coming back here triggers
            // onRestart, which reloads the settings.
            PrintSettingEntranceActivity.startPage(this, mPrintModel?.billType)
        }

        //打印次数选择view
        val printTimesAdapter = SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter = printTimesAdapter
        // The spinner holds 1 to 5, so a stored count n selects position n-1, and the default
        // count of 1 selects the first item.
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(
            (inventoryTempSetting?.printCount ?: 1) - 1
        )

        findViewById<TextView>(R.id.tvReceiptPrint).click {
            // Matches the label that initView sets when no printer is configured, so the tap is
            // ignored.
            if (findViewById<TextView>(R.id.tvReceiptPrint)?.text?.contains("未配置打印机") == true) {
                //未配置打印机
                return@click
            }
            if (isSettingPrinter && mPrintModel != null) {
                // The selected item is an Int from the spinner's list; it is copied into the model
                // so that PrintManager prints that many copies.
                mPrintModel?.printTimes =
                    findViewById<Spinner?>(R.id.spinnerPrintTimes).selectedItem as Int

                PrintManager.printInventoryBill(mPrintModel!!)
                //将本次打印次数保存本地
                inventoryTempSetting?.also {
                    // The count is set on the inventory setting taken from printSetting, and
                    // printSetting is then saved, so the next visit preselects this count.
                    it.printCount = mPrintModel?.printTimes ?: 1
                    DataManager.savePrintTempSetting(printSetting!!)
                }
                finish()
            }
        }

    }

    override fun getLayoutResourceId() = R.layout.activity_inventory_bill_template

    /**
     * Reloads the settings and the printer state when returning from another page, such as the
     * settings entrance.
     */
    override fun onRestart() {
        super.onRestart()
        initView()
    }

    override fun setStatusBarDarkFont() = true

}
