/*
 * Shows a print preview for a fund bill (pay, receipt, other income or other fee) passed in
 * through an Intent extra, and sends it to the printer. startPage puts the FundModel into the
 * extra that onCreate reads back. initView then picks the matching per-type template setting out
 * of the stored PrintTempSetting, binds both to the layout and fills the detail list through
 * buildPayDetailModel. initClick wires the buttons and the 1–5 copy spinner, and printing writes
 * the chosen copy count back into that nested setting before saving the whole PrintTempSetting.
 */
package com.nordenia.erp_phone.templateprint.fundbilltemplate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerChooseIntAdapter
import com.nordenia.erp_phone.databinding.ActivityFundBillTemplateBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.print.PrintManager
import com.nordenia.erp_phone.print.model.FundModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempItemShowModel
import com.nordenia.erp_phone.templateprint.adapter.PrintTempPayDetailAdapter
import com.nordenia.erp_phone.templateprint.setting.PrintSettingEntranceActivity
import com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.PrintTempSetting
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

class FundBillTemplateActivity : DataBindingBaseActivity<ActivityFundBillTemplateBindingImpl>() {

    companion object {
        /**
         * The extra key must match the one onCreate reads, where getSerializableExtra brings the
         * FundModel back as a Serializable.
         */
        fun startPage(context: Context, printModel: FundModel) {
            val intent = Intent(context, FundBillTemplateActivity::class.java)
            intent.putExtra("printModel", printModel)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_fund_bill_template
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private var mPrintModel: FundModel? = null
    private var mPrintSetting: PrintTempSetting? = null
    /**
     * Holds one of mPrintSetting's per-type settings, so changing it changes what
     * savePrintTempSetting(mPrintSetting) later writes.
     */
    private var mFundBillTempSetting: FundBillTempSetting? = null
    private var mPayDetailAdapter: PrintTempPayDetailAdapter? = null
    /**
     * True only when the last initView found a printer config; the print click checks it.
     */
    private var isSettingPrinter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With as?, a missing or differently typed extra gives null, and the early return keeps
        // initView and initClick from running with it.
        mPrintModel = intent.getSerializableExtra("printModel") as? FundModel
        if (mPrintModel == null) {
            showShortToast("未获取到打印数据，请前往单据中心打印")
            finish()
            return
        }
        initView()
        initClick()
    }

    private fun initView() {

        dataBindingImp.fundPrintModel = mPrintModel
        // Reloaded on each call, so after onRestart this is a new object that carries any edits
        // made on the settings page.
        mPrintSetting = DataManager.getPrintTempSetting()
        // Each branch binds the same setting object to the layout and to mFundBillTempSetting and
        // sets the detail column title; a bill type matching no branch binds no setting.
        when (mPrintModel!!.billType) {
            ErpBillType.PAY_BILL -> {
                dataBindingImp.fundBillSetting = mPrintSetting!!.payTempSetting
                mFundBillTempSetting = mPrintSetting!!.payTempSetting
                findViewById<TextView>(R.id.tvFundBillSerialTitle)?.text = "结算方式"
            }
            ErpBillType.RECEIPT_PAYMENT -> {
                dataBindingImp.fundBillSetting = mPrintSetting!!.receiveTempSetting
                mFundBillTempSetting = mPrintSetting!!.receiveTempSetting
                findViewById<TextView>(R.id.tvFundBillSerialTitle)?.text = "结算方式"
            }
            ErpBillType.OTHER_INCOME_BILL -> {
                dataBindingImp.fundBillSetting = mPrintSetting!!.otherIncomeTempSetting
                mFundBillTempSetting = mPrintSetting!!.otherIncomeTempSetting
                findViewById<TextView>(R.id.tvFundBillSerialTitle)?.text = "收入项目"
            }
            ErpBillType.OTHER_FEE_BILL -> {
                dataBindingImp.fundBillSetting = mPrintSetting!!.otherFeeTempSetting
                mFundBillTempSetting = mPrintSetting!!.otherFeeTempSetting
                findViewById<TextView>(R.id.tvFundBillSerialTitle)?.text = "费用项目"
            }
        }

        val printConfigData = DataManager.getPrintConfigData()
        // The label text also acts as state: the print click checks it for the not-configured text
        // before it looks at isSettingPrinter.
        findViewById<TextView>(R.id.tvReceiptPrint)?.text =
            if (printConfigData?.printConfig != null) "打印" else "未配置打印机"
        isSettingPrinter = printConfigData?.printConfig != null

        // Built only once, so onRestart reattaches the existing adapter with the rows from the
        // first build.
        if (mPayDetailAdapter == null) {
            mPayDetailAdapter = PrintTempPayDetailAdapter(buildPayDetailModel())
        }
        findViewById<RecyclerView>(R.id.rvFundBill).adapter = mPayDetailAdapter
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.ivPrintTemplateBack)?.click {
            finish()
        }
        findViewById<TextView>(R.id.tvSettingBtn)?.click {
            PrintSettingEntranceActivity.startPage(this, mPrintModel?.billType)
        }
        // Positions 0–4 hold copy counts 1–5, so the saved printCount maps to index printCount -
        // 1: printCount 3 selects index 2, and a null setting falls back to 1, index 0. This runs
        // only from onCreate, so onRestart does not reset it.
        findViewById<Spinner>(R.id.spinnerPrintTimes).adapter =
            SpinnerChooseIntAdapter(arrayListOf(1, 2, 3, 4, 5))
        findViewById<Spinner>(R.id.spinnerPrintTimes).setSelection(
            (mFundBillTempSetting?.printCount ?: 1) - 1
        )
        findViewById<TextView>(R.id.tvReceiptPrint).click {
            if (findViewById<TextView>(R.id.tvReceiptPrint)?.text?.contains("未配置打印机") == true) {
                return@click
            }
            if (isSettingPrinter && mPrintModel != null) {
                // The chosen count is copied into the model so that printFundBill sees it.
                mPrintModel?.printTimes =
                    findViewById<Spinner>(R.id.spinnerPrintTimes).selectedItem as Int
                PrintManager.printFundBill(mPrintModel!!)
                // Writing into the nested setting and then saving the parent keeps this count as
                // the starting spinner choice for this bill type next time.
                mFundBillTempSetting?.let {
                    it.printCount = mPrintModel?.printTimes ?: 1
                    DataManager.savePrintTempSetting(mPrintSetting!!)
                }
                finish()
            }
        }
    }

    /**
     * Maps the model into four-column rows that fill only the first two: pay and receipt bills use
     * payInfo (payment name, amount), and other income and fee bills use fundList (item name,
     * amount). Null lists or other bill types give an empty list.
     */
    private fun buildPayDetailModel(): List<PrintTempItemShowModel> {
        val payDetailList = arrayListOf<PrintTempItemShowModel>()
        if (mPrintModel != null) {
            if (mPrintModel!!.billType == ErpBillType.PAY_BILL
                || mPrintModel!!.billType == ErpBillType.RECEIPT_PAYMENT
            ) {
                mPrintModel?.payInfo?.forEach {
                    payDetailList.add(
                        PrintTempItemShowModel(
                            var1 = it.paymentName,
                            var2 = it.payMoney,
                            var3 = "",
                            var4 = ""
                        )
                    )
                }
            } else if (mPrintModel!!.billType == ErpBillType.OTHER_INCOME_BILL
                || mPrintModel!!.billType == ErpBillType.OTHER_FEE_BILL
            ) {
                mPrintModel?.fundList?.forEach {
                    payDetailList.add(
                        PrintTempItemShowModel(
                            var1 = it.fundName,
                            var2 = it.fundMoney,
                            var3 = "",
                            var4 = ""
                        )
                    )
                }
            }
        }
        return payDetailList
    }

    /**
     * Coming back from PrintSettingEntranceActivity lands here, so the template binding and the
     * printer label are refreshed.
     */
    override fun onRestart() {
        super.onRestart()
        initView()
    }
}
