/*
 * Shows the print-field settings for one purchase or sale bill type, chosen by the "billType"
 * extra that startActivity puts in the intent. onCreate relabels the amount and party rows to suit
 * that type. It then fetches the stored print settings from DataManager and binds a copy of the
 * matching per-type entry to the layout. The save button writes that copy back into the same
 * settings object read at startup, persists the whole object and closes the screen; leaving by the
 * back arrow discards the copy.
 */
package com.nordenia.erp_phone.templateprint.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.ActivityPurchaseInPrintTempSettingBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.utils.click

class PurchaseInPrintTempSettingActivity : DataBindingBaseActivity<ActivityPurchaseInPrintTempSettingBindingImpl>() {

    override fun getLayoutResourceId() = R.layout.activity_purchase_in_print_temp_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back only finishes, so the edited copy is dropped and nothing is saved.
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }

        findViewById<TextView>(R.id.tvTitleText)?.text = "打印字段设置"

        // A missing extra falls back to the purchase-in type, which then also picks the entry
        // edited below and the save branch it is written to.
        val billType: Int = intent.getIntExtra("billType", ErpBillType.PURCHASE_IN_BILL)

        // Each branch only renames labels that already exist in the layout. The sale-side types
        // also reveal the address row and its divider, which other types leave as the layout
        // defines them; a bill type outside these six changes no label.
        if (billType == ErpBillType.PURCHASE_IN_BILL) {
            findViewById<TextView>(R.id.tvPrintTempTitleFinalTotal).text = "应付金额"
            findViewById<TextView>(R.id.tvPrintTempTitlePayTotal).text = "付款金额"
        } else if (billType == ErpBillType.PURCHASE_RETURN_BILL) {
            findViewById<TextView>(R.id.tvPrintTempTitleFinalTotal).text = "应退金额"
            findViewById<TextView>(R.id.tvPrintTempTitlePayTotal).text = "退款金额"
        } else if (billType == ErpBillType.SALE_OUT_BILL) {
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyCode).text = "客户编号"
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyName).text = "客户名称"
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyPhone).text = "客户电话"
            findViewById<View>(R.id.linePrintTempTitleCompanyAddress).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llPrintTempTitleCompanyAddress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPrintTempTitleFinalTotal).text = "应收金额"
            findViewById<TextView>(R.id.tvPrintTempTitlePayTotal).text = "收款金额"
        } else if (billType == ErpBillType.SALE_RETURN_BILL) {
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyCode).text = "客户编号"
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyName).text = "客户名称"
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyPhone).text = "客户电话"
            findViewById<View>(R.id.linePrintTempTitleCompanyAddress).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llPrintTempTitleCompanyAddress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPrintTempTitleFinalTotal).text = "应退金额"
            findViewById<TextView>(R.id.tvPrintTempTitlePayTotal).text = "退款金额"
        } else if (billType == ErpBillType.BUY_BILL) {
            findViewById<TextView>(R.id.tvPrintTempTitleFinalTotal).text = "优惠后金额"
            findViewById<TextView>(R.id.tvPrintTempTitlePayTotal).text = "预付订金"
        } else if (billType == ErpBillType.SALE_BILL) {
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyCode).text = "客户编号"
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyName).text = "客户名称"
            findViewById<TextView>(R.id.tvPrintTempTitleCompanyPhone).text = "客户电话"
            findViewById<View>(R.id.linePrintTempTitleCompanyAddress).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llPrintTempTitleCompanyAddress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPrintTempTitleFinalTotal).text = "优惠后金额"
            findViewById<TextView>(R.id.tvPrintTempTitlePayTotal).text = "预收订金"
        }

        // Held in a local so the save handler below edits and persists this same instance rather
        // than fetching a fresh one.
        val printTempSetting = DataManager.getPrintTempSetting()
        // Edit a copy so changes are only kept when saved
        val setting =
            when (billType) {
                ErpBillType.BUY_BILL -> {
                    printTempSetting.buyTempSetting
                }

                ErpBillType.SALE_BILL -> {
                    printTempSetting.saleTempSetting
                }

                ErpBillType.PURCHASE_IN_BILL -> {
                    printTempSetting.purchaseInTempSetting
                }

                ErpBillType.PURCHASE_RETURN_BILL -> {
                    printTempSetting.purchaseReturnTempSetting
                }

                ErpBillType.SALE_OUT_BILL -> {
                    printTempSetting.saleOutTempSetting
                }

                ErpBillType.SALE_RETURN_BILL -> {
                    printTempSetting.saleReturnTempSetting
                }

                else -> {
                    // An unknown bill type edits the purchase-in entry, but the save handler has
                    // no branch for it, so the edit is not written back and the settings are saved
                    // unchanged.
                    printTempSetting.purchaseInTempSetting
                }
            }.copy()

        // The binding receives the copy, and this same instance is assigned back on save, so the
        // values it holds at that moment are what get stored.
        dataBindingImp.setPurchaseInTempSetting(setting)

        findViewById<Button>(R.id.btnPurchaseInTempSettingSave)?.click {
            // Replaces the whole per-type entry with the edited copy; assigning must come before
            // savePrintTempSetting, which persists whatever printTempSetting holds when it is
            // called.
            when (billType) {
                ErpBillType.BUY_BILL -> {
                    printTempSetting.buyTempSetting = setting
                }

                ErpBillType.SALE_BILL -> {
                    printTempSetting.saleTempSetting = setting
                }

                ErpBillType.PURCHASE_IN_BILL -> {
                    printTempSetting.purchaseInTempSetting = setting
                }

                ErpBillType.PURCHASE_RETURN_BILL -> {
                    printTempSetting.purchaseReturnTempSetting = setting
                }

                ErpBillType.SALE_OUT_BILL -> {
                    printTempSetting.saleOutTempSetting = setting
                }

                ErpBillType.SALE_RETURN_BILL -> {
                    printTempSetting.saleReturnTempSetting = setting
                }
            }

            // Persists the full settings object, so the entries for the other bill types are
            // stored again unchanged.
            DataManager.savePrintTempSetting(printTempSetting)

            finish()
        }
    }

    override fun setStatusBarDarkFont() = true

    companion object {
        /**
         * Passes the bill type under the same "billType" key that onCreate reads; for example
         * ErpBillType.SALE_OUT_BILL shows customer labels and the address row, and saves into
         * saleOutTempSetting.
         */
        fun startActivity(context: Context, billType: Int) {
            val intent = Intent(context, PurchaseInPrintTempSettingActivity::class.java)
            intent.putExtra("billType", billType)
            context.startActivity(intent)
        }
    }
}
