/*
 * Shows one purchase or sale order fetched from the server, chosen by the billId and billType
 * extras, and lets the user print it or red-rush it. onCreate reads the extras, wires the title
 * and click handlers, builds the product list, and then requests the detail. The result is kept in
 * billDetail, which the print, pay-way and red-rush handlers read later. billType picks the party
 * label, the permission keys and which price-visibility flag masks the money fields. A successful
 * red-rush closes the page and posts an EventBus message.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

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
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.BillProductDetailDialog
import com.nordenia.erp_phone.page.dialog.MorePayDetailShowDialog
import com.nordenia.erp_phone.page.dialog.RedWordInputReasonDialog
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import com.nordenia.erp_phone.utils.buildBuyPrintModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_buy_sale_bill_detail.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus

/**
 * 描述:采购订单详情 销售订单详情
 */
class ErpBuySaleBillDetailActivity : BaseActivity() {
    /**
     * Stays null until getBillDetail succeeds, and stays null on failure. Every click handler
     * checks it before use.
     */
    private var billDetail: ErpBuyBillDetail? = null
    private var billType = 0

    private var mSelectedProductAdapter: BillDetailProductAdapter? = null

    /**
     * Defaults to an empty string when the extra is missing, and is then sent as-is in the detail
     * request.
     */
    private var billId = ""

    //是否展示成本价
    private val isShowCostPrice: Boolean = DataManager.getToken()?.isVisibleCostPrice ?: true

    //是否展示批发价
    private val isShowWholePrice: Boolean = DataManager.getToken()?.isVisibleWholePrice ?: true

    /**
     * Purchase orders are masked by the cost-price flag, sale orders by the wholesale-price flag.
     */
    private val isShowPrice: Boolean
        get() = if (billType == ErpBillType.SALE_BILL) isShowWholePrice else isShowCostPrice

    /**
     * The order of these calls matters. The extras must be read before initView, because the
     * labels depend on billType. initRlv must run before getBillDetail so the adapter exists when
     * the result arrives. Otherwise showBillDetail's null-safe refreshData would drop the products
     * silently.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billId = intent.getStringExtra("billId") ?: ""
        // A missing extra gives 0, which matches no SALE_BILL check, so the page then treats the
        // bill as a purchase and masks prices with the cost-price flag.
        billType = intent.getIntExtra("billType", 0)
        initView()
        initRlv()
        getBillDetail()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_buy_sale_bill_detail
    }

    private fun initView() {
        tvBillDetailCompanyTitle?.text = if (billType == ErpBillType.SALE_BILL) "客户" else "供应商"
        ivBack?.setImageResource(R.drawable.page_common_back_white)
        ivBack?.click {
            finish()
        }
        tvTitleText?.text = ErpBillType.getBillTypeName(billType)
        tvTitleText?.setTextColor(Color.WHITE)

        tvBilLDetailPayWay?.click {
            if (billDetail?.paySerial?.size ?: 0 > 1) {
                MorePayDetailShowDialog(buildPayModel(billDetail!!.paySerial), billType)
                        .show(supportFragmentManager, "")
            }
        }
        tvBillDetailPrint?.click {
            // Permission is checked before the null check, so a user without print permission sees
            // that toast even while the detail is still loading.
            if (ErpPermission.notEnable(ErpPermission.getBillPrintPermission(billType))) {
                showShortToast(this, "没有打印权限")
                return@click
            }
            if (billDetail == null) {
                showShortToast(ErpApp.app, "单据为空,无法打印")
                return@click
            }
            PurchaseAndSaleTemplateActivity.startPage(this, buildBuyPrintModel(billDetail!!))
        }

        //红冲
        tvBillDetailRedRush?.click {
            // Four checks run in order, and the first failure toasts and stops: red-rush
            // permission, the price flag for this bill type, whether the detail has loaded, and
            // whether the bill is still NORMAL.
            if (ErpPermission.notEnable(ErpPermission.getBillRedRushPermission(billType))) {
                showShortToast(this, "没有此类单据的红冲权限")
                return@click
            }
            if (!isShowPrice) {
                showShortToast(this, if (billType == ErpBillType.SALE_BILL) "没有批发价查看权限,无法操作" else "没有成本查看权限,无法操作")
                return@click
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
            // The reason typed into the dialog goes straight to doBillRed. Closing the dialog
            // without a reason sends nothing.
            val dialog = RedWordInputReasonDialog()
            dialog.mGetInputReasonListener = object : RedWordInputReasonDialog.GetInputReasonListener {
                override fun getReason(reason: String) {
                    doBillRed(reason)
                }
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun doBillRed(reason: String) {
        // Reads billDetail into a local variable, so the request uses one consistent snapshot. If
        // the detail is null, it returns before showing the loading view.
        val detail = billDetail ?: return
        showLoading()
        ErpDataSource.getInstance()
                .erpBillRed(lifecycleOwner, ErpBilLRedParam(detail.billId, detail.billType, reason), object : HttpObserver<Any>() {
                    // On failure the page stays open and billDetail is unchanged, so the user can
                    // try the red-rush again.
                    override fun onError(errorCode: Int, message: String) {
                        showShortToast(this@ErpBuySaleBillDetailActivity, message)
                        sendCrashReport("ErpBuySaleBillDetailActivity   erpBillRed  onError    message: $message")
                        dismissLoading()
                    }

                    // finish() only schedules the close, so the EventBus post on the next lines
                    // still runs and other screens subscribed to ChangeAccountingTextMsg hear
                    // about the red-rush.
                    override fun onResult(result: Any) {
                        dismissLoading()
                        showShortToast(null, "红冲成功")
                        finish()
                        EventBus.getDefault().post(ChangeAccountingTextMsg("红冲成功", "单据红冲成功"))
                    }
                })
    }

    private fun initRlv() {
        mSelectedProductAdapter = BillDetailProductAdapter(R.layout.layout_purchase_detail_product_item, arrayListOf())
        mSelectedProductAdapter?.itemClickListener = object : RecyclerViewClickListener<ProductModel> {
            override fun onClick(model: ProductModel) {
                BillProductDetailDialog(model).show(supportFragmentManager, "")
            }
        }
        rvBillDetailProduct?.layoutManager = LinearLayoutManager(this)
        rvBillDetailProduct?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 2f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
        rvBillDetailProduct?.adapter = mSelectedProductAdapter
    }

    private fun getBillDetail() {
        showLoading()
        ErpDataSource.getInstance()
                .getBuySaleBillDetail(lifecycleOwner, billId, billType,
                        object : HttpObserver<ErpBuyBillDetail>() {
                            // After a failed fetch billDetail remains null, so print and red-rush
                            // only show their toasts and the list stays empty.
                            override fun onError(errorCode: Int, message: String) {
                                showShortToast(this@ErpBuySaleBillDetailActivity, message)
                                sendCrashReport("ErpBuySaleBillDetailActivity   getBuySaleBillDetail  onError    message: $message")
                                dismissLoading()
                            }

                            override fun onResult(result: ErpBuyBillDetail) {
                                billDetail = result
                                showBillDetail(result)
                                dismissLoading()
                            }
                        }
                )
    }

    private fun showBillDetail(result: ErpBuyBillDetail) {
        // A red-rushed bill shows 已红冲 even when it is also a draft, because the redWord branch is
        // tested first.
        tvBillDetailState?.text = when {
            result.redWord != ErpBillRedWord.NORMAL -> "已红冲"
            result.isDraft -> "草稿"
            else -> "已过账"
        }
        if (result.redWord != ErpBillRedWord.NORMAL) {
            tvBillDetailRedRush?.visibility = View.GONE
        }
        // The warehouse row appears only for companyVersion 1002. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (DataManager.getToken()!!.companyVersion == 1002) {
            llWareHouse.visibility = View.VISIBLE
            tvBillDetailWareHouse.text = result.whsName ?: ""
        }
        tvBillDetailCode?.text = result.billCode
        tvBillDetailDate?.text = result.billDate
        tvBillDetailAgency?.text = result.storeName
        tvBillDetailCompany?.text = result.companyName
        tvBillDetailHandler?.text = result.handlerName
        tvBillDetailComment?.text = result.comment

        //定金为付款明细之和
        val deposit = result.paySerial?.sumByDouble { it.total } ?: 0.0
        // All four money fields follow the same isShowPrice flag. For example, a sale bill with
        // isVisibleWholePrice false shows *** in every field even if the cost flag is true.
        tvBillDetailOriginalTotal?.text = if (isShowPrice) "¥ ${getShowTotal(result.total)}" else "***"
        tvBillDetailDiscountTotal?.text = if (isShowPrice) "¥ ${getShowTotal(result.discountTotal)}" else "***"
        tvBillDetailFinalTotal?.text = if (isShowPrice) "¥ ${getShowTotal(result.total sub result.discountTotal)}" else "***"
        tvBillDetailDeposit?.text = if (isShowPrice) "¥ ${getShowTotal(deposit)}" else "***"
        //定金账户
        tvBilLDetailPayWay?.text = when {
            result.paySerial.isNullOrEmpty() -> ""
            result.paySerial.size == 1 -> result.paySerial[0].projectName
            else -> "多账户"
        }
        // A null billSerial becomes an empty list, which clears the adapter instead of keeping
        // stale rows.
        mSelectedProductAdapter?.refreshData(buildProductModel(result.billSerial ?: listOf()))
    }

    /**
     * 把订单明细转换为商品展示模型
     */
    private fun buildProductModel(billSerialList: List<ErpBuyBillDetail.BillSerialDTO>): MutableList<ProductModel> {
        val modelList = arrayListOf<ProductModel>()
        // For each line, the standard flagged isBasicStandard supplies the base name and
        // selectStandardId, and the standard whose id equals bean.standardId supplies the barcode,
        // name and relation. For example, with standards [A basic, B] and bean.standardId B, the
        // base is A and the shown standard is B. If several standards are flagged as basic, the
        // last one wins. If no id matches, standard stays null, so the barcode and name become
        // empty and the relation becomes 1.0.
        billSerialList.forEach { bean ->
            var selectStandardId = ""
            var basicStandardName = ""
            var standard: ErpBuyBillDetail.BillSerialDTO.ProductInfoDTO.StandardsDTO? = null
            bean.productInfo.standards?.forEach {
                if (it.isBasicStandard) {
                    basicStandardName = it.standardName
                    selectStandardId = it.standardId
                }
                if (it.standardId == bean.standardId) {
                    standard = it
                }
            }
            // The arguments are positional up to billType, so their order must follow the
            // ProductModel constructor. Only whsName and whsId are passed by name.
            modelList.add(
                    ProductModel(
                            bean.productId,
                            bean.standardId,
                            bean.productInfo.imgUrl ?: "",
                            bean.productInfo.name ?: "",
                            bean.productInfo.code ?: "",
                            standard?.productBarCodeList?.firstOrNull() ?: "",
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
                            bean.productInfo.productAttribute,
                            bean.remark ?: "",
                            billType,
                            whsName = bean.whsName ?: "",
                            whsId = bean.whsId ?: ""
                    )
            )
        }
        return modelList
    }

    /**
     * A null projectId becomes an empty string. projectName and total are passed through
     * unchanged.
     */
    private fun buildPayModel(paySerialList: List<ErpBuyBillDetail.PaySerialDTO>): MutableList<PayWayModel> {
        val modelList = arrayListOf<PayWayModel>()
        paySerialList.forEach { bean ->
            modelList.add(PayWayModel(bean.projectId ?: "", bean.projectName, bean.total))
        }
        return modelList
    }

    override fun setStatusBarDarkFont() = true

    companion object {
        /**
         * Checks the reedit permission for this bill type before launching. Without it, a toast
         * shows and no activity starts.
         */
        fun startPage(context: Context, billId: String, billType: Int) {
            if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(billType))) {
                showShortToast(null, "没有查看此类单据详情的权限")
                return
            }

            context.startActivity(Intent(
                    context,
                    ErpBuySaleBillDetailActivity::class.java
            ).apply {
                // Assigning flags replaces any flags already on the intent instead of adding to
                // them.
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("billId", billId)
                putExtra("billType", billType)
            })
        }
    }
}
