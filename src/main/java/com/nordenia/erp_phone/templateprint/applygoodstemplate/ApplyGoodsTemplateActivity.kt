/*
 * Shows a print preview of a DeliveryCheckModel received through the "printModel" intent extra,
 * styled by the applyGoodsTempSetting stored in DataManager. The user picks 1 to 5 copies, and
 * pressing print sends the model to PrintManager.printApplyGoodsBill. It then stores the chosen
 * count back into the saved settings and closes the screen. The settings button opens
 * PrintSettingEntranceActivity, and onRestart reruns initView so changed settings are applied when
 * the user comes back.
 */
package com.nordenia.erp_phone.templateprint.applygoodstemplate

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
import com.nordenia.erp_phone.databinding.ActivityApplyGoodsTempalteBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.print.model.DeliveryCheckModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempApplyProductAdapter
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.PrintTempSetting
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

class ApplyGoodsTemplateActivity : DataBindingBaseActivity<ActivityApplyGoodsTempalteBindingImpl>() {

    private var mPrintModel: DeliveryCheckModel? = null

    private var printSetting: PrintTempSetting? = null

    private var modelSetting: DeliveryCheckTempSetting? = null

    private var mProductAdapter: PrintTempApplyProductAdapter? = null

    companion object {
        fun startPage(context: Context, model: DeliveryCheckModel) {
            val intent = Intent(context, ApplyGoodsTemplateActivity::class.java)
            // The key "printModel" must match the one read with getSerializableExtra in onCreate.
            intent.putExtra("printModel", model)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)

        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the screen shows a toast and finishes before initView. Later code
        // relies on this when it dereferences mPrintModel with !!.
        mPrintModel = intent.getSerializableExtra("printModel") as DeliveryCheckModel?
        if (mPrintModel == null) {
            showShortToast("未获取到打印数据，请前往单据中心打印")
            finish()
            return
        }
        initView()
        initClick()
    }

    private var isSettingPrinter = false
    private fun initView() {
        dataBindingImp.applyGoodsPrintModel = mPrintModel
        // The whole PrintTempSetting is kept so the print click can save it after changing
        // printCount.
        printSetting = DataManager.getPrintTempSetting()
        modelSetting = DataManager.getPrintTempSetting().applyGoodsTempSetting
        dataBindingImp.applyGoodsSetting = modelSetting
        val printerData = DataManager.getPrintConfigData()
        findViewById<TextView>(R.id.tvReceiptPrint)?.run {
            text = if (printerData != null && printerData.printConfig != null) {
                "打印"
            } else {
                "未配置打印机"
            }
        }
        // Uses the same condition as the button label above. The print click checks both.
        isSettingPrinter = if (printerData != null && printerData.printConfig != null) {
            true
        } else {
            false
        }

        // On the first call the adapter is null, so it is created with the product rows. On later
        // calls from onRestart, only the barcode flag is refreshed and the product list is not
        // rebuilt.
        mProductAdapter?.run {
            refreshShowBarCode(modelSetting?.printBarCode ?: false)
        } ?: apply {
            mProductAdapter = PrintTempApplyProductAdapter(buildProductDetailModel(), modelSetting?.printBarCode
                    ?: false)
        }
        findViewById<RecyclerView>(R.id.rvApplyGoodsProd)?.run {
            adapter = mProductAdapter
        }
        val token = DataManager.getToken()!!
        // The warehouse line appears only when companyVersion is 1002 and printWhsName is on. In
        // every other case it is hidden.
        if (token.companyVersion == 1002) {
            if (modelSetting!!.printWhsName) {
                findViewById<TextView>(R.id.tvWhsName).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvWhsName).text = "要货仓库: ${mPrintModel!!.whsName}"
            } else {
                findViewById<TextView>(R.id.tvWhsName).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvWhsName).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvApplyGoodsPrintBarCodeTitle).run {
            visibility = if (modelSetting?.printBarCode == true) View.VISIBLE else View.GONE
        }
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.run {
            click {
                finish()
            }
        }
        findViewById<TextView>(R.id.tvSettingBtn)?.run {
            click {
                PrintSettingEntranceActivity.startPage(this@ApplyGoodsTemplateActivity, mPrintModel?.billType)
            }
        }
        // Positions 0 to 4 hold the counts 1 to 5, so a saved count maps to index count - 1. For
        // example, printCount 3 selects index 2, and a null setting selects index 0 (one copy).
        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter = SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection((modelSetting?.printCount ?: 1) - 1)
        findViewById<TextView>(R.id.tvReceiptPrint).run {
            click {
                // 若打印机未配置的情况下点击则不执行
                if (findViewById<TextView>(R.id.tvReceiptPrint)?.text?.contains("未配置打印机") == true) {
                    return@click
                }
                // Printing needs a configured printer and a model. Otherwise the click does
                // nothing and the screen stays open.
                if (isSettingPrinter && mPrintModel != null) {
                    mPrintModel?.run {
                        // The selected spinner value becomes the model's printTimes before the
                        // model is handed to the printer.
                        printTimes = this@ApplyGoodsTemplateActivity.findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                    }
                    PrintManager.printApplyGoodsBill(mPrintModel!!)

                    modelSetting?.run {
                        // Storing the count lets the spinner preselect the same number of copies
                        // next time.
                        printCount = mPrintModel?.printTimes ?: 1
                        DataManager.savePrintTempSetting(printSetting!!)
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Each product becomes one row: "name(unit)", then checkQty, then the barcode as a string. The
     * last two fields are left empty, so var7 is never set here. For example, a product "Milk"
     * with unit "box" shows as "Milk(box)".
     */
    private fun buildProductDetailModel(): List<PrintTempItemShowModel> {
        val productDetail = mutableListOf<PrintTempItemShowModel>()
        mPrintModel?.run {
            products.forEach {
                productDetail.add(PrintTempItemShowModel(
                        "${it.productName}(${it.productUnitName})",
                        it.checkQty,
                        it.barCode.toString(),
                        "",
                        ""))
            }
        }
        return productDetail
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_apply_goods_tempalte
    }

    override fun onRestart() {
        super.onRestart()
        // Reruns initView so that settings changed in PrintSettingEntranceActivity are read again
        // from DataManager.
        initView()
    }
}
