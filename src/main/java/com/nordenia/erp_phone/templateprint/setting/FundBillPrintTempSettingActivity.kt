/*
 * Edits print-field settings for four fund bill types from one screen, with the type chosen by the
 * billType extra. The matching setting is read from the stored print-template model and copied,
 * and the copy is bound to the layout. The same billType then hides rows and relabels titles to
 * fit that bill. On save, the copy goes back into the same model field, and the model is
 * persisted.
 */
package com.nordenia.erp_phone.templateprint.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.ActivityFundBillPrintTempSettingBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.utils.click
import kotlinx.android.synthetic.main.activity_fund_bill_print_temp_setting.*

/**
 * 资金单据打印模版设置页
 */
class FundBillPrintTempSettingActivity : DataBindingBaseActivity<ActivityFundBillPrintTempSettingBindingImpl>() {

    override fun setStatusBarDarkFont(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to 0 when the extra is absent. That case falls into the else branches below.
        val billType = intent.getIntExtra("billType", 0)

        //返回点击
        ivBack?.click {
            finish()
        }

        //标题设置
        tvTitleText?.text = "打印字段设置"

        val settingModel = DataManager.getPrintTempSetting()
        // Any billType outside the four listed cases, such as the default 0, shows and edits a
        // copy of payTempSetting.
        val setting = when (billType) {
            ErpBillType.OTHER_FEE_BILL -> settingModel.otherFeeTempSetting
            ErpBillType.OTHER_INCOME_BILL -> settingModel.otherIncomeTempSetting
            ErpBillType.PAY_BILL -> settingModel.payTempSetting
            ErpBillType.RECEIPT_PAYMENT -> settingModel.receiveTempSetting
            else -> settingModel.payTempSetting
        }.copy()
        dataBindingImp.fundBillSetting = setting

        // For example, OTHER_FEE_BILL hides the company code and name rows (and view11, view12)
        // and labels the total "付款金额". PAY_BILL hides the final-total and pay-way rows and renames
        // the company titles to supplier ones. Any other value leaves the layout as declared.
        when (billType) {
            ErpBillType.OTHER_FEE_BILL -> {
                llFundBillPrintTempCompanyCode.visibility = View.GONE
                llFundBillPrintTempCompanyName.visibility = View.GONE
                view11.visibility = View.GONE
                view12.visibility = View.GONE
                tvFundBillFinalTotal.text = "付款金额"
            }
            ErpBillType.OTHER_INCOME_BILL -> {
                llFundBillPrintTempCompanyCode.visibility = View.GONE
                llFundBillPrintTempCompanyName.visibility = View.GONE
                view11.visibility = View.GONE
                view12.visibility = View.GONE
                tvFundBillFinalTotal.text = "收款金额"
            }
            ErpBillType.PAY_BILL -> {
                llFundBillPrintTempFinalTotal.visibility = View.GONE
                view14.visibility = View.GONE
                llFundBillPrintTempPayWay.visibility = View.GONE
                view7.visibility = View.GONE
                tvFundBillCompanyCodeTitle.text = "供应商编号"
                tvFundBillCompanyNameTitle.text = "供应商名称"
                tvFundBillFinalTotal.text = "实付金额"
            }
            ErpBillType.RECEIPT_PAYMENT -> {
                llFundBillPrintTempFinalTotal.visibility = View.GONE
                view14.visibility = View.GONE
                llFundBillPrintTempPayWay.visibility = View.GONE
                view7.visibility = View.GONE
                tvFundBillCompanyCodeTitle.text = "客户编号"
                tvFundBillCompanyNameTitle.text = "客户名称"
                tvFundBillFinalTotal.text = "实收金额"
            }
        }

        btnFundBillTempSettingSave.click {
            // Only the four listed types assign the copy back. For any other billType,
            // savePrintTempSetting stores settingModel as it was loaded.
            when (billType) {
                ErpBillType.OTHER_FEE_BILL -> settingModel.otherFeeTempSetting = setting
                ErpBillType.OTHER_INCOME_BILL -> settingModel.otherIncomeTempSetting = setting
                ErpBillType.PAY_BILL -> settingModel.payTempSetting = setting
                ErpBillType.RECEIPT_PAYMENT -> settingModel.receiveTempSetting = setting
            }
            DataManager.savePrintTempSetting(settingModel)
            finish()
        }

    }

    override fun getLayoutResourceId(): Int = R.layout.activity_fund_bill_print_temp_setting

    companion object {
        /**
         * 页面开启方法
         *
         * @param context  上下文
         * @param billType 单据类型，参考 [ErpBillType]
         */
        fun startActivity(context: Context, billType: Int) {
            // The billType extra chosen here drives both which setting is edited and how the
            // layout is trimmed.
            val intent = Intent(context, FundBillPrintTempSettingActivity::class.java)
            intent.putExtra("billType", billType)
            context.startActivity(intent)
        }
    }
}
