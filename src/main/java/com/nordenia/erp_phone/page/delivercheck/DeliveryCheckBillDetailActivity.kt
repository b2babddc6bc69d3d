/*
 * Shows one delivery-check bill read-only. startPage checks the view permission, then opens the
 * screen with the bill id. onCreate reads that id, wires the header, print button and product
 * list, shows a loading state and asks the presenter for the detail. The presenter answers through
 * getDeliveryCheckDetailResult, which stores the detail in mDeliveryCheckBillDetail, hands its
 * billSerial lines to the adapter and fills the header fields. The print button and the
 * serial-number taps both read that stored detail, so they depend on a successful load first.
 */
package com.nordenia.erp_phone.page.delivercheck

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.DeliveryCheckBillProductDetailAdapter
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ShowProductSerialNumberDialog
import com.nordenia.erp_phone.templateprint.deliverychecktemplate.DeliveryCheckTemplateActivity
import com.nordenia.erp_phone.utils.buildDeliveryCheckPrintModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.jessyan.autosize.utils.AutoSizeUtils

class DeliveryCheckBillDetailActivity : BaseActivity(), DeliverCheckContract.View {
    /**
     * The presenter is built with this activity as its view, so its answers arrive through
     * getDeliveryCheckDetailResult.
     */
    override var presenter: DeliverCheckContract.Presenter = DeliverCheckPresenter(this)
    /**
     * Stays null until a successful load; the print click returns early while it is null.
     */
    private var mDeliveryCheckBillDetail: DeliveryCheckBillDetail? = null
    private lateinit var mDeliveryCheckBillProductDetailAdapter: DeliveryCheckBillProductDetailAdapter

    private var billId: String = ""
    /**
     * Read once when the activity is constructed; with no token, prices are shown.
     */
    private val isVisibleDeliveryPrice = DataManager.token?.isVisibleDeliveryPrice() ?: true

    companion object {
        fun startPage(context: Context, billId: String) {
            // Viewing is gated on the reedit permission for the deliver-check bill type; when it
            // is not enabled, a toast appears and no activity is started.
            if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(ErpBillType.DELIVER_CHECK_BILL))) {
                showShortToast(null, "没有查看此类单据详情的权限")
                return
            }
            context.startActivity(
                Intent(
                    context,
                    DeliveryCheckBillDetailActivity::class.java
                ).apply {
                    putExtra("billId", billId)
                    // Opens the screen without a transition animation.
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before the request because it fills billId from the intent, and
        // initRlv must run before any result because the callback uses the lateinit adapter.
        initView()
        initRlv()
        showLoading()
        presenter.getDeliveryCheckDetail(billId)
    }

    private fun initView() {
        // A missing extra becomes an empty string, which is still passed to the presenter.
        billId = intent.getStringExtra("billId") ?: ""
        findViewById<ImageView?>(R.id.ivBack)?.apply {
            setImageResource(R.drawable.page_common_back_white)
        }
        findViewById<ImageView?>(R.id.ivBack)?.click { finish() }
        findViewById<TextView?>(R.id.tvTitleText)?.setText("配送验收")
        findViewById<TextView?>(R.id.tvTitleText)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tvDeliveryCheckBillDetailPrint).click {
            val detail = mDeliveryCheckBillDetail ?: return@click
            // The print permission is checked against the loaded bill's own billType rather than a
            // fixed type.
            if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(detail.billType))
            ) {
                showShortToast(this, "没有打印权限")
                return@click
            }
            DeliveryCheckTemplateActivity.startPage(
                this,
                detail.buildDeliveryCheckPrintModel()
            )
        }
    }

    private fun initRlv() {
        mDeliveryCheckBillProductDetailAdapter =
            DeliveryCheckBillProductDetailAdapter(R.layout.layout_delivery_check_product_detail_item, mutableListOf())

        mDeliveryCheckBillProductDetailAdapter.apply {
            // Registers tvSerialNumber so that taps on it reach the child click listener below.
            addChildClickViewIds(R.id.tvSerialNumber)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvSerialNumber -> {
                        // The position indexes billSerial directly, which matches because the
                        // adapter was filled from that same list; a null array gives the dialog an
                        // empty list.
                        val serialNumberList =
                            (mDeliveryCheckBillDetail!!.billSerial[position]).checkedSequenceNumberArray ?: arrayListOf()
                        ShowProductSerialNumberDialog(serialNumberList).show(supportFragmentManager, "")
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvProductInfo).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProductInfo).adapter = mDeliveryCheckBillProductDetailAdapter
        // The divider is 2dp, converted to pixels for the current screen.
        findViewById<RecyclerView?>(R.id.rvProductInfo)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 2f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
    }

    override fun getDeliveryCheckDetailResult(isSuccess: Boolean, billDetail: DeliveryCheckBillDetail?) {
        // Loading is dismissed on both outcomes; on failure nothing is stored, so the list stays
        // empty and the header is left unfilled.
        dismissLoading()
        if (isSuccess) {
            mDeliveryCheckBillDetail = billDetail
            mDeliveryCheckBillProductDetailAdapter.refreshData(billDetail!!.billSerial)

            showBillInfo()
        }
    }

    private fun showBillInfo() {
        //单据标题
        findViewById<TextView>(R.id.tvDeliveryCheckBillDetailState).setText("已记账")

        if (mDeliveryCheckBillDetail == null) {
            return
        }

        findViewById<TextView>(R.id.tvDeliveryCheckBillDetailCode).setText(mDeliveryCheckBillDetail!!.billCode)

        //接收/发货机构
        findViewById<TextView>(R.id.tvDeliveryCheckToAgency).setText(mDeliveryCheckBillDetail!!.toShopName)
        findViewById<TextView>(R.id.tvDeliveryCheckFromAgency).setText(mDeliveryCheckBillDetail!!.fromShopName)

        //单据明细
        //金额
        findViewById<TextView>(R.id.tvCheckPriceTotal).setText(
            if (isVisibleDeliveryPrice) {
                // The amount total adds it.checkedQty.mul(it.price) over every line and formats
                // the sum with getShowTotal; when prices are hidden, the total is masked as "***".
                mDeliveryCheckBillDetail!!.billSerial.sumByDouble {
                    it.checkedQty.mul(it.price)
                }.getShowTotal()
            } else {
                "***"
            }

        )

        //数量
        findViewById<TextView>(R.id.tvCheckQtyTotal).setText(
            mDeliveryCheckBillDetail!!.billSerial.sumByDouble {
                // The quantity total adds checkedQty over every line, so lines of 2 and 3 give 5.0
                // before getShowTotal formats it.
                it.checkedQty
            }.getShowTotal()
        )

        //单据日期
        findViewById<TextView>(R.id.tvDeliveryCheckBillDetailDate).setText(mDeliveryCheckBillDetail!!.billDate)

        //经手人
        findViewById<TextView>(R.id.tvDeliveryCheckBillDetailHandler).setText(mDeliveryCheckBillDetail!!.handlerName)

        //制单人
        findViewById<TextView>(R.id.tvDeliveryCheckBillDetailMaker).setText(mDeliveryCheckBillDetail!!.makerName)

        //备注
        findViewById<TextView>(R.id.tvDeliveryCheckBillDetailComment).setText(mDeliveryCheckBillDetail!!.comment)


        // The two warehouse rows are made visible and filled only when companyVersion equals 1002;
        // otherwise they keep the visibility set in the layout.
        if (DataManager.token!!.companyVersion == 1002) {
            findViewById<LinearLayout>(R.id.llInWareHouse).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llOutWareHouse).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvBillDetailOutWareHouse).setText(mDeliveryCheckBillDetail!!.fromWhsName)
            findViewById<TextView>(R.id.tvBillDetailInWareHouse).setText(mDeliveryCheckBillDetail!!.toWhsName)
        }

    }

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    override fun getLayoutResourceId() = R.layout.activity_delivery_check_bill_detail
    override fun setStatusBarDarkFont() = true
}
