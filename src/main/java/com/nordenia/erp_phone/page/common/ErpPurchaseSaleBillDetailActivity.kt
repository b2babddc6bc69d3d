/*
 * Shows one purchase-in, purchase-return, sale-out or sale-return bill, loaded by id and type, and
 * offers share, print and red-rush actions on it. startPage checks the view permission and passes
 * billId and billType as extras. onCreate reads them, sets labels and click handlers in initView,
 * prepares the product list in initRlv, then starts the asynchronous load in getBillDetail. The
 * loaded bill is kept in billDetail, which each action handler reads and treats as not yet loaded
 * while it is null. showBillDetail fills the views, masks money with asterisks when the token
 * hides cost or wholesale prices, and turns bill lines into ProductModel rows.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.BillDetailProductAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.manager.ShareUrl
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.BillProductDetailDialog
import com.nordenia.erp_phone.page.dialog.MorePayDetailShowDialog
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.page.dialog.ShareDialog
import com.nordenia.erp_phone.page.dialog.ShowProductSerialNumberDialog
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import com.nordenia.erp_phone.utils.buildPurchaseOrSalePrintModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import com.umeng.socialize.UMShareAPI
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_purchase_bill_detail.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus

/**
 * 描述:进货单详情 销售单详情  销售退货单详情
 */
class ErpPurchaseSaleBillDetailActivity : BaseActivity() {
    /**
     * Null until getBillDetail succeeds, and stays null if the request fails; the share, print and
     * red-rush handlers check it before use.
     */
    private var billDetail: ErpPurchaseSaleBillDetail? = null
    /**
     * Set once in onCreate from the extra, defaulting to 0. It drives every label choice and which
     * price-visibility flag applies.
     */
    private var billType = 0

    private var mSelectedProductAdapter: BillDetailProductAdapter? = null

    /**
     * Taken from the launching intent; an empty string is used when the extra is absent, and the
     * request is still sent with it.
     */
    private var billId = ""

    private var shareTitle: String = ""

    /**
     * Read once, when the activity is constructed. If there is no token, prices are shown (true).
     * Purchase-type bills use this flag to decide whether amounts are masked.
     */
    private val isShowCostPrice: Boolean = DataManager.getToken()?.isVisibleCostPrice ?: true

    //是否展示批发价
    private val isShowWholePrice: Boolean = DataManager.getToken()?.isVisibleWholePrice ?: true

    /**
     * Order matters: the adapter from initRlv must exist before getBillDetail's callback calls
     * showBillDetail, which refreshes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billId = intent.getStringExtra("billId") ?: ""
        billType = intent.getIntExtra("billType", 0)
        initView()
        initRlv()
        getBillDetail()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_purchase_bill_detail
    }

    private fun initView() {
        // Any bill type not listed falls back to the purchase-side wording; the three label blocks
        // below follow the same pattern.
        tvBillDetailCompanyTitle?.text = when (billType) {
            ErpBillType.PURCHASE_RETURN_BILL, ErpBillType.PURCHASE_IN_BILL -> {
                "供应商"
            }
            ErpBillType.SALE_RETURN_BILL, ErpBillType.SALE_OUT_BILL -> {
                "客户"
            }
            else -> {
                "供应商"
            }
        }

        // Sale-out gets the receivable label, both return types share the refund-due label, and
        // purchase-in and unknown types get the payable label.
        tvBillDetailActualPayTitle?.text = when (billType) {
            ErpBillType.SALE_RETURN_BILL -> {
                "应退金额"
            }
            ErpBillType.PURCHASE_IN_BILL -> {
                "应付金额"
            }
            ErpBillType.PURCHASE_RETURN_BILL -> {
                "应退金额"
            }
            ErpBillType.SALE_OUT_BILL -> {
                "应收金额"
            }
            else -> {
                "应付金额"
            }
        }

        tvBillDetailPayMoneyTitle?.text = when (billType) {
            ErpBillType.SALE_RETURN_BILL -> {
                "退款金额"
            }
            ErpBillType.PURCHASE_IN_BILL -> {
                "付款金额"
            }
            ErpBillType.PURCHASE_RETURN_BILL -> {
                "退款金额"
            }
            ErpBillType.SALE_OUT_BILL -> {
                "收款金额"
            }
            else -> {
                "付款金额"
            }
        }

        tvBillDetailUnPayTitle?.text = when (billType) {
            ErpBillType.SALE_RETURN_BILL -> {
                "本单未退"
            }
            ErpBillType.PURCHASE_IN_BILL -> {
                "本单未付"
            }
            ErpBillType.PURCHASE_RETURN_BILL -> {
                "本单未退"
            }
            ErpBillType.SALE_OUT_BILL -> {
                "本单未收"
            }
            else -> {
                "本单未付"
            }
        }
        ivBack?.setImageResource(R.drawable.page_common_back_white)
        ivBack?.click {
            finish()
        }
        //分享
        if (billType == ErpBillType.SALE_OUT_BILL || billType == ErpBillType.SALE_RETURN_BILL) {
            ivRightFunc1?.setImageResource(R.drawable.share_white)
            // Does nothing until the detail has loaded, so the share text never reads from a null
            // bill.
            ivRightFunc1?.setOnClickListener {
                if (billDetail == null) return@setOnClickListener
                val shareUrl = StringBuilder()
                // The token is force-unwrapped here, so sharing assumes a logged-in session. The
                // query carries the tenant and the bill so the shared page can locate it.
                val urlParam = "tenantId=${DataManager.getToken()!!.tenantId}" + "&billId=$billId"
                if (billType == ErpBillType.SALE_OUT_BILL) {
                    shareUrl.append(ShareUrl.SaleOutDetailUrl).append(urlParam)
                } else {
                    shareUrl.append(ShareUrl.SaleReturnDetailUrl).append(urlParam)
                }
                // The quantity is the sum of qty over all bill lines, e.g. lines of 2 and 3.5 give
                // 5.5 before getSubNumber formats it. The amount is replaced by asterisks when
                // wholesale prices are hidden.
                val shareContent = "客户: ${billDetail!!.companyName}" +
                        "\n商品数量: " +
                        getSubNumber(billDetail!!.billSerial.sumByDouble {
                            it.qty
                        }) +
                        "\n金额: " + (if (isShowWholePrice) getSubNumber(billDetail!!.total) else "***")
                val shareDialog = ShareDialog(shareUrl.toString(),
                        if (billType == ErpBillType.SALE_OUT_BILL) "销售出库单" else "销售退货单",
                        shareContent,
                        this)
                shareDialog.show(supportFragmentManager, "")
            }

        }

        tvTitleText?.text = ErpBillType.getBillTypeName(billType)
        tvTitleText?.setTextColor(Color.WHITE)

        // A single account is already shown as text in showBillDetail, so the breakdown dialog
        // opens only when there are two or more pay entries.
        tvBilLDetailPayWay?.click {
            if (billDetail?.paySerial?.size ?: 0 > 1) {
                val dialog = billDetail!!.paySerial?.let {
                    MorePayDetailShowDialog(buildPayModel(it), billType)
                }
                dialog!!.show(supportFragmentManager, "")
            }
        }
        // The print permission is checked per bill type before the loaded check, so a user without
        // permission gets that message even while the bill is still loading.
        tvBillDetailPrint?.click {
            if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(billType))) {
                showShortToast(this, "没有打印权限")
                return@click
            }
            if (billDetail == null) {
                showShortToast(ErpApp.app, "单据为空,无法打印")
                return@click
            }
            // The print model is built from the loaded detail and handed to the template page.
            PurchaseAndSaleTemplateActivity.startPage(
                    this,
                    billDetail!!.buildPurchaseOrSalePrintModel()
            )
        }

        //红冲
        tvBillDetailRedRush?.click {
            // The guards run in order: type-specific red-rush permission, price visibility for the
            // bill's side, loaded detail, then the bill must still be NORMAL. Only after all four
            // pass is the reason dialog shown.
            if (ErpPermission.notEnable(ErpPermission.getBillRedRushPermission(billType))) {
                showShortToast(this, "没有此类单据的红冲权限")

                return@click
            }
            // Purchase-side bills need cost visibility and sale-side bills need wholesale
            // visibility. Other types skip both checks.
            if (billType == ErpBillType.PURCHASE_RETURN_BILL || billType == ErpBillType.PURCHASE_IN_BILL) {
                if (!isShowCostPrice) {
                    showShortToast(this, "没有成本查看权限,无法操作")

                    return@click
                }
            }
            if (billType == ErpBillType.SALE_OUT_BILL || billType == ErpBillType.SALE_RETURN_BILL) {
                if (!isShowWholePrice) {
                    showShortToast(this, "没有批发价查看权限,无法操作")

                    return@click
                }
            }
            //只有正常单据能够进行红冲
            if (billDetail == null) {
                showShortToast(this, "单据详情未加载，请稍后重试")
                return@click
            }
            if (billDetail?.redWord != ErpBillRedWord.NORMAL) {
                showShortToast(this, "当前单据已红冲")

                return@click
            }
            val dialog = RedWordInputReasonDialog()
            // The entered reason flows straight into doBillRed; nothing is sent until the user
            // confirms a reason in the dialog.
            dialog.mGetInputReasonListener = object : RedWordInputReasonDialog.GetInputReasonListener {
                override fun getReason(reason: String) {
                    doBillRed(reason)
                }

            }
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Sends the bill's own id and type from the loaded detail, not the intent extras, together
     * with the user's reason. The loading indicator is dismissed on both the error and the success
     * path.
     */
    private fun doBillRed(reason: String) {
        if (billDetail != null) {
            val billRedParam = ErpBilLRedParam(billDetail!!.billId, billDetail!!.billType, reason)
            showLoading()
            ErpDataSource.getInstance()
                    .erpBillRed(lifecycleOwner, billRedParam, object : HttpObserver<Any>() {
                        override fun onError(errorCode: Int, message: String) {
                            showShortToast(this@ErpPurchaseSaleBillDetailActivity, message)
                            sendCrashReport("PurchaseBillDetailActivity   erpBillRed  onError    " + "message: " + message)
                            dismissLoading()
                        }

                        // On success the page closes and then posts ChangeAccountingTextMsg on the
                        // default EventBus so subscribers can react. This page does not reload or
                        // update its own views.
                        override fun onResult(result: Any) {
                            dismissLoading()
                            showShortToast(null, "红冲成功")
                            finish()
                            EventBus.getDefault().post(ChangeAccountingTextMsg("红冲成功", "单据红冲成功"))
                        }

                    })
        }
    }

    /**
     * The adapter starts empty and is filled later by showBillDetail through refreshData.
     */
    private fun initRlv() {
        mSelectedProductAdapter =
                BillDetailProductAdapter(
                        R.layout.layout_purchase_detail_product_item,
                        arrayListOf()
                )
        mSelectedProductAdapter?.let {
            // Registering the serial-number view id is required for the child click listener below
            // to receive its taps.
            it.addChildClickViewIds(R.id.tvSerialNumber)
        }
        mSelectedProductAdapter?.let {
            it.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    when (view.id) {
                        R.id.tvSerialNumber -> {
                            // The adapter position indexes billSerial directly. This works because
                            // buildProductModel adds exactly one row per bill line in the same
                            // order. A line without serial numbers opens the dialog with an empty
                            // list.
                            val dialog = ShowProductSerialNumberDialog(billDetail!!.billSerial[position].sequenceNumberArray
                                    ?: ArrayList())
                            dialog.show(supportFragmentManager, "")
                        }
                    }
                }
            })
        }
        //条目被点击
        mSelectedProductAdapter?.let {
            // Tapping a whole row opens the product detail dialog with that row's model, separate
            // from the serial-number child click.
            it.itemClickListener = object : RecyclerViewClickListener<ProductModel> {
                override fun onClick(model: ProductModel) {
                    //展示详情
                    val dialog = BillProductDetailDialog(model)
                    dialog.show(supportFragmentManager, "")
                }

            }
        }
        rvBillDetailProduct?.layoutManager = LinearLayoutManager(this)
        // Draws a 2dp divider between rows; the size is converted to pixels with AutoSizeUtils.
        rvBillDetailProduct?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 2f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
        rvBillDetailProduct?.adapter = mSelectedProductAdapter
    }

    /**
     * Shows the loading indicator until the result or the error callback dismisses it. On error
     * the toast and crash report are issued and billDetail stays null.
     */
    private fun getBillDetail() {
        showLoading()
        ErpDataSource.getInstance()
                .getBillDetail(lifecycleOwner, billId, billType,
                        object : HttpObserver<ErpPurchaseSaleBillDetail>() {
                            override fun onError(errorCode: Int, message: String) {
                                showShortToast(this@ErpPurchaseSaleBillDetailActivity, message)
                                sendCrashReport("PurchaseBillDetailActivity   getBillDetail  onError    " + "message: " + message)
                                dismissLoading()
                            }

                            override fun onResult(result: ErpPurchaseSaleBillDetail) {
                                // billDetail is assigned before the views are filled, so handlers
                                // tapped after this point see the loaded bill.
                                billDetail = result
                                showBillDetail(result)
                                dismissLoading()
                            }
                        }
                )
    }

    private fun showBillDetail(result: ErpPurchaseSaleBillDetail) {
        //[C,M,G,Z]开头的单据不做红冲
        if (result.billCode.startsWith("C-") || result.billCode.startsWith("M-")
                || result.billCode.startsWith("G-") || result.billCode.startsWith("Z-")) {
            // Visibility is only ever set to GONE here and just below, never back to VISIBLE. That
            // is enough because the detail is loaded once per page.
            tvBillDetailRedRush?.visibility = View.GONE
        }
        // Any redWord other than NORMAL counts as reversed, and the red-rush button is hidden for
        // it.
        tvBillDetailState?.text = if (result.redWord == ErpBillRedWord.NORMAL) "已过账" else "已红冲"
        if (result.redWord != ErpBillRedWord.NORMAL) {
            tvBillDetailRedRush?.visibility = View.GONE
        }

        // The token is force-unwrapped; the warehouse row appears only when companyVersion equals
        // exactly this value.
        if (DataManager.getToken()!!.companyVersion == 1002) {
            llWareHouse.visibility = View.VISIBLE
            tvBillDetailWareHouse.text = result.whsName ?: ""
        }
        tvBillDetailCode?.text = result.billCode
        tvBillDetailAgency?.text = result.storeName
        tvBillDetailCompany?.text = result.companyName
        // SAME_PRICE_ALLOT is grouped with the purchase types here, so its amounts depend on cost
        // visibility. That type has no case in initView's labels, however.
        if (billType == ErpBillType.SAME_PRICE_ALLOT || billType == ErpBillType.PURCHASE_RETURN_BILL || billType == ErpBillType.PURCHASE_IN_BILL) {
            tvBillDetailOriginalTotal?.text = if (isShowCostPrice) "¥ ${getShowTotal(result.total)}" else "***"
            tvBillDetailDiscountTotal?.text =
                    if (isShowCostPrice) "¥ ${getShowTotal(result.discountTotal)}" else "***"
            tvBillDetailFinalTotal?.text =
                    if (isShowCostPrice) "¥ ${getShowTotal(result.total sub result.discountTotal)}" else "***"
            tvBillDetailPayMoney?.text =
                    if (isShowCostPrice) "¥ ${getShowTotal(result.realTotal)}" else "***"
            tvBillDetailUnPayMoney?.text =
                    if (isShowCostPrice) "¥ ${getShowTotal(result.unTotal)}" else "***"
        } else if (billType == ErpBillType.SALE_RETURN_BILL || billType == ErpBillType.SALE_OUT_BILL) {
            // Sale-side bills mask the same five amounts when wholesale prices are hidden.
            tvBillDetailOriginalTotal?.text =
                    if (isShowWholePrice) "¥ ${getShowTotal(result.total)}" else "***"
            tvBillDetailDiscountTotal?.text =
                    if (isShowWholePrice) "¥ ${getShowTotal(result.discountTotal)}" else "***"
            tvBillDetailFinalTotal?.text =
                    if (isShowWholePrice) "¥ ${getShowTotal(result.total sub result.discountTotal)}" else "***"
            tvBillDetailPayMoney?.text =
                    if (isShowWholePrice) "¥ ${getShowTotal(result.realTotal)}" else "***"
            tvBillDetailUnPayMoney?.text =
                    if (isShowWholePrice) "¥ ${getShowTotal(result.unTotal)}" else "***"
        } else {
            // Bill types outside both groups always show the amounts unmasked.
            tvBillDetailOriginalTotal?.text = "¥ ${getShowTotal(result.total)}"
            tvBillDetailDiscountTotal?.text = "¥ ${getShowTotal(result.discountTotal)}"
            tvBillDetailFinalTotal?.text = "¥ ${getShowTotal(result.total sub result.discountTotal)}"
            tvBillDetailPayMoney?.text = "¥ ${getShowTotal(result.realTotal)}"
            tvBillDetailUnPayMoney?.text = "¥ ${getShowTotal(result.unTotal)}"
        }

        tvBillDetailDate?.text = result.billDate
        tvBillDetailHandler?.text = result.handlerName
        tvBillDetailMaker?.text = result.makerName
        tvBillDetailComment?.text = result.comment
        //付款账户
        if (result.paySerial.isNullOrEmpty()) {
            tvBilLDetailPayWay?.text = ""
        } else if (result.paySerial?.size == 1) {
            tvBilLDetailPayWay?.text = result.paySerial!![0].projectName
        } else {
            tvBilLDetailPayWay?.text = "多账户"
        }
        // Replaces the adapter's rows with the converted lines.
        mSelectedProductAdapter?.refreshData(buildProductModel(result.billSerial))
    }

    /**
     * 把单据明细转换为商品展示模型
     */
    private fun buildProductModel(billSerialList: List<ErpPurchaseSaleBillDetail.BillSerialBean>): MutableList<ProductModel> {
        // Each bill line yields exactly one ProductModel in input order, which the serial-number
        // click relies on.
        val modelList = arrayListOf<ProductModel>()
        billSerialList.forEach { bean ->
            var selectStandardId = ""
            var basicStandardName = ""
            var standard: ErpPurchaseSaleBillDetail.BillSerialBean.ProductInfoBean.StandardsBean? = null
            // A single pass over the line's standards finds two things. If several standards are
            // flagged basic, the last one wins for the basic name and the selected id. The
            // standard whose id equals the line's standardId supplies the barcode, name and
            // relation.
            if (!bean.productInfo.standards.isNullOrEmpty()) {
                bean.productInfo.standards.forEach {
                    if (it.isBasicStandard) {
                        basicStandardName = it.standardName
                        selectStandardId = it.standardId
                    }
                    if (it.standardId == bean.standardId) {
                        standard = it
                    }
                }
            }
            modelList.add(
                    ProductModel(
                            bean.productId,
                            bean.standardId,
                            bean.productInfo.imgUrl ?: "",
                            bean.productInfo.name ?: "",
                            bean.productInfo.code ?: "",
                            standard?.productBarCodeList?.let {
                                // Takes the first barcode of the matched standard. An empty list,
                                // a missing list or no matched standard gives an empty string.
                                if (it.isNotEmpty()) it.first() else ""
                            } ?: "",
                            bean.price,
                            standard?.standardName ?: "",
                            basicStandardName,
                            bean.productInfo.spec ?: "",
                            0.0,
                            bean.qty,
                            bean.total,
                            bean.isGiveaway,
                            bean.discount,
                            bean.discountPrice,
                            bean.discountTotal,
                            bean.isBasicStandardId,
                            selectStandardId,
                            standard?.standardRelation ?: 1.0,
                            bean.productAttribute,
                            bean.remark ?: "",
                            billType,
                            isEnableSerialNumber = bean.productInfo.enableSerialNumber,
                            sequenceNumber = bean.sequenceNumberArray ?: arrayListOf(),
                            whsName = bean.whsName ?: "",
                            whsId = bean.whsId ?: ""
                    )
            )
        }

        // If a line's standards are empty or none matches, the model gets empty names and a
        // relation of 1.0. For example, a line whose standardId matches no entry still gets a row,
        // but with no barcode and no standard name.
        return modelList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to UMShareAPI so the share dialog started from this page
        // receives the share outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps each pay entry to a PayWayModel in order; a null id becomes an empty string.
     */
    private fun buildPayModel(
            paySerialList: MutableList<ErpPurchaseSaleBillDetail.PaySerialBean>
    ): MutableList<PayWayModel> {
        val modelList = arrayListOf<PayWayModel>()
        paySerialList.forEach { bean ->
            modelList.add(PayWayModel(bean.id ?: "", bean.projectName, bean.total))
        }
        return modelList
    }

    override fun setStatusBarDarkFont() = true

    companion object {
        /**
         * Refuses to open the page without the type's reedit permission, showing a toast instead.
         * Otherwise it starts the activity without a transition animation and passes billId and
         * billType under the keys that onCreate reads.
         */
        fun startPage(context: Context, billId: String, billType: Int) {
            if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(billType))) {
                showShortToast(null, "没有查看此类单据详情的权限")
                return
            }

            context.startActivity(Intent(
                    context,
                    ErpPurchaseSaleBillDetailActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("billId", billId)
                putExtra("billType", billType)
            })
        }
    }
}
