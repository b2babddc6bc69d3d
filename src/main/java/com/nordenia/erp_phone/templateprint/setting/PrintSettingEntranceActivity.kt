/*
 * Shows the print settings entry screen, reached through startPage with an optional bill type. The
 * printer row always opens the printer settings page. The field-template row picks a
 * bill-type-specific template screen from the "billType" extra, which initView reads before wiring
 * the clicks. When no bill type is given, the extra reads as 0 and the template row is hidden.
 */
package com.nordenia.erp_phone.templateprint.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.more.PrinterSettingActivity
import com.nordenia.erp_phone.utils.click

class PrintSettingEntranceActivity : BaseActivity() {
    private var mBillType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBar()
        initView()
    }

    private fun initView() {
        // A missing extra yields 0, which hides the template row below.
        mBillType = intent.getIntExtra("billType", 0)
        findViewById<LinearLayout>(R.id.llPrinterSetting)
            .click {
                val intent = Intent(this, PrinterSettingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
            }
        findViewById<LinearLayout>(R.id.llPrintTextSetting)
            .click {
                // This when has no else branch, so a bill type not listed here makes the tap do
                // nothing. Sales, purchase and their return and in/out bills share one template
                // screen, stock adjustment bills share another and fund bills a third.
                when (mBillType) {
                    ErpBillType.BUY_BILL, ErpBillType.SALE_BILL, ErpBillType.PURCHASE_IN_BILL,
                    ErpBillType.PURCHASE_RETURN_BILL, ErpBillType.SALE_OUT_BILL, ErpBillType.SALE_RETURN_BILL,
                    ->
                        PurchaseInPrintTempSettingActivity.startActivity(this, mBillType)

                    ErpBillType.OVER_FLOW_BILL,
                    ErpBillType.LOSS_BILL,
                    ErpBillType.SAME_PRICE_ALLOT,
                    ->
                        StockManagePrintTempSettingActivity.startActivity(this, mBillType)

                    ErpBillType.OTHER_INCOME_BILL,
                    ErpBillType.OTHER_FEE_BILL,
                    ErpBillType.RECEIPT_PAYMENT,
                    ErpBillType.PAY_BILL,
                    ->
                        FundBillPrintTempSettingActivity.startActivity(this, mBillType)

                    ErpBillType.INVENTORY_CHECK ->
                        InventoryPrintTempSettingActivity.startActivity(this)

                    ErpBillType.DELIVER_CHECK_BILL ->
                        DeliveryCheckPrintTempSettingActivity.startPage(this)

                    ErpBillType.APPLY_GOODS_BILL ->
                        ApplyGoodsPrintTempSettingActivity.startPage(this)
                }
            }
        // For example, startPage(context) with the default billType 0 shows only the printer row.
        if (mBillType == 0) {
            findViewById<LinearLayout>(R.id.llPrintTextSetting).visibility = View.GONE
        }
    }


    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "打印设置"
        findViewById<ImageView>(R.id.ivBack)?.click { finish() }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_print_setting
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    companion object {
        fun startPage(
            context: Context,
            billType: Int? = 0,
        ) {
            val intent = Intent(context, PrintSettingEntranceActivity::class.java)
            // A null billType is stored as a null extra, which getIntExtra reads back as 0, so the
            // template row is hidden.
            intent.putExtra("billType", billType)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
}
