/*
 * Runs a sale-order entry screen in one of two modes. It starts a new bill for an agency passed in
 * the intent, or it loads an existing bill by id and then lets the user pick agency, warehouse,
 * customer, handler, payment ways, discount and products before saving a draft or posting. Choices
 * made on other screens and dialogs arrive through EventBus subscriber methods on the main thread,
 * and each one writes one of the m-prefixed fields and its label. Network work goes through the
 * presenter, and its answers come back as onGetBillCode, onGetSaleBillDetail, onQueryProduct and
 * onPostSaleBill. The adapter's onProductChanged callback keeps mBillTotalMoney and the totals
 * labels current, and buildSaleBill later reads all of these fields into one ErpBuyBill. A bill
 * code must be fetched first, because adding products and submitting both refuse to run while
 * mBillCode is null.
 */
package com.nordenia.erp_phone.page.saleout

import android.Manifest
import android.content.Context
import android.content.Intent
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
import com.nordenia.erp_phone.page.common.CustomerChooseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditProductDetailDialog
import com.nordenia.erp_phone.page.dialog.PaymentWayChooseDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.ProductActivity
import com.nordenia.erp_phone.templateprint.purchase.PurchaseAndSaleTemplateActivity
import com.nordenia.erp_phone.utils.buildPayDetailByBuyBill
import com.nordenia.erp_phone.utils.buildProdModelByBuyBill
import com.nordenia.erp_phone.utils.buildBuyBillPrintModel
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sub
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_buy_bill.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SaleOutContract.View so the presenter can report results back through the on*
 * override methods. It reuses the buy-bill layout, whose labels initView renames for sales.
 */
class SaleActivity : BaseActivity(), SaleOutContract.View {

    // 当前选中的机构
    internal var mSelectedAgency: AgencyModel? = null
    /**
     * The agency the screen was opened with, or DataManager.agency after a saved bill is loaded.
     * initAgency unlocks the agency picker only when this is null or has id "0", and resetPage
     * restores mSelectedAgency from it.
     */
    private var mOriginalAgency: AgencyModel? = null

    //已选中的商品列表
    internal var mSelectedProductAdapter: SelectedProductAdapter? = null

    /**
     * Built during field initialisation with this activity as its view, so it exists before
     * onCreate issues the first request.
     */
    override var presenter: SaleOutContract.Presenter = SaleOutPresenter(this)

    private var mCustomerModel: CustomerModel? = null
    private var mHandlerModel: HandlerModel? = null
    internal var mWareHouseModel: WareHouseModel? = null
    /**
     * Stays null until onGetBillCode or onGetSaleBillDetail fills it. The date dialog edits its
     * billDate in place, and buildSaleBill copies code and date from it.
     */
    private var mBillCode: ErpBillCode? = null
    /**
     * Last total reported by the adapter. The discount watcher caps the discount at this value,
     * and buildSaleBill sends it as bill.total.
     */
    private var mBillTotalMoney = 0.0
    /**
     * Both onProductChanged and the discount watcher keep this at or below mBillTotalMoney.
     */
    private var mBillDiscountMoney = 0.0
    /**
     * Empty for a new bill. It is filled from the intent in edit mode, or from the returned billId
     * when the user chooses to stay on a saved draft.
     */
    private var mBillId = ""
    /**
     * Chooses between presenter.postSaleBill (true) and updateSaleBill (false) in
     * createAndPostBill.
     */
    private var isNewBill = true
    /**
     * Replaced as a whole by onSelectPayWay. The sum of its money values becomes the bill's
     * realTotal and the prepaid-deposit label.
     */
    private val mPayWayModelList = mutableListOf<PayWayModel>()
    /**
     * Read once when the activity is built, and true when there is no token. When false, the money
     * labels show "***" instead of amounts.
     */
    private val isVisibleWholePrice = DataManager.token?.isVisibleWholePrice ?: true

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int =
        R.layout.activity_buy_bill

    /**
     * Views and the adapter are set up before any request starts, so the presenter callbacks
     * always find the adapter and labels ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency

        initTopBar()
        initView()
        initRlv()

        showLoading()
        // A missing agency extra means the screen was opened with a billId, so it enters edit
        // mode. Saving will then call updateSaleBill, and the detail callback fills in every
        // field.
        if (mSelectedAgency == null) {
            isNewBill = false
            presenter.getSaleBillDetail(mBillId, ErpBillType.SALE_BILL)
        } else {
            // A new bill defaults the handler to the logged-in user and shows the intent's agency
            // before asking for a fresh bill code.
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "", billType = ErpBillType.SALE_BILL)
        }
    }

    /**
     * Builds the handler from the login token, using empty strings for any missing part. resetPage
     * also calls this, so a reset bill gets the current user back as its handler.
     */
    private fun initHandler() {
        mHandlerModel = HandlerModel(DataManager.token?.userId
            ?: "",
            DataManager.token?.userName ?: "",
            DataManager.token?.phoneNumber
                ?: "",
            2,
            true)
        tvBuyBillHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the register in onCreate, so no subscriber method is invoked
        // on a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    private fun initRlv() {
        // Starts with an empty list. Rows are added later by addProdToList, onSelectedProduct or
        // the bill detail.
        mSelectedProductAdapter = SelectedProductAdapter(R.layout.layout_selected_product_item, mutableListOf(), ErpBillType.SALE_BILL)
        rvBuyBillSelectedProduct?.layoutManager = LinearLayoutManager(this)
        rvBuyBillSelectedProduct?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .size(AutoSizeUtils.dp2px(this, 1f))
            .color(ContextCompat.getColor(this, R.color.bg_color_17))
            .build())
        rvBuyBillSelectedProduct?.adapter = mSelectedProductAdapter
        // The adapter reports row taps, deletions and recomputed totals through this listener.
        // Edit and delete results are handled by the separate callback classes given the product
        // and this activity.
        mSelectedProductAdapter?.productChangeListener = (object : SelectedProductAdapter.PurchaseInProdChangeListener {
            override fun onItemClick(productModel: ProductModel) {
                // The edit dialog receives the current agency and the customer id. Both are
                // asserted non-null at the moment of the tap.
                EditProductDetailDialog(productModel, mSelectedAgency!!, mCustomerModel!!.id, EditProductDetailCallback(productModel, this@SaleActivity)).showNow(supportFragmentManager, "")
            }

            override fun onDelete(productModel: ProductModel) {
                ConfirmDialog("确认删除此商品？", productModel.name, DeleteProductConfirmCallback(this@SaleActivity, productModel)).showNow(supportFragmentManager, "")
            }

            // Receives the list totals after every change. It switches between the empty-state
            // picture and the list, and refreshes every totals label.
            override fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int) {
                if (dataCount > 0) {
                    ivBuyBillNoProd.visibility = View.GONE
                    tvBuyBillNoProd.visibility = View.GONE
                    rvBuyBillSelectedProduct.visibility = View.VISIBLE
                } else {
                    ivBuyBillNoProd.visibility = View.VISIBLE
                    tvBuyBillNoProd.visibility = View.VISIBLE
                    rvBuyBillSelectedProduct.visibility = View.GONE
                }
                tvBuyBillBillTotalMoney?.text = if (isVisibleWholePrice) getShowTotal(totalMoney) else "***"

                //如果优惠金额高于合计金额，将优惠金额置为合计金额
                if (mBillDiscountMoney > totalMoney) {
                    mBillDiscountMoney = totalMoney
                    etBuyBillBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))
                }
                // Runs after that setText, so it replaces the final-total text the watcher
                // computed from the old total with totalMoney minus the clamped discount.
                tvBuyBillBillFinalTotal?.text = if (isVisibleWholePrice) getShowTotal(sub(totalMoney, mBillDiscountMoney)) else "***"
                tvBuyBillProdCount?.text = "(已选" + dataCount + "种商品)"
                tvProductCount?.text = "共" + dataCount + "种商品, 数量" + getSubNumber(totalQty)
                tvBuyBillBottomTotal?.text = if (isVisibleWholePrice) getShowTotal(totalMoney) else "***"
                // Stored last, so the discount watcher keeps comparing against the previous total
                // until this callback finishes.
                mBillTotalMoney = totalMoney
            }
        })
    }

    private fun initTopBar() {
        tvTitleText?.text = "销售订单"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        // Print asks for confirmation, then saves as a draft with needPrint set. onPostSaleBill
        // opens the print template once the save succeeds.
        ivRightFunc1?.click {
            val dialog = ConfirmDialog("提示", "是否保存草稿并打印?", object : ConfirmDialog.CmdCallBack {
                override fun onConfirm() {
                    createAndPostBill(true, true)
                }

                override fun onCancel() {
                }
            })
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun initView() {
        // The warehouse row is shown only when companyVersion is 1002. The same check makes a
        // warehouse mandatory in the add, scan, post and submit guards.
        if (DataManager.token!!.companyVersion == 1002) {
            view1.visibility = View.VISIBLE
            llChooseWhs.visibility = View.VISIBLE
        }

        // 机构
        tvBuyBillAgency?.click {
            // The chosen agency comes back as an AgencyModel event handled by getAllotInAgency.
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }

        // 仓库
        tvBuyBillWarehouse?.click {
            // An agency with id "0" is treated the same as no agency throughout this screen.
            if (mSelectedAgency != null && mSelectedAgency?.id != "0") {
                ChooseWareHouseActivity.startPage(this, mSelectedAgency!!.id, mWareHouseModel?.id ?: "", false)
            } else {
                showShortToast(this, "请先选择机构")
            }
        }

        // 经手人
        tvBuyBillHandlingPerson?.click {
            // The chosen person comes back through onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }

        // 预收订金
        tvBuyBillPayTotalTitle.text = "预收订金"
        tvBuyBillSupplierNameTitle.text = "客户"
        tvBuyBillSupplierName.hint = "点击选择客户"
        tvBuyBillSupplierName?.click {
            CustomerChooseActivity.startPage(this, mCustomerModel, mSelectedAgency?.id
                ?: "")
        }

        // 付款方式
        tvBuyBillPayWay?.click {
            // The dialog gets the current payment list. Its result is delivered as a
            // SelectPayWayMessage to onSelectPayWay.
            val dialog = PaymentWayChooseDialog(ErpBillType.SALE_BILL, mPayWayModelList, 9999999.0)
            dialog.show(supportFragmentManager, "")
        }

        //添加商品
        ivBuyBillAddProduct?.click {
            // Checks run in this order: agency, then bill code, then warehouse (only when
            // companyVersion is 1002), then customer. The first one that fails shows a toast and
            // nothing opens.
            if (mSelectedAgency != null && mSelectedAgency?.id != "0") {
                if (mBillCode == null) {
                    showShortToast(this, "请返回重新进入页面获取单号")
                    return@click
                }
                if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                    showShortToast(this, "请选择仓库后再添加商品")
                } else {
                    if (mCustomerModel == null) {
                        showShortToast(this, "请选择客户后再添加商品")
                    } else
                        ProductActivity.startPage(this, mSelectedAgency?.id ?: "", ErpBillType.SALE_BILL, mWareHouseModel?.id
                                ?: "", companyId = mCustomerModel?.id
                                ?: "", customerPresetWholePrice = mCustomerModel?.customerPresetWholePrice
                                ?: -1)
                }
            } else {
                showShortToast(this, "请选择机构后再添加商品")
            }
        }

        //记账
        tvBuyBillAccounting?.click {
            // Only posting is permission-gated here. Drafts go straight to createAndPostBill,
            // which then repeats the full validation.
            if (ErpPermission.notEnable("SaleOrderBill.Posting")) {
                showShortToast(this, "没有销售订单记账权限")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
            } else {
                if (mCustomerModel == null) {
                    showShortToast(this, "请选择客户")
                } else
                    createAndPostBill(false)
            }
        }

        //草稿
        tvBuyBillDraft?.click {
            createAndPostBill(true)
        }

        //扫描商品
        ivScanProduct.click {
            // Needs the same preconditions as the add button, except for the bill-code check, plus
            // the product-query permission.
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
            if (mCustomerModel == null) {
                showShortToast(this, "请选择客户后再添加商品")
                return@click
            }
            val agencyId = mSelectedAgency?.id ?: ""

            //判断是否需要动态申请权限
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe {
                        if (it) {
                            ScannerActivity.startPage(this, agencyId, mWareHouseModel?.id
                                    ?: "",
                                                      ErpBillType.SALE_BILL, companyId = mCustomerModel?.id
                                    ?: "", customerPresetWholePriceType = mCustomerModel?.customerPresetWholePrice
                                                      ?: -1)
                        } else {
                            showShortToast(this, "请打开摄像头权限后使用")
                        }
                    }
            } else {
                ScannerActivity.startPage(this, agencyId, mWareHouseModel?.id
                        ?: "",
                                          ErpBillType.SALE_BILL, companyId = mCustomerModel?.id
                        ?: "", customerPresetWholePriceType = mCustomerModel?.customerPresetWholePrice
                                          ?: -1)
            }
        }

        etBuyBillBillDiscountMoney?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //优惠金额
                try {
                    // Empty or non-numeric text counts as a discount of 0.
                    var ekValue = s?.toString()?.toDoubleOrNull() ?: 0.0
                    // For more than two decimals, the last character is deleted and the text is
                    // set again with the cursor at the end. Example: typing "12.345" leaves
                    // "12.34". The setText re-enters this listener with the trimmed text.
                    if (checkDecimals(ekValue) > 2) {
                        val length = etBuyBillBillDiscountMoney?.text?.length ?: 1
                        etBuyBillBillDiscountMoney?.text?.delete(length - 1, length)
                        etBuyBillBillDiscountMoney?.setText(etBuyBillBillDiscountMoney?.text)
                        etBuyBillBillDiscountMoney?.setSelection(etBuyBillBillDiscountMoney?.text?.length
                            ?: 0)

                        ekValue = etBuyBillBillDiscountMoney?.text?.toString()?.toDoubleOrNull()
                            ?: 0.0
                    }

                    // Example: the total is 80 and the user types 100. The discount becomes 80, a
                    // toast is shown, and the field is rewritten to the formatted total, which
                    // re-enters this listener once more.
                    if (ekValue > mBillTotalMoney) {
                        ekValue = mBillTotalMoney
                        showShortToast(this@SaleActivity, "优惠金额不能超过合计金额")
                        val showTotal = getShowTotal(mBillTotalMoney)
                        etBuyBillBillDiscountMoney?.setText(showTotal)
                        etBuyBillBillDiscountMoney?.setSelection(showTotal.length)
                    }

                    mBillDiscountMoney = ekValue
                    tvBuyBillBillFinalTotal?.text = if (isVisibleWholePrice) getShowTotal(sub(mBillTotalMoney, ekValue)) else "***"
                } catch (e: Exception) {
                    sendCrashReport(e)
                    showShortToast(this@SaleActivity, "输入有误")
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        //日期
        tvBuyBillBillDate.click {
            // The dialog opens on the current bill date. The chosen date is written into
            // mBillCode, and when mBillCode is null only the label changes.
            val dialog = DateSelectDialog(mBillCode?.billDate ?: "", object : DateSelectDialog.DateCallback {
                override fun onSelected(date: String) {
                    mBillCode?.billDate = date
                    tvBuyBillBillDate?.text = date
                }
            })
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Asks for page 0 with up to 5000 warehouses of the agency. It selects one automatically only
     * when exactly one comes back. Otherwise mWareHouseModel keeps whatever was set before the
     * call.
     */
    private fun queryWhs(agencyId: String, whsId: String) { showLoading()
        TcSelectorDataSource.instance.getWhsByStoreId(lifecycleOwner, agencyId, 0, 5000, object : HttpObserver<ErpWhsEntity>() {
            override fun onResult(result: ErpWhsEntity) {
                dismissLoading()
                if (result.items.size == 1) {
                    result.items[0].let {
                        // The selected flag is true only when this warehouse's id equals the whsId
                        // passed in.
                        mWareHouseModel = WareHouseModel(it.id, it.storeId, it.code, it.name, whsId == it.id)
                        tvBuyBillWarehouse?.text = mWareHouseModel?.name ?: ""

                        // 更新商品所属仓库
                        mSelectedProductAdapter!!.dataList.forEach { product ->
                            if (product.whsId.isEmpty()) {
                                product.whsId = mWareHouseModel!!.id
                                product.whsName = mWareHouseModel!!.name
                            }
                        }
                    }
                }
            }

            // On failure the current warehouse choice is left unchanged, and the error is only
            // reported.
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("SakeBillActivity   queryWhs  onError    message: $message")
            }

        })
    }

    /**
     * Validates in this order: agency, warehouse ownership, bill code, customer, non-empty product
     * list, handler. The first failure shows a toast and returns before any loading indicator
     * appears.
     */
    internal fun createAndPostBill(isDraft: Boolean, needPrint: Boolean = false) {
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast(this, "请选择机构")
            return
        }
        // Example: with companyVersion 1002, agency "A1" and a warehouse whose storeId is "A2" are
        // rejected. A null warehouse passes this check.
        if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel != null && mWareHouseModel!!.storeId != mSelectedAgency!!.id) {
            showShortToast(this, "所选仓库不属于所选机构")
            return
        }
        if (mBillCode == null) {
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }
        if (mCustomerModel == null) {
            showShortToast(this, "请选择客户")
            return
        }
        if (mSelectedProductAdapter?.dataList.isNullOrEmpty()) {
            showShortToast(this, "请先添加商品")
            return
        }

        if (mHandlerModel == null) {
            showShortToast(this, "请选择经手人")
            return
        }
        showLoading()
        // Both paths send a bill built from the current fields. The reply arrives in
        // onPostSaleBill along with the needPrint flag.
        if (isNewBill) {
            presenter.postSaleBill(buildSaleBill(isDraft), needPrint)
        } else {
            presenter.updateSaleBill(buildSaleBill(isDraft), needPrint)
        }
    }

    /**
     * Result of a hardware scan query. One match is added directly, several open a picker, and an
     * empty successful result only hides the loading indicator.
     */
    override fun onQueryProduct(success: Boolean, errorMessage: String, productList: List<ProductModel>?) {
        dismissLoading()
        if (success) {
            if (!productList.isNullOrEmpty()) {
                if (productList.size == 1) {
                    addProdToList(productList.first())
                } else {
                    showProdSelectDialog(productList)
                }
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    private fun showProdSelectDialog(productList: List<ProductModel>) {
        val dialog = SelectProductDialog(ErpBillType.SALE_BILL, productList)
        dialog.setActionButtonListener(ProductSelectListener(dialog, this))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * A setting decides whether a quantity dialog is shown first. Otherwise the quantity is fixed
     * at 1, and calProductModel runs before the row is added with the current warehouse.
     */
    internal fun addProdToList(product: ProductModel) {
        if (DataManager.getOtherSetting().enableInfraredScanInputQty) {
            ScanCodeInputQtyDialog.newInstance(product, ProdToListQtyConfirmListener(product, this)).show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            calProductModel(product)
            mSelectedProductAdapter?.addProduct(product, mWareHouseModel)
        }
    }

    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success && erpBillCode != null) {
            mBillCode = erpBillCode
            tvBuyBillBillCode?.text = mBillCode?.code ?: ""
            tvBuyBillBillDate?.text = mBillCode?.billDate ?: ""

            // When companyVersion is 1001 and a real agency is set, the agency's defaultWhsId is
            // used as the warehouse without any query, under the name "默认仓库".
            if (DataManager.token!!.companyVersion == 1001) {
                if (mSelectedAgency?.id != "0")
                    mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "", "默认仓库", true)
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    override fun onPostSaleBill(success: Boolean, errorCode: Int, errorMessage: String, result: ErpCreateBillResult?, bill: ErpBuyBill, needPrint: Boolean) {
        dismissLoading()
        if (success) {
            // A draft result may print at once, then offers three choices: start a new bill (reset
            // and fetch a new code), print, or stay on the saved bill. Staying switches to update
            // mode with the returned billId.
            if (result != null && result.isDraft) {
                //草稿，弹框
                if (needPrint) {
                    PurchaseAndSaleTemplateActivity.startPage(this, buildBuyBillPrintModel(bill, ErpBillType.SALE_BILL))
                }

                val dialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    override fun onCreateNewBill() {
                        showLoading()
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "", billType = ErpBillType.SALE_BILL)
                    }

                    override fun onPrint() {
                        PurchaseAndSaleTemplateActivity.startPage(this@SaleActivity, buildBuyBillPrintModel(bill, result.billType))
                    }

                    override fun onShowDetail() {
                        isNewBill = false
                        mBillId = result.billId
                    }

                })
                dialog.show(supportFragmentManager, "")
            } else {
                resetPage()
                AccountingSuccessActivity.startPage(this, result?.billId
                        ?: "", ErpBillType.SALE_BILL, Gson().toJson(bill))
            }
        } else {
            showShortToast(this, errorMessage)
            // A zero-price error makes the adapter show its zero-price tag on the rows and redraw
            // the whole list.
            if (errorCode == ErpErrorCode.ZERO_PRICE) {
                mSelectedProductAdapter?.showZeroPriceTag = true
                mSelectedProductAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds the whole screen from a saved bill: code and date, agency, customer, warehouse,
     * products, discount, payments, handler and comment. The loading indicator is dismissed on
     * both the success and the failure path.
     */
    override fun onGetSaleBillDetail(success: Boolean, errorMessage: String, result: ErpBuyBillDetail?) {
        if (success) {
            result?.let { detail ->
                val erpBillCode = ErpBillCode()
                erpBillCode.code = detail.billCode
                erpBillCode.billDate = detail.billDate
                erpBillCode.billType = detail.billType
                mBillCode = erpBillCode
                tvBuyBillBillCode?.text = mBillCode?.code ?: ""
                tvBuyBillBillDate?.text = mBillCode?.billDate ?: ""

                //机构
                mSelectedAgency = AgencyModel(detail.shopId, detail.storeName
                        ?: "", "", true, true)
                // The lock state of the agency picker then follows the global DataManager.agency
                // rather than the bill's own shop.
                mOriginalAgency = DataManager.agency
                initAgency()

                //客户
                mCustomerModel = CustomerModel(detail.companyId, detail.companyCode, detail.companyName, "", 0.0, 0.0, "", "", "", true, detail.customerPresetWholePrice)
                tvBuyBillSupplierName?.text = mCustomerModel?.name ?: ""

                //仓库
                mWareHouseModel = WareHouseModel(detail.whsId ?: "", mSelectedAgency?.id
                        ?: "", "", detail.whsName ?: "", true)
                tvBuyBillWarehouse.text = mWareHouseModel!!.name

                //商品
                if (!detail.billSerial.isNullOrEmpty()) {
                    mSelectedProductAdapter!!.addAllProduct(buildProdModelByBuyBill(detail.billSerial, ErpBillType.SALE_BILL))
                }

                //优惠金额
                mBillDiscountMoney = detail.discountTotal
                // Setting this text fires the discount watcher, which compares it with the total
                // the adapter reported for the loaded products.
                etBuyBillBillDiscountMoney?.setText(getShowTotal(mBillDiscountMoney))

                //付款信息
                if (!detail.paySerial.isNullOrEmpty()) {
                    // Appends to mPayWayModelList, then derives the payment label and deposit
                    // total the same way onSelectPayWay does.
                    mPayWayModelList.addAll(buildPayDetailByBuyBill(detail.paySerial))
                    tvBuyBillPayWay?.text = when (mPayWayModelList.size) {
                        0 -> ""
                        1 -> mPayWayModelList[0].name
                        else -> "多账户"
                    }
                    val payTotal = mPayWayModelList.sumByDouble { it.money }
                    tvBuyBillPayTotal?.text = getShowTotal(payTotal)
                }

                //经手人
                mHandlerModel = HandlerModel(detail.handler, detail.handlerName, "", 2, true)
                tvBuyBillHandlingPerson?.text = mHandlerModel?.personName ?: ""

                //备注
                etBuyBillBillComment?.setText(detail.comment)
            }
        } else {
            dismissLoading()
            showShortToast(this, errorMessage)
            return
        }

        dismissLoading()
    }

    /**
     * Shows a blank label for no agency or id "0". The picker is enabled only when the screen was
     * not opened with a concrete agency.
     */
    private fun initAgency() {
        tvBuyBillAgency?.text = if (mSelectedAgency == null || mSelectedAgency?.id == "0") "" else mSelectedAgency?.name ?: ""
        tvBuyBillAgency?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    /**
     * Receives every AgencyModel posted on the bus while the activity is registered. For
     * companyVersion 1001 it sets the default warehouse first, so queryWhs can mark it selected
     * when it is the only match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        mSelectedAgency = message
        initAgency()

        if (DataManager.token!!.companyVersion == 1001) {
            mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "", "默认仓库", true)
        }
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        tvBuyBillHandlingPerson?.text = handlerModel.personName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCustomer(customerModel: CustomerModel) {
        mCustomerModel = customerModel
        tvBuyBillSupplierName?.text = mCustomerModel?.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // Events flagged as isDialog are ignored. Otherwise the first selected warehouse is taken,
        // so the list must hold at least one entry.
        if (message.isDialog)
            return
        mWareHouseModel = message.selectedWareHouse[0]
        tvBuyBillWarehouse?.text = mWareHouseModel?.name ?: ""

        // 更新商品所属仓库
        mSelectedProductAdapter!!.dataList.forEach { product ->
            if (product.whsId.isEmpty()) {
                product.whsId = mWareHouseModel!!.id
                product.whsName = mWareHouseModel!!.name
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: SelectPayWayMessage) {
        // Clears the list first, so a null or empty selection removes all payment ways. The label
        // then shows blank, the single name, or "多账户" for several.
        mPayWayModelList.clear()
        if (!message.payWayModels.isNullOrEmpty()) {
            mPayWayModelList.addAll(message.payWayModels)
        }
        tvBuyBillPayWay?.text = when (mPayWayModelList.size) {
            0 -> ""
            1 -> mPayWayModelList[0].name
            else -> "多账户"
        }

        val payTotal = mPayWayModelList.sumByDouble { it.money }
        tvBuyBillPayTotal?.text = getShowTotal(payTotal)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Hardware scan events reach every registered screen, so only the one in the foreground
        // acts on them.
        if (!isForeground())
            return

        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast(this, "请选择机构后再添加商品")
            return
        }
        if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
            showShortToast(this, "请选择仓库后再添加商品")
            return
        }
        if (mCustomerModel == null) {
            showShortToast(this, "请选择客户后再添加商品")
            return
        }

        showLoading()
        // Uses the same guards as the scan button, then queries by the scanned code. The answer
        // returns through onQueryProduct.
        presenter.queryProduct(mSelectedAgency?.id ?: "", message.code, mWareHouseModel?.id
                ?: "",
                               mCustomerModel?.customerPresetWholePrice
                               ?: -1,
                               mCustomerModel?.id
                               ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        if (message.productList.isNotEmpty()) {
            message.productList.forEach {
                // Each product is added with the current warehouse. The message's useBillWhs flag
                // is passed on to the adapter unchanged.
                mSelectedProductAdapter?.addProduct(it, mWareHouseModel, message.useBillWhs)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "", billType = ErpBillType.SALE_BILL)
    }

    /**
     * Copies the screen state into a new ErpBuyBill. realTotal is the sum of the payment amounts,
     * for example 30 + 20 gives 50, and makeTime is the moment of the call.
     */
    private fun buildSaleBill(isDraft: Boolean): ErpBuyBill {
        val bill = ErpBuyBill()
        bill.companyId = mCustomerModel?.id ?: ""
        bill.companyCode = mCustomerModel?.code ?: ""
        bill.shopId = mSelectedAgency?.id ?: ""
        bill.total = mBillTotalMoney
        bill.discountTotal = mBillDiscountMoney
        val realTotal = mPayWayModelList.sumByDouble { it.money }
        bill.realTotal = realTotal
        bill.billDate = mBillCode?.billDate
        bill.id = mBillId
        bill.billCode = mBillCode?.code ?: ""
        bill.maker = mHandlerModel?.id
        bill.maker = DataManager.token?.userId
        bill.makeTime = getDateTime()
        bill.draft = isDraft
        bill.comment = etBuyBillBillComment?.text?.toString() ?: ""
        bill.remark = ""
        bill.billSerial = buildBillSerial(mSelectedProductAdapter?.dataList ?: arrayListOf())
        bill.paySerial = buildPaySerial(mPayWayModelList)
        bill.handler = mHandlerModel?.id ?: ""
        bill.whsId = mWareHouseModel?.id ?: ""
        bill.whsName = mWareHouseModel?.name ?: ""
        bill.billType = ErpBillType.SALE_BILL
        bill.agencyName = mSelectedAgency?.name ?: ""
        bill.companyName = mCustomerModel?.name ?: ""
        bill.handlerName = mHandlerModel?.personName ?: ""
        bill.companyPhone = mCustomerModel?.tel ?: ""
        bill.companyAddress = mCustomerModel?.address ?: ""
        bill.handlerPhone = mHandlerModel?.personPhone ?: ""
        return bill
    }

    /**
     * Produces one DTO per product row in list order, every row tagged with the selected agency's
     * id.
     */
    private fun buildBillSerial(productList: MutableList<ProductModel>): MutableList<ErpBuyBill.BillSerialDTO> {
        val serialDTOS = mutableListOf<ErpBuyBill.BillSerialDTO>()
        productList.forEach { product ->
            val serialDTO = ErpBuyBill.BillSerialDTO()
            serialDTO.shopId = mSelectedAgency?.id ?: ""
            serialDTO.productId = product.productId
            serialDTO.productName = product.name
            serialDTO.standardId = product.standardId
            serialDTO.standardName = product.standardName
            serialDTO.isBasicStandardId = product.isBasicStandardId
            // Example: 3 units of a standard with standardRelation 12 give a basicStandardQty of
            // 36.
            serialDTO.basicStandardQty = mul(product.qty, product.standardRelation)
            serialDTO.qty = product.qty
            // Gift rows keep their quantity but send 0 for price, total, discountPrice and
            // discountTotal.
            serialDTO.price = if (product.isGift) 0.0 else product.price
            serialDTO.total = if (product.isGift) 0.0 else product.total
            serialDTO.discount = product.discount
            serialDTO.discountPrice = if (product.isGift) 0.0 else mul(serialDTO.price, serialDTO.discount, 4)
            // The discount total is the quantity times the product's own discountPrice, not the
            // discountPrice computed just above.
            serialDTO.discountTotal = if (product.isGift) 0.0 else mul(product.qty, product.discountPrice)
            serialDTO.giveaway = product.isGift
            serialDTO.remark = product.remark
            serialDTO.whsId = product.whsId
            serialDTO.whsName = product.whsName
            serialDTO.productCode = product.code
            serialDTO.productBarCode = product.barCode
            serialDTOS.add(serialDTO)
        }
        return serialDTOS
    }

    /**
     * Produces one payment DTO per payment way, carrying its id, name and amount.
     */
    private fun buildPaySerial(payModelList: MutableList<PayWayModel>): MutableList<ErpBuyBill.PaySerialDTO> {
        val paySerialDTOS = mutableListOf<ErpBuyBill.PaySerialDTO>()
        payModelList.forEach { payWayModel ->
            val dto = ErpBuyBill.PaySerialDTO()
            dto.projectId = payWayModel.id
            dto.payWayName = payWayModel.name
            dto.total = payWayModel.money
            paySerialDTOS.add(dto)
        }
        return paySerialDTOS
    }

    /**
     * Returns the screen to new-bill mode with the agency restored from mOriginalAgency. mBillCode
     * is left null, so a new code must be requested before products can be added or a bill
     * submitted.
     */
    private fun resetPage() {
        mCustomerModel = null
        mHandlerModel = null
        mWareHouseModel = null
        mBillCode = null
        mPayWayModelList.clear()

        mBillTotalMoney = 0.0
        mBillDiscountMoney = 0.0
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
        // Runs after the handler label is cleared, so the logged-in user shows again as the
        // default handler.
        initHandler()
    }

    companion object {
        fun startPage(context: Context, agencyModel: AgencyModel) {
            // New bills require the create permission. Without it a toast is shown, and no
            // activity starts.
            if (ErpPermission.notEnable("SaleOrderBill.Create")) {
                showShortToast(null, "没有创建销售单的权限")
                return
            }
            val intent = Intent(context, SaleActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel)
            context.startActivity(intent)
        }

        /**
         * Opens an existing bill in edit mode. No permission is checked here.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, SaleActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }
}
