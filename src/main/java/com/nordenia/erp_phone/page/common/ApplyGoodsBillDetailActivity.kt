/*
 * Shows one goods-request bill, fetched by id, and lets the user print it or reverse it with a red
 * entry. startPage checks the view permission before launching. onCreate wires the buttons, sets
 * up the product list, then starts the fetch. Once the fetch succeeds, showBillInfo fills the
 * views and the adapter from mApplyGoodsBillDetail. The print and reversal handlers both read that
 * field and do nothing until it is set. A successful reversal finishes the screen and posts an
 * EventBus message.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ApplyGoodsBillProductDetailAdapter
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ApplyGoodsProductDetailDialog
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.templateprint.applygoodstemplate.ApplyGoodsTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getBillDateTime
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.buildApplyGoodsPrintModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus

class ApplyGoodsBillDetailActivity : BaseActivity() {

    /**
     * Created in initRlv, which onCreate runs before the fetch, so it is initialised by the time
     * showBillInfo calls refreshData.
     */
    private lateinit var mApplyGoodsBillProductDetailAdapter: ApplyGoodsBillProductDetailAdapter
    /**
     * Read from the "billId" extra that startPage puts in the intent, and sent as-is to
     * getApplyGoodsBillDetail.
     */
    private var billId = ""
    /**
     * Stays null until getBillDetail succeeds and stays null after a failed fetch, so the print
     * and reversal buttons have no effect then.
     */
    private var mApplyGoodsBillDetail: ApplyGoodsBillDetail? = null

    companion object {
        fun startPage(context: Context, billId: String) {
            // Without the permission, the user gets a toast with a null context and no activity is
            // started.
            if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(ErpBillType.APPLY_GOODS_BILL))) {
                showShortToast(null, "没有查看此类单据详情的权限")
                return
            }

            val intent = Intent(context, ApplyGoodsBillDetailActivity::class.java)
            intent.putExtra("billId", billId)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An intent without the extra leaves the id as an empty string rather than null.
        billId = intent.getStringExtra("billId") ?: ""
        findViewById<ImageView?>(R.id.ivBack)?.setImageResource(R.drawable.page_common_back_white)
        findViewById<ImageView?>(R.id.ivBack)?.click { finish() }
        findViewById<TextView?>(R.id.tvTitleText)?.text = "要货单"
        findViewById<TextView?>(R.id.tvTitleText)?.setTextColor(android.graphics.Color.WHITE)

        findViewById<TextView?>(R.id.tvApplyGoodsBillDetailPrint)?.click {
            // A tap before the detail has loaded is ignored.
            val detail = mApplyGoodsBillDetail ?: return@click
            val printModel = buildApplyGoodsPrintModel(detail)
            ApplyGoodsTemplateActivity.startPage(this, printModel)
        }

        findViewById<TextView?>(R.id.tvApplyGoodsBillDetailRedRush)?.click {
            mApplyGoodsBillDetail ?: return@click
            // The checks run in order: detail loaded, reversal permission for this bill's
            // billType, bill not already reversed, then the delivery condition below.
            if (ErpPermission.notEnable(ErpPermission.getBillRedRushPermission(mApplyGoodsBillDetail!!.billType!!))) {
                showShortToast(this, "没有此类单据的红冲权限")
                return@click
            }

            if (mApplyGoodsBillDetail?.redWord != ErpBillRedWord.NORMAL) {
                showShortToast(this, "当前单据已红冲")
                return@click
            }

            // The reason dialog is offered only when deliveryState is 1 and nothing has been
            // delivered yet. For example, per-line deliveryQty of 0.0 and 0.0 sums to 0.0 and
            // opens the dialog, while 0.0 and 2.0 sums to 2.0 and falls through to the "not
            // supported" toast.
            if (mApplyGoodsBillDetail!!.deliveryState == 1) {
                // Any line with a null deliveryQty throws here, because of the !! operator.
                val totalDeliveryQty = mApplyGoodsBillDetail!!.billSerial.sumByDouble { it.deliveryQty!! }
                if (totalDeliveryQty == 0.0) {
                    //为未走单时才可以弹出对话框
                    val redWordInputReasonDialog = RedWordInputReasonDialog()
                    redWordInputReasonDialog.mGetInputReasonListener = (object :
                        RedWordInputReasonDialog.GetInputReasonListener {
                        override fun getReason(reason: String) {
                            // The entered reason goes straight to doBillRed, which sends the
                            // reversal request.
                            doBillRed(reason)
                        }
                    })
                    redWordInputReasonDialog.show(supportFragmentManager, "")
                    return@click
                }
            }


            // Reached whenever the delivery condition fails, including any deliveryState other
            // than 1.
            showShortToast(this, "当前单据不支持红冲")
        }

        // The adapter must exist before getBillDetail, because its result calls refreshData on the
        // lateinit adapter.
        initRlv()

        getBillDetail()
    }


    private fun initRlv() {
        mApplyGoodsBillProductDetailAdapter =
            ApplyGoodsBillProductDetailAdapter(R.layout.layout_apply_goods_product_detail_item, mutableListOf()).apply {
                setOnItemClickListener { adapter, view, position ->
                    val dialog = ApplyGoodsProductDetailDialog(mApplyGoodsBillDetail!!.billSerial[position])
                    dialog.show(supportFragmentManager, "")
                }
            }
        findViewById<RecyclerView>(R.id.rvProductInfo).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProductInfo).adapter = mApplyGoodsBillProductDetailAdapter
        findViewById<RecyclerView?>(R.id.rvProductInfo)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 2f)).color(
                ContextCompat.getColor(this, R.color.bg_color_17)
            ).build()
        )
    }

    private fun getBillDetail() {
        // The loading indicator is dismissed in both onError and onResult, so it never outlives
        // the request.
        showLoading()
        ErpDataSource.getInstance().getApplyGoodsBillDetail(lifecycleOwner, billId, object :
            HttpObserver<ApplyGoodsBillDetail>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(this@ApplyGoodsBillDetailActivity, message)
                sendCrashReport("ApplyGoodsBillDetailActivity getBillDetail errorCode : $errorCode errorMessage : $message")
            }

            override fun onResult(result: ApplyGoodsBillDetail) {
                dismissLoading()
                mApplyGoodsBillDetail = result
                showBillInfo()
            }
        })
    }

    /**
     * 红冲单据
     */
    fun doBillRed(redReason: String) {

        // If the detail has not loaded, nothing happens and no loading indicator is shown.
        mApplyGoodsBillDetail?.let {

            val erpBilLRedParam =
                ErpBilLRedParam(mApplyGoodsBillDetail!!.billId.toString(), mApplyGoodsBillDetail!!.billType!!, redReason)

            showLoading()

            ErpDataSource.getInstance().erpBillRed(lifecycleOwner, erpBilLRedParam,
                object : HttpObserver<Any>() {
                    override fun onError(errorCode: Int, message: String) {
                        showShortToast(this@ApplyGoodsBillDetailActivity, message)
                        sendCrashReport("ApplyGoodsBillDetailActivity   erpBillRed  onError    message: $message")
                        dismissLoading()
                    }

                    override fun onResult(result: Any) {
                        // After a successful reversal the screen closes and a
                        // ChangeAccountingTextMsg is posted, so subscribers elsewhere can react to
                        // it.
                        dismissLoading()
                        showShortToast(null, "红冲成功")
                        finish()
                        EventBus.getDefault().post(ChangeAccountingTextMsg("红冲成功", "单据红冲成功"))
                    }
                })
        }
    }

    private fun showBillInfo() {
        // This runs outside the let below and uses !!, so it assumes the method is only called
        // after onResult has stored the detail.
        findViewById<TextView>(R.id.tvApplyGoodsBillDetailState).text =
            if (mApplyGoodsBillDetail!!.redWord == ErpBillRedWord.NORMAL) "已过账" else "已红冲"

        mApplyGoodsBillDetail?.let {

            findViewById<TextView>(R.id.tvApplyGoodsBillDetailCode).text = it.billCode
            findViewById<TextView>(R.id.tvApplyGoodsToAgency).text = it.storeName
            // The total is the sum of every line's qty, formatted by getSubNumber. For example,
            // lines of 1.5 and 2.0 show a total of 3.5. A null qty throws.
            findViewById<TextView>(R.id.tvCheckQtyTotal).text = getSubNumber(it.billSerial.sumByDouble { it.qty!! })
            findViewById<TextView>(R.id.tvApplyGoodsBillDetailDate).text = getBillDateTime(it.billDate!!)
            findViewById<TextView>(R.id.tvApplyGoodsBillDetailHandler).text = it.handlerName
            findViewById<TextView>(R.id.tvApplyGoodsBillDetailMaker).text = it.makerName
            findViewById<TextView>(R.id.tvApplyGoodsBillDetailComment).text = it.comment
            findViewById<TextView>(R.id.tvDeliveryState).text = it.deliveryStateName

            // The warehouse row is shown only when the token's companyVersion equals 1002.
            // Otherwise it keeps whatever visibility the layout gives it.
            if (DataManager.token!!.companyVersion == 1002) {
                findViewById<LinearLayout>(R.id.llWareHouse).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvBillDetailWareHouse).text = it.whsName
            }

            // The adapter gets the same billSerial list that the item-click handler indexes into.
            mApplyGoodsBillProductDetailAdapter.refreshData(it.billSerial)
        }
    }

    override fun getLayoutResourceId(): Int {
        // Every view ID looked up in onCreate, initRlv and showBillInfo is expected to come from
        // this layout.
        return R.layout.activity_apply_goods_bill_detail
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }


}
