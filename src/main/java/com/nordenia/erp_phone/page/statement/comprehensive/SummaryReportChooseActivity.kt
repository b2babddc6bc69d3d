/*
 * Shows a chooser screen for one of two summary-report families, purchase or sales, behind a
 * permission gate. startPage checks the permission key that matches the requested type; if it is
 * disabled, it shows a toast and returns without launching, otherwise it passes the type in the
 * "type" extra. onCreate reads that extra back into mType, defaulting to purchase, before initView
 * runs. initView then reveals only the two entry rows for that type, sets the matching title and
 * wires each row to its own summary screen.
 */
package com.nordenia.erp_phone.page.statement.comprehensive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

/**
 * @description : 汇总表选择
 */
class SummaryReportChooseActivity : BaseActivity() {

    companion object{

        /**
         * These two codes are the only values initView reacts to, and they travel in the "type"
         * extra.
         */
        const val SUMMARY_CHOOSE_TYPE_PURCHASE = 1001
        const val SUMMARY_CHOOSE_TYPE_SALES = 1002

        /**
         * @description 开启页面
         * @param type 汇总表类型 SUMMARY_CHOOSE_TYPE_PURCHASE | SUMMARY_CHOOSE_TYPE_SALES
         */
        fun startPage(context: Context, type: Int) {
            // A type other than these two skips the permission check and still starts the
            // activity, where initView then reveals no entry rows for it.
            when(type){
                SUMMARY_CHOOSE_TYPE_PURCHASE -> {
                    if (ErpPermission.notEnable("ErpReportCenter.BuyBillReport.BuyBillSummary.Get")) {
                        showShortToast(null, "没有查看采购汇总表权限")
                        return
                    }
                }
                SUMMARY_CHOOSE_TYPE_SALES -> {
                    if (ErpPermission.notEnable("ErpReportCenter.SealBillReport.SealBillSummary.Get")) {
                        showShortToast(null, "没有查看销售汇总表权限")
                        return
                    }
                }
            }

            var intent = Intent(context, SummaryReportChooseActivity::class.java)
            intent.putExtra("type", type)
            // Suppresses the transition animation when the chooser opens.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Starts as purchase so mType holds a recognised type even before onCreate reads the extra.
     */
    private var mType: Int = SUMMARY_CHOOSE_TYPE_PURCHASE

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_sales_summary_choose
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra falls back to purchase, the same as the field default.
        mType = intent.getIntExtra("type", SUMMARY_CHOOSE_TYPE_PURCHASE)

        initView()
        initTopBar()
    }

    private fun initView() {

        when(mType){
            SUMMARY_CHOOSE_TYPE_PURCHASE -> {
                findViewById<TextView>(R.id.tvTitleText)?.text = "采购汇总"
                // Only the chosen type's rows are made visible; the other type's rows keep
                // whatever visibility the layout gives them.
                findViewById<ConstraintLayout>(R.id.clSupplierPurchase)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clProductPurchase)?.visibility = View.VISIBLE

                findViewById<ConstraintLayout>(R.id.clSupplierPurchase)?.click {
                    SupplierPurchaseSummaryActivity.startPage(this)
                }

                findViewById<ConstraintLayout>(R.id.clProductPurchase)?.click {
                    ProductPurchaseSummaryActivity.startPage(this)
                }
            }

            SUMMARY_CHOOSE_TYPE_SALES-> {
                findViewById<TextView>(R.id.tvTitleText)?.text = "销售汇总"
                findViewById<ConstraintLayout>(R.id.clCustomerSalesSummary)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clProductSalesSummary)?.visibility = View.VISIBLE

                findViewById<ConstraintLayout>(R.id.clCustomerSalesSummary)?.click {
                    CustomerSalesSummaryActivity.startPage(this)
                }

                findViewById<ConstraintLayout>(R.id.clProductSalesSummary)?.click {
                    ProductSalesSummaryActivity.startPage(this)
                }
            }
        }

        // The back icon closes the chooser for either type.
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
    }

    private fun initTopBar() {

    }
}
