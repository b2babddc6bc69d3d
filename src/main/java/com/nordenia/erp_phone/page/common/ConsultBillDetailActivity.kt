/*
 * The activity shows one consult bill that arrives as JSON in its intent, loads that bill's line
 * items from ErpDataSource, and lets the user choose lines to hand back through EventBus. onCreate
 * reads the bill type and JSON, then calls initView before getConsultBillSerial, because the
 * network callback fills the adapter that initView creates. The bill type and the token's
 * price-visibility flags decide the labels and which amounts are masked. buildModel turns each
 * unfinished line into a ProductModel, and the confirm button posts the selected ones as a
 * ProductSelectedMsg and closes the page.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ConsultBillProdAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ConsultBillSerial
import com.nordenia.erp_phone.net.entity.ConsultSimpleBill
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_consult_buy_bill_detail.*

import org.greenrobot.eventbus.EventBus

/**
 * @Description: 可退货单据、待入库单据、待出库单据 详情
 *
 */
class ConsultBillDetailActivity: BaseActivity() {

    /**
     * Falls back to BUY_BILL when the intent has no "BillType" extra; it selects the labels, the
     * price masking, the quantity that counts as processed and the detail request.
     */
    private var mBillType = ErpBillType.BUY_BILL
    /**
     * Stays null when no JSON is passed, so every read below uses safe calls and falls back to
     * empty text or an empty id.
     */
    private var mSimpleBill: ConsultSimpleBill? = null
    /**
     * Assigned in initView; the select-all handler refers to it before that assignment, but it
     * only runs on a click, after the adapter exists.
     */
    private lateinit var adapter: ConsultBillProdAdapter

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_consult_buy_bill_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBillType = intent.getIntExtra("BillType", ErpBillType.BUY_BILL)
        val billJson = intent.getStringExtra("BillDetailJson")
        mSimpleBill = Gson().fromJson(billJson, ConsultSimpleBill::class.java)

        initView()
        getConsultBillSerial()
    }

    private fun initView() {
        // Only these four types change the title and amount labels; any other value keeps the
        // texts from the layout.
        if (mBillType == ErpBillType.BUY_BILL) {
            tvTitleText.text = "待入库订单"
            tvConsultBillPayTotalTitle.text = "预付订金："
            tvConsultBillFinalTotalTitle.text = "优惠后金额："
        } else if (mBillType == ErpBillType.PURCHASE_IN_BILL) {
            tvTitleText.text = "可退货单据"
            tvConsultBillPayTotalTitle.text = "付款金额："
            tvConsultBillFinalTotalTitle.text = "应付金额："
        } else if (mBillType == ErpBillType.SALE_BILL) {
            tvTitleText.text = "待出库订单"
            tvConsultBillPayTotalTitle.text = "预收订金："
            tvConsultBillFinalTotalTitle.text = "优惠后金额："
            tvConsultBillDetailCompanyTitle.text = "客户"
        } else if (mBillType == ErpBillType.SALE_OUT_BILL) {
            tvTitleText.text = "可退货单据"
            tvConsultBillPayTotalTitle.text = "收款金额："
            tvConsultBillFinalTotalTitle.text = "应收金额："
            tvConsultBillDetailCompanyTitle.text = "客户"
        }
        ivBack.click {
            finish()
        }

        // Purchase-side bills use the cost-price flag and sale-side bills use the wholesale-price
        // flag; with no token the prices are shown.
        var showPrice = if (mBillType == ErpBillType.BUY_BILL || mBillType == ErpBillType.PURCHASE_IN_BILL) {
            DataManager.getToken()?.isVisibleCostPrice() ?: true
        } else {
            DataManager.getToken()?.isVisibleWholePrice() ?: true
        }

        tvConsultBillDetailCode.text = mSimpleBill?.billCode ?: ""
        // Uses shopName first and falls back to storeName when shopName is null.
        tvConsultBillDetailStore.text = mSimpleBill?.shopName ?: mSimpleBill?.storeName ?: ""
        tvConsultBillDetailWhs.text = mSimpleBill?.whsName ?: ""
        tvConsultBillDetailCompany.text = mSimpleBill?.companyName ?: ""
        tvConsultBillTotal.text = if (showPrice) mSimpleBill?.total.getShowTotal() else "***"
        // The discount total is never masked, unlike the amounts around it.
        tvConsultBillDiscountTotal.text = mSimpleBill?.discountTotal.getShowTotal()
        tvConsultBillFinalTotal.text = if (showPrice) mSimpleBill?.afterDiscountTotal.getShowTotal() else "***"
        // For BUY_BILL and SALE_BILL the deposit is shown even when prices are hidden, so a sale
        // order with the wholesale price hidden still shows its prepaid amount.
        tvConsultBillPayTotal.text = if (showPrice || mBillType == ErpBillType.BUY_BILL || mBillType == ErpBillType.SALE_BILL) mSimpleBill?.realTotal.getShowTotal() else "***"
        tvConsultBillHandlerName.text = mSimpleBill?.handlerName ?: ""
        tvConsultBillDate.text = mSimpleBill?.billDate

        llConsultBillSelectAll.click {
            // Flips the checkbox first, then pushes its new state to every row.
            cbConsultBillSelectAll.isChecked = !cbConsultBillSelectAll.isChecked
            adapter.selectAll(cbConsultBillSelectAll.isChecked)
        }

        adapter = ConsultBillProdAdapter(ArrayList(), mBillType)
        adapter.listener = (object : RecyclerViewClickListener<ProductModel> {
            override fun onClick(model: ProductModel) {
                // Recomputes the select-all box after each row click, so unticking one row also
                // clears it.
                cbConsultBillSelectAll.isChecked = adapter.isSelectAll()
            }
        })
        rvConsultBillProd.adapter = adapter
        btnConsultBillConfirm.click {
            // The bill code is handed to the adapter with each selected product, or an empty code
            // if no bill was parsed.
            val prodList = adapter.getSelectProd(mSimpleBill?.billCode ?: "")
            if (prodList.isEmpty()) {
                showShortToast("请选择商品")
            } else {
                // Receivers registered on the default EventBus get the chosen lines; the page
                // closes only after a non-empty selection.
                EventBus.getDefault().post(ProductSelectedMsg(prodList, false))
                finish()
            }
        }
    }

    private fun getConsultBillSerial() {
        showLoading()
        // Loading is dismissed on both the error and result paths; a missing bill id is sent as an
        // empty string.
        ErpDataSource.instance.getConsultBillDetail(lifecycleOwner, mBillType, mSimpleBill?.id ?:"", object : HttpObserver<List<ConsultBillSerial>>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(message)
            }

            override fun onResult(result: List<ConsultBillSerial>) {
                // buildModel filters the result, so the list can be empty even when the request
                // succeeds.
                adapter.refreshData(buildModel(result))
                dismissLoading()
            }

        })
    }

    private fun buildModel(billSerials: List<ConsultBillSerial>): List<ProductModel> {
        val modelList = ArrayList<ProductModel>()
        for (billSerial in billSerials) {
            // Order types count realQty (already moved in or out) as processed, while the
            // returnable types count backQty (already returned). For example, qty 10 with realQty
            // 4 is kept and passes 4 on as its processed amount, while qty 10 with realQty 10 is
            // skipped.
            val qty = if (mBillType == ErpBillType.BUY_BILL || mBillType == ErpBillType.SALE_BILL) {
                billSerial.realQty
            } else {
                billSerial.backQty
            }
            val maxQty: Double = billSerial.qty
            // Skip lines that are already fully processed
            if (qty >= maxQty) {
                continue
            }
            var baseStandardName = ""
            var baseStandardId = ""
            val standards = billSerial.productInfo.standards
            var selectStandard: ConsultBillSerial.ProductInfoDTO.StandardsDTO? = null
            // One pass finds both the basic standard and the standard that matches this line's
            // standardId; if several are marked basic, the last one wins.
            if (!standards.isNullOrEmpty()) {
                for (standard in billSerial.productInfo.standards) {
                    if (standard.isBasicStandard) {
                        baseStandardName = standard.standardName
                        baseStandardId = standard.standardId
                    }
                    if (standard.standardId == billSerial.standardId) {
                        selectStandard = standard
                    }
                }
            }

            // The barcode is the first one of the matched standard, or empty. The unit relation
            // defaults to 1.0 when no standard matches, and the line id falls back to
            // fromBillSerialId. The processed quantity computed above is passed near the end.
            modelList.add(
                ProductModel(
                    billSerial.productId,
                    billSerial.standardId,
                    billSerial.productInfo.imgUrl ?: "",
                    billSerial.productInfo.name ?: "",
                    billSerial.productInfo.code ?: "",
                    if (selectStandard?.productBarCodeList.isNullOrEmpty()) "" else selectStandard?.productBarCodeList!!.first(),
                    billSerial.price,
                    selectStandard?.standardName ?: "",
                    baseStandardName,
                    billSerial.productInfo.spec ?: "",
                    0.0,
                    billSerial.qty,
                    billSerial.total,
                    billSerial.isGiveaway,
                    billSerial.discount,
                    billSerial.discountPrice,
                    billSerial.discountTotal,
                    selectStandard?.isBasicStandard ?: false,
                    baseStandardId,
                    selectStandard?.standardRelation ?: 1.toDouble(),
                    billSerial.productInfo.productAttribute,
                    billSerial.productInfo.remark ?: "",
                    mBillType,
                    0.0,
                    false,
                    false,
                    "",
                    (billSerial.sequenceNumberArray ?: ArrayList<String>()) as ArrayList<String>,
                    billSerial.productInfo.isEnableSerialNumber,
                    billSerial.whsId ?: "",
                    billSerial.whsName ?: "",
                    0.0,
                    (billSerial.id ?: billSerial.fromBillSerialId),
                    mSimpleBill?.id,
                    qty,
                    true
                )
            )
        }
        return modelList
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    companion object {

        /**
         * The extra keys written here must match the ones onCreate reads.
         */
        fun startPage(context: Context, billType:Int, billDetailJson: String) {
            val intent = Intent(context, ConsultBillDetailActivity::class.java)
            intent.putExtra("BillType", billType)
            intent.putExtra("BillDetailJson", billDetailJson)
            context.startActivity(intent)
        }
    }
}
