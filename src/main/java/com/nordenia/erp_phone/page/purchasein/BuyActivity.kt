/*
 * Builds and submits a purchase order bill, either as a new bill for an agency passed in at start
 * or by editing a saved draft loaded by bill id. Choices made on other pages (agency, warehouse,
 * handler, supplier, pay ways, products, scanned codes) come back as EventBus events to the
 * subscriber methods, and server results come back through the PurchaseInContract.View callbacks.
 * The product adapter reports totals through its change listener, which keeps mBillTotalMoney
 * current and holds the discount at or below it. Saving runs createAndPostBill, then
 * buildBuyBillBill, then the presenter, and onPostBuyBill decides between the draft dialog and the
 * success page. The activity must register with EventBus in onCreate and unregister in onDestroy
 * for any of these events to arrive.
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
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ChooseAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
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
import com.nordenia.erp_phone.utils.buildBuyBillPrintModel
import com.nordenia.erp_phone.utils.buildPayDetailByBuyBill
import com.nordenia.erp_phone.utils.buildProdModelByBuyBill
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkDecimals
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

import kotlinx.android.synthetic.main.activity_buy_bill.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyActivity : BaseActivity(), PurchaseInContract.View {

    companion object {
        /**
         * Returns without starting the page when the "BuyOrderBill.Create" permission is not
         * enabled. Otherwise it passes the agency under the "AgencyModel" extra, which tells
         * onCreate to start a new bill.
         */
        fun startPage(context: Context, agencyModel: AgencyModel) {
            if (ErpPermission.notEnable("BuyOrderBill.Create")){
                (null as Context?).showShortToast("没有创建采购单的权限")
                return
            }
            val intent = Intent(context, BuyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel)
            context.startActivity(intent)
        }

        /**
         * This overload has no permission check and no "AgencyModel" extra, so onCreate finds no
         * agency, switches to edit mode and loads the bill with this id.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, BuyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }

    /**
     * The presenter is given this activity as its view, so its results arrive in onQueryProduct,
     * onGetBillCode, onPostBuyBill and onGetBuyBillDetail.
     */
    override var presenter: PurchaseInContract.Presenter = PurchaseInPresenter(this)

    /**
     * Read once when the activity is built, and true when there is no token. When false, the
     * total, final and bottom-total labels show "***" in place of amounts.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true

    /**
     * Held at or below mBillTotalMoney by both the product-change listener and the discount text
     * watcher.
     */
    private var mBillDiscountMoney = 0.00// 订单优惠金额
    /**
     * Assigned only in onProductChanged. The discount watcher checks against it, and
     * buildBuyBillBill sends it as the bill total.
     */
    private var mBillTotalMoney = 0.00// 订单合计金额

    /**
     * Empty for a new bill. It is filled from the intent or from a draft result in onShowDetail,
     * and sent as the bill id.
     */
    private var mBillId = ""   // 采购单ID
    /**
     * createAndPostBill calls postBuyBill while this is true and updateBuyBill when it is false.
     */
    private var isNewBill = true // 是否是新建采购单，true:新建, false:编辑草稿

    /**
     * A null value at start means edit mode. Every check treats an id of "0" the same as having no
     * agency.
     */
    var mSelectedAgency: AgencyModel? = null
    /**
     * The agency the page was opened with. resetPage restores it, and initAgency lets the user
     * change the agency only when this is null or has id "0".
     */
    private var mOriginalAgency: AgencyModel? = null
    private var mHandlerModel: HandlerModel? = null
    private var mSupplierModel: SupplierModel? = null
    var mSelectedProductAdapter: SelectedProductAdapter? = null
    var mWareHouseModel: WareHouseModel? = null
    /**
     * Null until onGetBillCode or onGetBuyBillDetail fills it. While it is null, the add button
     * and createAndPostBill refuse to go on. Its billDate is the date sent with the bill.
     */
    private var mBillCode: ErpBillCode? = null
    /**
     * Replaced in full by onSelectPayWay. The sum of its money values becomes the bill's
     * realTotal.
     */
    private val mPayWayModelList = mutableListOf<PayWayModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any picker can be opened, so the selection events sent back by other
        // pages reach this instance.
        EventBus.getDefault().register(this)

        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency

        initTopBar()
        initView()
        initRlv()

        showLoading()
        // With no agency, the page was opened by bill id: load that bill's detail. Otherwise
        // default the handler, show the agency and ask for a new bill code. The loading indicator
        // is dismissed in the matching callback.
        if (mSelectedAgency == null) {
            isNewBill = false
            presenter.getBuyBillDetail(mBillId, ErpBillType.BUY_BILL)
        } else {
            initHandler()
            initAgency()
            presenter.getBillCode(
                    shopId = mSelectedAgency?.id ?: "",
                    billType = ErpBillType.BUY_BILL
            )
        }
    }

    /**
     * Sets the handler to the logged-in user from the token, with empty strings for missing
     * fields. It runs for new bills and again after resetPage.
     */
    private fun initHandler() {
        mHandlerModel = HandlerModel(
                id = DataManager.token?.userId ?: "",
                personName = DataManager.token?.userName ?: "",
                personPhone = DataManager.token?.phoneNumber ?: "",
                type = 2,
                isSelected = true)
        tvBuyBillHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate. Without it the bus keeps delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResourceId(): Int =
        R.layout.activity_buy_bill

    /**
     * The adapter starts empty. Its productChangeListener is the only path by which list totals
     * reach the activity's fields.
     */
    private fun initRlv() {
        mSelectedProductAdapter = SelectedProductAdapter(R.layout.layout_selected_product_item, mutableListOf(), ErpBillType.BUY_BILL)
        rvBuyBillSelectedProduct?.layoutManager = LinearLayoutManager(this)
        rvBuyBillSelectedProduct?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f)).color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
        rvBuyBillSelectedProduct?.adapter = mSelectedProductAdapter

        mSelectedProductAdapter?.productChangeListener = object : SelectedProductAdapter.PurchaseInProdChangeListener {

            // 商品数据变更
            override fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int) {
                // 已选0商品提示框
                if (dataCount > 0) {
                    ivBuyBillNoProd?.visibility = View.GONE
                    tvBuyBillNoProd?.visibility = View.GONE
                    rvBuyBillSelectedProduct?.visibility = View.VISIBLE
                } else {
                    ivBuyBillNoProd?.visibility = View.VISIBLE
                    tvBuyBillNoProd?.visibility = View.VISIBLE
                    rvBuyBillSelectedProduct?.visibility = View.GONE
                }

                // 采购单合计
                tvBuyBillBillTotalMoney?.text = if (isShowCostPrice) getShowTotal(totalMoney) else "***"

                // 更新优惠金额，避免单据合计小于优惠金额
                if (mBillDiscountMoney > totalMoney) {
                    // Lowers the discount to the new total. For example, with a discount of 100
                    // and products that now sum to 80, the discount becomes 80 and the final
                    // amount shows 0. Setting the text also fires the discount watcher.
                    mBillDiscountMoney = totalMoney
                    etBuyBillBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))
                }
                // 采购单实付
                tvBuyBillBillFinalTotal?.text = if (isShowCostPrice) getShowTotal(totalMoney.sub(mBillDiscountMoney)) else "***"

                // 已选商品种数
                tvBuyBillProdCount?.text = "(已选${dataCount}种商品)"

                // 产品数量和总数
                tvProductCount?.text = "共${dataCount}种商品, 数量${getSubNumber(totalQty)}"
                // 底部合计
                tvBuyBillBottomTotal?.text = if (isShowCostPrice) getShowTotal(totalMoney) else "***"

                // Saved so that the discount watcher and buildBuyBillBill use the latest list
                // total.
                mBillTotalMoney = totalMoney
            }

            // 商品删除事件
            override fun onDelete(product: ProductModel) {
                // Shows the product name in the confirm dialog. The result is handed to
                // BuyDeleteProductCallback together with this activity and the product.
                ConfirmDialog(
                        title = "确认删除此商品？",
                        content = product.name,
                        callBack = BuyDeleteProductCallback(this@BuyActivity, product)
                ).showNow(supportFragmentManager, "")
            }

            // 商品条目点击事件
            override fun onItemClick(product: ProductModel) {
                // Uses !! on both agency and supplier. The add and scan paths check both before
                // opening a product picker, and onGetBuyBillDetail sets both before filling the
                // list.
                EditProductDetailDialog(
                        productModel = product,
                        mAgency = this@BuyActivity.mSelectedAgency!!,
                        companyId = this@BuyActivity.mSupplierModel!!.id,
                        callback = BuyModifyProductCallback(product, this@BuyActivity)
                ).showNow(supportFragmentManager, "")
            }
        }
    }

    private fun initTopBar() {
        tvTitleText?.text = "采购订单"

        ivBack?.click { finish() }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Asks for confirmation before save-and-print. The answer goes to
            // BuyTopBarConfirmCallback, which holds this activity.
            ConfirmDialog(
                    title = "提示",
                    content = "是否保存草稿并打印?",
                    callBack = BuyTopBarConfirmCallback(this)
            ).show(supportFragmentManager, "")
        }
    }

    private fun initView() {
        // For companyVersion 1002 the warehouse row is shown. The same value later makes a
        // warehouse required before adding products or posting.
        if (DataManager.token!!.companyVersion == 1002) {
            view1.visibility = View.VISIBLE
            llChooseWhs.visibility = View.VISIBLE
        }

        // 选择机构
        tvBuyBillAgency?.click {
            // The chosen agency comes back as an AgencyModel event, which getAllotInAgency
            // handles.
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id?: "")
        }
        // 选择仓库
        tvBuyBillWarehouse?.click {
            // The warehouse picker is opened with the agency id, so an agency must be chosen
            // first. The result comes back as a WareHouseMessage to onSelectWareHouse.
            if(mSelectedAgency==null || mSelectedAgency?.id == "0"){
                showShortToast("请先选择机构")
                return@click
            }
            ChooseWareHouseActivity.startPage(this, mSelectedAgency!!.id, mWareHouseModel?.id?: "",false)
        }
        // 选择经手人
        tvBuyBillHandlingPerson?.click {
            // The chosen handler comes back as a HandlerModel event to onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this@BuyActivity, mHandlerModel, 2)
        }
        // 选择供应商
        tvBuyBillSupplierName?.click {
            // The chosen supplier comes back as a SupplierModel event to onSelectSupplier.
            SupplierChooseActivity.startPage(
                    this,
                    mSupplierModel,
                    mSelectedAgency?.id ?: "",
            )
        }
        // 选择账户
        tvBuyBillPayWay?.click {
            // The dialog is given the current pay list. The new selection comes back as a
            // SelectPayWayMessage to onSelectPayWay.
            PaymentWayChooseDialog(ErpBillType.BUY_BILL, mPayWayModelList, 9999999.0).show(supportFragmentManager, "")
        }
        // 商品选择
        ivBuyBillAddProduct?.click {
            // Checks run in this order: agency, bill code, warehouse (companyVersion 1002 only),
            // then supplier. The first one that fails shows its toast and stops.
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请选择机构后再添加商品")
                return@click
            }
            if (mBillCode == null) {
                showShortToast("请返回重新进入页面获取单号")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast("请选择供应商后再添加商品")
                return@click
            }
            // Ids fall back to empty strings and the preset price to -1, although the checks above
            // have already made sure an agency and a supplier are set.
            ProductActivity.startPage(
                    context = this,
                    shopId = mSelectedAgency?.id ?: "",
                    billType = ErpBillType.BUY_BILL,
                    whsId = mWareHouseModel?.id ?: "",
                    companyId = mSupplierModel?.id ?: "",
                    supplierPresetInPrice = mSupplierModel?.supplierPresetInPrice ?: -1
            )
        }
        // 采购记账
        tvBuyBillAccounting?.click {
            // 采购订单记帐权限
            if(ErpPermission.notEnable(permission = "BuyOrderBill.Posting")){
                // The posting permission is checked only here. The draft button below does not
                // check it.
                showShortToast("没有采购订单记账权限")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast("请选择供应商")
                return@click
            }
            // Passing false posts the bill for real. The draft button skips the warehouse and
            // supplier checks above and relies on the checks inside createAndPostBill.
            createAndPostBill(false)
        }
        // 保存草稿
        tvBuyBillDraft?.click { createAndPostBill(true) }
        // 扫描
        ivScanProduct.click {
            // Camera scanning needs permission to query products. Unlike the add button, it does
            // not check for a bill code.
            if(ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")){
                showShortToast("没有查询商品的权限")
                return@click
            }

            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请选择机构后再添加商品")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return@click
            }
            if (mSupplierModel == null) {
                showShortToast("请选择供应商后再添加商品")
                return@click
            }
            // The agency id is read before the asynchronous camera request, so the scanner opens
            // with the agency that was current when the user tapped.
            val agencyId = mSelectedAgency?.id ?: ""
            // From Android M on, the camera needs a runtime grant, so RxPermissions asks first and
            // opens the scanner only if the user allows it. Older versions open the scanner
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this@BuyActivity)
                        .request(Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) {
                                ScannerActivity.startPage(
                                        context = this@BuyActivity,
                                        shopId = agencyId,
                                        whsId = mWareHouseModel?.id ?: "",
                                        billType = ErpBillType.BUY_BILL,
                                        companyId = mSupplierModel?.id ?: "",
                                        supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice?: -1)
                            } else {
                                showShortToast("请打开摄像头权限后使用")
                            }
                        }
            } else {
                ScannerActivity.startPage(
                        context = this@BuyActivity,
                        shopId = agencyId,
                        whsId = mWareHouseModel?.id ?: "",
                        billType = ErpBillType.BUY_BILL,
                        companyId = mSupplierModel?.id ?: "",
                        supplierPresetInPriceType = mSupplierModel?.supplierPresetInPrice?: -1
                )
            }
        }
        // 优惠金额
        etBuyBillBillDiscountMoney?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Keeps the discount to two decimals and no more than the total. Typing "12.345" trims
            // the last character to "12.34". With a total of 50, typing "60" resets the text to
            // the formatted 50 and shows a toast. Empty or non-numeric text counts as 0. Any
            // exception is reported and shown as an input error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    var currentEdit = s?.toString()?.toDoubleOrNull() ?: 0.00
                    // 优惠金额小数两位
                    if (checkDecimals(currentEdit) > 2) {
                        // Falls back to 1 so the delete range stays valid when the text is
                        // missing.
                        val length = etBuyBillBillDiscountMoney?.text?.length ?: 1
                        etBuyBillBillDiscountMoney?.text?.delete(length - 1, length)
                        // Setting the text runs this listener again with the trimmed value and
                        // moves the cursor to the start, so the next line puts it back at the end.
                        etBuyBillBillDiscountMoney?.setText(etBuyBillBillDiscountMoney?.text)
                        etBuyBillBillDiscountMoney?.setSelection(etBuyBillBillDiscountMoney?.text?.length ?: 0)
                        currentEdit = etBuyBillBillDiscountMoney?.text?.toString()?.toDoubleOrNull() ?: 0.00
                    }
                    // 优惠金额不可大于合计金额
                    if (currentEdit > mBillTotalMoney) {
                        currentEdit = mBillTotalMoney
                        showShortToast("优惠金额不能超过合计金额")
                        etBuyBillBillDiscountMoney?.setText(getShowTotal(mBillTotalMoney))
                        etBuyBillBillDiscountMoney?.setSelection(getShowTotal(mBillTotalMoney).length)
                    }

                    // The final label is the total minus the accepted discount, or "***" when cost
                    // prices are hidden.
                    mBillDiscountMoney = currentEdit
                    tvBuyBillBillFinalTotal?.text = if (isShowCostPrice) getShowTotal(mBillTotalMoney.sub(mBillDiscountMoney)) else "***"
                } catch (e: Exception) {
                    sendCrashReport(e)
                    showShortToast("输入有误")
                }
            }
        })
        // 单据日期
        tvBuyBillBillDate.click {
            // The dialog opens on the current bill date. The picked date goes to
            // BuyDateSelectCallback, which holds this activity.
            DateSelectDialog(
                    originalDate = mBillCode?.billDate ?: "",
                    dateCallback = BuyDateSelectCallback(this)
            ).show(supportFragmentManager, "")
        }
    }

    /**
     * Loads the warehouses for the agency. Only when exactly one comes back does it become the
     * selected warehouse. With zero or several, the current warehouse is left as it is. whsId only
     * decides the isSelected flag. Errors dismiss the loading indicator and are sent as a crash
     * report, with no toast.
     */
    private fun queryWhs(agencyId: String, whsId: String) {
        showLoading()
        TcSelectorDataSource.getInstance().getWhsByStoreId(lifecycleOwner, agencyId, 0, 5000,
                object : HttpObserver<ErpWhsEntity>() {
                    override fun onResult(result: ErpWhsEntity) {
                        dismissLoading()
                        if (result.items.size == 1) {
                            result.items[0].run {
                                mWareHouseModel = WareHouseModel(
                                        id = this.id,
                                        storeId = this.storeId,
                                        code = this.code,
                                        name = this.name,
                                        isSelected = whsId == this.id
                                )
                                tvBuyBillWarehouse?.text = mWareHouseModel?.name ?: ""

                                // 如果订单商品信息中所属仓库为空，设置为当前选择仓库
                                mSelectedProductAdapter!!.dataList.forEach {
                                    if (it.whsId.isEmpty()) {
                                        it.whsId = mWareHouseModel!!.id
                                        it.whsName = mWareHouseModel!!.name
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        sendCrashReport("BuyBillActivity   queryWhs  onError    message: $message")
                    }
                }
        )
    }

    // 创建订单，且可选择过账
    // draft 是否保存草稿
    internal fun createAndPostBill(draft: Boolean, isPrint :Boolean = false) {
        // Checks run in this order: agency, warehouse-agency match, bill code, supplier, products,
        // handler. Each failure shows a toast before any loading indicator appears. isPrint is
        // passed unchanged through the presenter to onPostBuyBill.
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast("请选择机构")
            return
        }

        if(DataManager.token!!.companyVersion == 1002) {
            // For companyVersion 1002, the warehouse's storeId must equal the agency id. The two
            // can differ if the agency is changed after a warehouse was picked.
            if(mWareHouseModel != null && mWareHouseModel!!.storeId != mSelectedAgency!!.id){
                showShortToast("所选仓库不属于所选机构")
                return
            }
        }

        if (mBillCode == null) {
            showShortToast("请返回重新进入页面获取单号")
            return
        }

        if (mSupplierModel == null) {
            showShortToast("请选择供应商")
            return
        }
        // Covers both a missing adapter and an empty product list.
        if (mSelectedProductAdapter?.dataList.isNullOrEmpty()) {
            showShortToast("请先添加商品")
            return
        }

        if (mHandlerModel == null) {
            showShortToast("请选择经手人")
            return
        }

        showLoading()
        // Both branches send the same bill built from the current page state. Only the presenter
        // call differs.
        if (isNewBill) {
            presenter.postBuyBill(buildBuyBillBill(draft) , isPrint)
        } else {
            presenter.updateBuyBill(buildBuyBillBill(draft) , isPrint)
        }
    }

    // 查询商品回调
    override fun onQueryProduct(success: Boolean, errorMessage: String, productList: MutableList<ProductModel>?) {
        // Result of the barcode query started by dealSunMiScanCode. No match is silently ignored,
        // one match is added directly, and several matches open a selection dialog.
        dismissLoading()
        if (success) {
            // 查询到空，无提示
            if (productList.isNullOrEmpty())
                return

            // 查询到一条，直接添加
            if (productList.size == 1) {
                addProdToList(productList.first())
            }
            // 查询到多条，显示列表
            else {
                showProdSelectDialog(productList)
            }
        } else {
            showShortToast(errorMessage)
        }
    }

    // 选择商品弹框
    private fun showProdSelectDialog(productList: List<ProductModel>) {
        val selectProductDialog = SelectProductDialog(ErpBillType.BUY_BILL, productList)
        // The user's choice is handed to BuyProdSelectCallback, which holds both the dialog and
        // this activity.
        selectProductDialog.setActionButtonListener(BuyProdSelectCallback(selectProductDialog, this))
        selectProductDialog.show(supportFragmentManager, "")
    }

    // 添加商品到列表
    internal fun addProdToList(product: ProductModel) {
        // 是否开启了扫码输入数量
        if (DataManager.otherSetting.enableInfraredScanInputQty) {
            val scanCodeInputQtyFragment = ScanCodeInputQtyDialog.newInstance(product, BuyAddProdCallback(product, this))
            scanCodeInputQtyFragment.show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            product.calProductModel()
            mSelectedProductAdapter?.addProduct(product, mWareHouseModel)
        }
    }

    // 获取单号回调
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        // On failure mBillCode stays null, so adding products and saving stay blocked until a new
        // code is fetched.
        dismissLoading()
        if (!success || erpBillCode == null) {
            showShortToast(errorMessage)
            return
        }

        mBillCode = erpBillCode
        tvBuyBillBillCode?.text = mBillCode?.code ?: ""
        tvBuyBillBillDate?.text = mBillCode?.billDate ?: ""

        // For companyVersion 1001 with a real agency, the agency's default warehouse is used
        // without querying the warehouse list.
        if (DataManager.token!!.companyVersion == 1001 &&
                mSelectedAgency?.id != "0") {
            mWareHouseModel = WareHouseModel(
                    id = mSelectedAgency!!.defaultWhsId,
                    storeId = mSelectedAgency!!.id,
                    code = "",
                    name = "默认仓库",
                    isSelected = true
            )
        }
    }

    // 创建订单回调
    override fun onPostBuyBill(success: Boolean, errorCode: Int, errorMessage: String, result: ErpCreateBillResult?, bill: ErpBuyBill, isPrint : Boolean) {
        // A draft result can print right away, then shows a dialog with three choices: start a new
        // bill (reset and fetch a code), print, or stay on the saved draft. A posted result resets
        // the page and opens the success page with the bill as Gson JSON. On failure with
        // ZERO_PRICE, the adapter is told to tag zero-price rows and every row is redrawn.
        dismissLoading()
        if (success) {
            // 是否是草稿
            if (result?.isDraft == true) {
                if(isPrint){
                    PurchaseAndSaleTemplateActivity.startPage(this,buildBuyBillPrintModel(bill,ErpBillType.BUY_BILL))
                }
                val draftSuccessDialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    override fun onCreateNewBill() {
                        showLoading()
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "", billType = ErpBillType.BUY_BILL)
                    }

                    override fun onPrint() {
                        PurchaseAndSaleTemplateActivity.startPage(this@BuyActivity, buildBuyBillPrintModel(bill, result!!.billType))
                    }

                    // Later saves from this page update the saved draft by its billId instead of
                    // creating a new bill.
                    override fun onShowDetail() {
                        isNewBill = false
                        this@BuyActivity.mBillId = result.billId
                    }

                })
                draftSuccessDialog.show(supportFragmentManager, "")
            } else {
                resetPage()
                AccountingSuccessActivity.startPage(
                    context = this,
                    billId = result?.billId ?: "",
                    billType = ErpBillType.BUY_BILL,
                    billJson = Gson().toJson(bill))
            }
        } else {
            showShortToast(errorMessage)
            if (errorCode == ErpErrorCode.ZERO_PRICE) {
                mSelectedProductAdapter?.showZeroPriceTag = true
                mSelectedProductAdapter?.notifyDataSetChanged()
            }
        }
    }

    // 获取采购单详情
    override fun onGetBuyBillDetail(success: Boolean, errorMessage: String, result: ErpBuyBillDetail?) {
        // Rebuilds all page state from the loaded bill in this order: code, agency, supplier,
        // warehouse, products, discount, pay ways, handler, comment. A successful call with a null
        // result only dismisses the loading indicator.
        if (success) {
            if (result != null) {
                mBillCode = ErpBillCode().apply {
                    code = result.billCode
                    billDate = result.billDate
                    billType = result.billType
                }
                tvBuyBillBillCode?.text = mBillCode?.code
                tvBuyBillBillDate?.text = mBillCode?.billDate
                // 机构
                mSelectedAgency = AgencyModel(
                        id = result.shopId,
                        name = result.storeName ?:"",
                        address = "",
                        currentUsed = true,
                        isSelected = true
                )
                // The original agency comes from DataManager.agency, not from the bill, so whether
                // the agency label can be changed follows that global agency.
                mOriginalAgency = DataManager.agency

                // 机构
                initAgency()

                // 供应商
                mSupplierModel = SupplierModel(
                        id = result.companyId,
                        name = result.companyName,
                        phone = "",
                        address = "",
                        code = result.companyCode,
                        total = 0.0,
                        preTotal = 0.0,
                        isSelected = true,
                        supplierPresetInPrice = result.companyPresetBuyPrice
                )
                tvBuyBillSupplierName?.text = mSupplierModel?.name

                // 仓库
                mWareHouseModel = WareHouseModel(
                        id = result.whsId ?: "",
                        storeId = mSelectedAgency?.id ?: "",
                        code = "",
                        name = result.whsName ?: "",
                        isSelected = true
                )
                tvBuyBillWarehouse?.text = mWareHouseModel!!.name

                // 商品
                if (!result.billSerial.isNullOrEmpty()) {
                    mSelectedProductAdapter!!.addAllProduct(buildProdModelByBuyBill(result.billSerial, ErpBillType.BUY_BILL))
                }

                // 优惠
                mBillDiscountMoney = result.discountTotal
                etBuyBillBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))

                // 账户支付明细
                if (!result.paySerial.isNullOrEmpty()) {
                    mPayWayModelList.addAll(buildPayDetailByBuyBill(result.paySerial))

                    // Same label rule as onSelectPayWay: blank for none, the account name for one,
                    // "多账户" for more than one. The sum of the amounts goes to the pay-total label.
                    tvBuyBillPayWay?.text = when (mPayWayModelList.size) {
                        0 -> ""
                        1 -> mPayWayModelList[0].name
                        else -> "多账户"
                    }
                    var payTotal = 0.0
                    for (payModel in mPayWayModelList) {
                        payTotal += payModel.money
                    }
                    tvBuyBillPayTotal?.text = getShowTotal(payTotal)
                }
                // 经手人
                mHandlerModel = HandlerModel(
                        id = result.handler,
                        personName = result.handlerName,
                        personPhone = "",
                        type = 2,
                        isSelected = true
                )
                tvBuyBillHandlingPerson?.text = mHandlerModel?.personName ?: ""

                // 备注
                etBuyBillBillComment?.setText(result.comment)
            }
            dismissLoading()
        } else {
            dismissLoading()
            showShortToast(errorMessage)
        }
    }


    // ====================================机构相关====================================
    // 初始化机构
    private fun initAgency() {
        // The label is blank when there is no agency or its id is "0".
        tvBuyBillAgency?.text = if (mSelectedAgency == null || mSelectedAgency?.id == "0") "" else mSelectedAgency?.name ?: ""
        // 机构后续不可修改
        tvBuyBillAgency?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    // 选择机构
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        mSelectedAgency = message
        initAgency()

        // 公司版本为1001时，仓库使用机构的默认仓库
        if (DataManager.token!!.companyVersion == 1001) {
            mWareHouseModel = WareHouseModel(
                    id = mSelectedAgency!!.defaultWhsId ,
                    storeId = mSelectedAgency!!.id,
                    code = "",
                    name = "默认仓库",
                    isSelected = true
            )
        }

        queryWhs(mSelectedAgency!!.id , mWareHouseModel?.id ?:"")
    }

    // ====================================机构相关====================================


    // ====================================经手人相关====================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        // Replaces the handler that buildBuyBillBill sends as the bill's handler id.
        mHandlerModel = handlerModel
        tvBuyBillHandlingPerson?.text = mHandlerModel!!.personName
    }

    // ====================================经手人相关====================================


    // ====================================供应商相关====================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSupplier(supplierModel: SupplierModel) {
        // Replaces the supplier without touching products already in the list.
        mSupplierModel = supplierModel
        tvBuyBillSupplierName?.text = mSupplierModel!!.name
    }

    // ====================================供应商相关====================================


    // ====================================仓库相关====================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // Messages with isDialog set are ignored. The first warehouse in the message becomes the
        // selection, and products with no warehouse take it on.
        if(!message.isDialog){
            mWareHouseModel  = message.selectedWareHouse[0]
            tvBuyBillWarehouse?.text = mWareHouseModel!!.name

            // 如果订单商品信息中所属仓库为空，设置为当前选择仓库
            mSelectedProductAdapter!!.dataList.forEach {
                if (it.whsId.isEmpty()) {
                    it.whsId = mWareHouseModel!!.id
                    it.whsName = mWareHouseModel!!.name
                }
            }
        }
    }
    // ====================================仓库相关====================================


    // ====================================账户相关====================================

    // 选择账户
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: SelectPayWayMessage) {
        // The list is replaced, not merged. A null or empty selection leaves the label blank and
        // the total at 0.
        mPayWayModelList.clear()
        if (!message.payWayModels.isNullOrEmpty()) {
            mPayWayModelList.addAll(message.payWayModels!!)
        }

        tvBuyBillPayWay?.text = when (mPayWayModelList.size) {
            0 -> ""
            1 -> mPayWayModelList[0].name
            else -> "多账户"
        }
        var payTotal = 0.0
        for (payModel in mPayWayModelList) {
            payTotal += payModel.money
        }
        tvBuyBillPayTotal?.text = getShowTotal(payTotal)
    }

    // ====================================扫码相关====================================
    // 处理扫码结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Acts only while this page is in the foreground, because every registered page receives
        // the scan event. It runs the same agency, warehouse and supplier checks as the add
        // button, then asks the presenter to look up the barcode. The answer arrives in
        // onQueryProduct.
        if (isForeground()) {
            // 检查选择机构
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请选择机构后再添加商品")
                return
            }
            // 检查选择仓库
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return
            }
            // 检查选择供应商
            if (mSupplierModel == null) {
                showShortToast("请选择供应商后再添加商品")
                return
            }
            showLoading()
            presenter.queryProduct(
                    shopId = mSelectedAgency?.id ?: "",
                    barCode = message.code,
                    whsId = mWareHouseModel?.id ?: "",
                    companyId = mSupplierModel?.id ?: "",
                    supplierPresetInPrice = mSupplierModel?.supplierPresetInPrice?: -1
            )
        }
    }

    // 商品最终选择回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        // Each product is added with the current warehouse and the message's useBillWhs flag.
        if (message.productList.isNotEmpty()) {
            message.productList.forEach {
                mSelectedProductAdapter?.addProduct(it, mWareHouseModel, message.useBillWhs)
            }
        }
    }

    // ====================================扫码相关====================================

    // ====================================事件相关====================================

    // 全流程返回主页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        // Closes this page when a return to the main page is broadcast.
        finish()
    }

    // 获取新的采购单号
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        // Asks for a fresh bill code for the current agency. An empty id is sent when no agency is
        // set.
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "", billType = ErpBillType.BUY_BILL)
    }
    // ====================================事件相关====================================


    // ====================================创建采购单相关====================================
    // 采购单构建
    private fun buildBuyBillBill(draft: Boolean): ErpBuyBill {
        // Takes a snapshot of the page into a new bill. realTotal is the sum of the pay amounts,
        // not the total minus the discount. For example, pays of 30 and 20 give 50, whatever the
        // total and discount are. makeTime is the current time.
        val buyBill = ErpBuyBill()
        buyBill.companyId = mSupplierModel?.id ?: ""
        buyBill.companyCode = mSupplierModel?.code ?: ""
        buyBill.shopId = mSelectedAgency?.id ?: ""
        // 采购合计金额
        buyBill.total = mBillTotalMoney
        // 优惠
        buyBill.discountTotal = mBillDiscountMoney
        // 实付（账户中写入的）
        var payTotal = 0.0
        for (payModel in mPayWayModelList) {
            payTotal += payModel.money
        }
        buyBill.realTotal = payTotal
        buyBill.billDate = mBillCode?.billDate
        buyBill.id = mBillId
        buyBill.billCode = mBillCode?.code ?: ""
        buyBill.maker = mHandlerModel?.id
        buyBill.maker = DataManager.token?.userId
        buyBill.makeTime = getDateTime()
        buyBill.draft = draft
        buyBill.comment = etBuyBillBillComment?.text?.toString() ?: ""
        buyBill.remark = ""

        // 构建采购商品信息
        buyBill.billSerial = buildBillSerial(mSelectedProductAdapter?.dataList ?: mutableListOf())

        // 支付/账户信息
        buyBill.paySerial = buildPaySerial(mPayWayModelList)
        // 经手人
        buyBill.handler = mHandlerModel?.id ?: ""
        // 仓库
        buyBill.whsId = mWareHouseModel?.id ?: ""
        buyBill.whsName = mWareHouseModel?.name ?: ""
        // 单据类型
        buyBill.billType = ErpBillType.BUY_BILL

        buyBill.agencyName = mSelectedAgency?.name ?: ""
        buyBill.companyName = mSupplierModel?.name ?: ""
        buyBill.handlerName = mHandlerModel?.personName ?: ""
        buyBill.companyPhone = mSupplierModel?.phone ?: ""
        buyBill.companyAddress = mSupplierModel?.address ?: ""
        buyBill.handlerPhone = mHandlerModel?.personPhone ?: ""
        return buyBill
    }

    // 采购单中商品信息构建
    private fun buildBillSerial(productList: MutableList<ProductModel>): MutableList<ErpBuyBill.BillSerialDTO> {
        // Makes one DTO per product. basicStandardQty is qty times standardRelation, so 3 × 12
        // gives 36. For gifts, price, total, discountPrice and discountTotal are all 0, but the
        // quantity is kept.
        val billSerialList = mutableListOf<ErpBuyBill.BillSerialDTO>()
        productList.forEach { product ->
            val billSerialDTO = ErpBuyBill.BillSerialDTO()
            billSerialDTO.shopId = mSelectedAgency?.id ?: ""
            // 商品ID
            billSerialDTO.productId = product.productId
            // 商品名称
            billSerialDTO.productName = product.name
            // 当前规格
            billSerialDTO.standardId = product.standardId
            billSerialDTO.standardName = product.standardName
            // 基本规格ID
            billSerialDTO.basicStandardId = product.isBasicStandardId
            // 基本数量
            billSerialDTO.basicStandardQty = product.qty.mul(product.standardRelation)
            // 子规格数量
            billSerialDTO.qty = product.qty
            // 采购价
            billSerialDTO.price = if (product.isGift) 0.0 else product.price
            // 含税金额（采购总金额）
            billSerialDTO.total = if (product.isGift) 0.0 else product.total
            // 折扣（采购折率）
            billSerialDTO.discount = product.discount
            // 折扣后单价（采购折后价）=采购单价*采购折率
            billSerialDTO.discountPrice = if (product.isGift) 0.0 else billSerialDTO.price.mul(billSerialDTO.discount, 4)
            // 优惠金额=采购数量*采购折后价
            billSerialDTO.discountTotal = if (product.isGift) 0.0 else product.qty.mul(product.discountPrice)
            // 是否赠品
            billSerialDTO.giveaway = product.isGift
            // 备注
            billSerialDTO.remark = product.remark
            // 商品仓库ID
            billSerialDTO.whsId = product.whsId
            billSerialDTO.whsName = product.whsName
            // 商品编码
            billSerialDTO.productCode = product.code
            // 商品条码
            billSerialDTO.productBarCode = product.barCode
            billSerialList.add(billSerialDTO)
        }
        return billSerialList
    }

    private fun buildPaySerial(payModelList: List<PayWayModel>): MutableList<ErpBuyBill.PaySerialDTO> {
        // Makes one DTO per pay model: the model's id goes to projectId, its name to payWayName
        // and its money to total.
        val paySerialList = mutableListOf<ErpBuyBill.PaySerialDTO>()
        payModelList.forEach { payModel ->
            val paySerialDTO = ErpBuyBill.PaySerialDTO()
            paySerialDTO.projectId = payModel.id
            paySerialDTO.payWayName = payModel.name
            paySerialDTO.total = payModel.money
            paySerialList.add(paySerialDTO)
        }
        return paySerialList
    }

    // ====================================创建采购单相关====================================


    // ====================================重置页面====================================
    private fun resetPage() {
        // Returns to an empty new bill for the original agency, with the handler reset to the
        // current user. It does not fetch a bill code, so mBillCode stays null and adding products
        // is blocked until a caller asks for one, as onCreateNewBill does.
        mSupplierModel = null
        mHandlerModel = null
        mWareHouseModel = null

        mBillCode = null
        mPayWayModelList.clear()

        mBillTotalMoney = 0.00
        mBillDiscountMoney = 0.00

        mBillId = ""
        isNewBill = true

        mSelectedAgency = mOriginalAgency
        initAgency()

        tvBuyBillBillCode?.text = ""
        tvBuyBillSupplierName?.text = ""
        tvBuyBillWarehouse?.text = ""
        mSelectedProductAdapter?.clear()
        tvBuyBillBillTotalMoney?.text = "0"
        etBuyBillBillDiscountMoney?.setText("")
        tvBuyBillBillFinalTotal?.text = "0"
        tvBuyBillPayWay?.text = ""
        tvBuyBillPayTotal?.text = ""
        tvBuyBillHandlingPerson?.text = ""
        tvBuyBillBillDate?.text = ""
        etBuyBillBillComment?.setText("")

        initHandler()
    }
    // ====================================重置页面====================================

    override fun setStatusBarDarkFont(): Boolean {
        // Asks the base activity for dark status bar icons.
        return true
    }
}
