/*
 * Runs the screen for creating, editing and posting a sale-out bill, acting as the View of
 * SaleOutContract and handing all server calls to SaleOutPresenter. It opens in one of three
 * modes: a new bill for a given agency, an existing bill loaded by id, or a new bill prefilled
 * from a sale order. Agency, warehouse, customer, handler and payment choices arrive through
 * EventBus subscribers, while product lines live in SelectedProductAdapter, whose change listener
 * keeps mBillTotalMoney and the total labels current. Posting goes from createAndPostBill
 * (validation) to an optional stock check (verifyNoStock or verifyProdInventory) to uploadBill,
 * whose result comes back in onPostBill. The loading indicator shown before each request is
 * dismissed in the matching result callback.
 */
package com.nordenia.erp_phone.page.saleout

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
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.adapter.model.ProductModel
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
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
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
import com.nordenia.erp_phone.page.common.CustomerChooseActivity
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
import com.nordenia.erp_phone.utils.sub
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.buildPayDetailByServerBill
import com.nordenia.erp_phone.utils.buildProdModelByServerBill
import com.nordenia.erp_phone.utils.buildProdModelByBuyBill
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkRepeatSerialNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.buildSalePrintModel
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_sale_out.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.nordenia.erp_phone.page.base.getLifecycleOwner

class SaleOutActivity : BaseActivity(), SaleOutContract.View {

    /**
     * Each starter puts one of the extras "AgencyModel", "billId" or "SaleBillId" into the intent,
     * and onCreate picks its mode from which one is present; only the agency starter checks the
     * SealBill.Create permission.
     */
    companion object {
        /**
         * Starts a new bill; the agency, if given, is passed as a serializable extra and becomes
         * mOriginalAgency, which decides whether the agency picker stays enabled.
         */
        fun startPage(context: Context, agencyModel: AgencyModel?) {
            if (ErpPermission.notEnable("SealBill.Create")) {
                (null as Context?).showShortToast("没有创建销售出库单的权限")
                return
            }
            val intent = Intent(context, SaleOutActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel)
            context.startActivity(intent)
        }

        /**
         * Opens an existing sale-out bill; onCreate then sets isNewBill to false, so uploads go
         * through updateSaleBill.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, SaleOutActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }

        /**
         * Opens a new sale-out bill prefilled from the sale order with this id; the id is later
         * sent as fromBillId in buildPostBill.
         */
        fun startPageFormOutWhs(context: Context, saleBillId: String) {
            val intent = Intent(context, SaleOutActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("SaleBillId", saleBillId)
            context.startActivity(intent)
        }
    }

    /**
     * Owns the product lines; its dataList is what the serial check, both stock checks and
     * buildProductList read.
     */
    internal var mSelectedProductAdapter: SelectedProductAdapter? = null
    private var mCustomerModel: CustomerModel? = null
    /**
     * Warehouse of the bill, set by the picker, by queryWhs, by the default-warehouse logic for
     * company version 1001, or from a loaded bill or sale order.
     */
    internal var mWareHouseModel: WareHouseModel? = null

    /**
     * Agency currently chosen; every guard on this page treats null and id "0" the same, as no
     * agency.
     */
    internal var mSelectedAgency: AgencyModel? = null
    override var presenter: SaleOutContract.Presenter = SaleOutPresenter(this)

    /**
     * Payment lines from PaymentWayChooseDialog; the sum of their money is the paid amount in
     * every unpaid-total calculation and in realTotal.
     */
    private val mPayWayModelList = mutableListOf<PayWayModel>()

    private var mHandlerModel: HandlerModel? = null

    /**
     * Bill code and date from the server; the manual add button and createAndPostBill refuse to go
     * on while it is null.
     */
    private var mBillCode: ErpBillCode? = null

    /**
     * Sum of the line totals, written by the adapter's onProductChanged, by a loaded bill and by
     * resetPage.
     */
    private var mBillTotalMoney: Double = 0.0
    /**
     * Discount for the whole bill; the text watcher and onProductChanged keep it no larger than
     * mBillTotalMoney.
     */
    private var mBillDiscountMoney: Double = 0.0

    /**
     * 启动页面时带过来的机构信息
     */
    private var mOriginalAgency: AgencyModel? = null

    /**
     * Server id of the bill being edited; empty for a new bill and sent as both id and billId.
     */
    private var mBillId = ""
    /**
     * Chooses createSaleBill (true) or updateSaleBill (false) in uploadBill.
     */
    private var isNewBill = true

    /**
     * Read once when the activity is constructed and true when there is no token. When false,
     * money labels show "***", the discount field cannot take focus, the payment dialog is blocked
     * and posting is refused.
     */
    private val isShowWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true

    /**
     * Sale order id when the page was opened from an order; sent as fromBillId and makes
     * EditProductDetailDialog receive false as its last argument.
     */
    private var mSaleBillId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // picker and scanner events only while the activity exists.
        EventBus.getDefault().register(this)

        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSaleBillId = intent.getStringExtra("SaleBillId") ?: ""

        // Later agency picks change only mSelectedAgency; resetPage copies mOriginalAgency back
        // into it.
        mSelectedAgency = mOriginalAgency

        initTopBar()
        initRlv()
        initView()
        // The indicator stays up until onGetBillCode, getSaleOutBillDetailSuccess, or an
        // onGetSaleOrderDetail failure; a successful order load chains to getBillCode instead.
        showLoading()
        // With no agency, a SaleBillId means prefill from a sale order, otherwise the bill in
        // mBillId is loaded for editing; with an agency, a fresh bill is started and its code
        // requested.
        if (mSelectedAgency == null) {
            if (mSaleBillId.isEmpty()) {
                isNewBill = false
                presenter.getSaleOutBillDetail(mBillId)
            } else {
                presenter.getSaleOrderDetail(mSaleBillId, ErpBillType.SALE_BILL)
            }
        } else {
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }
    }

    private fun initAgency() {
        // An agency with id "0" is shown blank. The picker is enabled only when the page started
        // with no agency or with id "0"; starting with agency A disables it, keeping the bill on
        // A.
        tvSaleAgency?.text = if (mSelectedAgency?.id == "0") "" else mSelectedAgency?.name ?: ""
        tvSaleAgency?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    private fun initHandler() {
        // Defaults the handler to the logged-in user from the token; missing token fields become
        // empty strings.
        mHandlerModel = HandlerModel(
            DataManager.getToken()?.userId ?: "",
            DataManager.getToken()?.userName ?: "",
            DataManager.getToken()?.phoneNumber ?: "",
            2,
            true
        )
        tvSaleOutHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        // Without whole-price visibility the discount field cannot be focused, so the text watcher
        // gets no user input.
        if (!isShowWholePrice) {
            etSaleOutBillDiscountMoney.isFocusable = false
            etSaleOutBillDiscountMoney.isFocusableInTouchMode = false
        }
        tvSaleAgency?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }
        tvSaleCustomerName?.click {
            CustomerChooseActivity.startPage(
                this,
                mCustomerModel,
                mSelectedAgency?.id ?: ""
            )
        }

        // 公司版本为 1002 时需要手动选择仓库
        if (DataManager.getToken()!!.companyVersion == 1002) {
            view1.visibility = View.VISIBLE
            llChooseWhs.visibility = View.VISIBLE
        }

        // A real agency is needed because its id is handed to ChooseWareHouseActivity.
        tvSaleOutWarehouse?.click {
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请先选择机构")
            } else {
                ChooseWareHouseActivity.startPage(
                    this,
                    mSelectedAgency!!.id,
                    mWareHouseModel?.id ?: "",
                    false
                )
            }
        }

        // Scan button: checks query permission, agency, warehouse (company version 1002 only) and
        // customer in that order, stopping at the first failure; the customer is needed because
        // its customerPresetWholePrice goes to the scanner.
        ivScanProduct.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast("没有查询商品的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请选择机构后再添加商品")
                return@click
            }

            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return@click
            }

            if (mCustomerModel == null) {
                showShortToast("请选择客户后再添加商品")
                return@click
            }

            val agencyId = mSelectedAgency?.id ?: ""

            // Runtime camera permission exists from Android M on; below that it is granted at
            // install time, so the scanner opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this).request(Manifest.permission.CAMERA).subscribe { isGranted ->
                    if (isGranted) {
                        ScannerActivity.startPage(
                            this,
                            agencyId,
                            mWareHouseModel?.id ?: "",
                            ErpBillType.SALE_OUT_BILL,
                            mCustomerModel!!.customerPresetWholePrice
                        )
                    } else {
                        showShortToast("请打开摄像头权限后使用")
                    }
                }
            } else {
                ScannerActivity.startPage(
                    this,
                    agencyId,
                    mWareHouseModel?.id ?: "",
                    ErpBillType.SALE_OUT_BILL,
                    mCustomerModel!!.customerPresetWholePrice
                )
            }
        }

        // Serial-number scan: same guards as the plain scan, but ScannerActivity also gets true
        // and the customer id.
        ivScanSerialProduct?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast("没有查询商品的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请选择机构后再添加商品")
                return@click
            }

            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return@click
            }

            if (mCustomerModel == null) {
                showShortToast("请选择机客户后再添加商品")
                return@click
            }
            val agencyId = mSelectedAgency?.id ?: ""

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this).request(Manifest.permission.CAMERA).subscribe { isGranted ->
                    if (isGranted) {
                        ScannerActivity.startPage(
                            this,
                            agencyId,
                            mWareHouseModel?.id ?: "",
                            ErpBillType.SALE_OUT_BILL,
                            true,
                            mCustomerModel!!.customerPresetWholePrice,
                            mCustomerModel?.id ?: ""
                        )
                    } else {
                        showShortToast("请打开摄像头权限后使用")
                    }
                }
            } else {
                ScannerActivity.startPage(
                    this,
                    agencyId,
                    mWareHouseModel?.id ?: "",
                    ErpBillType.SALE_OUT_BILL,
                    true,
                    mCustomerModel!!.customerPresetWholePrice,
                    mCustomerModel?.id ?: ""
                )
            }
        }

        // Manual product picking also requires mBillCode, which the scan buttons do not check.
        ivSaleOutAddProduct?.click {
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请选择机构后再添加商品")
                return@click
            }

            if (mBillCode == null) {
                showShortToast("请返回重新进入页面获取单号")
                return@click
            }

            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return@click
            }

            if (mCustomerModel == null) {
                showShortToast("请选择客户后再添加商品")
                return@click
            }
            ProductActivity.startPage(
                this,
                mSelectedAgency?.id ?: "",
                ErpBillType.SALE_OUT_BILL,
                mWareHouseModel?.id ?: "",
                mCustomerModel!!.customerPresetWholePrice,
                mCustomerModel?.id ?: ""
            )
        }

        // The payment dialog gets the current list and the amount due after discount, e.g. total
        // 100 and discount 10 give 90.
        tvSaleOutPayWay?.click {
            if (!isShowWholePrice) {
                return@click
            }
            PaymentWayChooseDialog(
                ErpBillType.SALE_OUT_BILL,
                mPayWayModelList,
                (mBillTotalMoney.sub(mBillDiscountMoney))
            ).show(supportFragmentManager, "")
        }

        tvSaleOutHandlingPerson?.click {
            ChooseHandlingPersonActivity.startPage(
                this,
                mHandlerModel,
                2
            )
        }

        etSaleOutBillDiscountMoney?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Recomputes discount, final total and unpaid total on every edit. setText inside this
            // method re-enters it with the corrected text, so each correction is applied on the
            // nested pass and then again by the outer one.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    var discountMoney = s?.toString()?.toDoubleOrNull() ?: 0.0
                    // When checkDecimals reports more than 2, the last character is removed and
                    // the discount is read from the shortened text, e.g. "12.345" becomes "12.34".
                    if (discountMoney.checkDecimals() > 2) {
                        val textLength: Int = etSaleOutBillDiscountMoney?.text?.length ?: 1
                        val editable = etSaleOutBillDiscountMoney?.text?.delete(textLength - 1, textLength)
                        etSaleOutBillDiscountMoney?.setText(editable)
                        etSaleOutBillDiscountMoney?.setSelection(editable?.length ?: 0)
                        discountMoney = editable?.toString()?.toDoubleOrNull() ?: 0.0
                    }
                    // Clamps the discount to the bill total: with total 80 and input 95 the field
                    // is reset to 80 and the final total becomes 0.
                    if (discountMoney > mBillTotalMoney) {
                        discountMoney = mBillTotalMoney
                        showShortToast("优惠金额不能超过合计金额")
                        val total = mBillTotalMoney.getShowTotal()
                        etSaleOutBillDiscountMoney?.setText(total)
                        etSaleOutBillDiscountMoney?.setSelection(total.length)
                    }
                    mBillDiscountMoney = discountMoney
                    tvSaleOutBillFinalTotal?.text =
                        if (isShowWholePrice) mBillTotalMoney.sub(discountMoney)
                            .getShowTotal() else "***"
                    // Unpaid is total minus discount minus all payment amounts, e.g. 100 − 10 − 50
                    // = 40.
                    tvSaleOutUnPayTotal?.text =
                        mBillTotalMoney.sub(mBillDiscountMoney).sub(mPayWayModelList.map {
                            it.money
                        }.sum()).getShowTotal()

                } catch (e: Exception) {
                    // On any error the user is told the input is wrong; if it happens before the
                    // assignment above, mBillDiscountMoney keeps its previous value.
                    e.sendCrashReport()
                    showShortToast("输入有误")
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Posting requires SealBill.Posting, whole-price visibility and no serial number repeated
        // across lines before createAndPostBill(false) runs its own checks.
        tvSaleOutAccounting?.click {
            if (ErpPermission.notEnable("SealBill.Posting")) {
                showShortToast("没有销售出库单记账权限")
                return@click
            }
            if (!isShowWholePrice) {
                showShortToast("暂无批发价权限，记账失败")
                return@click
            }

            if (mSelectedProductAdapter!!.dataList.checkRepeatSerialNumber()) {
                showShortToast("有重复序列号")
                return@click
            }

            // Company version 1002 must pick a warehouse here; for 1001 a default one is set when
            // the bill code arrives or the agency changes.
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库")
            } else {
                createAndPostBill(false)
            }
        }

        // Drafts skip the permission, price-visibility and serial checks done for posting;
        // createAndPostBill still applies its common checks.
        tvSaleOutDraft?.click {
            createAndPostBill(true)
        }

        // The picked date is stored in mBillCode.billDate, which buildPostBill sends; while
        // mBillCode is null only the label changes.
        tvSaleOutBillDate?.click {
            DateSelectDialog(
                mBillCode?.billDate ?: "",
                object : DateSelectDialog.DateCallback {
                    override fun onSelected(date: String) {
                        mBillCode?.billDate = date
                        tvSaleOutBillDate?.text = date
                    }
                }
            ).show(
                supportFragmentManager,
                ""
            )
        }

        // Pulling from a sale order needs agency, warehouse and customer whatever the company
        // version, since all three ids go to ConsultBillActivity.
        llConsultBill.click {
            if (ErpPermission.notEnable("SealBill.OriginalOrder")) {
                showShortToast("没有调单的权限")
                return@click
            }

            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请先选择机构")
                return@click
            }
            if (mWareHouseModel == null) {
                showShortToast("请选择仓库")
                return@click
            }
            if (mCustomerModel == null) {
                showShortToast("请选择客户")
                return@click
            }
            ConsultBillActivity.startPage(
                this,
                ErpBillType.SALE_BILL,
                mSelectedAgency!!.id,
                mCustomerModel!!.id,
                mWareHouseModel!!.id
            )
        }
    }

    /**
     * Loads the agency's warehouses and acts only when exactly one comes back: it becomes
     * mWareHouseModel, flagged selected only if its id equals whsId, and every product line is
     * moved to it. With zero or several results nothing changes.
     */
    private fun queryWhs(agencyId: String, whsId: String) {
        showLoading()
        TcSelectorDataSource.instance.getWhsByStoreId(
            lifecycleOwner,
            agencyId,
            0,
            5000,
            object : HttpObserver<ErpWhsEntity>() {
                // On error the indicator is closed and a crash report sent; the user sees no
                // message.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    "PurchaseInActivity   queryWhs  onError    message: $message".sendCrashReport()
                }

                override fun onResult(result: ErpWhsEntity) {
                    dismissLoading()
                    if (result.items.size == 1) {
                        val item = result.items[0]
                        mWareHouseModel = WareHouseModel(
                            item.id,
                            item.storeId,
                            item.code,
                            item.name,
                            whsId == item.id
                        )
                        tvSaleOutWarehouse?.text = mWareHouseModel?.name ?: ""
                        mSelectedProductAdapter!!.dataList.forEach {
                            it.whsId = mWareHouseModel!!.id
                            it.whsName = mWareHouseModel!!.name
                        }
                    }
                }
            })
    }

    /**
     * Builds the product list with a 1dp divider and wires the adapter callbacks that keep the
     * totals and empty-state views in sync.
     */
    private fun initRlv() {
        mSelectedProductAdapter =
            SelectedProductAdapter(
                R.layout.layout_selected_product_item,
                mutableListOf(),
                ErpBillType.SALE_OUT_BILL
            )
        rvSaleOutSelectedProduct?.layoutManager = LinearLayoutManager(this)
        rvSaleOutSelectedProduct?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(
                AutoSizeUtils.dp2px(
                    this,
                    1f
                )
            )
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        rvSaleOutSelectedProduct?.adapter = mSelectedProductAdapter

        mSelectedProductAdapter?.productChangeListener = (object :
            SelectedProductAdapter.PurchaseInProdChangeListener {
            // Receives the new total money, total quantity and line count whenever the adapter's
            // lines change.
            override fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int) {
                if (dataCount > 0) {
                    ivSaleOutNoProd.visibility = View.GONE
                    tvSaleOutNoProd.visibility = View.GONE
                    rvSaleOutSelectedProduct.visibility = View.VISIBLE
                } else {
                    ivSaleOutNoProd.visibility = View.VISIBLE
                    tvSaleOutNoProd.visibility = View.VISIBLE
                    rvSaleOutSelectedProduct.visibility = View.GONE
                }

                tvSaleOutBillTotalMoney?.text =
                    if (isShowWholePrice) totalMoney.getShowTotal() else "***"
                // If the total drops below the discount, the discount is cut to the total, e.g.
                // discount 50 and new total 30 give 30. The setText re-enters the text watcher,
                // which still sees the old mBillTotalMoney; the labels written below overwrite
                // what it computed.
                if (mBillDiscountMoney > totalMoney) {
                    mBillDiscountMoney = totalMoney
                    etSaleOutBillDiscountMoney?.setText(mBillDiscountMoney.getShowTotal())
                }
                tvSaleOutBillFinalTotal?.text =
                    if (isShowWholePrice) totalMoney.sub(mBillDiscountMoney)
                        .getShowTotal() else "***"
                tvSaleOutProdCount?.text = "(已选${dataCount}种商品)"
                tvProductCount?.text = "共${dataCount}种商品, 数量${totalQty.getSubNumber()}"

                tvSaleOutBottomTotal?.text =
                    if (isShowWholePrice) totalMoney.getShowTotal() else "***"

                // Assigned only after the discount check, so the watcher triggered above compares
                // against the previous total.
                mBillTotalMoney = totalMoney

                tvSaleOutUnPayTotal?.text =
                    mBillTotalMoney.sub(mBillDiscountMoney).sub(mPayWayModelList.map { it.money }
                        .sum()).getShowTotal()
            }

            // The line is removed only after the user confirms in ConfirmDialog; cancel leaves it.
            override fun onDelete(productModel: ProductModel) {
                ConfirmDialog(
                    "确认删除此商品?",
                    productModel.name,
                    object : ConfirmDialog.CmdCallBack {
                        override fun onConfirm() {
                            mSelectedProductAdapter?.deleteProduct(productModel)
                        }

                        override fun onCancel() {
                        }
                    }
                ).showNow(supportFragmentManager, "")
            }

            // Edits a line; the last argument is true only when the bill was not opened from a
            // sale order.
            override fun onItemClick(productModel: ProductModel) {
                EditProductDetailDialog(
                    productModel,
                    mSelectedAgency!!,
                    mCustomerModel?.id ?: "",
                    EditProductDetailCallback(productModel, this@SaleOutActivity),
                    mSaleBillId.isEmpty()
                ).showNow(supportFragmentManager, "")
            }

        })
    }

    /**
     * Stores code and date. For company version 1001 the selected agency's defaultWhsId becomes
     * the warehouse with a fixed name, replacing any earlier choice.
     */
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        if (success && erpBillCode != null) {
            mBillCode = erpBillCode
            tvSaleOutBillCode?.text = mBillCode?.code ?: ""
            tvSaleOutBillDate?.text = mBillCode?.billDate ?: ""
            if (DataManager.getToken()!!.companyVersion == 1001 &&
                mSelectedAgency?.id != "0"
            ) {
                // 使用所选机构的默认仓库
                mWareHouseModel =
                    WareHouseModel(
                        mSelectedAgency!!.defaultWhsId,
                        mSelectedAgency!!.id,
                        "",
                        "默认仓库",
                        true
                    )
            }
        } else {
            showShortToast(errorMessage)
        }
        dismissLoading()
    }

    /**
     * Result of a barcode query from dealSunMiScanCode: one match is added directly, several open
     * a chooser, and an empty list only closes the indicator.
     */
    override fun onQueryProduct(
        success: Boolean,
        errorMessage: String,
        productList: List<ProductModel>?
    ) {
        dismissLoading()
        if (success) {
            productList?.apply {
                if (this.isNotEmpty()) {
                    if (this.size == 1) {
                        addProdToList(productList.first())
                    } else {
                        showProdSelectDialog(productList)
                    }
                }
            }
        } else {
            showShortToast(errorMessage)
        }
    }

    /**
     * A saved draft shows DraftSuccessDialog, first opening the print template when isPrint; a
     * posted bill clears the page and opens the success page with the bill as JSON. Failures only
     * show the message.
     */
    override fun onPostBill(
        success: Boolean,
        errorCode: Int,
        errorMessage: String,
        saleOutBill: ErpSaleOutBill,
        result: ErpCreateBillResult?,
        isPrint: Boolean
    ) {
        if (success) {
            if (result?.isDraft == true) {
                if (isPrint) {
                    PurchaseAndSaleTemplateActivity.startPage(
                        this,
                        saleOutBill.buildSalePrintModel(ErpBillType.SALE_OUT_BILL)
                    )

                }
                DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    // Starts over: resetPage clears state, then a new code is requested and the
                    // indicator ends in onGetBillCode.
                    override fun onCreateNewBill() {
                        showLoading()
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        PurchaseAndSaleTemplateActivity.startPage(
                            this@SaleOutActivity,
                            saleOutBill.buildSalePrintModel(result.billType)
                        )
                    }

                    // Keeps the page but switches to edit mode with the saved id, so the next
                    // upload updates this draft instead of creating another.
                    override fun onShowDetail() {
                        isNewBill = false
                        mBillId = result.billId
                    }
                }).show(supportFragmentManager, "")
            } else {
                resetPage()
                AccountingSuccessActivity.startPage(
                    this,
                    result?.billId ?: "",
                    ErpBillType.SALE_OUT_BILL,
                    Gson().toJson(saleOutBill)
                )
            }
        } else {
            showShortToast(errorMessage)
            // For zero-price or inventory-shortage errors the adapter's showZeroPriceTag flag is
            // set and every row redrawn.
            if (errorCode == ErpErrorCode.ZERO_PRICE || errorCode == ErpErrorCode.INVENTORY_SHORTAGE) {
                mSelectedProductAdapter?.showZeroPriceTag = true
                mSelectedProductAdapter?.notifyDataSetChanged()
            }
        }
        dismissLoading()
    }

    /**
     * Fills the page from a saved bill and rebuilds agency, warehouse, handler, customer, bill
     * code, payments and lines as local models, so later edits and uploads use the same fields as
     * a new bill.
     */
    override fun getSaleOutBillDetailSuccess(
        success: Boolean,
        errorMessage: String,
        erpBillDetail: ErpPurchaseSaleBillDetail?
    ) {
        if (success) {
            erpBillDetail!!
            tvSaleOutBillCode?.text = erpBillDetail.billCode
            tvSaleAgency?.text = erpBillDetail.storeName
            tvSaleCustomerName?.text = erpBillDetail.companyName
            mBillTotalMoney = erpBillDetail.total
            mBillDiscountMoney = erpBillDetail.discountTotal
            tvSaleOutBillTotalMoney?.text = mBillTotalMoney.getShowTotal()
            // Paid is the sum of the saved payment lines, e.g. 30 + 20 = 50; with total 120 and
            // discount 10 the unpaid label shows 60.
            val paySum = erpBillDetail.paySerial.map {
                it.total
            }.sum()

            tvSaleOutPayTotal?.text = paySum.getShowTotal()
            tvSaleOutUnPayTotal?.text =
                mBillTotalMoney.sub(mBillDiscountMoney).sub(paySum).getShowTotal()
            etSaleOutBillDiscountMoney?.setText(mBillDiscountMoney.getSubNumber())
            tvSaleOutBillFinalTotal?.text = mBillTotalMoney.sub(mBillDiscountMoney).getSubNumber()

            erpBillDetail.paySerial?.apply {
                tvSaleOutPayWay.text = when (this.size) {
                    0 -> ""
                    1 -> erpBillDetail.paySerial[0].projectName
                    else -> "多账户"
                }
            }
            tvSaleOutHandlingPerson?.text = erpBillDetail.handlerName
            tvSaleOutBillDate?.text = erpBillDetail.billDate
            etSaleOutBillComment?.setText(erpBillDetail.comment)
            mSelectedAgency =
                (AgencyModel(erpBillDetail.shopId, erpBillDetail.storeName, "", true, true))
            // The session agency from DataManager becomes the one resetPage returns to.
            mOriginalAgency = DataManager.getAgency()
            mWareHouseModel = WareHouseModel(
                erpBillDetail.whsId ?: "",
                mSelectedAgency?.id ?: "",
                "",
                erpBillDetail.whsName ?: "",
                true
            )
            tvSaleOutWarehouse?.text = mWareHouseModel!!.name

            mHandlerModel =
                HandlerModel(
                    erpBillDetail.handler,
                    erpBillDetail.handlerName,
                    "",
                    2,
                    true
                )

            mCustomerModel = CustomerModel(
                erpBillDetail.companyId,
                erpBillDetail.companyCode,
                erpBillDetail.companyName,
                "",
                0.0,
                0.0,
                "",
                "",
                "",
                true,
                erpBillDetail.customerPresetWholePrice
            )

            // A local ErpBillCode lets the date picker and buildPostBill reuse the saved code and
            // date.
            mBillCode = ErpBillCode().apply {
                code = erpBillDetail.billCode
                billDate = erpBillDetail.billDate
                billType = erpBillDetail.billType
            }

            // Saved payments are appended so later uploads and the payment dialog include them.
            mPayWayModelList.addAll(erpBillDetail.paySerial.buildPayDetailByServerBill())

            mSelectedProductAdapter!!.addAllProduct(
                erpBillDetail.billSerial.buildProdModelByServerBill(
                    ErpBillType.SALE_OUT_BILL
                )
            )
        } else {
            showShortToast(errorMessage)
        }
        dismissLoading()
    }

    /**
     * Lets the user pick among several matches; SelectProductActionListener is given the dialog
     * and this activity.
     */
    private fun showProdSelectDialog(productList: List<ProductModel>) {
        SelectProductDialog(ErpBillType.SALE_OUT_BILL, productList).apply {
            setActionButtonListener(SelectProductActionListener(this, this@SaleOutActivity))
        }.show(supportFragmentManager, "")
    }

    /**
     * Adds a scanned or chosen product. With infrared quantity input enabled,
     * ScanCodeInputQtyDialog asks for the quantity; otherwise quantity is 1, the line is
     * recomputed with calProductModel and added with the current warehouse.
     */
    fun addProdToList(product: ProductModel) {
        if (DataManager.getOtherSetting().enableInfraredScanInputQty) {
            val dialog = ScanCodeInputQtyDialog.newInstance(
                product,
                AddProdToListQtyListener(product, this)
            )
            dialog.show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            product.calProductModel()
            mSelectedProductAdapter?.addProduct(product, mWareHouseModel)
        }
    }

    /**
     * 移除商品的来源单据信息
     */
    private fun clearProdFromId() {
        // Called when agency or customer changes, so no line keeps a reference to a previously
        // pulled order.
        mSelectedProductAdapter?.dataList?.forEach {
            it.remark = ""
            it.fromBillId = null
            it.fromBillSerialId = null
        }
        mSelectedProductAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns to a blank new bill for the launch agency with the user as handler. mBillCode stays
     * null, so a new code must be requested (the draft dialog does, and GetNewBillCodeMessage
     * does) before products can be added manually or a bill posted.
     */
    private fun resetPage() {
        mCustomerModel = null
        mHandlerModel = null
        mBillCode = null
        mWareHouseModel = null
        mPayWayModelList.clear()
        mBillTotalMoney = 0.0
        mBillDiscountMoney = 0.0

        mBillId = ""
        mSaleBillId = ""
        isNewBill = true

        mSelectedAgency = mOriginalAgency
        initAgency()

        tvSaleOutBillCode?.text = ""
        tvSaleCustomerName?.text = ""
        tvSaleOutWarehouse?.text = ""
        mSelectedProductAdapter?.clear()
        tvSaleOutBillTotalMoney?.text = "0"
        etSaleOutBillDiscountMoney?.setText("")
        tvSaleOutBillFinalTotal?.text = "0"
        tvSaleOutPayWay?.text = ""
        tvSaleOutPayTotal?.text = ""
        tvSaleOutUnPayTotal.text = ""
        tvSaleOutHandlingPerson?.text = ""
        tvSaleOutBillDate?.text = ""
        etSaleOutBillComment?.setText("")
        initHandler()
    }

    /**
     * The print icon saves a draft and opens printing after the user confirms.
     */
    private fun initTopBar() {
        tvTitleText?.text = "销售出库"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            ConfirmDialog(
                "提示",
                "是否保存草稿并打印?",
                object : ConfirmDialog.CmdCallBack {
                    override fun onConfirm() {
                        createAndPostBill(true, true)
                    }

                    override fun onCancel() {
                    }
                }
            ).show(supportFragmentManager, "")
        }
    }

    /**
     * Prefills a new bill from a sale order: agency, warehouse and customer are locked to the
     * order's values, lines keep the order's id and code, and the comment records the order code
     * and handler. On success the indicator stays up for getBillCode, which ends it in
     * onGetBillCode.
     */
    override fun onGetSaleOrderDetail(
        success: Boolean,
        errorMessage: String,
        result: ErpBuyBillDetail?
    ) {
        if (!success) {
            dismissLoading()
            showShortToast(errorMessage)
            return
        }
        if (result == null) {
            dismissLoading()
            showShortToast("销售订单详情获取失败，请退出重试")
            return
        }

        mSelectedAgency = AgencyModel(
            result.shopId,
            result.storeName ?: "",
            "",
            true,
            true
        )
        // As for a loaded bill, the session agency becomes the one resetPage restores.
        mOriginalAgency = DataManager.getAgency()
        initAgency()

        mCustomerModel = CustomerModel(
            result.companyId,
            result.companyCode,
            result.companyName,
            "",
            0.0,
            0.0,
            "",
            "",
            "",
            true,
            result.customerPresetWholePrice
        )

        tvSaleCustomerName?.text = result.companyName

        mWareHouseModel = WareHouseModel(
            result.whsId ?: "",
            mSelectedAgency?.id ?: "",
            "",
            result.whsName ?: "",
            true
        )
        tvSaleOutWarehouse?.text = mWareHouseModel!!.name


        result.billSerial?.apply {
            if (this.isNotEmpty()) {
                mSelectedProductAdapter!!.addAllProduct(
                    this.buildProdModelByBuyBill(
                        ErpBillType.SALE_OUT_BILL,
                        true,
                        result.billId,
                        result.billCode
                    )
                )
            }
        }

        etSaleOutBillComment?.setText("销售订单${result.billCode}手动出库，经手人：${result.handlerName}")

        // Disabled after initAgency, which would otherwise set the agency picker's state by its
        // own rule.
        tvSaleAgency.isEnabled = false
        tvSaleOutWarehouse.isEnabled = false
        tvSaleCustomerName.isEnabled = false

        initHandler()
        presenter.getBillCode(
            result.shopId,
            billType = ErpBillType.SALE_OUT_BILL
        )

    }

    /**
     * Agency pick result. The same agency is ignored; a new one clears source-order links, applies
     * the default warehouse for company version 1001, then queryWhs may replace it when the agency
     * has exactly one warehouse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        if (mSelectedAgency?.id == message.id) {
            return
        }

        clearProdFromId()

        mSelectedAgency = message
        initAgency()

        if (DataManager.getToken()!!.companyVersion == 1001) {
            // 使用所选机构的默认仓库
            mWareHouseModel =
                WareHouseModel(
                    mSelectedAgency!!.defaultWhsId,
                    mSelectedAgency!!.id,
                    "",
                    "默认仓库",
                    true
                )
        }
        queryWhs(
            mSelectedAgency!!.id,
            mWareHouseModel?.id ?: ""
        )
    }

    /**
     * Products chosen on another page are added one by one with the current warehouse; useBillWhs
     * is passed on to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        if (message.productList.isNotEmpty()) {
            message.productList.forEach {
                mSelectedProductAdapter?.addProduct(it, mWareHouseModel, message.useBillWhs)
            }
        }
    }

    /**
     * Warehouse pick result; messages flagged isDialog and re-picking the current warehouse are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        if (!message.isDialog) {
            val model = message.selectedWareHouse[0]
            if (model.id == mWareHouseModel?.id) {
                //相同仓库
                return
            }
            tvSaleOutWarehouse?.text = model.name
            // Lines move to the new warehouse only when its storeId differs from the current
            // warehouse's storeId, a null current warehouse counting as different; within one
            // store lines keep their warehouse.
            mSelectedProductAdapter!!.dataList.forEach {
                if (model.storeId != mWareHouseModel?.storeId) {
                    it.whsId = model.id
                    it.whsName = model.name
                }
            }
            mWareHouseModel = model
        }
    }

    /**
     * A different customer clears the source-order links on every line; prices already on the
     * lines are not recalculated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCustomer(customerModel: CustomerModel) {
        if (mCustomerModel?.id == customerModel.id) {
            return
        }

        clearProdFromId()

        mCustomerModel = customerModel
        tvSaleCustomerName?.text = mCustomerModel?.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        tvSaleOutHandlingPerson?.text = handlerModel.personName
    }

    /**
     * Replaces the payment lines; the label shows the single account name or a multi-account text,
     * and paid and unpaid are recomputed, e.g. total 100, discount 0, payments 60 + 40 give unpaid
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: SelectPayWayMessage) {
        mPayWayModelList.clear()
        if (!message.payWayModels.isNullOrEmpty()) {
            mPayWayModelList.addAll(message.payWayModels)
        }
        tvSaleOutPayWay?.apply {
            text = when (mPayWayModelList.size) {
                0 -> ""
                1 -> mPayWayModelList[0].name
                else -> "多账户"
            }
        }

        val paySum =
            mPayWayModelList.map { it.money }.sum()
        tvSaleOutPayTotal?.text = paySum.getShowTotal()
        tvSaleOutUnPayTotal?.text =
            mBillTotalMoney.sub(mBillDiscountMoney).sub(paySum).getShowTotal()
    }

    /**
     * EventBus delivers the scan to every registered subscriber, so this page returns unless
     * isForeground() is true. Guards match the scan buttons, and the result arrives in
     * onQueryProduct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (!this.isForeground()) {
            return
        }
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast("请选择机构后再添加商品")
            return
        }

        if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
            showShortToast("请选择仓库后再添加商品")
            return
        }

        if (mCustomerModel == null) {
            showShortToast("请选择客户后再添加商品")
            return
        }

        showLoading()
        presenter.queryProduct(
            mSelectedAgency?.id ?: "",
            message.code,
            mWareHouseModel?.id ?: "",
            mCustomerModel!!.customerPresetWholePrice,
            mCustomerModel?.id ?: ""
        )
    }

    /**
     * Requests a fresh bill code, e.g. after resetPage left mBillCode null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    /**
     * Common checks in order: agency, warehouse belonging to the agency (company version 1002),
     * bill code, customer, at least one line, handler, and payments not above the amount due. The
     * first failure shows a toast and stops.
     */
    fun createAndPostBill(draft: Boolean, isPrint: Boolean = false) {
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast("请选择机构")
            return
        }
        if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel != null &&
            mWareHouseModel?.storeId != mSelectedAgency!!.id
        ) {
            showShortToast("所选仓库不属于所选机构")
            return
        }
        if (mBillCode == null) {
            showShortToast("请返回重新进入页面获取单号")
            return
        }
        if (mCustomerModel == null) {
            showShortToast("请选择客户")
            return
        }
        if (mSelectedProductAdapter?.dataList.isNullOrEmpty()) {
            showShortToast("请先添加商品")
            return
        }
        if (mHandlerModel == null) {
            showShortToast("请选择经手人")
            return
        }
        // E.g. total 100, discount 20 and payments 90 fail, because 90 exceeds 80.
        if (mPayWayModelList.map { it.money }.sum() > mBillTotalMoney.sub(mBillDiscountMoney)) {
            showShortToast("付款金额超过了待支付的金额")
            return
        }

        // For posting, each serial-tracked line needs one serial per base unit: qty 2 with
        // standardRelation 3 needs 6 serial numbers; the product is truncated by toInt before
        // comparing.
        if (!draft) {
            mSelectedProductAdapter!!.dataList.forEach {
                if (it.isEnableSerialNumber && it.qty.mul(it.standardRelation).toInt() != it.sequenceNumber.size) {
                    showShortToast("${it.name}数量和序列号个数不一致")
                    return
                }
            }
        }

        // The indicator stays up through the upload; failure branches and onPostBill dismiss it.
        showLoading()
        if (draft) {
            uploadBill(draft, isPrint)
        } else {
            // With no-stock sales allowed, lines are checked for negative stock or cost issues;
            // otherwise any shortage blocks posting.
            if (DataManager.getToken()?.isAllowNoStockSale == true) {
                verifyNoStock(draft, isPrint)
            } else {
                verifyProdInventory(draft, isPrint)
            }
        }
    }

    /**
     * Asks the server which lines would go to negative stock or have cost issues. An empty answer
     * uploads at once; otherwise one or both dialogs are shown and the upload waits for the user.
     */
    private fun verifyNoStock(draft: Boolean, isPrint: Boolean) {
        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""
        presenter.verifyNoStock(
            buildVerifyNoStockParam(),
            object : VerifyProdNoStockCallback {
                override fun onResult(
                    success: Boolean,
                    errorMessage: String,
                    noStockProdList: List<NoStockResult>?
                ) {
                    if (!success) {
                        dismissLoading()
                        showShortToast(errorMessage)
                        return
                    }
                    if (noStockProdList.isNullOrEmpty()) {
                        uploadBill(draft, isPrint)
                    } else {
                        dismissLoading()
                        // Lines that are new, would go negative or have negative cost need
                        // explicit approval in the confirm dialog.
                        val negativeStockList = noStockProdList.filter {
                            it.isNewProduct || it.qty < 0 || it.costPrice < 0
                        }
                        //单据成负库存、负库存成本
                        val abnormalCostProdList =
                            noStockProdList.filter {
                                it.isNewProduct || it.costPrice < 0 || it.isNoLatelyInPrice
                            }
                        //商品是全新的、库存成本是负数、下次入库没有库存成本
                        val paramHolder =
                            arrayOfNulls<UpdateProdCostPriceParam>(1)
                        val dialogHolder = arrayOfNulls<ConfirmDialog>(1)

                        if (negativeStockList.isNotEmpty()) {
                            dialogHolder[0] = ConfirmDialog(
                                "负库存校验",
                                "商品有负库存或库存成本异常，是否记账？",
                                object : ConfirmDialog.CmdCallBack {
                                    // When both dialogs are shown, only this confirmation uploads;
                                    // costs from the other dialog are included only if it was
                                    // confirmed first.
                                    override fun onConfirm() {
                                        showLoading()
                                        uploadBill(draft, isPrint)
                                    }

                                    override fun onCancel() {
                                    }
                                }
                            )
                            dialogHolder[0]!!.show(supportFragmentManager, "")
                        }

                        if (abnormalCostProdList.isNotEmpty()) {
                            paramHolder[0] =
                                UpdateProdCostPriceParam().apply {
                                    shopId = mSelectedAgency?.id ?: ""
                                }
                            InputProdCostPriceDialog().apply {
                                arguments = InputProdCostPriceDialog.buildArgs(
                                    InputProdCostPriceModel.buildBillProdModelList(
                                        abnormalCostProdList
                                    ),
                                    object : InputProdCostPriceDialog.CmdCallBack {
                                        // Copies each entered cost price onto every line with the
                                        // same productId; a null cost skips that line. It uploads
                                        // by itself only when no confirm dialog was created.
                                        override fun onConfirm(costPriceList: List<InputProdCostPriceModel>) {
                                            costPriceList.forEach { costPrice ->
                                                mSelectedProductAdapter?.dataList?.forEach { product ->
                                                    if (product.productId == costPrice.productId) {
                                                        product.inputCostPrice = costPrice.costPrice ?: return@forEach
                                                    }
                                                }
                                            }
                                            if (dialogHolder[0] == null) {
                                                showLoading()
                                                uploadBill(draft, isPrint)
                                            }
                                        }

                                        // Cancelling cost entry also closes the confirm dialog, so
                                        // no upload happens.
                                        override fun onCancel() {
                                            dialogHolder[0]?.dismiss()
                                        }
                                    },
                                    true
                                )
                                show(supportFragmentManager, "")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Asks which lines the stock cannot cover. Shortages are flagged on lines with the same
     * productId and whsId, all other flags are cleared, and nothing is uploaded until the user
     * changes the lines and posts again.
     */
    private fun verifyProdInventory(draft: Boolean, isPrint: Boolean) {
        presenter.getInventoryNoEnoughProd(
            buildVerifyInventoryParam(),
            object : VerifyProdInventoryCallback {
                override fun onResult(
                    success: Boolean,
                    errorMessage: String,
                    noEnoughProductList: List<InventoryNoEnoughProduct>?
                ) {
                    if (success) {
                        if (noEnoughProductList.isNullOrEmpty()) {
                            uploadBill(draft, isPrint)
                        } else {
                            mSelectedProductAdapter?.dataList?.forEach {
                                it.isNoEnough = false
                            }
                            noEnoughProductList.forEach {
                                mSelectedProductAdapter?.dataList?.forEach { product ->
                                    if (product.productId == it.productId && product.whsId == it.whsId) {
                                        product.isNoEnough = true
                                    }
                                }
                            }
                            mSelectedProductAdapter?.notifyDataSetChanged()
                            showShortToast("有库存不足的商品已标记")
                            dismissLoading()
                        }
                    } else {
                        dismissLoading()
                        showShortToast(errorMessage)
                    }
                }
            })
    }

    /**
     * Sends the bill built from current page state; isNewBill decides create or update, and the
     * result arrives in onPostBill.
     */
    fun uploadBill(draft: Boolean, isPrint: Boolean) {
        if (isNewBill) {
            presenter.createSaleBill(buildPostBill(draft), isPrint)
        } else {
            presenter.updateSaleBill(buildPostBill(draft), isPrint)
        }
    }

    /**
     * Merges lines by productId plus whsId and sums quantities in base units, e.g. one product in
     * one warehouse as 2 boxes of 6 and 1 single gives 13. For company version 1001 each entry
     * carries the bill warehouse id, while the merge key still uses each line's whsId.
     */
    private fun buildVerifyInventoryParam(): VerifyProductInventoryParam {
        val param = VerifyProductInventoryParam()
        param.shopId = mSelectedAgency?.id ?: ""
        val productMap = HashMap<String, VerifyProductInventoryParam.Product>()
        mSelectedProductAdapter?.dataList?.forEach {
            val key = "${it.productId}${it.whsId}"
            if (productMap.containsKey(key) && productMap[key] != null) {
                productMap[key]!!.qty = productMap[key]!!.qty.add(it.qty.mul(it.standardRelation))
            } else {
                productMap[key] =
                    VerifyProductInventoryParam.Product().apply {
                        productId = it.productId
                        qty = it.qty.mul(it.standardRelation)
                        whsId =
                            if (DataManager.getToken()!!.companyVersion == 1001)
                                mWareHouseModel?.id ?: ""
                            else it.whsId
                    }
            }
        }
        param.products.addAll(productMap.values)
        return param
    }

    /**
     * Same merging as buildVerifyInventoryParam, plus the bill warehouse id at the top level when
     * one is set.
     */
    private fun buildVerifyNoStockParam(): VerifyProdNoStockParam {
        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""
        mWareHouseModel?.apply {
            param.whsId = id
        }
        val productMap = HashMap<String, VerifyProdNoStockParam.Product>()
        mSelectedProductAdapter?.dataList?.forEach {
            val key = "${it.productId}${it.whsId}"
            if (productMap.containsKey(key) && productMap[key] != null) {
                productMap[key]!!.qty = productMap[key]!!.qty.add(it.qty.mul(it.standardRelation))
            } else {
                productMap[key] =
                    VerifyProdNoStockParam.Product().apply {
                        productId = it.productId
                        qty = it.qty.mul(it.standardRelation)
                        whsId =
                            if (DataManager.getToken()!!.companyVersion == 1001)
                                mWareHouseModel?.id ?: ""
                            else it.whsId
                    }
            }
        }
        param.checks.addAll(productMap.values)
        return param
    }

    /**
     * Snapshot of the page as an ErpSaleOutBill; mBillId is empty for new bills and mSaleBillId is
     * empty unless prefilled from a sale order.
     */
    private fun buildPostBill(draft: Boolean): ErpSaleOutBill {
        val erpSaleOutBill = ErpSaleOutBill()
        erpSaleOutBill.fromBillId = mSaleBillId
        erpSaleOutBill.id = mBillId
        erpSaleOutBill.billId = mBillId
        erpSaleOutBill.companyId = mCustomerModel?.id ?: ""
        erpSaleOutBill.companyCode = mCustomerModel?.code ?: ""
        erpSaleOutBill.companyName = mCustomerModel?.name ?: ""
        erpSaleOutBill.shopId = mSelectedAgency?.id ?: ""
        erpSaleOutBill.agencyName = mSelectedAgency?.name ?: ""
        erpSaleOutBill.businessType = 0
        erpSaleOutBill.total = mBillTotalMoney
        erpSaleOutBill.discountTotal = mBillDiscountMoney
        erpSaleOutBill.stopTotal = 0.0
        // Paid is the payment sum and unpaid is total minus paid minus discount, e.g. 200 − 150 −
        // 20 = 30.
        erpSaleOutBill.realTotal = mPayWayModelList.map { it.money }.sum()
        erpSaleOutBill.unTotal =
            erpSaleOutBill.total.sub(erpSaleOutBill.realTotal).sub(erpSaleOutBill.discountTotal)
        erpSaleOutBill.billDate = mBillCode?.billDate ?: ""
        erpSaleOutBill.billCode = mBillCode?.code ?: ""
        erpSaleOutBill.handler = mHandlerModel?.id
        erpSaleOutBill.handlerName = mHandlerModel?.personName ?: ""
        erpSaleOutBill.maker = DataManager.getToken()?.userId
        // Make time is the device time when the bill is built, separate from the bill date the
        // user picked.
        erpSaleOutBill.makeTime = getDateTime()
        erpSaleOutBill.draft = draft
        erpSaleOutBill.comment = etSaleOutBillComment.text.toString()
        erpSaleOutBill.remark = ""
        erpSaleOutBill.billSerial = buildProductList(mSelectedProductAdapter?.dataList ?: mutableListOf())
        erpSaleOutBill.paySerial = buildPaySerial(mPayWayModelList)
        erpSaleOutBill.whsId = mWareHouseModel?.id ?: ""
        erpSaleOutBill.whsName = mWareHouseModel?.name ?: ""
        erpSaleOutBill.companyPhone = mCustomerModel?.tel ?: ""
        erpSaleOutBill.companyAddress = mCustomerModel?.address ?: ""
        erpSaleOutBill.handlerPhone = mHandlerModel?.personPhone ?: ""
        return erpSaleOutBill
    }

    /**
     * Converts each line. Gifts send zero price, total, discount price and discount total while
     * keeping quantity; basicStandardQty is qty times standardRelation.
     */
    private fun buildProductList(productList: List<ProductModel>): MutableList<ErpSaleOutBill.BillSerialBean> {
        val billProductList = mutableListOf<ErpSaleOutBill.BillSerialBean>()
        productList.forEach {
            val erpSaleOrderBean = ErpSaleOutBill.BillSerialBean()
            erpSaleOrderBean.shopId = mSelectedAgency?.id ?: ""
            erpSaleOrderBean.productId = it.productId
            erpSaleOrderBean.productName = it.name
            erpSaleOrderBean.standardId = it.standardId
            erpSaleOrderBean.standardName = it.standardName
            erpSaleOrderBean.basicStandardId = it.isBasicStandardId
            erpSaleOrderBean.basicStandardQty = it.qty.mul(it.standardRelation)
            erpSaleOrderBean.qty = it.qty
            erpSaleOrderBean.price = if (it.isGift) 0.0 else it.price
            erpSaleOrderBean.total = if (it.isGift) 0.0 else it.total
            erpSaleOrderBean.discount = it.discount
            // For a non-gift with price 10 and discount 0.9 the discount price is 9; the 4 is
            // passed to mul as it stands.
            erpSaleOrderBean.discountPrice =
                if (it.isGift) 0.0 else erpSaleOrderBean.price.mul(erpSaleOrderBean.discount, 4)
            erpSaleOrderBean.discountTotal =
                if (it.isGift) 0.0 else it.qty.mul(it.discountPrice)
            erpSaleOrderBean.giveaway = it.isGift
            erpSaleOrderBean.productAttribute = it.productAttribute
            erpSaleOrderBean.remark = it.remark
            erpSaleOrderBean.whsId = it.whsId
            erpSaleOrderBean.whsName = it.whsName
            if (erpSaleOrderBean.sequenceNumberArray == null) {
                erpSaleOrderBean.sequenceNumberArray = arrayListOf()
            }
            erpSaleOrderBean.sequenceNumberArray = it.sequenceNumber
            // inputCostPrice holds the value entered in InputProdCostPriceDialog during
            // verifyNoStock, if any.
            erpSaleOrderBean.implementCostPrice = it.inputCostPrice
            erpSaleOrderBean.productCode = it.code
            erpSaleOrderBean.productBarCode = it.barCode
            erpSaleOrderBean.fromBillId = it.fromBillId
            erpSaleOrderBean.fromBillSerialId = it.fromBillSerialId
            billProductList.add(erpSaleOrderBean)
        }
        return billProductList
    }

    /**
     * Each chosen payment becomes one pay line with its account id, name and amount and an empty
     * id.
     */
    private fun buildPaySerial(payModelList: MutableList<PayWayModel>): MutableList<ErpSaleOutBill.PaySerialBean> {
        val paySerialList = mutableListOf<ErpSaleOutBill.PaySerialBean>()
        payModelList.forEach {
            val paySerialBean = ErpSaleOutBill.PaySerialBean()
            paySerialBean.projectId = it.id
            paySerialBean.paymentName = it.name
            paySerialBean.total = it.money
            paySerialBean.id = ""
            paySerialList.add(paySerialBean)
        }
        return paySerialList
    }

    /**
     * Layout whose views the synthetic imports above refer to.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_sale_out
    }

    /**
     * Asks for dark status-bar text.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
