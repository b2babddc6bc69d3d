/*
 * Shows the screen that appears after a bill is posted, and offers four ways to leave it.
 * startPage packs the bill id, an ErpBillType code and an optional JSON copy of the bill into
 * intent extras, and onCreate reads them back into fields. The detail button picks a detail page
 * from the type code and passes it the id. The print button parses the JSON with Gson into an
 * entity chosen by the same type code and opens a print template with a model built from it.
 * Between onCreate and onDestroy the activity stays registered on the default EventBus, so a
 * ChangeAccountingTextMsg can replace the title and message text.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.message.GetNewBillCodeMessage
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.templateprint.applygoodstemplate.ApplyGoodsTemplateActivity
import com.nordenia.erp_phone.templateprint.fundbilltemplate.FundBillTemplateActivity
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import com.nordenia.erp_phone.templateprint.stockmanage.StockManageTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.buildBuyBillPrintModel
import com.nordenia.erp_phone.utils.buildPurchasePrintModel
import com.nordenia.erp_phone.utils.buildSalePrintModel
import com.nordenia.erp_phone.utils.buildFundPrintModel
import com.nordenia.erp_phone.utils.buildStockManagePrintModel
import com.nordenia.erp_phone.utils.buildApplyGoodsPrintModel
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.activity_accounting_success.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Des：记账成功界面
 */
class AccountingSuccessActivity : BaseActivity() {

    /**
     * Empty id and JSON plus -1 are the fallbacks used when an extra is absent; if -1 matches no
     * ErpBillType constant, both type switches below fall through and their buttons do nothing.
     */
    private var billId = ""
    private var billJson = ""
    private var billType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must come before any message arrives and is paired with unregister in
        // onDestroy, so the bus does not keep delivering to, or holding, a finished activity.
        EventBus.getDefault().register(this)
        // The elvis fallback keeps the String fields non-null even when the extra was never put.
        billId = intent.getStringExtra("billId") ?: ""
        billType = intent.getIntExtra("billType", -1)
        // Only the print button reads the JSON; the detail button needs just the id and type.
        billJson = intent.getStringExtra("billJson") ?: ""

        initTopBar()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 屏蔽返回键，只能通过页面按钮离开
    override fun onBackPressed() {

    }

    companion object {
        /**
         * billJson defaults to empty, so callers that never need printing can leave it out.
         */
        fun startPage(context: Context, billId: String, billType: Int, billJson: String = "") {
            val intent = Intent(context, AccountingSuccessActivity::class.java)
            // Opens the page without a transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billType", billType)
            intent.putExtra("billId", billId)
            intent.putExtra("billJson", billJson)
            context.startActivity(intent)
        }
    }

    /**
     * The layout returned here is the one the synthetic view references such as tvSuccessPrint
     * resolve against.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_accounting_success
    }

    private fun initView() {
        // The page is closed first and GetNewBillCodeMessage is then posted, leaving whatever
        // subscribes to it to prepare the next bill.
        tvSuccessContinueCreate?.click {
            finish()
            EventBus.getDefault().post(GetNewBillCodeMessage())
        }

        tvSuccessShowBillDetail?.click {
            // Each branch groups the type codes that share one detail page; the application-goods
            // page takes only the id, and the others also receive the type so they can tell the
            // grouped kinds apart.
            when {
                billType == ErpBillType.BUY_BILL || billType == ErpBillType.SALE_BILL -> {
                    ErpBuySaleBillDetailActivity.startPage(
                        this@AccountingSuccessActivity,
                        billId,
                        billType
                    )
                }
                billType == ErpBillType.PURCHASE_RETURN_BILL
                        || billType == ErpBillType.PURCHASE_IN_BILL
                        || billType == ErpBillType.SALE_RETURN_BILL
                        || billType == ErpBillType.SALE_OUT_BILL -> {
                    ErpPurchaseSaleBillDetailActivity.startPage(
                        this@AccountingSuccessActivity,
                        billId,
                        billType
                    )
                }
                billType == ErpBillType.PAY_BILL
                        || billType == ErpBillType.RECEIPT_PAYMENT
                        || billType == ErpBillType.OTHER_FEE_BILL
                        || billType == ErpBillType.OTHER_INCOME_BILL -> {
                    FundsBillDetailActivity.startPage(
                        this@AccountingSuccessActivity,
                        billId,
                        billType
                    )
                }
                // The inventory check appears here but not in the print switch, so pressing print
                // for that type runs no branch and does nothing.
                billType == ErpBillType.INVENTORY_CHECK
                        || billType == ErpBillType.OVER_FLOW_BILL
                        || billType == ErpBillType.LOSS_BILL -> {
                    ErpStockManageBillDetailActivity.startPage(
                        this@AccountingSuccessActivity,
                        billId,
                        billType
                    )
                }
                billType == ErpBillType.SAME_PRICE_ALLOT -> {
                    ErpAllotBillDetailActivity.startPage(
                        this@AccountingSuccessActivity,
                        billId,
                        billType
                    )
                }
                billType == ErpBillType.APPLY_GOODS_BILL -> {
                    ApplyGoodsBillDetailActivity.startPage(
                        this@AccountingSuccessActivity,
                        billId
                    )
                }
            }
        }

        // Same close-then-post order as the continue button, using ShowMainPageMessage instead.
        tvSuccessReturnMainPage?.click {
            finish()
            EventBus.getDefault().post(ShowMainPageMessage())
        }

        tvSuccessPrint?.click {
            // One try wraps all branches, so a JSON parse failure or an exception from any
            // print-model builder ends up in the same handler below.
            try {
                when {
                    billType == ErpBillType.BUY_BILL || billType == ErpBillType.SALE_BILL -> {
                        val buyBill = Gson().fromJson(billJson, ErpBuyBill::class.java)
                        PurchaseAndSaleTemplateActivity.startPage(
                            this@AccountingSuccessActivity,
                            buyBill.buildBuyBillPrintModel(billType)
                        )
                    }
                    billType == ErpBillType.PURCHASE_IN_BILL
                            || billType == ErpBillType.PURCHASE_RETURN_BILL -> {
                        val purchaseBill = Gson().fromJson(billJson, ErpPurchaseBill::class.java)
                        PurchaseAndSaleTemplateActivity.startPage(
                            this@AccountingSuccessActivity,
                            purchaseBill.buildPurchasePrintModel(billType)
                        )
                    }
                    billType == ErpBillType.SALE_OUT_BILL
                            || billType == ErpBillType.SALE_RETURN_BILL -> {
                        val erpSaleOutBill = Gson().fromJson(billJson, ErpSaleOutBill::class.java)
                        PurchaseAndSaleTemplateActivity.startPage(
                            this@AccountingSuccessActivity,
                            erpSaleOutBill.buildSalePrintModel(billType)
                        )
                    }
                    billType == ErpBillType.OTHER_INCOME_BILL ||
                            billType == ErpBillType.OTHER_FEE_BILL ||
                            billType == ErpBillType.PAY_BILL ||
                            billType == ErpBillType.RECEIPT_PAYMENT -> {
                        val fundBill = Gson().fromJson(billJson, ErpFundsBill::class.java)
                        FundBillTemplateActivity.startPage(
                            this,
                            fundBill.buildFundPrintModel()
                        )
                    }
                    // Same-price allot is printed with the stock-management model, although its
                    // detail page is a separate allot activity.
                    billType == ErpBillType.SAME_PRICE_ALLOT
                            || billType == ErpBillType.OVER_FLOW_BILL
                            || billType == ErpBillType.LOSS_BILL -> {
                        val erpStockManageBill =
                            Gson().fromJson(billJson, ErpStockManage::class.java)
                        StockManageTemplateActivity.startPage(
                            this@AccountingSuccessActivity,
                            erpStockManageBill.buildStockManagePrintModel()
                        )
                    }
                    billType == ErpBillType.APPLY_GOODS_BILL -> {
                        // Application-goods bills are parsed as ApplyGoodsParam rather than as a
                        // net entity.
                        val erpApplyGoodsBill = Gson().fromJson(billJson, ApplyGoodsParam::class.java)
                        ApplyGoodsTemplateActivity.startPage(
                            this@AccountingSuccessActivity,
                            erpApplyGoodsBill.buildApplyGoodsPrintModel()
                        )
                    }
                }
            } catch (e: Exception) {
                // The raw JSON is written to the Bugly log under TAG so the failing payload
                // travels with the crash report, and the user sees a short toast instead of a
                // crash.
                e.printStackTrace()
                BuglyLog.d(TAG, billJson)
                sendCrashReport("打印预览失败")
                showShortToast(this@AccountingSuccessActivity, "打印预览失败")
            }
        }
    }

    private fun initTopBar() {
        // Hiding the back icon, together with the empty onBackPressed, leaves the page buttons as
        // the only way out.
        tvTitleText?.text = "记账成功"
        ivBack.visibility = View.GONE
    }


    /**
     * 改变记账结果的标题和内容文字
     * @param message 需要更改的内容信息 ChangeAccountingTextMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShowText(message: ChangeAccountingTextMsg) {
        // Delivery happens on the main thread because of ThreadMode.MAIN, so the views can be set
        // directly, and it can happen at any time while the activity is registered.
        tvTitleText?.text = message.title
        tvAccountingSuccessContent?.text = message.content
    }


    /**
     * Returning true asks the base activity for dark status-bar icons.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

}
