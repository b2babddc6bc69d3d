/*
 * Runs the screen for entering a purchase-in bill. It collects an agency, warehouse, supplier,
 * handler, payment ways, a discount and a product list, then hands the assembled ErpPurchaseBill
 * to the presenter to create or update it, either as a draft or as a posted bill. onCreate picks
 * one of three modes from the intent extras: a new bill for a given agency, which fetches a bill
 * code; an existing bill loaded by id; or a bill derived from a buy bill, which loads the buy
 * bill, locks its agency, warehouse and supplier, and then fetches a code. Choices made on child
 * pages arrive as EventBus messages handled on the main thread, while the adapter's change
 * listener keeps the total, discount, final and unpaid figures in step. Presenter results return
 * through the View callbacks, which dismiss the loading indicator shown before each request.
 */
package com.nordenia.erp_phone.page.purchasein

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
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.observer.HttpObserver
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
import com.nordenia.erp_phone.page.dialog.PaymentWayChooseDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.ProductActivity
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import com.nordenia.erp_phone.utils.buildPayDetailByServerBill
import com.nordenia.erp_phone.utils.buildProdModelByBuyBill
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
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_purchase_in.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchaseInActivity : BaseActivity(), PurchaseInContract.View {

    /**
     * Created with this activity as its view, so every presenter result comes back to the on...
     * callbacks below.
     */
    override var presenter: PurchaseInContract.Presenter = PurchaseInPresenter(this)

    //选中的机构信息
    private var mOriginalAgency: AgencyModel? = null //页面之前传过来的机构信息
    /**
     * An id of "0" is treated everywhere the same as null, meaning no usable agency is chosen. It
     * is internal so the dialog callback classes in this package can read it.
     */
    internal var mSelectedAgency: AgencyModel? = null //当前选中的机构
    private var mSupplierModel: SupplierModel? = null //供应商信息
    /**
     * Owns the product lines. Its dataList is read when the bill is built and is changed in place
     * when the warehouse or agency changes.
     */
    internal var mSelectedProductAdapter: SelectedProductAdapter? = null //已选的商品
    private var mHandlerModel: HandlerModel? = null // 经手人
    private var mBillCode: ErpBillCode? = null // 单号信息
    /**
     * Replaced as a whole by onSelectPayWay, or filled from a loaded bill. The sum of its money
     * values is the paid amount, which several methods recompute on demand.
     */
    private val mPayWayModelList: MutableList<PayWayModel> = ArrayList() // 付款方式
    /**
     * Set only by the adapter's onProductChanged and by resetPage. The discount watcher clamps
     * against it, so it must be current before a discount is written.
     */
    private var mBillTotalMoney = 0.0 // 总金额
    /**
     * Kept no larger than mBillTotalMoney. Both the product listener and the discount watcher
     * clamp it down to the total.
     */
    private var mBillDiscountMoney = 0.0 //优惠金额
    /**
     * Sent as the bill's id. It stays empty for a new bill until a draft's "show detail" choice
     * fills it from the save result.
     */
    private var mBillId: String = "" // 如果是单据的详情，则earp就有单据id，如果是草稿需要保存后获取到单据id
    /**
     * Chooses between postPurchaseInBill (true) and updatePurchaseInBill (false). It becomes false
     * only when the page is opened by billId or after a draft's onShowDetail.
     */
    private var isNewBill = true // 是否是新建的单据
    internal var mWareHouseModel: WareHouseModel? = null //仓库信息
    /**
     * Read once when the activity is built and true when there is no token. When false, money
     * fields show "***", the discount field cannot take focus, the payment picker does nothing and
     * posting is refused.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true

    /**
     * Non-empty only when the page is started through startPageFormInWhs. It is copied into the
     * bill's fromBillId and decides the last argument given to EditProductDetailDialog.
     */
    private var mBuyBillId: String = ""

    /**
     * Registration must come before any request, because child pages report selections through
     * EventBus; onDestroy unregisters it. Every branch calls showLoading, which the matching
     * onGetBillCode, onGetBillDetail or onGetBuyBillDetail later dismisses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mBuyBillId = intent.getStringExtra("BuyBillId") ?:""
        mSelectedAgency = mOriginalAgency
        initTopBar()
        initView()
        initRlv()
        showLoading()
        // No agency extra means an existing bill: with no BuyBillId the billId extra is loaded and
        // later saves become updates; with a BuyBillId the buy bill seeds a new bill, so isNewBill
        // stays true.
        if (mSelectedAgency == null) {
            if(mBuyBillId.isEmpty()){
                isNewBill = false
                presenter.getPurchaseInBillDetail(mBillId)
            }else{
                presenter.getBuyBillDetail(mBuyBillId, ErpBillType.BUY_BILL)
            }
        } else {
            // A new bill starts with the logged-in user as handler and the passed agency shown;
            // the picker is locked unless that agency is absent or has id "0".
            initHandler()
            initAgency()
            val id = mSelectedAgency?.id ?: ""
            presenter.getBillCode(id)
        }
    }

    //初始化经手人控件
    private fun initHandler(){
        // Missing token fields fall back to empty strings, so the handler can exist with a blank
        // name rather than stay null.
        val userId = DataManager.getToken()?.userId ?: ""
        val userName = DataManager.getToken()?.userName ?: ""
        val phoneNumber = DataManager.getToken()?.phoneNumber ?: ""
        mHandlerModel = HandlerModel(userId,userName,phoneNumber, 2, true)
        tvPurchaseInHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //初始化RecyclerView
    private fun initRlv(){
        // Starts empty; addProduct and addAllProduct fill it, and each change is reported through
        // productChangeListener.
        mSelectedProductAdapter = SelectedProductAdapter(R.layout.layout_selected_product_item, ArrayList(),ErpBillType.PURCHASE_IN_BILL)
        rvPurchaseInSelectedProduct?.layoutManager = LinearLayoutManager(this)
        rvPurchaseInSelectedProduct?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
        rvPurchaseInSelectedProduct?.adapter = mSelectedProductAdapter
        mSelectedProductAdapter?.productChangeListener = object : SelectedProductAdapter.PurchaseInProdChangeListener {
            // Recomputes every summary from the adapter's totals. Example: total 100, discount 30
            // and payments 50 give a final of 70 and an unpaid amount of 20. If the total then
            // drops to 20, the discount is clamped to 20 and the final becomes 0.
            override fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int) {
                if (dataCount > 0) {
                    ivPurchaseInNoProd.visibility = View.GONE
                    tvPurchaseInNoProd.visibility = View.GONE
                    rvPurchaseInSelectedProduct.visibility = View.VISIBLE
                } else {
                    ivPurchaseInNoProd.visibility = View.VISIBLE
                    tvPurchaseInNoProd.visibility = View.VISIBLE
                    rvPurchaseInSelectedProduct.visibility = View.GONE
                }
                tvPurchaseInBillTotalMoney?.text = if (isShowCostPrice) getShowTotal(totalMoney) else "***"
                //如果优惠金额大于总金额则优惠金额置为总金额
                if (mBillDiscountMoney > totalMoney) {
                    mBillDiscountMoney = totalMoney
                    etPurchaseInBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))
                }
                // Uses the discount after the clamp above, so the final never goes negative
                // because of the discount.
                tvPurchaseInBillFinalTotal?.text = if (isShowCostPrice) getShowTotal(sub(totalMoney, mBillDiscountMoney)) else "***"
                tvPurchaseInProdCount?.text = "(已选${dataCount}种商品)"
                tvProductCount?.text = "共${dataCount}种商品, 数量${getSubNumber(totalQty)}"
                tvPurchaseInBottomTotal?.text = if (isShowCostPrice) getShowTotal(totalMoney) else "***"
                // The field is assigned only after the clamp, because until here it still holds
                // the previous total while the clamp compares against the new one.
                mBillTotalMoney = totalMoney
                var payTotal = 0.0
                mPayWayModelList.forEach { payTotal += it.money }
                // Unpaid equals total minus discount minus the sum of all payment ways, worked out
                // from the current list each time.
                tvPurchaseInUnPayTotal?.text = if (isShowCostPrice) getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), payTotal)) else "***"
            }

            // Uses !! on both agency and supplier; the add paths refuse to add products until both
            // are set, and loaded bills set both before adding lines.
            override fun onItemClick(productModel: ProductModel) {
                //显示编辑商品详情弹窗
                val dialog = EditProductDetailDialog(productModel, mSelectedAgency!!,mSupplierModel!!.id, PurchaseInModifyProductCallback(productModel, this@PurchaseInActivity),mBuyBillId.isEmpty())
                dialog.showNow(supportFragmentManager, "")
            }

            override fun onDelete(productModel: ProductModel) {
                // The row is removed only by the callback after the user confirms.
                val dialog = ConfirmDialog("确认删除此商品？", productModel.name, PurchaseInDeleteProductCallback(this@PurchaseInActivity,productModel))
                dialog.showNow(supportFragmentManager, "")
            }
        }
    }

    private fun initTopBar() {
        tvTitleText?.text = "采购入库"
        // Back closes the page without saving; nothing here asks before discarding entered data.
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Confirming is handled by PurchaseInTopBarConfirmCallback, which gets this activity
            // so it can trigger the save.
            val dialog = ConfirmDialog("提示", "是否保存草稿并打印?", PurchaseInTopBarConfirmCallback(this@PurchaseInActivity))
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun initView() {
        // With cost prices hidden the discount cannot be edited, which keeps it at whatever a
        // loaded bill supplied.
        if(!isShowCostPrice){
            etPurchaseInBillDiscountMoney.isFocusable = false
            etPurchaseInBillDiscountMoney.isFocusableInTouchMode = false
        }
        //多仓模式 选择仓库操作
        if (DataManager.getToken()!!.companyVersion == 1002) {
            view1.visibility = View.VISIBLE
            llChooseWhs.visibility = View.VISIBLE
        }
        //选择采购机构
        tvPurchaseInAgency?.click {
            val id = mSelectedAgency?.id ?: ""
            // The picked agency comes back as an AgencyModel event, handled in getAllotInAgency.
            ChooseAgencyActivity.startPage(this@PurchaseInActivity, id)
        }
        //选择仓库
        tvPurchaseInWarehouse?.click {
            // A warehouse list needs a real agency id, so a missing agency or id "0" stops here.
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast( "请先选择机构")
                return@click
            }
            // The current warehouse id is passed so the picker can mark it; the result arrives as
            // WareHouseMessage in onSelectWareHouse.
            ChooseWareHouseActivity.startPage(this@PurchaseInActivity, mSelectedAgency!!.id, mWareHouseModel?.id ?: "",false)
        }
        //选择经手人
        tvPurchaseInHandlingPerson?.click {
            // The result arrives as a HandlerModel event in onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this@PurchaseInActivity, mHandlerModel, 2)
        }
        //选择供应商
        tvPurchaseInSupplierName?.click {
            // The result arrives as a SupplierModel event in onSelectSupplier, which clears
            // source-bill links when the supplier changes.
            SupplierChooseActivity.startPage(this@PurchaseInActivity, mSupplierModel, mSelectedAgency?.id ?: "")
        }
        //选择付款方式
        tvPurchaseInPayWay?.click {
            if(!isShowCostPrice)
                return@click
            // The dialog gets the live payment list and the amount due (total minus discount); its
            // result comes back as SelectPayWayMessage.
            val dialog = PaymentWayChooseDialog(ErpBillType.PURCHASE_IN_BILL, mPayWayModelList, sub(mBillTotalMoney, mBillDiscountMoney))
            dialog.show(supportFragmentManager, "")
        }
        //添加商品
        ivPurchaseInAddProduct?.click {
            // Checks run in order agency, bill code, warehouse (only when companyVersion is 1002),
            // then supplier, and only the first failure is shown.
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast( "请选择机构后再添加商品")
                return@click
            }
            if (mBillCode == null) {
                showShortToast( "请返回重新进入页面获取单号")
                return@click
            }
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast( "请选择仓库后再添加商品")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast( "请选择供应商后再添加商品")
                return@click
            }
            // The supplier id and its preset in-price setting go along so the product page can
            // price items for this supplier; -1 is used when the setting is absent.
            ProductActivity.startPage(this@PurchaseInActivity, mSelectedAgency?.id ?: "", ErpBillType.PURCHASE_IN_BILL, mWareHouseModel?.id ?: "", companyId = mSupplierModel?.id ?: "", supplierPresetInPrice = mSupplierModel?.supplierPresetInPrice ?: -1)
        }
        //入库记账
        tvPurchaseInAccounting?.click {
            // Posting checks permission, cost visibility, duplicate serial numbers, the warehouse
            // in companyVersion 1002 and the supplier; createAndPostBill then runs its own further
            // checks.
            if (ErpPermission.notEnable("Buy.BuyBill.Posting")) {
                showShortToast( "没有采购入库单记账权限")
                return@click
            }
            if(!isShowCostPrice){
                showShortToast( "暂无成本权限，记账失败")
                return@click
            }
            if (checkRepeatSerialNumber(mSelectedProductAdapter!!.dataList)) {
                showShortToast( "有重复序列号")
                return@click
            }
            if (DataManager.getToken()!!.companyVersion == 1002) {
                if (mWareHouseModel == null) {
                    showShortToast( "请选择仓库")
                    return@click
                }
            }
            if (mSupplierModel == null) {
                showShortToast( "请选择供应商")
                return@click
            }
            createAndPostBill(false)
        }
        //存草稿
        tvPurchaseInDraft?.click {
            // Drafts skip the permission, cost and serial checks above and rely only on the checks
            // inside createAndPostBill.
            createAndPostBill(true)
        }
        //扫码添加商品
        ivScanProduct.click {
            // Scanning needs the product query permission plus the same agency, warehouse and
            // supplier preconditions as adding products by hand.
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast( "没有查询商品的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast( "请选择机构后再添加商品")
                return@click
            }
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast( "请选择仓库后再添加商品")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast( "请选择供应商后再添加商品")
                return@click
            }
            val agencyId = mSelectedAgency?.id ?: ""
            // From API 23 the camera permission is requested at runtime and the scanner opens only
            // if it is granted; older versions grant it at install, so the scanner opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this@PurchaseInActivity).request(Manifest.permission.CAMERA).subscribe {
                    if (it) {
                        ScannerActivity.startPage(this@PurchaseInActivity, agencyId, mWareHouseModel?.id ?: "", ErpBillType.PURCHASE_IN_BILL, companyId = mSupplierModel?.id ?: "", supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice ?: -1)
                    } else {
                        showShortToast( "请打开摄像头权限后使用")
                    }
                }
            } else {
                ScannerActivity.startPage(this@PurchaseInActivity, agencyId, mWareHouseModel?.id ?: "", ErpBillType.PURCHASE_IN_BILL, companyId = mSupplierModel?.id ?: "", supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice ?: -1)
            }
        }
        // Runs on every edit. Text that is not a number counts as 0. Calling setText inside this
        // method fires the watcher again, so the corrected text passes through the same checks in
        // a nested call.
        etPurchaseInBillDiscountMoney?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    var discountTotal = s?.toString()?.toDoubleOrNull() ?: 0.0
                    // More than two decimals makes the method drop the last typed character.
                    // Example: "12.345" becomes "12.34" with the cursor moved to the end.
                    if (checkDecimals(discountTotal) > 2) {
                        val index = etPurchaseInBillDiscountMoney?.text?.length ?: 1
                        val text = etPurchaseInBillDiscountMoney?.text?.delete(index - 1, index)
                        etPurchaseInBillDiscountMoney?.setText(text)
                        etPurchaseInBillDiscountMoney?.setSelection(text?.length ?: 0)
                        discountTotal = text?.toString()?.toDoubleOrNull() ?: 0.0
                    }
                    // A discount above the bill total is replaced by the total. Example: with a
                    // total of 50, typing 60 shows a toast and rewrites the field to
                    // getShowTotal(50).
                    if (discountTotal > mBillTotalMoney) {
                        discountTotal = mBillTotalMoney
                        showShortToast( "优惠金额不能超过合计金额")
                        val show = getShowTotal(mBillTotalMoney)
                        etPurchaseInBillDiscountMoney?.setText(show)
                        etPurchaseInBillDiscountMoney?.setSelection(show.length)
                    }
                    // The stored discount changes only after the checks above, so the final and
                    // unpaid figures below always use the clamped value.
                    mBillDiscountMoney = discountTotal
                    tvPurchaseInBillFinalTotal?.text = if (isShowCostPrice) getShowTotal(sub(mBillTotalMoney, discountTotal)) else "***"
                    var payMoney = 0.0
                    mPayWayModelList.forEach { payMoney += it.money }
                    tvPurchaseInUnPayTotal?.text = if (isShowCostPrice) getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), payMoney)) else "***"
                } catch (e: Exception) {
                    sendCrashReport(e)
                    showShortToast( "输入有误")
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })
        tvPurchaseInBillDate.click {
            // The dialog starts from the current bill date, or from an empty string when no bill
            // code has been fetched yet.
            val dateSelectDialog = DateSelectDialog(mBillCode?.billDate ?: "", PurchaseInDateSelectCallback(this))
            dateSelectDialog.show(supportFragmentManager, "")
        }
        llConsultBill.click {
            // Opening a source bill needs a warehouse in every mode, unlike adding products, where
            // the warehouse is needed only when companyVersion is 1002.
            if (ErpPermission.notEnable("Buy.BuyBill.OriginalOrder")) {
                showShortToast( "没有调单的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast( "请先选择机构")
                return@click
            }
            if (mWareHouseModel == null) {
                showShortToast( "请选择仓库")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast( "请选择供应商")
                return@click
            }
            // Opens a list of buy bills narrowed to the chosen agency, supplier and warehouse.
            ConsultBillActivity.startPage(this, ErpBillType.BUY_BILL, mSelectedAgency!!.id, mSupplierModel!!.id, mWareHouseModel!!.id)
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns without any
     * request. Each request is built from the current field values, and isPrint comes back
     * unchanged in onPostBill.
     */
    internal fun createAndPostBill(draft: Boolean, isPrint: Boolean = false) {
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast( "请选择机构")
            return
        }
        // When companyVersion is 1002, a chosen warehouse must belong to the chosen agency through
        // its storeId; a null warehouse passes this check.
        if (DataManager.getToken()!!.companyVersion == 1002) {
            mWareHouseModel?.let {
                if (it.storeId != mSelectedAgency!!.id) {
                    showShortToast( "所选仓库不属于所选机构")
                    return
                }
            }
        }
        if (mBillCode == null) {
            showShortToast( "请返回重新进入页面获取单号")
            return
        }
        if (mSupplierModel == null) {
            showShortToast( "请选择供应商")
            return
        }
        val productList = mSelectedProductAdapter?.dataList
        if (productList.isNullOrEmpty()) {
            showShortToast( "请先添加商品")
            return
        }
        if (mHandlerModel == null) {
            showShortToast( "请选择经手人")
            return
        }
        var payMoneyTotal = 0.0
        mPayWayModelList.forEach {
            payMoneyTotal += it.money
        }
        // Payments may not exceed the amount due. Example: total 100 and discount 10 make 90 due,
        // so payments of 95 are rejected.
        if (payMoneyTotal > sub(mBillTotalMoney, mBillDiscountMoney)) {
            showShortToast( "付款金额超过了待支付的金额")
            return
        }
        // Only posting needs serial numbers to match quantities: qty × standardRelation, cut down
        // to an Int, must equal the serial count. Example: 2 units with a relation of 6 need
        // exactly 12 serials.
        if (!draft) {
            mSelectedProductAdapter!!.dataList.forEach {
                if (it.isEnableSerialNumber) {
                    if (mul(it.qty, it.standardRelation).toInt() != it.sequenceNumber.size) {
                        showShortToast( "${it.name}数量和序列号个数不一致")
                        return
                    }
                }
            }
        }
        showLoading()
        // A new bill is created, while a loaded bill or a saved draft is updated in place using
        // mBillId.
        if (isNewBill) {
            presenter.postPurchaseInBill(buildPurchaseInBill(draft), isPrint)
        } else {
            presenter.updatePurchaseInBill(buildPurchaseInBill(draft), isPrint)
        }
    }

    //机构下只有一个仓库时自动选中该仓库
    private fun queryWhs(agencyId: String, whsId: String)  {
        // Requests the agency's warehouses, page 0 with up to 5000 items, and acts only if exactly
        // one comes back. Otherwise the current warehouse is kept and the user must pick one.
        showLoading()
        TcSelectorDataSource.getInstance().getWhsByStoreId(this.lifecycleOwner, agencyId, 0, 5000, object : HttpObserver<ErpWhsEntity>(){

            override fun onResult(result: ErpWhsEntity) {
                dismissLoading()
                if(result.items.size == 1){
                    // The new model's flag is true only when the single warehouse's id equals the
                    // whsId passed in.
                    mWareHouseModel = result.items[0].run { WareHouseModel(id, storeId, code, name, whsId == id) }
                    tvPurchaseInWarehouse?.text = mWareHouseModel?.name ?: ""
                    // The single warehouse is stamped onto every existing product line so the
                    // lines match the header.
                    mSelectedProductAdapter!!.dataList.forEach {
                        it.whsId = mWareHouseModel!!.id
                        it.whsName = mWareHouseModel!!.name
                    }
                }
            }

            // A failed lookup is only reported, and the warehouse choice is left unchanged.
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("PurchaseInActivity   queryWhs  onError    message: $message")
            }
        })
    }

    /**
     * Handles the result of a scanned code. One match is added directly, several open a choice
     * dialog, and an empty success does nothing.
     */
    override fun onQueryProduct(success: Boolean, errorMessage: String, productList: MutableList<ProductModel>?) {
        dismissLoading()
        if (success) {
            if (!productList.isNullOrEmpty()) {
                if (productList.size == 1) {
                    addProdToList(productList[0])
                } else {
                    showProdSelectDialog(productList)
                }
            }
        } else {
            showShortToast( errorMessage)
        }
    }

    private fun showProdSelectDialog(productList: List<ProductModel>) {
        val dialog = SelectProductDialog(ErpBillType.PURCHASE_IN_BILL, productList)
        // The callback gets the dialog and this activity so the chosen product can go through
        // addProdToList.
        dialog.setActionButtonListener(PurchaseInProdSelectCallback(dialog, this))
        dialog.show(supportFragmentManager, "")
    }

    internal fun addProdToList(product: ProductModel) {
        // When the setting for entering quantity after an infrared scan is on, a dialog asks for
        // the quantity and its callback adds the product. Otherwise the product goes in with qty
        // 1, after calProductModel recomputes its derived values.
        val isOpen = DataManager.getOtherSetting()!!.enableInfraredScanInputQty
        if (isOpen) {
            val dialog = ScanCodeInputQtyDialog.newInstance(product, PurchaseInAddProdCallback(product,this))
            dialog.show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            calProductModel(product)
            // The current warehouse goes with the product, so lines added before a warehouse
            // exists carry a null warehouse.
            mSelectedProductAdapter?.addProduct(product, mWareHouseModel)
        }
    }

    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success && erpBillCode != null) {
            // The bill code also carries the bill date shown in the header and used as the
            // starting point of the date dialog.
            mBillCode = erpBillCode
            tvPurchaseInBillCode?.text = mBillCode?.code ?: ""
            tvPurchaseInBillDate?.text = mBillCode?.billDate ?: ""
            //单门店模式，使用机构的默认仓库
            if (DataManager.getToken()!!.companyVersion == 1001 && mSelectedAgency?.id != "0") {
                mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "", "默认仓库", true)
            }
        } else {
            showShortToast( errorMessage)
        }
    }

    override fun onPostBill(success: Boolean, errorCode: Int, errorMessage: String, result: ErpCreateBillResult?, bill: ErpPurchaseBill, isPrint: Boolean) {
        dismissLoading()
        if (success) {
            // A successful draft may open the print page at once when isPrint is set, and then
            // offers to start a new bill, print or keep editing. A successful post clears the form
            // and opens the success page.
            if (result?.isDraft == true) {
                if (isPrint) {
                    PurchaseAndSaleTemplateActivity.startPage(this, buildPurchasePrintModel(bill, ErpBillType.PURCHASE_IN_BILL))
                }
                DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    // Clears the form and asks for a fresh code; the loading indicator is
                    // dismissed in onGetBillCode.
                    override fun onCreateNewBill() {
                        showLoading()
                        resetPage()
                       presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        PurchaseAndSaleTemplateActivity.startPage(this@PurchaseInActivity, buildPurchasePrintModel(bill, result.billType))
                    }

                    // Switches to update mode with the returned id, so the next save updates this
                    // draft instead of creating another.
                    override fun onShowDetail() {
                        isNewBill = false
                        mBillId = result.billId
                    }
                }).show(supportFragmentManager, "")
            } else {
                //跳转到记账成功显示页面
                resetPage()
                // The submitted bill goes along as JSON so the success page can show it without
                // loading it again.
                AccountingSuccessActivity.startPage(this, result?.billId ?: "", ErpBillType.PURCHASE_IN_BILL, Gson().toJson(bill))
            }
        } else {
            showShortToast( errorMessage)
            // On the zero-price error code the adapter is told to mark zero-price lines, and then
            // it redraws.
            if (errorCode == ErpErrorCode.ZERO_PRICE) {
                mSelectedProductAdapter?.showZeroPriceTag = true
                mSelectedProductAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds the whole form from a saved bill. The bill code is put together from the bill's own
     * fields instead of being fetched, and the loading indicator is dismissed on both success and
     * failure.
     */
    override fun onGetBillDetail(success: Boolean, errorMessage: String, result: ErpPurchaseSaleBillDetail?) {
        if (success) {
            result?.let { bill ->
                val code = ErpBillCode()
                code.code = bill.billCode
                code.billDate = bill.billDate
                code.billType = bill.billType
                mBillCode = code
                tvPurchaseInBillCode?.text = mBillCode?.code ?: ""
                tvPurchaseInBillDate?.text = mBillCode?.billDate ?: ""

                mSelectedAgency = AgencyModel(bill.shopId, bill.storeName ?: "", "", true, true)
                // Sets the original agency to the app's current one, so initAgency and any later
                // resetPage follow that agency instead of an intent extra.
                mOriginalAgency = DataManager.getAgency()
                initAgency()
                mSupplierModel = SupplierModel(bill.companyId, bill.companyName, "", "", bill.companyCode, 0.0, 0.0, true, bill.companyPresetBuyPrice)
                tvPurchaseInSupplierName?.text = mSupplierModel?.name ?: ""
                mWareHouseModel = WareHouseModel(bill.whsId ?: "", mSelectedAgency?.id ?: "", "", bill.whsName ?: "", true)
                tvPurchaseInWarehouse.text = mWareHouseModel!!.name
                // Products go in before the discount is written, because the discount watcher
                // clamps against mBillTotalMoney, which comes from the adapter listener.
                if (!bill.billSerial.isNullOrEmpty()) {
                    mSelectedProductAdapter!!.addAllProduct(buildProdModelByServerBill(bill.billSerial, ErpBillType.PURCHASE_IN_BILL))
                }
                mBillDiscountMoney = bill.discountTotal
                // Writing this text fires the discount watcher, which stores the value and
                // refreshes the final and unpaid figures.
                etPurchaseInBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))
                if (!bill.paySerial.isNullOrEmpty()) {
                    mPayWayModelList.addAll(buildPayDetailByServerBill(bill.paySerial!!))
                    // The label is empty for no payments, the single account's name for one, and a
                    // fixed multi-account label for more than one.
                    tvPurchaseInPayWay?.text = if (mPayWayModelList.size == 0) "" else if (mPayWayModelList.size == 1) mPayWayModelList[0].name else "多账户"
                    var payMoneyTotal = 0.0
                    mPayWayModelList.forEach { payMoneyTotal += it.money }
                    tvPurchaseInPayTotal?.text = getShowTotal(payMoneyTotal)
                    tvPurchaseInUnPayTotal?.text = if (isShowCostPrice) getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), payMoneyTotal)) else "***"
                }
                // The handler is taken from the bill; the phone number is not available here and
                // is left empty.
                mHandlerModel = HandlerModel(bill.handler, bill.handlerName, "", 2, true)
                tvPurchaseInHandlingPerson?.text = mHandlerModel?.personName ?: ""
                etPurchaseInBillComment?.setText(bill.comment)
            }
        } else {
            dismissLoading()
            showShortToast( errorMessage)
            return
        }
        dismissLoading()
    }

    override fun onGetBuyBillDetail(success: Boolean, errorMessage: String, result: ErpBuyBillDetail?) {
        if (success) {
            // A successful response without a body is treated as a failure, because nothing can be
            // filled in.
            if (result == null) {
                dismissLoading()
                showShortToast( "采购订单详情获取失败，请退出重试")
                return
            }
            result.let { bill ->
                mSelectedAgency = AgencyModel(bill.shopId, bill.storeName ?: "", "", true, true)
                mOriginalAgency = DataManager.getAgency()
                initAgency()
                mSupplierModel = SupplierModel(bill.companyId, bill.companyName, "", "", bill.companyCode, 0.0, 0.0, true, bill.companyPresetBuyPrice)
                tvPurchaseInSupplierName?.text = mSupplierModel?.name ?: ""
                mWareHouseModel = WareHouseModel(bill.whsId ?: "", mSelectedAgency?.id ?: "", "", bill.whsName ?: "", true)
                tvPurchaseInWarehouse.text = mWareHouseModel!!.name
                // The lines are built with the buy bill's id and code, so each one keeps a link to
                // its source line.
                if (!bill.billSerial.isNullOrEmpty()) {
                    mSelectedProductAdapter!!.addAllProduct(buildProdModelByBuyBill(bill.billSerial,ErpBillType.PURCHASE_IN_BILL, true,bill.billId,bill.billCode))
                }
                // The comment is filled automatically with the buy bill's code and handler name,
                // and the user can still edit it.
                etPurchaseInBillComment.setText("采购订单${bill.billCode}手动入库，经手人：${bill.handlerName}")

                // Agency, warehouse and supplier are locked so they cannot drift away from the
                // source buy bill.
                tvPurchaseInAgency.isEnabled = false
                tvPurchaseInWarehouse.isEnabled = false
                tvPurchaseInSupplierName.isEnabled = false

                initHandler()
                // The loading indicator stays visible until onGetBillCode answers this request.
                presenter.getBillCode(bill.shopId, billType = ErpBillType.PURCHASE_IN_BILL)
            }
        } else {
            dismissLoading()
            showShortToast( errorMessage)
            return
        }
    }

    //初始化机构
    private fun initAgency() {
        // The label is blank for a missing agency or id "0". The picker is enabled only when the
        // page did not start with a real agency.
        tvPurchaseInAgency?.text = if (mSelectedAgency == null || mSelectedAgency?.id == "0") "" else mSelectedAgency?.name ?: ""
        tvPurchaseInAgency?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        if (mSelectedAgency?.id == message.id)
            return
        clearProdFromId()
        mSelectedAgency = message
        initAgency()
        if(DataManager.getToken()!!.companyVersion == 1001){
            mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId,mSelectedAgency!!.id,"","默认仓库", true)
        }
        // When companyVersion is 1002 the previous warehouse stays until queryWhs replaces it or
        // the user picks again; createAndPostBill rejects it if it belongs to another agency.
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        // The handler is replaced without any check against the current one.
        mHandlerModel = handlerModel
        tvPurchaseInHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSupplier(supplierModel: SupplierModel) {
        // Picking the same supplier again does nothing; a real change first removes every line's
        // link to a source bill.
        if (mSupplierModel?.id == supplierModel.id)
            return
        clearProdFromId()
        mSupplierModel = supplierModel
        tvPurchaseInSupplierName?.text = mSupplierModel?.name ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // Messages flagged as isDialog belong to warehouse pickers opened elsewhere and are
        // ignored here. Only the first selected warehouse is used.
        if (message.isDialog)
            return
        val whsModel = message.selectedWareHouse[0]
        if (whsModel.id != mWareHouseModel?.id) {
            tvPurchaseInWarehouse?.text = whsModel.name ?: ""
            // Lines are moved to the new warehouse only when its storeId differs from the current
            // warehouse's. A switch within the same store keeps each line's own warehouse, and a
            // null current warehouse always counts as a difference.
            mSelectedProductAdapter!!.dataList.forEach {
                if (whsModel.storeId != mWareHouseModel?.storeId) {
                    it.whsId = whsModel.id
                    it.whsName = whsModel.name
                }
            }
            mWareHouseModel = whsModel
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: SelectPayWayMessage) {
        // The whole list is replaced by the dialog's result; an empty or null result leaves no
        // payments.
        mPayWayModelList.clear()
        if (!message.payWayModels.isNullOrEmpty()) {
            mPayWayModelList.addAll(message.payWayModels)
        }
        tvPurchaseInPayWay?.text = if (mPayWayModelList.size == 0) "" else if (mPayWayModelList.size == 1) mPayWayModelList[0].name else "多账户"
        var payMoneyTotal = 0.0
        mPayWayModelList.forEach { payMoneyTotal += it.money }
        // The paid total is shown even when cost prices are hidden; only the unpaid figure is
        // masked.
        tvPurchaseInPayTotal?.text = getShowTotal(payMoneyTotal)
        tvPurchaseInUnPayTotal?.text = if (isShowCostPrice) getShowTotal(sub(sub(mBillTotalMoney, mBillDiscountMoney), payMoneyTotal)) else "***"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Hardware scan codes are broadcast to every subscriber, so only the page in the
        // foreground handles them.
        if (!isForeground()) {
            return
        }
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast( "请选择机构后再添加商品")
            return
        }
        if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
            showShortToast("请选择仓库后再添加商品")
            return
        }
        if (mSupplierModel == null) {
            showShortToast( "请选择供应商后再添加商品")
            return
        }
        showLoading()
        // The answer arrives in onQueryProduct, which dismisses the loading indicator.
        presenter.queryProduct(mSelectedAgency?.id ?: "", message.code, mWareHouseModel?.id ?: "", mSupplierModel?.id ?: "", mSupplierModel?.supplierPresetInPrice ?: -1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        if (message.productList.isNullOrEmpty()) return
        message.productList.forEach {
            // Each product is added with the current warehouse; useBillWhs is passed on to tell
            // the adapter which warehouse to apply.
            mSelectedProductAdapter?.addProduct(it, mWareHouseModel, message.useBillWhs)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        // Closes this page when a message asks for the main page.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        // Uses the current agency id, or an empty string when there is none.
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    /**
     * Takes a snapshot of the form. Unpaid is total minus paid minus discount, for example 100 -
     * 50 - 10 = 40. makeTime is stamped at build time, so every save stamps it again. Maker and
     * poster are both the current user.
     */
    private fun buildPurchaseInBill(draft: Boolean): ErpPurchaseBill {
        val erpPurchaseBill = ErpPurchaseBill()
        erpPurchaseBill.fromBillId = mBuyBillId
        erpPurchaseBill.companyId = mSupplierModel?.id ?: ""
        erpPurchaseBill.companyCode = mSupplierModel?.code ?: ""
        erpPurchaseBill.shopId = mSelectedAgency?.id ?: ""
        erpPurchaseBill.total = mBillTotalMoney
        erpPurchaseBill.discountTotal = mBillDiscountMoney
        var payMoneyTotal = 0.0
        mPayWayModelList.forEach {
            payMoneyTotal += it.money
        }
        erpPurchaseBill.realTotal = payMoneyTotal
        erpPurchaseBill.unTotal = sub(sub(erpPurchaseBill.total, erpPurchaseBill.realTotal), erpPurchaseBill.discountTotal)
        erpPurchaseBill.billDate = mBillCode?.billDate
        erpPurchaseBill.id = mBillId
        erpPurchaseBill.billCode = mBillCode?.code ?: ""
        erpPurchaseBill.handler = mHandlerModel?.id
        erpPurchaseBill.maker = DataManager.getToken()?.userId
        erpPurchaseBill.makeTime = getDateTime()
        erpPurchaseBill.draft = draft
        erpPurchaseBill.comment = etPurchaseInBillComment?.text?.toString() ?: ""
        erpPurchaseBill.posterId = DataManager.getToken()?.userId
        erpPurchaseBill.remark = ""
        // The adapter's lines are read at build time, and the per-line conversion follows in
        // buildBillSerial.
        erpPurchaseBill.billSerial = buildBillSerial(mSelectedProductAdapter?.dataList ?: ArrayList())
        erpPurchaseBill.paySerial = buildPaySerial(mPayWayModelList)
        erpPurchaseBill.whsId = mWareHouseModel?.id ?: ""
        erpPurchaseBill.whsName = mWareHouseModel?.name ?: ""
        erpPurchaseBill.agencyName = mSelectedAgency?.name ?: ""
        erpPurchaseBill.companyName = mSupplierModel?.name ?: ""
        erpPurchaseBill.handlerName = mHandlerModel?.personName ?: ""
        erpPurchaseBill.companyPhone = mSupplierModel?.phone ?: ""
        erpPurchaseBill.companyAddress = mSupplierModel?.address ?: ""
        erpPurchaseBill.handlerPhone = mHandlerModel?.personPhone ?: ""
        return erpPurchaseBill
    }

    /**
     * Converts each product line into a bill line. Gift lines send zero price, total, discounted
     * price and discounted total, but keep their quantity and discount rate.
     */
    private fun buildBillSerial(productList: List<ProductModel>): List<ErpPurchaseBill.BuyBillSerial> {
        val list = ArrayList<ErpPurchaseBill.BuyBillSerial>()
        productList.forEach {
            val buyBillSerial = ErpPurchaseBill.BuyBillSerial()
            buyBillSerial.shopId = mSelectedAgency?.id ?: ""
            buyBillSerial.productId = it.productId
            buyBillSerial.productName = it.name
            buyBillSerial.standardId = it.standardId
            buyBillSerial.standardName = it.standardName
            buyBillSerial.basicStandardId = it.isBasicStandardId
            // The quantity in the basic unit is qty × standardRelation, for example 3 boxes with a
            // relation of 12 give 36.
            buyBillSerial.basicStandardQty = mul(it.qty , it.standardRelation)
            buyBillSerial.qty = it.qty
            buyBillSerial.price = if (it.isGift) 0.0 else it.price
            buyBillSerial.total = if (it.isGift) 0.0 else it.total
            buyBillSerial.discount = it.discount
            // The discounted price is price × discount, with the third argument 4 passed to mul,
            // and it uses the line's price after the gift check.
            buyBillSerial.discountPrice = if (it.isGift) 0.0 else mul(buyBillSerial.price , buyBillSerial.discount, 4)
            // The discounted total uses the product's own discountPrice, not the value worked out
            // on the previous line.
            buyBillSerial.discountTotal = if (it.isGift) 0.0 else mul(it.qty , it.discountPrice)
            buyBillSerial.giveaway = it.isGift
            buyBillSerial.productAttribute = it.productAttribute
            buyBillSerial.remark = it.remark
            buyBillSerial.whsId = it.whsId
            buyBillSerial.whsName = it.whsName
            if(buyBillSerial.sequenceNumberArray == null){
                buyBillSerial.sequenceNumberArray = ArrayList()
            }
            buyBillSerial.sequenceNumberArray = it.sequenceNumber
            buyBillSerial.productCode = it.code
            buyBillSerial.productBarCode = it.barCode
            // Lines that came from a buy bill keep their source ids; clearProdFromId sets them to
            // null when the agency or supplier changes.
            buyBillSerial.fromBillId = it.fromBillId
            buyBillSerial.fromBillSerialId = it.fromBillSerialId
            list.add(buyBillSerial)
        }
        return list
    }

    /**
     * Makes one pay line per payment way, carrying its id, name and amount.
     */
    private fun buildPaySerial(payModelList: List<PayWayModel>): List<ErpPurchaseBill.BuyBillPaySerial> {
        val list = ArrayList<ErpPurchaseBill.BuyBillPaySerial>()
        payModelList.forEach {
            val paySerial = ErpPurchaseBill.BuyBillPaySerial()
            paySerial.projectId = it.id
            paySerial.payWayName = it.name
            paySerial.total = it.money
            list.add(paySerial)
        }
        return list
    }

    /**
     * Removes each line's remark and source-bill ids, then redraws the list, so the lines no
     * longer point at a bill from another agency or supplier.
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
     * Puts the page back into new-bill mode. The agency returns to the original one, the handler
     * to the current user, and the bill code becomes null, so a new code must be fetched before
     * products can be added again.
     */
    private fun resetPage() {
        mSupplierModel = null
        mHandlerModel = null
        mWareHouseModel = null
        mBillCode = null
        mPayWayModelList.clear()
        mBillTotalMoney = 0.0
        mBillDiscountMoney = 0.0
        mBillId = ""
        mBuyBillId = ""
        isNewBill = true
        mSelectedAgency = mOriginalAgency
        initAgency()
        tvPurchaseInBillCode?.text = ""
        tvPurchaseInSupplierName?.text = ""
        tvPurchaseInWarehouse?.text = ""
        mSelectedProductAdapter?.clear()
        tvPurchaseInBillTotalMoney?.text = ""
        // Clearing the text fires the discount watcher, which reads the empty text as 0.
        etPurchaseInBillDiscountMoney?.setText("")
        tvPurchaseInBillFinalTotal?.text = ""
        tvPurchaseInPayWay?.text = ""
        tvPurchaseInPayTotal?.text = ""
        tvPurchaseInUnPayTotal.text = ""
        tvPurchaseInHandlingPerson?.text = ""
        tvPurchaseInBillDate?.text = ""
        etPurchaseInBillComment?.setText("")
        initHandler()
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_purchase_in

    override fun setStatusBarDarkFont(): Boolean = true

    companion object {
        fun startPage(context: Context, agencyModel: AgencyModel) {
            // Creating a bill needs the create permission; without it a toast is shown and the
            // page is not opened.
            if (ErpPermission.notEnable("Buy.BuyBill.Create")) {
                (null as Context?).showShortToast("没有创建采购入库单的权限")
                return
            }
            val intent = Intent(context, PurchaseInActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel)
            context.startActivity(intent)
        }

        /**
         * Opens a saved bill for viewing or updating; no permission check is made here.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, PurchaseInActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }

        /**
         * Opens a new bill seeded from a buy bill; onCreate loads that bill because no agency
         * extra is given.
         */
        fun startPageFormInWhs(context: Context, buyBillId: String) {
            val intent = Intent(context, PurchaseInActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("BuyBillId", buyBillId)
            context.startActivity(intent)
        }
    }
}
