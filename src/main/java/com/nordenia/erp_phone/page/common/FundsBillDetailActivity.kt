/*
 * Shows the detail of one receipt or payment bill and lets the user print it or reverse it (red
 * rush). startPage checks the view permission and passes the bill id and type as extras. onCreate
 * reads them, sets up the header and the item list, then fetches the detail; only a successful
 * fetch fills mBillDetail and the screen. The print and red rush handlers both depend on
 * mBillDetail being loaded. Red rush goes from the reason dialog to doBillRed, which on success
 * closes the page and posts an EventBus message.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.FundsBillDetailItemAdapter
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.templateprint.fundbilltemplate.FundBillTemplateActivity
import com.nordenia.erp_phone.utils.buildFundPrintModel
import com.nordenia.erp_phone.utils.buildOtherFeeAndInComeByServerBill
import com.nordenia.erp_phone.utils.buildPayModelByServerBill
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_funds_bill_detail.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus

/**
 * <p>
 * Description:本文件用途是：收付款单据的详情界面
 */
class FundsBillDetailActivity : BaseActivity() {


    companion object {
        /**
         * Returns without opening the page when the view permission for this bill type is
         * disabled; the toast is passed a null context.
         */
        fun startPage(context: Context, billId: String, billType: Int) {
            if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(billType))) {
                showShortToast(null, "没有查看此类单据详情的权限")
                return
            }
            val intent = Intent(context, FundsBillDetailActivity::class.java)
            // The page opens without the activity transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            intent.putExtra("billType", billType)
            context.startActivity(intent)
        }
    }


    //id
    private var mBillId: String = ""

    //类型
    private var mBillType: Int = 0

    //详情
    private var mBillDetail: ErpFundsBillDetail? = null

    //支付或者款项Items
    private var mPayDetailAdapter: FundsBillDetailItemAdapter? = null


    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_funds_bill_detail
    }

    /**
     * The extras are read before initView because the title and the total label depend on
     * mBillType. initRlv runs before getBillDetail so the adapter already exists when
     * showBillDetail adds rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id extra becomes an empty string and a missing type becomes 0; both are sent
        // to the server as they are.
        mBillId = intent.getStringExtra("billId") ?: ""
        mBillType = intent.getIntExtra("billType", 0)
        initView()
        initRlv()
        getBillDetail()
    }


    private fun initView() {
        ivBack?.setImageResource(R.drawable.page_common_back_white)
        ivBack?.click { finish() }
        //标题
        tvTitleText?.text = ErpBillType.getBillTypeName(mBillType)
        //标题颜色
        tvTitleText?.setTextColor(0xFFFFFFFF.toInt())
        // Only these four types relabel the total; any other type keeps the label from the layout.
        when (mBillType) {
            ErpBillType.OTHER_FEE_BILL -> {//其他支出单---->付款单
                tvFundsBillDetailPayTotalTItle.text = "付款金额"
            }
            ErpBillType.OTHER_INCOME_BILL -> {//其他收入单---->收款单
                tvFundsBillDetailPayTotalTItle.text = "收款金额"
            }
            ErpBillType.PAY_BILL -> {//付款单（供应商层进入）
                tvFundsBillDetailPayTotalTItle.text = "金额合计"
            }
            ErpBillType.RECEIPT_PAYMENT -> {//收款单（客户层进入）
                tvFundsBillDetailPayTotalTItle.text = "金额合计"
            }
        }
        //打印
        tvFundsBillDetailPrint?.click {
            //判断权限
            if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(mBillType))) {
                showShortToast(this, "没有打印权限")
                return@click
            }
            // Before the detail has loaded, a print tap silently does nothing. A loaded bill whose
            // type is not one of the four listed also opens no template.
            when (mBillDetail != null) {
                true -> {
                    when (mBillType) {
                        ErpBillType.OTHER_FEE_BILL, ErpBillType.OTHER_INCOME_BILL, ErpBillType.PAY_BILL, ErpBillType.RECEIPT_PAYMENT -> {//其他收出、其他收入、收款单、付款单
                            FundBillTemplateActivity.startPage(this, buildFundPrintModel(mBillDetail!!))
                        }
                    }
                }
                else -> {}
            }
        }
        //红冲
        tvFundsBillDetailRedRush?.click {
            //判断权限
            if (ErpPermission.notEnable(ErpPermission.getBillRedRushPermission(mBillType))) {
                showShortToast(this, "没有此类单据的红冲权限")
                return@click
            }
            //已红冲的不能进行二次红冲
            if (mBillDetail == null) {
                showShortToast(this, "单据详情未加载，请稍后重试")
                return@click
            }
            // The checks run in order: permission, then detail loaded, then the NORMAL red word
            // state. So a bill that has already been reversed is refused here even if its button
            // is still showing.
            if (mBillDetail!!.redWord != ErpBillRedWord.NORMAL) {
                showShortToast(this, "当前单据已红冲")
                return@click
            }
            //弹出输入原因的提示框
            with(RedWordInputReasonDialog()) {
                mGetInputReasonListener = (object : RedWordInputReasonDialog.GetInputReasonListener {
                    override fun getReason(reason: String) {
                        //红冲这张单据
                        doBillRed(reason)
                    }
                })
                show(this@FundsBillDetailActivity.supportFragmentManager, "")
            }
        }

    }

    private fun initRlv() {
        // The adapter starts with an empty list and is filled only by showBillDetail after a
        // successful fetch.
        mPayDetailAdapter = FundsBillDetailItemAdapter(R.layout.layoyt_item_funds_bill_detail_pay, mutableListOf())
        //支付或款项
        rvFundsBillDetailPay?.layoutManager = LinearLayoutManager(this)
        // The divider is 2dp converted to pixels by AutoSizeUtils and uses colour bg_color_17.
        rvFundsBillDetailPay?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 2f)).color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
        rvFundsBillDetailPay?.adapter = mPayDetailAdapter

    }

    private fun getBillDetail() {
        // The loading indicator is dismissed in both callbacks, so it never stays up after the
        // request finishes.
        showLoading()
        // On error the message is shown as a toast and mBillDetail stays null, so print does
        // nothing and red rush reports that the detail is not loaded.
        ErpDataSource.getInstance().getFundsBillDetail(lifecycleOwner, mBillId, mBillType, object : HttpObserver<ErpFundsBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(this@FundsBillDetailActivity, message)
                "PayingPresenter   getPayingBillDetail   onError    message: $message".sendCrashReport()
                dismissLoading()

            }

            override fun onResult(result: ErpFundsBillDetail) {
                // The result is stored before showBillDetail runs because that method reads
                // mBillDetail rather than the argument. Storing it also unlocks print and red
                // rush.
                mBillDetail = result
                showBillDetail()
                dismissLoading()
            }

        })
    }

    /**
     * 加载一张单据的详情
     */
    private fun showBillDetail() {
        mBillDetail?.let {
            //单号
            val billCode = it.billCode
            val tag0 = "C-"
            val tag1 = "M-"
            val tag2 = "G-"
            val tag3 = "Z-"
            // A code such as "M-001" hides the red rush button. The `or` operator is not
            // short-circuit, so all four prefixes are checked. Nothing in this class makes the
            // button visible again.
            if (billCode.startsWith(tag0) or billCode.startsWith(tag1) or billCode.startsWith(tag2) or billCode.startsWith(tag3)) {
                //直接不允许红冲
                tvFundsBillDetailRedRush?.visibility = View.GONE
            }
            // For other fee and other income bills, the pre-total and company rows are hidden.
            // When paySerial is non-empty, the first entry's projectName is shown as the pay way.
            // Pay and receipt bills only relabel the company row.
            when (it.billType) {//其他支出单---->付款单、//其他收入单---->收款单
                ErpBillType.OTHER_FEE_BILL, ErpBillType.OTHER_INCOME_BILL -> {
                    llPreTotal.visibility = View.GONE
                    //隐藏供应商或客户
                    llFundsBillDetailCompany.visibility = View.GONE
                    //显示付款方式
                    val paySerial = it.paySerial
                    if (null != paySerial && paySerial!!.isNotEmpty()) {
                        //显示
                        llPayWay.visibility = View.VISIBLE
                        // Only the first pay serial entry is shown as the pay way, even if there
                        // are more.
                        tvFundsBillDetailPayWay.text = paySerial[0].projectName
                    }
                }
                ErpBillType.PAY_BILL -> {
                    //标题改为供应商
                    tvCompanyFlag.text = "供应商"
                }
                ErpBillType.RECEIPT_PAYMENT -> {
                    //标题改为客户
                    tvCompanyFlag.text = "客户"
                }
            }
            //状态(normal:过账、hasred:已红冲)
            tvFundsBillDetailState?.text = if (it.redWord == ErpBillRedWord.NORMAL) "已过账" else "已红冲"
            //若不是过账单，则不允许被红冲
            if (it.redWord != ErpBillRedWord.NORMAL) {
                tvFundsBillDetailRedRush?.visibility = View.GONE
            }
            //单号
            tvFundsBillDetailCode?.text = it.billCode
            //操作部门
            tvFundsBillDetailAgency?.text = it.shopName
            //供应商
            tvFundsBillDetailCompany?.text = it.companyName
            //预付款
            cbFundsBillDetailPrePay?.isChecked = it.preTotal == it.total
            // Types other than pay and receipt fall back to the pay-side wording.
            tvFundsDetailPreTitle.text = when (it.billType) {
                ErpBillType.PAY_BILL -> "预付款"
                ErpBillType.RECEIPT_PAYMENT -> "预收款"
                else -> "预付款"
            }

            // The list rows come from billSerial for other fee and income bills, and from
            // paySerial for pay and receipt bills. Rows are appended once per load. The total
            // shown below uses total for pay and receipt bills and realTotal for all others.
            when (it.billType) {
                //其他支出单---->付款单、//其他收入单---->收款单
                ErpBillType.OTHER_FEE_BILL,ErpBillType.OTHER_INCOME_BILL -> {
                    val billSerial = it.billSerial
                    if (null != billSerial && billSerial.isNotEmpty()) {
                        mPayDetailAdapter?.addAllPayWayModel(billSerial.buildOtherFeeAndInComeByServerBill())
                    }
                }
                ErpBillType.PAY_BILL, ErpBillType.RECEIPT_PAYMENT -> {
                    val paySerial = it.paySerial
                    if (null != paySerial && paySerial!!.isNotEmpty()) {
                        mPayDetailAdapter?.addAllPayWayModel(paySerial.buildPayModelByServerBill())
                    }
                }
            }
            //折让
            tvFundsBillDetailDiscountTotal?.text = "¥ ${it.discountTotal.getShowTotal()}"
            //金额合计（根据不同的单据类型取不同的字段）
            tvFundsBillDetailPayTotal?.text = "¥ ${(when (it.billType) {
                ErpBillType.PAY_BILL, ErpBillType.RECEIPT_PAYMENT -> it.total
                else -> it.realTotal
            }).getShowTotal()}"
            //单据日期
            tvFundsBillDetailDate?.text = it.billDate
            //经办人
            tvFundsBillDetailHandler?.text = it.handlerName
            //制单人
            tvFundsBillDetailMaker?.text = it.makerName
            //备注
            tvFundsBillDetailComment?.text = it.comment

        }
    }


    private fun doBillRed(reason: String) {
        // Nothing happens if the detail is not loaded. The server request uses the loaded bill's
        // id and type, not the intent extras.
        mBillDetail?.let {
            val billRedParam = ErpBilLRedParam(it.id, it.billType, reason)
            showLoading()
            ErpDataSource.getInstance().erpBillRed(lifecycleOwner, billRedParam, object : HttpObserver<Any>() {
                // On failure the page stays open with the old detail, so the user can try red rush
                // again.
                override fun onError(errorCode: Int, message: String) {
                    showShortToast(this@FundsBillDetailActivity, message)
                    "FundsBillDetailActivity   doBillRed  onError    message: $message".sendCrashReport()
                    dismissLoading()
                }

                override fun onResult(result: Any) {
                    dismissLoading()
                    //关闭当前界面，
                    showShortToast(null, "红冲成功")
                    // The EventBus message below is still posted after finish, because finish does
                    // not stop this method from running.
                    finish()
                    //发送红冲成功的消息
                    EventBus.getDefault().post(ChangeAccountingTextMsg("红冲成功", "单据红冲成功"))

                }
            })
        }
    }

}
