/*
 * Shows the detail of one transfer bill and lets the user print it or red-rush (reverse) it.
 * onCreate reads the bill id and type from the intent, wires the header buttons and the product
 * list, then fetches the bill asynchronously. When the fetch succeeds, the result is stored in
 * billDetail, the views are filled and the adapter is refreshed. The print, red-rush and
 * serial-number handlers all read billDetail, so they act only after the fetch has succeeded. A
 * successful red rush closes the page and posts an EventBus message; startPage refuses to open the
 * page without the view permission.
 */
package com.nordenia.erp_phone.page.common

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
import com.nordenia.erp_phone.adapter.BillDetailProductAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.BillProductDetailDialog
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.page.dialog.ShowProductSerialNumberDialog
import com.nordenia.erp_phone.templateprint.stockmanage.StockManageTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.buildAllotBillPrintModel
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus

/**
 * desc   : ERP 调拨单详情页面
 */
class ErpAllotBillDetailActivity : BaseActivity() {

    /** 是否显示成本相关字段 showCost true显示 false不显示 */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true

    /** 单据Id */
    private var billId = ""

    /** 单据Type */
    private var billType = 0

    /** 单据详情数据对象 */
    private var billDetail: ErpAllotBillDetail? = null

    /** 已选择的商品 Adapter */
    private var mSelectedProductAdapter: BillDetailProductAdapter? = null

    /**
     * Layout inflated by BaseActivity, which must contain every view id looked up below.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_allot_bill_detail
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", and getBillDetail still runs with that empty id.
        billId = intent.getStringExtra("billId") ?: ""
        billType = intent.getIntExtra("billType", 0)
        // initRlv must create the adapter before the fetch result arrives, because showBillDetail
        // refreshes it through a safe call and would silently drop the product list if it were
        // still null.
        initView()
        initRlv()
        getBillDetail()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.page_common_back_white)
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        // The title comes from billType as passed in the intent, not from the loaded bill.
        findViewById<TextView>(R.id.tvTitleText)?.text = ErpBillType.getBillTypeName(billType)
        findViewById<TextView>(R.id.tvTitleText)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tvAllotBillDetailPrint)?.click {
            // Permission is checked on every tap, so a change in permissions applies without
            // reopening the page.
            if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(billType))) {
                showShortToast(this@ErpAllotBillDetailActivity, "没有打印权限")
                return@click
            }
            // While the bill is still loading or after a failed fetch, billDetail is null and the
            // tap does nothing.
            billDetail?.let { data ->
                StockManageTemplateActivity.startPage(this, data.buildAllotBillPrintModel())
            }
        }
        findViewById<TextView>(R.id.tvAllotBillDetailRedRush)?.click {
            if (ErpPermission.notEnable(ErpPermission.getBillRedRushPermission(billType))) {
                showShortToast(this@ErpAllotBillDetailActivity, "没有此类单据的红冲权限")
                return@click
            }
            // A null billDetail also makes this false, so tapping before the load finishes shows
            // the "already red-rushed" toast.
            val canBillRed = billDetail?.redWord == ErpBillRedWord.NORMAL
            if (!canBillRed) {
                showShortToast(this@ErpAllotBillDetailActivity, "当前单据已红冲")
                return@click
            }
            //红冲原因
            RedWordInputReasonDialog().apply {
                // The dialog hands back the typed reason, which starts the reversal request.
                mGetInputReasonListener = (object : RedWordInputReasonDialog.GetInputReasonListener {
                    override fun getReason(reason: String) {
                        doBillRed(reason)
                    }
                })
            }.show(supportFragmentManager, "")
        }
    }

    /**
     * 单据红冲
     */
    fun doBillRed(reason: String) {
        // The request uses the id and type of the loaded bill rather than the intent extras, and
        // nothing happens if no bill is loaded.
        billDetail?.let {
            val redParam = ErpBilLRedParam(it.billId, it.billType, reason)
            showLoading()
            ErpDataSource.getInstance()
                .erpBillRed(lifecycleOwner, redParam, object : HttpObserver<Any>() {
                    // On failure the loading indicator is dismissed and the page stays open, so
                    // the user can try again.
                    override fun onError(errorCode: Int, message: String) {
                        showShortToast(this@ErpAllotBillDetailActivity, message)
                        sendCrashReport("PurchaseBillDetailActivity   erpBillRed  onError    message: $message")
                        dismissLoading()
                    }

                    override fun onResult(result: Any) {
                        // On success the page closes first, then a message is posted so EventBus
                        // subscribers can react to the reversal.
                        dismissLoading()
                        showShortToast(null, "红冲成功")
                        //结束当前页面
                        finish()
                        EventBus.getDefault()
                            .post(ChangeAccountingTextMsg("红冲成功", "单据红冲成功"))
                    }

                })
        }
    }

    private fun initRlv() {
        mSelectedProductAdapter =
            BillDetailProductAdapter(R.layout.layout_purchase_detail_product_item, mutableListOf())
        // The child click listener below only receives clicks for view ids registered here.
        mSelectedProductAdapter?.addChildClickViewIds(R.id.tvSerialNumber)
        //点击事件
        mSelectedProductAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // position indexes billSerial directly; this works because buildProductModel makes
                // exactly one row per billSerial entry in the same order, and rows exist only
                // after billDetail has been set.
                R.id.tvSerialNumber -> {
                    //序列号
                    val dialog = ShowProductSerialNumberDialog(
                        billDetail!!.billSerial[position].sequenceNumberArray ?: arrayListOf()
                    )
                    dialog.show(supportFragmentManager, "")
                }
                else -> {}
            }
        }
        //点击查看
        mSelectedProductAdapter?.itemClickListener = (object :
            RecyclerViewClickListener<ProductModel> {
            override fun onClick(model: ProductModel) {
                BillProductDetailDialog(model).show(supportFragmentManager, "")
            }
        })
        findViewById<RecyclerView>(R.id.rvAllotBillDetailProduct)?.run {
            layoutManager = LinearLayoutManager(this@ErpAllotBillDetailActivity)
            // Rows are separated by a 2dp divider, converted to pixels for the current screen.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@ErpAllotBillDetailActivity)
                    .size(AutoSizeUtils.dp2px(this@ErpAllotBillDetailActivity, 2f))
                    .color(
                        ContextCompat.getColor(
                            this@ErpAllotBillDetailActivity,
                            R.color.bg_color_17
                        )
                    )
                    .build()
            )
            adapter = mSelectedProductAdapter
        }
    }

    private fun getBillDetail() {
        // The loading indicator is dismissed in both callbacks, so it never stays up after a
        // response.
        showLoading()
        ErpDataSource.getInstance()
            .getAllotBill(this@ErpAllotBillDetailActivity.lifecycleOwner, billId, object :
                HttpObserver<ErpAllotBillDetail>() {
                override fun onError(errorCode: Int, message: String) {
                    showShortToast(this@ErpAllotBillDetailActivity, message)
                    sendCrashReport("PurchaseBillDetailActivity   getBillDetail  onError    message: $message")
                    dismissLoading()
                }

                override fun onResult(result: ErpAllotBillDetail) {
                    // Stored before the views are filled, so taps arriving after this point see
                    // the loaded bill.
                    billDetail = result
                    showBillDetail(result)
                    dismissLoading()
                }
            })
    }

    private fun showBillDetail(result: ErpAllotBillDetail) {
        // 单号以 C-、M-、G-、Z- 开头时不显示红冲按钮
        when {
            // Bills whose codes start with any of these four prefixes never offer red rush,
            // whatever their red-word state.
            result.billCode.startsWith("C-") || result.billCode.startsWith("M-") || result.billCode.startsWith(
                "G-"
            ) || result.billCode.startsWith("Z-") -> {
                findViewById<TextView>(R.id.tvAllotBillDetailRedRush)?.visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tvAllotBillDetailState)?.text =
            if (result.redWord == ErpBillRedWord.NORMAL) "已过账" else "已红冲"
        // A bill that is already reversed shows "已红冲" and loses the red-rush button; only NORMAL
        // counts as posted.
        if (result.redWord != ErpBillRedWord.NORMAL) {
            findViewById<TextView>(R.id.tvAllotBillDetailRedRush)?.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvAllotBillDetailCode)?.text = result.billCode //单号
        findViewById<TextView>(R.id.tvAllotBillDetailOutAgency)?.text =
            result.outShopName //调拨－调出机构
        findViewById<TextView>(R.id.tvAllotBillDetailInAgency)?.text =
            result.inShopName //调拨－调入机构
        // When cost is hidden the total is masked as "***"; quantity is always shown.
        findViewById<TextView>(R.id.tvAllotBillDetailMoneyTotal)?.text =
            if (this.isShowCostPrice) "¥ ${getShowTotal(result.total)}" else "***" //金额合计
        findViewById<TextView>(R.id.tvAllotBillDetailQtyTotal)?.text =
            getShowTotal(result.qty) //数量合计
        findViewById<TextView>(R.id.tvAllotBillDetailDate)?.text = result.billDate //日期
        findViewById<TextView>(R.id.tvAllotBillDetailHandler)?.text =
            result.handlerName //经手人
        findViewById<TextView>(R.id.tvAllotBillDetailMaker)?.text = result.makerName //制单人
        findViewById<TextView>(R.id.tvAllotBillDetailComment)?.text = result.comment //备注
        //公司版本为1002时显示调出、调入仓库
        if (DataManager.getToken()!!.companyVersion == 1002) {
            //单据详情-显示仓库名称
            findViewById<LinearLayout>(R.id.llInWareHouse).visibility = View.VISIBLE
            // These rows are made visible only when companyVersion is 1002; otherwise they keep
            // the visibility set in the layout.
            findViewById<LinearLayout>(R.id.llOutWareHouse).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvBillDetailOutWareHouse).text = result.outWhsName
            findViewById<TextView>(R.id.tvBillDetailInWareHouse).text = result.inWhsName
        }
        //更新已选商品
        mSelectedProductAdapter?.refreshData(buildProductModel(result.billSerial))
    }

    /**
     * 根据单据详情构建商品列表
     */
    private fun buildProductModel(billSerialList: List<ErpAllotBillDetail.BillSerialBean>): List<ProductModel> {
        // Maps each bill line to one ProductModel, keeping the original order that the
        // serial-number click relies on.
        return arrayListOf<ProductModel>().also {
            billSerialList.forEach { serialBean ->
                var standard: ErpAllotBillDetail.BillSerialBean.ProductInfoBean.StandardsBean? =
                    null
                // These stay "" when the product has no standard marked as basic.
                var basicStandardName = ""
                var basicStandardId = ""
                //获取基本计量单位
                if (!serialBean.productInfo.standards.isNullOrEmpty()) {
                    // One pass finds both the basic standard (the last flagged one wins) and the
                    // standard matching the line's standardId; with standards [A basic, B] and a
                    // line on B, basicStandardName becomes A's name and standard becomes B.
                    serialBean.productInfo.standards.forEach { standardBean ->
                        if (standardBean.isBasicStandard) {
                            basicStandardName = standardBean.standardName
                            basicStandardId = standardBean.standardId
                        }
                        if (standardBean.standardId == serialBean.standardId) {
                            standard = standardBean
                        }
                    }
                }
                // If no standard matches, standardName and barCode become "", standardRelation
                // becomes 1.0 and isBasicStandardId becomes false. Discount is fixed at 1.0, with
                // discountPrice and discountTotal copied from price and total, so detail rows show
                // no discount.
                it.add(
                    ProductModel(
                        productId = serialBean.productId,
                        standardId = serialBean.standardId,
                        posterUrl = serialBean.productInfo.imgUrl ?: "",
                        name = serialBean.productInfo.name ?: "",
                        code = serialBean.productInfo.code ?: "",
                        barCode = standard?.productBarCodeList?.takeIf { barCode ->
                            barCode.isNotEmpty()
                        }?.let { barList ->
                            //当前单位的第一个条码
                            barList.first()
                        } ?: "",
                        price = serialBean.price,
                        standardName = standard?.standardName ?: "",
                        basicStandardName = basicStandardName,
                        spec = serialBean.productInfo.spec ?: "",
                        inventoryQty = 0.0,
                        qty = serialBean.qty,
                        total = serialBean.total,
                        isGift = false,
                        discount = 1.0,
                        discountPrice = serialBean.price,
                        discountTotal = serialBean.total,
                        isBasicStandardId = standard?.isBasicStandard ?: false,
                        basicStandardId = basicStandardId,
                        standardRelation = standard?.standardRelation ?: 1.0,
                        productAttribute = serialBean.productInfo.productAttribute,
                        remark = serialBean.remark ?: "",
                        billType = billType,
                        sequenceNumber = serialBean.sequenceNumberArray ?: arrayListOf(),
                        isEnableSerialNumber = serialBean.productInfo.enableSerialNumber
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The view check uses the bill type's re-edit permission; without it a toast is shown and
         * no intent is built.
         */
        fun startPage(context: Context, billId: String, billType: Int) {
            if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(billType))) {
                showShortToast(null, "没有查看此类单据详情的权限")
                return
            }
            val intent = Intent(context, ErpAllotBillDetailActivity::class.java)
            // Opens the page without the usual transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            intent.putExtra("billType", billType)
            context.startActivity(intent)
        }
    }
}
