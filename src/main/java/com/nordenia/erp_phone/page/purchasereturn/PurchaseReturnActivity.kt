/*
 * Drives a screen for building, saving as draft, posting and printing a purchase return bill,
 * either from scratch (launched with an AgencyModel) or by editing an existing bill (launched with
 * a billId). The bill's state lives in the activity's fields: agency, supplier, warehouse,
 * handler, bill code, pay ways, total and discount. Chooser pages and dialogs update those fields
 * through the EventBus subscriber methods, and presenter results come back through the
 * PurchaseReturnContract.View overrides. The adapter's change listener and the discount
 * TextWatcher recompute every money label. Submitting runs createAndPostBill, an optional stock or
 * inventory check, then uploadBill, then onPostBill.
 */
package com.nordenia.erp_phone.page.purchasereturn

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SelectedProductAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.SupplierModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpErrorCode
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.GetNewBillCodeMessage
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.SelectPayWayMessage
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill.BuyBillPaySerial
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill.BuyBillSerial
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.entity.InventoryNoEnoughProduct
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ChooseAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.common.ConsultBillActivity
import com.nordenia.erp_phone.page.common.SupplierChooseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import com.nordenia.erp_phone.page.dialog.PaymentWayChooseDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.ProductActivity
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.buildPayDetailByServerBill
import com.nordenia.erp_phone.utils.buildProdModelByServerBill
import com.nordenia.erp_phone.utils.buildPurchasePrintModel
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.checkRepeatSerialNumber
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_purchase_return.*
import kotlin.jvm.internal.Ref
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 *   @describe 采购退货单页面
 */
class PurchaseReturnActivity : BaseActivity(), PurchaseReturnContract.View {

    /**
     * Empty for a new bill. It holds the "billId" extra when editing, or the server id after the
     * draft dialog's "show detail". It is sent as ErpPurchaseBill.id, and resetPage clears it.
     */
    private var mBillId: String = ""
    /**
     * Null until onGetBillCode or onGetBillDetail fills it. Adding products and posting both
     * refuse to run while it is null, and its billDate seeds the date dialog.
     */
    private var mBillCode: ErpBillCode? = null
    /**
     * The agency the bill belongs to. Every guard treats a null agency and an agency with id "0"
     * alike, as "no agency chosen".
     */
    internal var mSelectedAgency: AgencyModel? = null
    /**
     * The agency given at launch; it is null in edit mode until the detail loads and sets it to
     * DataManager.agency. initAgency uses it to decide whether the agency picker stays enabled,
     * and resetPage restores mSelectedAgency from it.
     */
    private var mOriginalAgency: AgencyModel? = null
    /**
     * The chosen supplier. It must be set before products can be added or the bill submitted, and
     * replacing it with a different id clears the products' source-bill links.
     */
    private var mSupplierModel: SupplierModel? = null

    /**
     * Holds the selected product rows. Its dataList is the only source for the bill's line items,
     * for both verification params and for the serial-number checks.
     */
    internal var mSelectedProductAdapter: SelectedProductAdapter? = null
    /**
     * When companyVersion is 1001 it is built from the agency's defaultWhsId. When companyVersion
     * is 1002 the user must pick it before adding products or posting.
     */
    internal var mWareHouseModel: WareHouseModel? = null
    /**
     * Defaults to the logged-in user through initHandler, is replaced by onSelectHandler, and is
     * read from the server bill in edit mode.
     */
    private var mHandlerModel: HandlerModel? = null
    /**
     * Chooses between postPurchaseReturnBill and updatePurchaseReturnBill in uploadBill. It is
     * false when opened with a billId or after "show detail" on a saved draft, and true again
     * after resetPage.
     */
    private var isNewBill: Boolean = true
    /**
     * Kept within 0..mBillTotalMoney by the TextWatcher and by the clamp in onProductChanged, so
     * the final total never goes negative.
     */
    private var mBillDiscountMoney: Double = 0.0

    /**
     * Payment lines chosen in PaymentWayChooseDialog. The sum of their money is the amount paid,
     * which is compared against total minus discount on submit and subtracted to get the unpaid
     * amount.
     */
    private val mPayWayModelList = mutableListOf<PayWayModel>()

    /**
     * Handles the network calls. Each request answers through one of the on* overrides below.
     */
    override var presenter: PurchaseReturnContract.Presenter = PurchaseReturnPresenter(this)

    /**
     * The pre-discount total of all product rows. Only onProductChanged sets it (and resetPage
     * zeroes it), so the discount clamp and the unpaid figures depend on the adapter having
     * reported.
     */
    private var mBillTotalMoney: Double = 0.0
    /**
     * Defaults to true when there is no token. When false, money labels show "***", the discount
     * field loses focusability, and both choosing a pay way and posting are blocked.
     */
    private val isShowCostPrice: Boolean = DataManager.token?.isVisibleCostPrice ?: true

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_purchase_return
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * The launch extras decide the mode. An AgencyModel means a new bill; its absence means
     * loading the bill named by "billId". The EventBus is registered first so the chooser pages
     * opened later can deliver their results here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        //如果改变机构时为新增页面 则显示原始机构数据
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""

        mSelectedAgency = mOriginalAgency
        initTopBar()
        initView()
        initRlv()
        // Dismissed by onGetBillDetail in edit mode, or by onGetBillCode for a new bill.
        showLoading()
        // With no agency extra the page edits an existing bill. The detail response then supplies
        // the agency, supplier, warehouse, products and handler instead of the defaults set up in
        // the else branch.
        if (mSelectedAgency == null) {
            isNewBill = false
            presenter.getPurchaseReturnBillDetail(mBillId)
        } else {
            initHandler()
            initAgency()
            //获取新单号
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }
    }

    /**
     * Blanks the label when no real agency is chosen. The picker is enabled only when the launch
     * agency was null or "0". For example, opening with agency id "12" shows its name and locks
     * the picker, while opening with id "0" leaves it open.
     */
    private fun initAgency() {
        tvPurchaseReturnAgency?.text = if (mSelectedAgency == null || mSelectedAgency?.id == "0") "" else mSelectedAgency?.name ?: ""
        tvPurchaseReturnAgency?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id?:"" == "0"
    }

    /**
     * Builds the default handler from the session token, using empty strings when the token is
     * null. The literal 2 is the same value passed to ChooseHandlingPersonActivity.
     */
    private fun initHandler() {
        mHandlerModel = HandlerModel(
            DataManager.token?.userId ?: "", DataManager.token?.userName ?: "",
            DataManager.token?.phoneNumber ?: "", 2, true
        )
        tvPurchaseReturnHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    /**
     * Pairs with the register in onCreate so events stop reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Creates the adapter with an empty list. Its listener is the only path by which product
     * edits, additions and deletions feed the money labels and mBillTotalMoney.
     */
    private fun initRlv() {
        mSelectedProductAdapter = SelectedProductAdapter(
            R.layout.layout_selected_product_item, ArrayList(),
            ErpBillType.PURCHASE_RETURN_BILL
        )
        rvPurchaseReturnSelectedProduct?.layoutManager = LinearLayoutManager(this)
        rvPurchaseReturnSelectedProduct?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        rvPurchaseReturnSelectedProduct?.adapter = mSelectedProductAdapter
        mSelectedProductAdapter?.productChangeListener = object : SelectedProductAdapter.PurchaseInProdChangeListener {

            // The mSelectedAgency!! assumes an agency is set. Every path that puts products in the
            // list checks for one or loads it from the server bill first.
            override fun onItemClick(productModel: ProductModel) {
                EditProductDetailDialog(
                    productModel, mSelectedAgency!!,
                    mSupplierModel?.id ?: "", ProductModifyCallback(productModel, this@PurchaseReturnActivity)
                ).showNow(supportFragmentManager, "")
            }

            // Only asks for confirmation here; the removal happens in ConfirmDeleteCallback.
            override fun onDelete(productModel: ProductModel) {
                ConfirmDialog(
                    "确认删除此商品?", productModel.name,
                    ConfirmDeleteCallback(this@PurchaseReturnActivity, productModel)
                ).showNow(supportFragmentManager, "")
            }

            // Recomputes every total from the adapter's figures. For example, with total 100,
            // discount 10 and payments of 50, the final total is 90 and the unpaid amount is 40.
            // If the discount were 120 it would first be cut to 100, giving a final total of 0.
            override fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int) {
                tvPurchaseReturnBillTotalMoney?.text = if (isShowCostPrice) getShowTotal(totalMoney) else "***"
                //根据已选商品数量切换显示
                if (dataCount > 0) {
                    ivPurchaseReturnNoProd.visibility = View.GONE
                    tvPurchaseReturnNoProd.visibility = View.GONE
                    rvPurchaseReturnSelectedProduct.visibility = View.VISIBLE
                } else {
                    ivPurchaseReturnNoProd.visibility = View.VISIBLE
                    tvPurchaseReturnNoProd.visibility = View.VISIBLE
                    rvPurchaseReturnSelectedProduct.visibility = View.GONE
                }
                //优惠金额大于合计金额时，优惠金额等于合计金额
                if (mBillDiscountMoney > totalMoney) {
                    mBillDiscountMoney = totalMoney
                    etPurchaseReturnBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))
                }
                tvPurchaseReturnBillFinalTotal?.text = if (isShowCostPrice) {
                    getShowTotal(sub(totalMoney, mBillDiscountMoney))
                } else {
                    "***"
                }
                //已选多少商品
                tvPurchaseReturnProdCount?.text = "(已选$dataCount" + "种商品)"
                tvProductCount?.text = "共${dataCount}种商品, 数量${getSubNumber(totalQty)}"
                tvPurchaseReturnBottomTotal?.text = if (isShowCostPrice) getShowTotal(totalMoney) else "***"
                // Must be assigned before the unpaid calculation below, which reads the field
                // rather than the totalMoney parameter.
                mBillTotalMoney = totalMoney
                //总金额变化时 待收金额随之变化
                var financeMoney = 0.0
                // The sum of all pay-way amounts is the amount already paid. The same loop appears
                // in the watcher, in createAndPostBill and in the pay-way handler.
                mPayWayModelList.forEach {
                    financeMoney += it.money
                }
                tvPurchaseReturnUnPayTotal?.text = if (isShowCostPrice) {
                    getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), financeMoney))
                } else {
                    "***"
                }
            }
        }
    }

    /**
     * The print icon does not print directly. It asks for confirmation, and
     * SaveDraftAndPrintCallback takes over from there.
     */
    private fun initTopBar() {
        tvTitleText?.text = "采购退货"
        ivBack?.click { finish() }

        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            //保存草稿并打印
            val dialog = ConfirmDialog(
                "提示", "是否保存草稿并打印?",
                SaveDraftAndPrintCallback(this)
            )
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Wires every click handler on the form. Most entry points repeat the same guard order
     * (agency, then warehouse for companyVersion 1002, then supplier) and stop at the first
     * failure with a toast.
     */
    private fun initView() {
        if (!isShowCostPrice) {
            etPurchaseReturnBillDiscountMoney.isFocusable = false
        }
        // Only companyVersion 1002 shows the warehouse row. For 1001 the warehouse is taken from
        // the agency's default in onGetBillCode and getAllotInAgency.
        if (DataManager.token!!.companyVersion == 1002) {
            view1.visibility = View.VISIBLE
            llChooseWhs.visibility = View.VISIBLE
        }
        // Warehouses are listed per agency, so the picker needs a real agency id. The current
        // warehouse id is passed along, with "" when none is chosen.
        tvPurchaseReturnWarehouse?.click {
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请先选择机构")
                return@click
            }
            ChooseWareHouseActivity.startPage(this, mSelectedAgency!!.id, mWareHouseModel?.id ?: "", false)
        }

        tvPurchaseReturnAgency?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }

        //选择经手人
        tvPurchaseReturnHandlingPerson?.click {
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }

        tvPurchaseReturnSupplierName?.click {
            SupplierChooseActivity.startPage(this, mSupplierModel, mSelectedAgency?.id ?: "")
        }

        // Opening the dialog is blocked without cost visibility. It receives the shared pay-way
        // list and the amount due, which is total minus discount.
        tvPurchaseReturnPayWay?.click {
            if (!isShowCostPrice) return@click
            //付款方式选择
            val dialog = PaymentWayChooseDialog(
                ErpBillType.PURCHASE_RETURN_BILL, mPayWayModelList,
                sub(mBillTotalMoney, mBillDiscountMoney)
            )
            dialog.show(supportFragmentManager, "")
        }

        // Before opening the product list, checks for an agency, then a bill code, then a
        // warehouse (companyVersion 1002 only), then a supplier. The supplier's preset in-price
        // type is forwarded, with -1 when it is absent.
        ivPurchaseReturnAddProduct?.click {
            //商品添加
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请选择机构后再添加商品")
                return@click
            }
            if (mBillCode == null) {
                showShortToast(this, "请返回重新进入页面获取单号")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库后再添加商品")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast(this, "请选择供应商后再添加商品")
                return@click
            }
            ProductActivity.startPage(
                this, mSelectedAgency?.id ?: "", ErpBillType.PURCHASE_RETURN_BILL,
                mWareHouseModel?.id ?: "", companyId = mSupplierModel?.id ?: "", supplierPresetInPrice = mSupplierModel?.supplierPresetInPrice ?: -1
            )
        }

        // Posting additionally needs the posting permission, cost visibility, no duplicate serial
        // numbers and (for 1002) a warehouse. createAndPostBill(false) then runs the shared checks
        // and the stock verification.
        tvPurchaseReturnAccounting?.click {
            //采购退货单记账权限
            if (ErpPermission.notEnable("Buy.BuyBackBill.Posting")) {
                showShortToast(this, "没有采购退货单记账权限")
                return@click
            }
            //查看成本权限
            if (!isShowCostPrice) {
                showShortToast(this, "暂无成本权限，记账失败")
                return@click
            }
            if (checkRepeatSerialNumber(mSelectedProductAdapter!!.dataList)) {
                showShortToast(this, "有重复序列号")
                return@click
            }
            //校验仓库
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
                return@click
            }
            createAndPostBill(false)
        }

        // Saving a draft skips the posting-only checks above, and inside createAndPostBill it also
        // skips the serial-count check and stock verification.
        tvPurchaseReturnDraft?.click {
            createAndPostBill(true)
        }

        //扫码-----------------------------------------------------------------------------------
        ivScanProduct.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this, "没有查询商品的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请选择机构后再添加商品")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库后再添加商品")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast(this, "请选择供应商后再添加商品")
                return@click
            }
            //请求系统相机权限
            val shopId = mSelectedAgency?.id ?: ""
            // From Android M onward the camera permission must be granted at runtime, so the
            // scanner opens only after RxPermissions reports a grant. Older versions open it
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //权限判断
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe { grant ->
                        if (grant) {
                            ScannerActivity.startPage(
                                this@PurchaseReturnActivity, shopId, mWareHouseModel?.id ?: "", ErpBillType.PURCHASE_RETURN_BILL,
                                companyId = mSupplierModel?.id ?: "", supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice ?: -1
                            )
                        } else {
                            showShortToast(this, "请打开摄像头权限后使用")
                        }
                    }
            } else {
                ScannerActivity.startPage(
                    this, shopId, mWareHouseModel?.id ?: "", ErpBillType.PURCHASE_RETURN_BILL,
                    companyId = mSupplierModel?.id ?: "", supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice ?: -1
                )
            }
        }

        //序列号扫码
        ivScanSerialProduct?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this, "没有查询商品的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请选择机构后再添加商品")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库后再添加商品")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast(this, "请选择供应商后再添加商品")
                return@click
            }
            val shopId = mSelectedAgency?.id ?: ""
            //请求系统相机权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //权限判断
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe { grant ->
                        if (grant) {
                            ScannerActivity.startPage(
                                this@PurchaseReturnActivity, shopId, mWareHouseModel?.id ?: "",
                                ErpBillType.PURCHASE_RETURN_BILL, true,
                                companyId = mSupplierModel?.id ?: "", supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice ?: -1
                            )
                        } else {
                            showShortToast(this, "请打开摄像头权限后使用")
                        }
                    }
            } else {
                ScannerActivity.startPage(
                    this, shopId, mWareHouseModel?.id ?: "",
                    ErpBillType.PURCHASE_RETURN_BILL, true,
                    companyId = mSupplierModel?.id ?: "", supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice ?: -1
                )
            }
        }

        // All the work happens in onTextChanged. It limits the discount to two decimals, clamps it
        // to the bill total, stores it in mBillDiscountMoney and refreshes the final and unpaid
        // totals.
        etPurchaseReturnBillDiscountMoney?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Empty or non-numeric input counts as a discount of 0.
                    var discountMoney = str?.toString()?.toDoubleOrNull() ?: 0.0
                    //用于保留两位小数
                    val length = checkDecimals(discountMoney)
                    // With more than two decimals the last typed character is removed. For
                    // example, "12.345" becomes "12.34". The setText re-enters this watcher with
                    // the shortened text, and the cursor is moved back to the end.
                    if (length > 2) {
                        // Falls back to 1 when the text is null so the delete range stays at one
                        // character.
                        val index = etPurchaseReturnBillDiscountMoney?.text?.length ?: 1
                        val digitStr = etPurchaseReturnBillDiscountMoney?.text?.delete(index - 1, index)
                        etPurchaseReturnBillDiscountMoney?.setText(digitStr)
                        etPurchaseReturnBillDiscountMoney?.setSelection(digitStr?.length ?: 0)
                        discountMoney = digitStr?.toString()?.toDoubleOrNull() ?: 0.0
                    }
                    //当优惠金额大于合计的总金额时，优惠金额等于合计总金额
                    if (discountMoney > mBillTotalMoney) {
                        discountMoney = mBillTotalMoney
                        showShortToast(this@PurchaseReturnActivity, "优惠金额不能超过合计金额")
                        val str = getShowTotal(mBillTotalMoney)
                        etPurchaseReturnBillDiscountMoney?.setText(str)
                        etPurchaseReturnBillDiscountMoney?.setSelection(str.length)
                    }
                    mBillDiscountMoney = discountMoney
                    tvPurchaseReturnBillFinalTotal?.text = if (isShowCostPrice) {
                        getShowTotal(sub(mBillTotalMoney, discountMoney))
                    } else {
                        "***"
                    }
                    //总金额变化时 待收金额随之变化
                    var financeMoney = 0.0
                    mPayWayModelList.forEach {
                        financeMoney += it.money
                    }
                    tvPurchaseReturnUnPayTotal?.text = if (isShowCostPrice) {
                        getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), financeMoney))
                    } else {
                        "***"
                    }
                } catch (e: Exception) {
                    sendCrashReport(e)
                    showShortToast(this@PurchaseReturnActivity, "输入有误")
                }
            }
        })
        //单据日期选择
        tvPurchaseReturnBillDate?.click {
            val dialog = DateSelectDialog(
                mBillCode?.billDate ?: "",
                DateSelectCallback(this)
            )
            dialog.show(supportFragmentManager, "")
        }

        // Consulting a source bill requires the permission, an agency, a warehouse (checked here
        // for every companyVersion) and a supplier. Those checks make the !! on the ids below
        // hold.
        llConsultBill.click {
            //调单权限
            if (ErpPermission.notEnable("Buy.BuyBackBill.OriginalOrder")) {
                showShortToast(this, "没有调单的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请先选择机构")
                return@click
            }
            if (mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast(this, "请选择供应商")
                return@click
            }
            ConsultBillActivity.startPage(
                this, ErpBillType.PURCHASE_IN_BILL, mSelectedAgency!!.id,
                mSupplierModel!!.id, mWareHouseModel!!.id
            )
        }
    }

    /**
     * Fetches up to 5000 warehouses of the agency in one page. A warehouse is adopted only when
     * exactly one comes back; otherwise mWareHouseModel keeps whatever value it already had.
     */
    private fun queryWhs(agencyId: String, whsId: String) {
        showLoading()
        TcSelectorDataSource.getInstance().getWhsByStoreId(lifecycleOwner, agencyId,
            0, 5000, object : HttpObserver<ErpWhsEntity>() {

                // On failure only the crash report is sent, with no toast, so the old warehouse
                // stays in place without notice.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("PurchaseInActivity   queryWhs  onError    message: $message")
                }

                override fun onResult(result: ErpWhsEntity) {
                    dismissLoading()
                    if (result.items.size == 1) {
                        val bean = result.items[0]
                        // The selected flag is true only when the single warehouse matches the id
                        // that was current before the query.
                        val selected = whsId == bean.id
                        mWareHouseModel = WareHouseModel(bean.id, bean.storeId, bean.code, bean.name, selected)
                        tvPurchaseReturnWarehouse?.text = mWareHouseModel?.name ?: ""
                        //变更机构时同步变更商品的仓库
                        mSelectedProductAdapter!!.dataList.forEach { prod ->
                            prod.whsId = mWareHouseModel!!.id
                            prod.whsName = mWareHouseModel!!.name
                        }
                    }
                }
            })
    }

    /**
     * The shared entry for posting and for saving drafts. It validates the form in order, shows
     * loading, then either uploads straight away (draft) or verifies stock first. isPrint travels
     * through to onPostBill.
     */
    fun createAndPostBill(draft: Boolean, isPrint: Boolean = false) {
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast(this, "请选择机构")
            return
        }
        // The warehouse-versus-agency check applies only to companyVersion 1002 with a warehouse
        // chosen. It catches a warehouse left over from before the agency changed.
        if (DataManager.token!!.companyVersion == 1002
            && mWareHouseModel != null && mWareHouseModel?.storeId != mSelectedAgency!!.id
        ) {
            showShortToast(this, "所选仓库不属于所选机构")
            return
        }
        if (mBillCode == null) {
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }
        if (mSupplierModel == null) {
            showShortToast(this, "请选择供应商")
            return
        }
        val products = mSelectedProductAdapter?.dataList
        if (products == null || products.isEmpty()) {
            showShortToast(this, "请先添加商品")
            return
        }
        if (mHandlerModel == null) {
            showShortToast(this, "请选择经手人")
            return
        }
        //付款金额不能超过待支付的金额
        var financeMoney = 0.0
        mPayWayModelList.forEach {
            financeMoney += it.money
        }
        if (financeMoney > sub(mBillTotalMoney, mBillDiscountMoney)) {
            showShortToast(this, "付款金额超过了待支付的金额")
            return
        }
        //验证多个商品的序列号
        if (!draft) {
            mSelectedProductAdapter!!.dataList.forEach {
                if (it.isEnableSerialNumber) {
                    val qty = mul(it.qty, it.standardRelation)
                    if (qty.toInt() != it.sequenceNumber.size) {
                        showShortToast(this, it.name + "数量和序列号个数不一致")
                        return
                    }
                }
            }
        }
        // From here on, each failure branch or onPostBill dismisses the loading indicator.
        showLoading()
        //记账按钮 不保存草稿
        if (!draft) {
            // When the token allows selling without stock, verifyNoStock only asks for
            // confirmation. Otherwise verifyProdInventory marks short rows and stops the upload.
            if (DataManager.token?.isAllowNoStockSale == true) {
                verifyNoStock(draft, isPrint)
            } else {
                verifyProdInventory(draft, isPrint)
            }
        } else {
            uploadBill(draft, isPrint)
        }
    }

    /**
     * Asks the presenter which products have stock or cost problems. An empty answer uploads at
     * once. Otherwise the answer is split into two overlapping lists: rows needing a
     * negative-stock confirmation, and rows needing a manually entered cost price.
     */
    private fun verifyNoStock(draft: Boolean, isPrint: Boolean) {
        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""
        val noStockParam = buildVerifyNoStockParam()
        presenter.verifyNoStock(noStockParam, object : VerifyProdNoStockCallback {

            override fun onResult(
                success: Boolean,
                errorMessage: String,
                noStockProdList: List<NoStockResult>?
            ) {
                // A failed check stops the flow with the server message and nothing is uploaded.
                if (!success) {
                    dismissLoading()
                    showShortToast(this@PurchaseReturnActivity, errorMessage)
                } else {
                    //如果数据为空或者数据的数量为0，验证库存成功
                    if (noStockProdList.isNullOrEmpty()) {
                        uploadBill(draft, isPrint)
                    } else {
                        dismissLoading()
                        //过滤出负库存的商品
                        val noStockList = noStockProdList.filter { product ->
                            product.isNewProduct || product.qty < 0 || product.costPrice < 0
                        }
                        val costPriceList = noStockProdList.filter { product ->
                            product.isNewProduct || product.costPrice < 0 || product.isNoLatelyInPrice
                        }
                        // Ref.ObjectRef holders let the confirm callback and the cost callback
                        // share one UpdateProdCostPriceParam and one dialog reference, even though
                        // they are assigned after the callbacks are created.
                        val param = Ref.ObjectRef<UpdateProdCostPriceParam>()

                        val dialog = Ref.ObjectRef<ConfirmDialog?>()
                        // When both lists are non-empty, both dialogs are shown, with the confirm
                        // dialog created first. The cost dialog's confirm then leaves the
                        // follow-up to that confirm dialog.
                        if (noStockList.isNotEmpty()) {
                            dialog.element = ConfirmDialog(
                                "负库存校验", "商品有负库存或库存成本异常，是否记账？",
                                NoStockConfirmCallback(this@PurchaseReturnActivity, noStockList, param, draft, isPrint)
                            )
                            dialog.element!!.show(supportFragmentManager, "")
                        }

                        if (costPriceList.isNotEmpty()) {
                            param.element = UpdateProdCostPriceParam()
                            param.element.shopId = mSelectedAgency?.id ?: ""
                            val costCallback = CostPriceInputCallback(dialog, this@PurchaseReturnActivity, param, costPriceList)
                            InputProdCostPriceDialog().apply {
                                arguments = InputProdCostPriceDialog.buildArgs(
                                    InputProdCostPriceModel.buildBillProdModelList(costPriceList),
                                    object : InputProdCostPriceDialog.CmdCallBack by costCallback {
                                        override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
                                            costCallback.onConfirm(prodList)
                                            // With no negative-stock dialog pending, the
                                            // cost-price confirm runs the same
                                            // NoStockConfirmCallback step directly, so entering
                                            // costs alone is enough to continue.
                                            if (dialog.element == null) {
                                                NoStockConfirmCallback(this@PurchaseReturnActivity, noStockList, param, draft, isPrint).onConfirm()
                                            }
                                        }
                                    }, true
                                )
                            }.show(supportFragmentManager, "")
                        }
                    }
                }
            }
        })
    }

    /**
     * Rows sharing a productId and whsId are merged, with their base quantities summed. For
     * example, 3 units with relation 1 plus 1 unit with relation 12 gives 15. For companyVersion
     * 1001 every item carries the bill's warehouse id instead of the row's.
     */
    private fun buildVerifyNoStockParam(): VerifyProdNoStockParam {
        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""
        mWareHouseModel?.let {
            param.whsId = it.id
        }
        val checks = HashMap<String, VerifyProdNoStockParam.Product>()
        mSelectedProductAdapter?.dataList?.forEach { prod ->
            val productId = prod.productId + prod.whsId
            if (checks[productId] == null) {
                val item = VerifyProdNoStockParam.Product()
                item.productId = prod.productId
                item.qty = mul(prod.qty, prod.standardRelation)
                item.whsId = if (DataManager.token!!.companyVersion == 1001) {
                    mWareHouseModel?.id ?: ""
                } else {
                    prod.whsId
                }
                checks[productId] = item
            } else {
                checks[productId]!!.qty = add(checks[productId]!!.qty, mul(prod.qty, prod.standardRelation))
            }
        }
        param.checks.addAll(checks.values)
        return param
    }

    /**
     * On a shortage the upload is abandoned. All rows are unflagged first, then every row whose
     * productId and whsId match a short product is flagged, so marks from an earlier attempt do
     * not linger.
     */
    private fun verifyProdInventory(draft: Boolean, isPrint: Boolean) {
        presenter.getInventoryNoEnoughProd(
            buildVerifyInventoryParam(),
            object : VerifyProdInventoryCallback {
                override fun onResult(
                    success: Boolean, errorMessage: String,
                    noEnoughProductList: List<InventoryNoEnoughProduct>?
                ) {
                    if (success) {
                        //没有库存不足的直接记账
                        if (noEnoughProductList.isNullOrEmpty()) {
                            uploadBill(draft, isPrint)
                        } else {
                            mSelectedProductAdapter?.dataList?.forEach {
                                it.isNoEnough = false
                            }
                            noEnoughProductList.forEach { product ->
                                mSelectedProductAdapter?.dataList?.forEach {
                                    if (it.productId == product.productId && it.whsId == product.whsId) {
                                        it.isNoEnough = true
                                    }
                                }
                            }
                            mSelectedProductAdapter?.notifyDataSetChanged()
                            showShortToast(this@PurchaseReturnActivity, "有库存不足的商品已标记")
                            dismissLoading()
                        }
                    } else {
                        dismissLoading()
                        showShortToast(this@PurchaseReturnActivity, errorMessage)
                    }
                }
            })
    }

    /**
     * Uses the same merge-and-sum rule as buildVerifyNoStockParam, with the merge key built from
     * productId and whsId, but fills the products list that the inventory check reads.
     */
    private fun buildVerifyInventoryParam(): VerifyProductInventoryParam {
        val param = VerifyProductInventoryParam()
        param.shopId = mSelectedAgency?.id ?: ""

        val inventoryList = HashMap<String, VerifyProductInventoryParam.Product>()
        mSelectedProductAdapter?.dataList?.forEach { prod ->
            val productId = prod.productId + prod.whsId
            if (inventoryList[productId] == null) {
                val item = VerifyProductInventoryParam.Product()
                item.productId = prod.productId
                item.qty = mul(prod.qty, prod.standardRelation)
                item.whsId = if (DataManager.token!!.companyVersion == 1001) {
                    mWareHouseModel?.id ?: ""
                } else {
                    prod.whsId
                }
                inventoryList[productId] = item
            } else {
                val qty = inventoryList[productId]!!.qty
                inventoryList[productId]!!.qty = add(qty, mul(prod.qty, prod.standardRelation))
            }
        }
        param.products.addAll(inventoryList.values)

        return param
    }

    /**
     * Builds a fresh bill from the current form each time. Called from the verification paths and,
     * being internal, from the helper callbacks.
     */
    internal fun uploadBill(draft: Boolean, isPrint: Boolean) {
        if (isNewBill) {
            presenter.postPurchaseReturnBill(buildPurchaseReturnBill(draft), isPrint)
        } else {
            presenter.updatePurchaseReturnBill(buildPurchaseReturnBill(draft), isPrint)
        }
    }

    /**
     * Handles the barcode lookup started in dealSunMiScanCode. One match is added directly,
     * several open a picker, and an empty or null list is ignored without a message.
     */
    override fun onQueryProduct(success: Boolean, errorMessage: String, productList: MutableList<ProductModel>?) {
        dismissLoading()
        if (success) {
            if (!productList.isNullOrEmpty()) {
                if (productList.size == 1)
                    addProdToList(productList.first())
                else showProdSelectDialog(productList)
            }
        } else {
            showShortToast(this@PurchaseReturnActivity, errorMessage)
        }
    }

    /**
     * The pick made in the dialog is handled by ProductSelectListener.
     */
    private fun showProdSelectDialog(productList: MutableList<ProductModel>) {
        val dialog = SelectProductDialog(ErpBillType.PURCHASE_RETURN_BILL, productList)
        dialog.setActionButtonListener(ProductSelectListener(dialog, this@PurchaseReturnActivity))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * When infrared quantity entry is enabled, a dialog collects the quantity through
     * ScanQtyConfirmListener. Otherwise the product gets qty 1, calProductModel recomputes its
     * amounts, and it is added under the bill's warehouse.
     */
    internal fun addProdToList(product: ProductModel) {
        if (DataManager.otherSetting.enableInfraredScanInputQty) {
            val dialog = ScanCodeInputQtyDialog.newInstance(product, ScanQtyConfirmListener(product, this))
            dialog.show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            calProductModel(product)
            mSelectedProductAdapter?.addProduct(product, mWareHouseModel)
        }
    }

    /**
     * Stores the new code and date. For companyVersion 1001 with an agency id other than "0", it
     * also creates the warehouse from the agency's defaultWhsId, because that version has no
     * warehouse picker.
     */
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success && erpBillCode != null) {
            mBillCode = erpBillCode
            tvPurchaseReturnBillCode?.text = mBillCode?.code ?: ""
            tvPurchaseReturnBillDate?.text = mBillCode?.billDate ?: ""
            if (DataManager.token!!.companyVersion == 1001) {
                if (mSelectedAgency?.id != "0") {
                    mWareHouseModel = WareHouseModel(
                        mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "",
                        "默认仓库", true
                    )
                }
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * A successful draft optionally opens printing, then offers a new bill, printing or staying on
     * the draft. A successful post (or a success without a result) resets the page and opens the
     * accounting-success page with the bill as JSON.
     */
    override fun onPostBill(
        success: Boolean, errorCode: Int, errorMessage: String, purchaseBill: ErpPurchaseBill,
        result: ErpCreateBillResult?, isPrint: Boolean
    ) {
        dismissLoading()
        if (success) {
            if (result != null && result.isDraft) {
                if (isPrint) {
                    PurchaseAndSaleTemplateActivity.startPage(this, purchaseBill.buildPurchasePrintModel(ErpBillType.PURCHASE_RETURN_BILL))
                }
                DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    // resetPage nulls mBillCode, so a new code is requested straight away; without
                    // one, adding products and posting would be refused.
                    override fun onCreateNewBill() {
                        showLoading()
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        PurchaseAndSaleTemplateActivity.startPage(this@PurchaseReturnActivity, purchaseBill.buildPurchasePrintModel(result.billType))
                    }

                    // Keeps the form as it is but switches to update mode for the saved draft, so
                    // the next save updates that bill instead of creating another.
                    override fun onShowDetail() {
                        //显示单据详情界面
                        isNewBill = false
                        mBillId = result.billId
                    }
                }).show(supportFragmentManager, "")
            } else {
                resetPage()
                AccountingSuccessActivity.startPage(
                    this, result?.billId ?: "",
                    ErpBillType.PURCHASE_RETURN_BILL, Gson().toJson(purchaseBill)
                )
            }
        } else {
            showShortToast(this, errorMessage)
            // For these two error codes the adapter is told to show its zero-price tag on the
            // rows.
            if (errorCode == ErpErrorCode.ZERO_PRICE || errorCode == ErpErrorCode.INVENTORY_SHORTAGE) {
                mSelectedProductAdapter?.showZeroPriceTag = true
                mSelectedProductAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds the whole form from the server bill: code and date, agency, supplier, warehouse,
     * products, discount, pay ways, handler and comment. Loading is dismissed on every path.
     */
    override fun onGetBillDetail(success: Boolean, errorMessage: String, result: ErpPurchaseSaleBillDetail?) {
        if (!success) {
            dismissLoading()
            showShortToast(this, errorMessage)
            return
        }

        if (result != null) {
            val erpBillCode = ErpBillCode()
            erpBillCode.code = result.billCode
            erpBillCode.billDate = result.billDate
            erpBillCode.billType = result.billType
            mBillCode = erpBillCode
            tvPurchaseReturnBillCode?.text = mBillCode?.code ?: ""
            tvPurchaseReturnBillDate?.text = mBillCode?.billDate ?: ""
            //机构
            mSelectedAgency = AgencyModel(result.shopId, result.storeName ?: "", "", true, true)
            // The original agency is taken from the session rather than the bill, and initAgency
            // then decides from it whether the picker stays enabled.
            mOriginalAgency = DataManager.agency
            initAgency()
            //供应商
            mSupplierModel = SupplierModel(
                result.companyId, result.companyName, "", "", result.companyCode, 0.0, 0.0, true,
                result.companyPresetBuyPrice
            )
            tvPurchaseReturnSupplierName?.text = mSupplierModel?.name ?: ""
            //仓库
            mWareHouseModel = WareHouseModel(result.whsId ?: "", mSelectedAgency?.id ?: "", "", result.whsName ?: "", true)
            tvPurchaseReturnWarehouse.text = mWareHouseModel!!.name
            //商品数据
            if (!result.billSerial.isNullOrEmpty()) {
                mSelectedProductAdapter!!.addAllProduct(result.billSerial.buildProdModelByServerBill(ErpBillType.PURCHASE_RETURN_BILL))
            }
            //优惠金额
            mBillDiscountMoney = result.discountTotal
            // setText runs the TextWatcher, which clamps this discount to mBillTotalMoney as it
            // stands at that moment.
            etPurchaseReturnBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))

            //付款方式-----------------------
            if (!result.paySerial.isNullOrEmpty()) {
                // Appends without clearing first; in edit mode the list is still empty here
                // because nothing else has filled it yet.
                mPayWayModelList.addAll(result.paySerial.buildPayDetailByServerBill())
                tvPurchaseReturnPayWay?.text = when (mPayWayModelList.size) {
                    0 -> ""
                    1 -> mPayWayModelList[0].name
                    else -> "多账户"
                }
                var financeMoney = 0.0
                mPayWayModelList.forEach {
                    financeMoney += it.money
                }
                tvPurchaseReturnPayTotal?.text = getShowTotal(financeMoney)

                tvPurchaseReturnUnPayTotal.text = if (isShowCostPrice) {
                    getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), financeMoney))
                } else {
                    "***"
                }
            }
            //经手人
            mHandlerModel = HandlerModel(result.handler, result.handlerName, "", 2, true)
            tvPurchaseReturnHandlingPerson?.text = mHandlerModel?.personName ?: ""
            //备注
            etPurchaseReturnBillComment?.setText(result.comment)
        }
        dismissLoading()
    }

    /**
     * Receives the agency chosen in ChooseAgencyActivity. Picking the same id does nothing.
     * Otherwise source-bill links are cleared, a default warehouse is created for 1001, and
     * queryWhs may replace it and move the products.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        //如果选取的机构和当前机构相同,则直接返回
        if (mSelectedAgency?.id == message.id) {
            return
        }
        clearProdFromId()
        mSelectedAgency = message
        initAgency()
        if (DataManager.token!!.companyVersion == 1001) {
            mWareHouseModel = WareHouseModel(
                mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "",
                "默认仓库", true
            )
        }
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        tvPurchaseReturnHandlingPerson?.text = handlerModel.personName
    }

    /**
     * Re-picking the same supplier is ignored. A different supplier clears the products'
     * source-bill links.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSupplier(supplierModel: SupplierModel) {
        if (mSupplierModel?.id == supplierModel.id) return
        clearProdFromId()
        mSupplierModel = supplierModel
        tvPurchaseReturnSupplierName?.text = supplierModel.name
    }

    /**
     * Results with isDialog set are ignored, and only the first selected warehouse is used.
     * Product rows move to it only when its storeId differs from the current warehouse's (or no
     * warehouse was set); a warehouse of the same store leaves rows as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        if (!message.isDialog) {
            val model = message.selectedWareHouse[0]
            if (model.id == mWareHouseModel?.id) return
            tvPurchaseReturnWarehouse?.text = model.name
            //所选仓库属于其他机构时同步变更商品的仓库
            mSelectedProductAdapter!!.dataList.forEach { prod ->
                if (model.storeId != mWareHouseModel?.storeId) {
                    prod.whsId = model.id
                    prod.whsName = model.name
                }
            }
            mWareHouseModel = model
        }
    }

    /**
     * Replaces the pay-way list with the dialog's result. The label becomes "" for no payments,
     * the method's name for one, and a fixed multi-account label for more, and the paid and unpaid
     * labels are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: SelectPayWayMessage) {
        mPayWayModelList.clear()
        if (!message.payWayModels.isNullOrEmpty()) mPayWayModelList.addAll(message.payWayModels!!)

        tvPurchaseReturnPayWay?.text = when (mPayWayModelList.size) {
            0 -> ""
            1 -> mPayWayModelList[0].name
            else -> "多账户"
        }
        var financeMoney = 0.0
        mPayWayModelList.forEach {
            financeMoney += it.money
        }
        tvPurchaseReturnPayTotal?.text = getShowTotal(financeMoney)

        tvPurchaseReturnUnPayTotal.text = if (isShowCostPrice) {
            getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), financeMoney))
        } else {
            "***"
        }
    }

    /**
     * Hardware-scanner codes are handled only while this page is in the foreground. The same
     * guards as manual adding apply, and the lookup result arrives in onQueryProduct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (!isForeground()) return
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast(this, "请选择机构后再添加商品")
            return
        }
        if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
            showShortToast(this, "请选择仓库后再添加商品")
            return
        }
        if (mSupplierModel == null) {
            showShortToast(this, "请选择供应商后再添加商品")
            return
        }
        //根据条码查询商品
        val shopId = mSelectedAgency?.id ?: ""
        showLoading()
        presenter.queryProduct(
            shopId, message.code, mWareHouseModel?.id ?: "",
            mSupplierModel?.id ?: "", mSupplierModel?.supplierPresetInPrice ?: -1
        )
    }

    /**
     * Each returned product goes through the adapter's addProduct with the bill's warehouse and
     * the message's useBillWhs flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        if (!message.productList.isNullOrEmpty()) {
            message.productList.forEach { product ->
                //将选择的商品添加到自己的列表中
                mSelectedProductAdapter?.addProduct(product, mWareHouseModel, message.useBillWhs)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    /**
     * Asks the presenter for a new code; loading is dismissed in onGetBillCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    /**
     * The unpaid amount is total minus paid minus discount. For example, with total 100, discount
     * 10 and payments of 50, it is 40. The current user is recorded as both maker and poster, with
     * the current time as makeTime.
     */
    private fun buildPurchaseReturnBill(draft: Boolean): ErpPurchaseBill {
        val purchaseBill = ErpPurchaseBill()
        purchaseBill.companyId = mSupplierModel?.id ?: ""
        purchaseBill.companyCode = mSupplierModel?.code ?: ""
        purchaseBill.shopId = mSelectedAgency?.id ?: ""
        purchaseBill.total = mBillTotalMoney
        purchaseBill.discountTotal = mBillDiscountMoney
        //计算实际支付总数
        var realMoney = 0.0
        mPayWayModelList.forEach {
            realMoney += it.money
        }
        purchaseBill.realTotal = realMoney
        purchaseBill.unTotal = sub(sub(purchaseBill.total, purchaseBill.realTotal), purchaseBill.discountTotal)
        purchaseBill.billDate = mBillCode?.billDate
        purchaseBill.id = mBillId
        purchaseBill.billCode = mBillCode?.code ?: ""
        purchaseBill.handler = mHandlerModel?.id
        purchaseBill.maker = DataManager.token?.userId
        purchaseBill.makeTime = getDateTime()
        purchaseBill.draft = draft
        //备注
        purchaseBill.comment = etPurchaseReturnBillComment?.text?.toString() ?: ""
        purchaseBill.posterId = DataManager.token?.userId
        purchaseBill.remark = ""
        //商品数据
        purchaseBill.billSerial = buildBillSerial(mSelectedProductAdapter?.dataList ?: ArrayList())
        //付款数据
        purchaseBill.paySerial = buildPaySerial(mPayWayModelList)
        purchaseBill.whsId = mWareHouseModel?.id ?: ""
        purchaseBill.whsName = mWareHouseModel?.name ?: ""
        purchaseBill.agencyName = mSelectedAgency?.name ?: ""
        purchaseBill.companyName = mSupplierModel?.name ?: ""
        purchaseBill.handlerName = mHandlerModel?.personName ?: ""
        purchaseBill.companyPhone = mSupplierModel?.phone ?: ""
        purchaseBill.companyAddress = mSupplierModel?.address ?: ""
        purchaseBill.handlerPhone = mHandlerModel?.personPhone ?: ""
        return purchaseBill
    }

    /**
     * Maps each row to a BuyBillSerial. Gift rows keep their qty but carry zero price, total,
     * discount price and discount total. basicStandardQty is qty × standardRelation, and the
     * source-bill ids are copied for rows that came from a consulted bill.
     */
    private fun buildBillSerial(productList: MutableList<ProductModel>): MutableList<BuyBillSerial> {
        val billSerials = mutableListOf<BuyBillSerial>()
        productList.forEach {
            val billSerial = BuyBillSerial()
            billSerial.shopId = mSelectedAgency?.id ?: ""
            billSerial.productId = it.productId
            billSerial.productName = it.name
            billSerial.standardId = it.standardId
            billSerial.standardName = it.standardName
            billSerial.basicStandardId = it.isBasicStandardId
            billSerial.basicStandardQty = mul(it.qty, it.standardRelation)
            billSerial.qty = it.qty
            billSerial.price = if (it.isGift) 0.0 else it.price
            billSerial.total = if (it.isGift) 0.0 else it.total
            billSerial.discount = it.discount
            // The discounted price is price × discount, with 4 passed as mul's third argument. For
            // a gift, price is already 0 at this point.
            billSerial.discountPrice = if (it.isGift) 0.0 else mul(billSerial.price, billSerial.discount, 4)
            billSerial.discountTotal = if (it.isGift) 0.0 else mul(it.qty, it.discountPrice)
            billSerial.giveaway = it.isGift
            billSerial.productAttribute = it.productAttribute
            billSerial.remark = it.remark
            billSerial.whsId = it.whsId
            billSerial.whsName = it.whsName
            if (billSerial.sequenceNumberArray == null) {
                billSerial.sequenceNumberArray = arrayListOf()
            }
            billSerial.sequenceNumberArray = it.sequenceNumber
            billSerial.implementCostPrice = it.inputCostPrice
            billSerial.productCode = it.code
            billSerial.productBarCode = it.barCode
            billSerial.fromBillId = it.fromBillId
            billSerial.fromBillSerialId = it.fromBillSerialId
            billSerials.add(billSerial)
        }
        return billSerials
    }

    /**
     * Produces one payment line per pay way, carrying its id, name and amount.
     */
    private fun buildPaySerial(payModelList: MutableList<PayWayModel>): MutableList<BuyBillPaySerial> {
        val paySerials = mutableListOf<BuyBillPaySerial>()
        payModelList.forEach {
            val paySerial = BuyBillPaySerial()
            paySerial.projectId = it.id
            paySerial.payWayName = it.name
            paySerial.total = it.money
            paySerials.add(paySerial)
        }
        return paySerials
    }

    /**
     * Called when the agency or supplier changes. It clears each row's remark and
     * fromBillId/fromBillSerialId, so the rows no longer point to a consulted bill.
     */
    private fun clearProdFromId() {
        mSelectedProductAdapter?.dataList?.forEach {
            it.remark = ""
            it.fromBillId = null
            it.fromBillSerialId = null
        }
        mSelectedProductAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns the form to a blank new bill under the launch agency with the current user as
     * handler. The bill code is left null, so a caller wanting to continue must request a new one.
     */
    private fun resetPage() {
        mSupplierModel = null
        mHandlerModel = null
        mWareHouseModel = null
        mBillCode = null
        mPayWayModelList.clear()
        mBillTotalMoney = 0.0
        mBillDiscountMoney = 0.0
        isNewBill = true
        mBillId = ""
        mSelectedAgency = mOriginalAgency
        initAgency()
        tvPurchaseReturnBillCode?.text = ""
        tvPurchaseReturnSupplierName?.text = ""
        tvPurchaseReturnWarehouse?.text = ""
        mSelectedProductAdapter?.clear()
        tvPurchaseReturnBillTotalMoney?.text = ""
        etPurchaseReturnBillDiscountMoney?.setText("")
        tvPurchaseReturnBillFinalTotal?.text = ""
        tvPurchaseReturnPayWay?.text = ""
        tvPurchaseReturnPayTotal?.text = ""

        tvPurchaseReturnUnPayTotal.text = ""

        tvPurchaseReturnHandlingPerson?.text = ""
        tvPurchaseReturnBillDate?.text = ""
        etPurchaseReturnBillComment?.setText("")
        initHandler()
    }

    /**
     * The two entry points set the mode read in onCreate: an AgencyModel extra means a new bill,
     * and a billId extra means editing.
     */
    companion object {
        fun startPage(context: Context, agencyModel: AgencyModel) {
            // Only the create entry checks the create permission; when it is missing a toast is
            // shown and no page opens.
            if (ErpPermission.notEnable("Buy.BuyBackBill.Create")) {
                showShortToast(null, "没有创建采购退货单的权限")
                return
            }
            val intent = Intent(context, PurchaseReturnActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // The cast selects the Serializable overload of putExtra, matching
            // getSerializableExtra in onCreate.
            intent.putExtra("AgencyModel", agencyModel as Serializable)
            context.startActivity(intent)
        }

        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, PurchaseReturnActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }
}
