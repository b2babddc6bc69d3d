/*
 * Shows the print-field settings for stock overflow, loss or same-price allot bills, chosen by the
 * "billType" extra. onCreate binds a copy of the matching per-type entry from DataManager's stored
 * print settings. The save button assigns that copy back into the same settings object, persists
 * it and finishes. Rows for shop and in/out warehouse fields stay visible only for allot bills;
 * the other types get a single warehouse row instead.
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
import com.nordenia.erp_phone.databinding.ActivityStockManagePrintTempSettingBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.utils.click

class StockManagePrintTempSettingActivity : DataBindingBaseActivity<ActivityStockManagePrintTempSettingBindingImpl>() {

    override fun getLayoutResourceId() = R.layout.activity_stock_manage_print_temp_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }

        findViewById<TextView>(R.id.tvTitleText)?.text = "打印字段设置"

        // Without the extra, the overflow type is used both for the entry edited and for the entry
        // saved.
        val billType: Int = intent.getIntExtra("billType", ErpBillType.OVER_FLOW_BILL)

        val printTempSetting = DataManager.getPrintTempSetting()
        // Edit a copy so changes are only kept when saved
        val setting =
            when (billType) {
                ErpBillType.OVER_FLOW_BILL -> {
                    printTempSetting.overflowTempSetting
                }

                ErpBillType.LOSS_BILL -> {
                    printTempSetting.lossTempSetting
                }

                ErpBillType.SAME_PRICE_ALLOT -> {
                    printTempSetting.allotTempSetting
                }

                else -> {
                    // Any other bill type edits the overflow entry, yet no save branch matches it,
                    // so only the unchanged settings are persisted.
                    printTempSetting.overflowTempSetting
                }
            }.copy()

        dataBindingImp.setStockManageTempSetting(setting)

        findViewById<Button>(R.id.btnStockManageTempSettingSave)?.click {

            // Only the entry for this bill type is replaced; the whole settings object, with its
            // other entries untouched, is then stored.
            when (billType) {
                ErpBillType.OVER_FLOW_BILL -> {
                    printTempSetting.overflowTempSetting = setting
                }

                ErpBillType.LOSS_BILL -> {
                    printTempSetting.lossTempSetting = setting
                }

                ErpBillType.SAME_PRICE_ALLOT -> {
                    printTempSetting.allotTempSetting = setting
                }
            }

            DataManager.savePrintTempSetting(printTempSetting)

            finish()
        }

        // Allot bills keep the layout's shop and in/out warehouse rows. For example, LOSS_BILL
        // hides those four rows along with lineStockManageOutShop, lineStockManageInShop, view11
        // and view12, then shows llStockManageReceiptSettingWhs and view13 instead.
        if (billType != ErpBillType.SAME_PRICE_ALLOT) {
            findViewById<View>(R.id.lineStockManageOutShop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llStockManageReceiptSettingOutShop).visibility = View.GONE
            findViewById<View>(R.id.lineStockManageInShop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llStockManageReceiptSettingInShop).visibility = View.GONE

            findViewById<View>(R.id.view11).visibility = View.GONE
            findViewById<View>(R.id.view12).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llStockManageReceiptSettingOutWhs).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llStockManageReceiptSettingInWhs).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llStockManageReceiptSettingWhs).visibility = View.VISIBLE
            findViewById<View>(R.id.view13).visibility = View.VISIBLE
        }
    }

    override fun setStatusBarDarkFont() = true

    companion object {
        /**
         * Uses the same "billType" key that onCreate reads; pass OVER_FLOW_BILL, LOSS_BILL or
         * SAME_PRICE_ALLOT so the save handler has a matching branch.
         */
        fun startActivity(context: Context, billType: Int) {
            val intent = Intent(context, StockManagePrintTempSettingActivity::class.java)
            intent.putExtra("billType", billType)
            context.startActivity(intent)
        }
    }
}
