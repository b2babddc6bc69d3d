/*
 * Drives the screen for creating, editing, saving as a draft and posting an overflow stock bill
 * for one agency and an optional warehouse. onCreate picks one of two paths. With an AgencyModel
 * extra it starts a new bill and asks the presenter for a bill code. Without one it loads an
 * existing bill by billId and fills the form from the server detail. Product rows live in the
 * SelectedStoreManageProductAdapter and arrive from the product picker, the camera scanner or
 * hardware scan messages, while agency, warehouse and handler choices come back as EventBus
 * events. Posting validates the form, checks stock for non-drafts, may collect cost prices through
 * dialogs, then calls create or update on the presenter; onPostBill shows the draft dialog or the
 * accounting success page.
 */
package com.nordenia.erp_phone.page.overflow

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SelectedStoreManageProductAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.GetNewBillCodeMessage
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ChooseAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditStoreManageProductDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.StoreHouseManageProductActivity
import com.nordenia.erp_phone.templateprint.stockmanage.StockManageTemplateActivity
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.buildFrmLossProductModelByServerBill
import com.nordenia.erp_phone.utils.buildStockManagePrintModel
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkRepeatSerialNumber
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.numberRound
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.io.Serializable
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_over_flow.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

class OverFlowActivity
    : BaseActivity(),
    OverFlowContract.View {

    // The presenter reports back through onGetBillCode, onQueryProduct, onPostBill and
    // getOverFlowDetailSuccess.
    override var presenter: OverFlowContract.Presenter = OverFlowPresenter(this)

    // Read once when the activity is constructed and defaults to true when there is no token, so
    // the accounting click is blocked only when the token explicitly hides cost price.
    private val isShowCostPrice: Boolean = DataManager.getToken()?.isVisibleCostPrice ?: true

    // Holds the bill code and bill date. Null means no code yet, which createAndPostBill rejects.
    // It is set by onGetBillCode or from a loaded bill and cleared by resetPage.
    private var mBillCode: ErpBillCode? = null

    // resetPage restores mSelectedAgency to this value, and initAgency makes the agency field
    // editable only when this is null or has id "0".
    private var mOriginalAgency: AgencyModel? = null

    // Every query and every posted bill uses this agency. Null or id "0" is treated everywhere as
    // "no agency chosen".
    internal var mSelectedAgency: AgencyModel? = null

    // A new bill defaults to the logged-in user through initHandler; a loaded bill takes the
    // handler from the server.
    private var mHandlerModel: HandlerModel? = null

    // Created in initRlv; its dataList is both what the page shows and what is posted.
    internal var mSelectedStoreManageProductAdapter: SelectedStoreManageProductAdapter? = null

    // Set to the agency's default warehouse when companyVersion is 1001, by queryWhs when the
    // agency has exactly one warehouse, by WareHouseMessage, or from a loaded bill. When
    // companyVersion is 1002 it must be set before products can be added or scanned.
    internal var mWareHouseModel: WareHouseModel? = null

    // Filled from a loaded bill, but buildPostBill sends the current token's userId as maker.
    private var mMaker: String = ""

    // Decides whether uploadBill calls createOverFlowBill (true) or updateOverFlowBill (false). It
    // turns false when a bill is loaded by id or when the draft dialog's detail action is chosen.
    private var isNewBill = true

    // Empty for a new bill; sent as the bill id so the update call targets the loaded or saved
    // draft.
    private var mBillId = ""

    companion object {
        // 权限验证
        fun startPage(context: Context, agencyModel: AgencyModel?) {
            // The create permission is checked on this entry point; the billId overload below
            // opens the page without a check here.
            if (ErpPermission.notEnable("Warehouse.OverflowBill.Create")) {
                showShortToast(null, "没有创建报溢单权限")
                return
            }
            val intent = Intent(context, OverFlowActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // A non-null agency makes onCreate take the new-bill path.
            intent.putExtra("AgencyModel", agencyModel as Serializable?)
            context.startActivity(intent)
        }

        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, OverFlowActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // With no AgencyModel extra, onCreate loads this bill's detail instead of requesting a
            // new code.
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_over_flow

    override fun setStatusBarDarkFont(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any request is made so agency, warehouse, handler and scan events
        // reach this page; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency
        showLoading()
        // Whether an agency was passed is the only thing that separates a new bill from an
        // existing one.
        if (null == mSelectedAgency) {
            isNewBill = false
            // On this path handler, agency and warehouse are filled by getOverFlowDetailSuccess
            // rather than by initHandler and initAgency.
            presenter.getOverFlowDetail(mBillId)
        } else {
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }
        // getOverFlowDetailSuccess dereferences the adapter created by initRlv, so these three
        // setup calls must finish before any presenter result is handled.
        initTopBar()
        initView()
        initRlv()
    }

    private fun initAgency() {
        // An agency with id "0" shows as empty text, the same as no agency.
        tvOverFlowAgency?.text = if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            ""
        } else {
            mSelectedAgency?.name ?: ""
        }
        // Example: opened with agency id "15", the field is locked; opened with null or id "0",
        // the user may pick one through ChooseAgencyActivity.
        tvOverFlowAgency?.isEnabled = (mOriginalAgency?.id ?: "") == "0" || null == mOriginalAgency
    }

    override fun onDestroy() {
        // Unregistering before super stops EventBus from delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun initTopBar() {
        tvTitleText?.text = "报溢单"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Saving and printing are left to TopBarConfirmCallback; this click only asks for
            // confirmation.
            val dialog = ConfirmDialog("提示", "是否保存草稿并打印?", TopBarConfirmCallback(this))
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun initHandler() {
        // Defaults the handler to the logged-in user, with empty strings when there is no token;
        // the same type value 2 is passed to ChooseHandlingPersonActivity.
        mHandlerModel = HandlerModel(
            DataManager.getToken()?.userId ?: "",
            DataManager.getToken()?.userName ?: "",
            DataManager.getToken()?.phoneNumber ?: "",
            2,
            true
        )
        tvOverFlowHandlingPerson.text = mHandlerModel?.personName ?: ""
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        tvOverFlowAgency?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }
        // The warehouse row stays hidden unless companyVersion is 1002.
        if (DataManager.getToken()!!.companyVersion == 1002) {
            view1.visibility = View.VISIBLE
            llChooseWhs.visibility = View.VISIBLE
        }
        tvOverFlowWarehouse?.click {
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请先选择机构")
            } else {
                // Passes the current warehouse id to the picker; the choice returns as a
                // WareHouseMessage handled by onSelectWareHouse.
                ChooseWareHouseActivity.startPage(this, mSelectedAgency!!.id, mWareHouseModel?.id ?: "", false)
            }
        }
        ivOverFlowAddProduct.click {
            // Same gate order as scanning: an agency first, then a warehouse when companyVersion
            // is 1002.
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请选择机构后再添加商品")
            } else if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
            } else {
                // Picked products come back as a ProductSelectedMsg and are added in
                // onSelectedProduct.
                StoreHouseManageProductActivity.startPage(this, mSelectedAgency?.id ?: "", ErpBillType.OVER_FLOW_BILL, mWareHouseModel?.id ?: "")
            }
        }
        tvOverFlowAccounting.click {
            // Accounting checks run in this order: posting permission, cost visibility, duplicate
            // serial numbers, then warehouse. createAndPostBill then repeats the agency, bill
            // code, handler and product checks.
            if (ErpPermission.notEnable("Warehouse.OverflowBill.Posting")) {
                showShortToast(this, "没有报溢单记账权限")
                return@click
            }
            if (!isShowCostPrice) {
                showShortToast(this, "暂无成本权限，记账失败")
                return@click
            }
            // 1. 首先判断序列号是否重复
            if (mSelectedStoreManageProductAdapter!!.dataList.checkRepeatSerialNumber()) {
                showShortToast(this, "有重复序列号")
                return@click
            }

            // 2. 其次根据参数设置发送请求
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
                return@click
            }

            // false means post for accounting, which triggers serial count checks and stock
            // verification.
            createAndPostBill(false)
        }
        tvOverFlowDraft.click {
            // Drafts skip the permission, cost, serial and stock checks and go straight to upload
            // once createAndPostBill's basic checks pass.
            createAndPostBill(true)
        }
        tvOverFlowHandlingPerson.click {
            // The chosen person returns as a HandlerModel event handled by onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }
        ivScanProduct.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this, "没有查询商品的权限")
                return@click
            }
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请选择机构后再添加商品")
            } else if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
            } else {
                val agencyId = mSelectedAgency?.id ?: ""
                // From Android 6.0 (API 23) the camera permission must be granted at runtime;
                // below that it is granted at install, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RxPermissions(this).request(Manifest.permission.CAMERA)
                        .subscribe {
                            if (it) {
                                ScannerActivity.startPage(
                                    this, agencyId,
                                    mWareHouseModel?.id ?: "",
                                    ErpBillType.OVER_FLOW_BILL
                                )
                            } else {
                                showShortToast(this, "请打开摄像头权限后使用")
                            }
                        }
                } else {
                    ScannerActivity.startPage(
                        this, agencyId,
                        mWareHouseModel?.id ?: "",
                        ErpBillType.OVER_FLOW_BILL
                    )
                }
            }
        }

        tvOverFlowBillDate?.click {
            // Preselects the current bill date, or empty text when no bill code has been loaded
            // yet.
            val dialog = DateSelectDialog(mBillCode?.billDate ?: "", DateSelectCallback(this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * 机构下只有一个仓库时默认选中
     */
    @SuppressLint("SetTextI18n")
    private fun queryWhs(agencyId: String, whsId: String) {
        // Selects a warehouse only when the agency has exactly one. With zero or several,
        // mWareHouseModel keeps what getAllotInAgency left there, and createAndPostBill's storeId
        // check rejects a warehouse from another agency when companyVersion is 1002.
        showLoading()
        TcSelectorDataSource.getInstance().getWhsByStoreId(
            lifecycleOwner,
            agencyId,
            0,
            5000,
            object : HttpObserver<ErpWhsEntity>() {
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

                        tvOverFlowWarehouse?.text = mWareHouseModel?.name ?: ""
                        // As in onSelectWareHouse, replacing the warehouse empties the product
                        // list.
                        mSelectedStoreManageProductAdapter?.clear()
                    }
                }

                override fun onError(errorCode: Int, message: String) {
                    // On failure only loading is dismissed and a report is sent; the warehouse
                    // stays as it was.
                    dismissLoading()
                    sendCrashReport("PurchaseInActivity   queryWhs  onError    message: $message")
                }

            }
        )

    }

    private fun initRlv() {
        // Starts with an empty list; rows are added later through addProduct or addAllProduct.
        mSelectedStoreManageProductAdapter = SelectedStoreManageProductAdapter(R.layout.layout_selected_store_manage_product_item, arrayListOf(), false)
        rvOverFlowSelectedProduct?.layoutManager = LinearLayoutManager(this)
        rvOverFlowSelectedProduct?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        rvOverFlowSelectedProduct?.adapter = mSelectedStoreManageProductAdapter
        mSelectedStoreManageProductAdapter?.productChangeListener = object :
            SelectedStoreManageProductAdapter.StoreManageProdChangeListener {
            override fun onItemClick(productModel: ProductModel) {
                // Rows only exist once an agency is set, since every add path checks it and loaded
                // bills set it, so the non-null assertion holds when a row is tapped.
                val editDialog = EditStoreManageProductDialog(productModel, mSelectedAgency!!, mWareHouseModel?.id ?: "", EditProductModifyCallback(this@OverFlowActivity, productModel))
                editDialog.show(supportFragmentManager, "")
            }

            override fun onDelete(productModel: ProductModel) {
                val confirmDialog =
                    ConfirmDialog("确认删除此商品?", productModel.name, DeleteProductCallback(this@OverFlowActivity, productModel))
                // Deletion happens in DeleteProductCallback once the user confirms.
                confirmDialog.showNow(supportFragmentManager, "")
            }

            override fun onProductChanged(totalQty: Double, dataCount: Int) {
                // Toggles between the empty-state placeholder and the list depending on the row
                // count.
                if (dataCount > 0) {
                    ivOverFlowNoProd.visibility = View.GONE
                    tvOverFlowNoProd.visibility = View.GONE
                    rvOverFlowSelectedProduct.visibility = View.VISIBLE
                } else {
                    ivOverFlowNoProd.visibility = View.VISIBLE
                    tvOverFlowNoProd.visibility = View.VISIBLE
                    rvOverFlowSelectedProduct.visibility = View.GONE
                }
                // Example: three rows show "(已选3种商品)".
                tvOverFlowProdCount?.text = "(已选${dataCount}种商品)"
            }
        }
    }

    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        // On success the code and date are stored and shown; on failure only the error is toasted
        // and mBillCode stays null, so posting is refused later.
        if (success && null != erpBillCode) {
            mBillCode = erpBillCode
            tvOverFlowBillCode?.text = mBillCode?.code ?: ""
            tvOverFlowBillDate?.text = mBillCode?.billDate ?: ""
            // 1001进入页面默认设置一个默认仓库
            if (DataManager.getToken()!!.companyVersion == 1001 && mSelectedAgency?.id != "0") {
                mWareHouseModel = WareHouseModel(
                    mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id,
                    "", "默认仓库", true
                )
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    override fun onQueryProduct(
        success: Boolean,
        errorMessage: String,
        productList: List<ProductModel>?
    ) {
        dismissLoading()
        if (success) {
            // A successful query with no products does nothing and shows no message. One match is
            // added directly, while several open the chooser.
            if (productList.isNullOrEmpty()) return
            if (productList.size == 1) {
                addProdToList(productList[0])
            } else {
                showProdSelectDialog(productList)
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * 校验后提交单据
     */
    internal fun createAndPostBill(isDraft: Boolean, isPrint: Boolean = false) {
        // Each check shows its own toast and returns, and loading is shown only after all checks
        // pass.
        if (null == mSelectedAgency || mSelectedAgency!!.id == "0") {
            showShortToast(this, "请选择机构")
            return
        }
        if (DataManager.getToken()!!.companyVersion == 1002) {
            // Example: a warehouse with storeId "12" while agency "15" is selected stops the post.
            // A null warehouse passes this check, so drafts may be saved without one.
            if (null != mWareHouseModel && mWareHouseModel!!.storeId != mSelectedAgency!!.id) {
                showShortToast(this, "所选仓库不属于所选机构")
                return
            }
        }
        if (null == mBillCode) {
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }
        if (null == mHandlerModel) {
            showShortToast(this, "请选择经手人")
            return
        }
        val dataList = mSelectedStoreManageProductAdapter?.dataList
        if (dataList.isNullOrEmpty()) {
            showShortToast(this, "请先添加商品")
            return
        }

        if (!isDraft) {
            // 判断序列号是否有效
            for (data in mSelectedStoreManageProductAdapter!!.dataList) {
                // Serial counts are compared in base units. Example: qty 2 with standardRelation 6
                // needs 12 serial numbers; toInt truncates, so qty 2.5 with relation 1 needs 2.
                if (data.isEnableSerialNumber && (data.qty.mul(data.standardRelation).toInt() != data.sequenceNumber.size)) {
                    showShortToast(this, "${data.name}数量和序列号个数不一致")
                    return
                }
            }
        }
        showLoading()
        // Loading stays visible until onPostBill, a verification failure or the no-stock dialogs
        // dismiss it.
        if (isDraft) {
            uploadBill(isDraft, isPrint)
        } else {
            verifyNoStock(isDraft, isPrint)
        }
    }

    private fun verifyNoStock(isDraft: Boolean, isPrint: Boolean) {
        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""
        // The server returns the products that would go short. An empty list means the bill is
        // uploaded at once with loading still shown.
        presenter.verifyNoStock(buildVerifyNoStockParam(), object : VerifyProdNoStockCallback {
            override fun onResult(isSuccess: Boolean, message: String, noStockProdList: List<NoStockResult>?) {
                if (isSuccess) {
                    if (noStockProdList.isNullOrEmpty()) {
                        uploadBill(isDraft = isDraft, isPrint = isPrint)
                    } else {
                        dismissLoading()
                        // Picks the short products that are new, have a negative cost price or
                        // lack a recent purchase price, since these need a cost entered.
                        val noCostProd = noStockProdList?.filter { it.isNewProduct || it.costPrice < 0 || it.isNoLatelyInPrice }
                        // The Ref holders let the confirm callback and the cost input callback
                        // share the same cost params and confirm dialog. The params object is
                        // created after the confirm dialog is built, so that callback can only see
                        // it through the shared ref.
                        val costParams = Ref.ObjectRef<UpdateProdCostPriceParam>()
                        val confirmDialog = Ref.ObjectRef<ConfirmDialog?>()
                        if (!noCostProd.isNullOrEmpty()) {
                            confirmDialog.element = ConfirmDialog("负库存校验", "商品有负库存或库存成本异常，是否记账？", VerifyNoStockConfirmCallback(this@OverFlowActivity, costParams, isDraft, isPrint))
                            confirmDialog.element!!.show(supportFragmentManager, "")
                        }
                        if (!noCostProd.isNullOrEmpty()) {
                            costParams.element = UpdateProdCostPriceParam()
                            costParams.element.shopId = mSelectedAgency?.id ?: ""
                            val dialog = InputProdCostPriceDialog()
                            // The cost input dialog receives the confirm dialog ref and the
                            // params, so both dialogs act on the same state.
                            dialog.arguments = InputProdCostPriceDialog.buildArgs(
                                InputProdCostPriceModel.buildBillProdModelList(noCostProd),
                                InputCostPriceCallback(confirmDialog, costParams, this@OverFlowActivity, noCostProd),
                                true
                            )
                            dialog.show(supportFragmentManager, "")
                        }
                    }
                } else {
                    dismissLoading()
                    showShortToast(this@OverFlowActivity, message)
                }
            }
        })
    }

    private fun buildVerifyNoStockParam(): VerifyProdNoStockParam {
        // Merges rows by productId plus the row's whsId and sums their quantities in base units.
        // Example: two rows of product P, qty 2 with relation 6 and qty 3 with relation 1, give a
        // single check of 15.
        val verifyProdNoStockParam = VerifyProdNoStockParam()
        verifyProdNoStockParam.shopId = mSelectedAgency?.id ?: ""
        if (mWareHouseModel != null) {
            verifyProdNoStockParam.whsId = mWareHouseModel!!.id
        }
        val verifyProd: HashMap<String, VerifyProdNoStockParam.Product> =
            HashMap()
        mSelectedStoreManageProductAdapter?.dataList?.forEach {
            val key = it.productId + it.whsId
            if (!verifyProd.containsKey(key) || verifyProd[key] == null) {
                val productCheck =
                    VerifyProdNoStockParam.Product()
                productCheck.productId = it.productId
                productCheck.qty = it.qty.mul(it.standardRelation)
                // The check uses the page's current warehouse id, or empty when none is set, even
                // though the key uses the row's whsId.
                productCheck.whsId = mWareHouseModel?.id ?: ""
                verifyProd[key] = productCheck
            } else {
                val productCheck = verifyProd[key]
                productCheck!!.qty = productCheck.qty.add(it.qty.mul(it.standardRelation))
            }
        }
        // Checks come from a HashMap, so their order does not follow the list order.
        verifyProdNoStockParam.checks.addAll(verifyProd.values)
        return verifyProdNoStockParam
    }

    /**
     * 上传报溢单
     */
    internal fun uploadBill(
        isDraft: Boolean,
        isPrint: Boolean
    ) {
        // Both branches build the bill from the current form; only the presenter call differs.
        if (isNewBill) {
            presenter.createOverFlowBill(buildPostBill(isDraft), isPrint)
        } else {
            presenter.updateOverFlowBill(buildPostBill(isDraft), isPrint)
        }
    }

    /**************************************************** 构建参数 ***************************************************/
    private fun buildPostBill(isDraft: Boolean): ErpStockManage {
        val erpStockManage =
            ErpStockManage()
        erpStockManage.shopId = mSelectedAgency?.id ?: ""
        erpStockManage.billDate = mBillCode?.billDate ?: ""
        // billTime and makeTime are taken when the bill is built, while billDate comes from the
        // bill code or the date dialog.
        erpStockManage.billTime = getDateTime()
        erpStockManage.billCode = mBillCode?.code ?: ""
        // The header total is the sum of row totals, rounded by numberRound.
        erpStockManage.total = mSelectedStoreManageProductAdapter!!.dataList.sumByDouble { it.total }.numberRound()
        // The maker is always the current token user, not mMaker from a loaded bill.
        erpStockManage.maker = DataManager.getToken()?.userId
        erpStockManage.makeTime = getDateTime()
        erpStockManage.isDraft = isDraft
        erpStockManage.isIni = false
        erpStockManage.comment = etOverFlowBillComment?.text?.toString() ?: ""
        erpStockManage.remark = ""
        erpStockManage.handler = mHandlerModel?.id ?: ""
        // Empty for new bills, so create is used; a loaded or saved draft id makes the update
        // target that bill.
        erpStockManage.id = mBillId
        erpStockManage.setBillSerial(buildProductList(mSelectedStoreManageProductAdapter!!.dataList))
        erpStockManage.whsId = mWareHouseModel?.id ?: ""
        erpStockManage.whsName = mWareHouseModel?.name ?: ""
        // createAndPostBill has already rejected a null agency or handler, so these assertions
        // hold when called through it.
        erpStockManage.outShopName = mSelectedAgency!!.name
        erpStockManage.handlerName = mHandlerModel!!.personName
        erpStockManage.handlerPhone = mHandlerModel!!.personPhone
        erpStockManage.billType = ErpBillType.OVER_FLOW_BILL
        erpStockManage.isSkipZeroCost = true
        return erpStockManage
    }

    /**
     * 构建商品信息
     */
    private fun buildProductList(dataList: MutableList<ProductModel>): MutableList<ErpStockManage.BillSerialBean> {
        // Makes one bean per row with no merging, unlike buildVerifyNoStockParam.
        val billSerialBean = mutableListOf<ErpStockManage.BillSerialBean>()
        for (data in dataList) {
            val bean =
                ErpStockManage.BillSerialBean()
            bean.shopId = mSelectedAgency?.id
            bean.productId = data.productId
            bean.productName = data.name
            bean.standardId = data.standardId
            bean.standardName = data.standardName
            bean.basicStandardId = data.isBasicStandardId
            // The base unit quantity is qty times standardRelation; e.g. qty 2 with relation 6
            // gives 12.
            bean.basicStandardQty = data.qty.mul(data.standardRelation)
            bean.stockQty = data.inventoryQty
            bean.qty = data.qty
            bean.price = data.price
            bean.total = data.total
            if (null == bean.sequenceNumberArray) {
                bean.sequenceNumberArray = arrayListOf()
            }
            // The row's serial list replaces whatever list the bean held.
            bean.sequenceNumberArray = data.sequenceNumber
            bean.whsId = mWareHouseModel?.id ?: ""
            // Each row's inputCostPrice is sent as its implementCostPrice.
            bean.implementCostPrice = data.inputCostPrice
            bean.barCode = data.barCode
            bean.code = data.code
            billSerialBean.add(bean)
        }
        return billSerialBean
    }


    /**
     * 展示商品选择dialog
     */
    private fun showProdSelectDialog(productList: List<ProductModel>) {
        // Opened when one scanned code matches several products.
        val dialog = SelectProductDialog(ErpBillType.OVER_FLOW_BILL, productList)
        dialog.setActionButtonListener(ProdSelectCallback(dialog, this))
        dialog.show(supportFragmentManager, "")
    }

    internal fun addProdToList(product: ProductModel) {
        // When the infrared scan quantity setting is on, the quantity is asked for in a dialog.
        // Otherwise the row gets qty 1 and is recalculated by calProductModel before it is added.
        if (DataManager.getOtherSetting().enableInfraredScanInputQty) {
            val dialog =
                ScanCodeInputQtyDialog.newInstance(product, AddProdToListListener(product, this))
            dialog.show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            calProductModel(product)
            mSelectedStoreManageProductAdapter?.addProduct(product)
        }
    }
    /**************************************************** 构建参数 ***************************************************/

    /**************************************************** 上传结果 ***************************************************/
    override fun onPostBill(erpStockManage: ErpStockManage, success: Boolean, errorMessage: String, result: ErpCreateBillResult?, isPrint: Boolean) {
        dismissLoading()
        if (success) {
            // The server result's isDraft flag decides the branch, not the request.
            if (result?.isDraft == true) {
                // With print requested, the print page opens at once, and the draft dialog still
                // offers printing again.
                if (isPrint) StockManageTemplateActivity.startPage(this, erpStockManage.buildStockManagePrintModel())
                val draftSuccessDialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    override fun onCreateNewBill() {
                        showLoading()
                        // The form is reset and a new code requested, since the saved draft keeps
                        // the old one.
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        StockManageTemplateActivity.startPage(this@OverFlowActivity, erpStockManage.buildStockManagePrintModel())
                    }

                    override fun onShowDetail() {
                        // Keeps the form as it is but switches to update mode with the saved id,
                        // so the next save updates this draft.
                        isNewBill = false
                        mBillId = result!!.billId
                    }

                })
                draftSuccessDialog.show(supportFragmentManager, "")

            } else {
                // After this reset mBillCode is null, so posting again is refused until
                // onGetNewBillCode or a restart fetches a code.
                resetPage()
                AccountingSuccessActivity.startPage(this, result?.billId ?: "", ErpBillType.OVER_FLOW_BILL, Gson().toJson(erpStockManage))

            }
        } else {
            showShortToast(this, errorMessage)
        }
    }
    /**************************************************** 上传结果 ***************************************************/

    @SuppressLint("SetTextI18n")
    override fun getOverFlowDetailSuccess(success: Boolean, errorMessage: String, result: ErpFrmLossBillDetail?) {
        dismissLoading()
        // On success the result is asserted non-null, and the whole form and page state are
        // rebuilt from it.
        if (success) {
            tvOverFlowBillCode?.text = result!!.billCode
            tvOverFlowAgency?.text = result.shopName
            tvOverFlowBillDate.text = result.billDate
            tvOverFlowHandlingPerson.text = result.handlerName
            etOverFlowBillComment.setText(result.comment)
            // Puts the cursor after the loaded comment text.
            etOverFlowBillComment.setSelection(result.comment.length)
            mBillCode = ErpBillCode()
            mBillCode!!.code = result.billCode
            mBillCode!!.billDate = result.billDate
            mSelectedAgency = AgencyModel(result.shopId, result.shopName, "", true, true)
            // mOriginalAgency becomes the globally stored agency, so resetPage after saving
            // restores that agency rather than the loaded bill's.
            mOriginalAgency = DataManager.getAgency()
            mHandlerModel = HandlerModel(result.handler, result.handlerName, "", 2, true)
            mWareHouseModel = WareHouseModel(
                result.whsId, mSelectedAgency?.id ?: "",
                "", result.whsName, true
            )
            tvOverFlowWarehouse.text = mWareHouseModel!!.name
            mMaker = result.maker
            // Server rows are converted by buildFrmLossProductModelByServerBill using the bill's
            // own type.
            mSelectedStoreManageProductAdapter!!.addAllProduct(result.billSerial.buildFrmLossProductModelByServerBill(result.billType))
        } else {
            showShortToast(this, errorMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        // A newly chosen agency empties the product list. For companyVersion 1001 it also takes
        // the default warehouse, which queryWhs may replace if the agency has exactly one
        // warehouse.
        mSelectedAgency = message
        initAgency()
        mSelectedStoreManageProductAdapter?.clear()
        // 1001进入页面默认设置一个默认仓库
        if (DataManager.getToken()!!.companyVersion == 1001) {
            mWareHouseModel = WareHouseModel(
                mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id,
                "", "默认仓库", true
            )
        }
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    /**
     * 选中商品信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        // Each product goes through addProduct one at a time.
        if (message.productList.isNotEmpty()) {
            for (productModel in message.productList) {
                mSelectedStoreManageProductAdapter?.addProduct(productModel)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        // Any ShowMainPageMessage closes this page.
        finish()
    }

    /**
     * 选择仓库结果
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // Only the first selected warehouse is used.
        mWareHouseModel = message.selectedWareHouse[0]
        tvOverFlowWarehouse?.text = mWareHouseModel?.name ?: ""
        mSelectedStoreManageProductAdapter?.clear()
    }

    /**
     * 选择经手人结果
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        tvOverFlowHandlingPerson?.text = handlerModel.personName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        // Requests a fresh code for the current agency, or an empty id when none is selected.
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // The isForeground check makes only the visible page react to hardware scan broadcasts.
        if (isForeground()) { // 防止在非当前界面接收到sunMi扫码广播消息
            // 1. 先确定机构和仓库是否有值，如果没有先选择
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请选择机构后再搜索商品")
                return
            }
            if (DataManager.getToken()!!.companyVersion == 1002) {
                if (null == mWareHouseModel) {
                    showShortToast(this, "请选择仓库")
                    return
                }
            }
            // The agency id, the scanned code and the warehouse id go to queryProduct, and the
            // result lands in onQueryProduct.
            val billDetail = mSelectedAgency!!.id ?: ""
            // 2. 查询商品。商品相关问题在方法内解决
            showLoading()
            presenter.queryProduct(billDetail, message.code, mWareHouseModel?.id ?: "")
        }
    }

    private fun resetPage() {
        // Returns the page to new-bill mode with the agency from mOriginalAgency and clears rows,
        // code, handler and warehouse. initHandler then sets the logged-in user again. No new code
        // is requested here, so callers must fetch one.
        mBillId = ""
        isNewBill = true
        mSelectedAgency = mOriginalAgency
        initAgency()
        mSelectedStoreManageProductAdapter?.clear()
        mBillCode = null
        mHandlerModel = null
        mWareHouseModel = null
        tvOverFlowHandlingPerson.text = ""
        etOverFlowBillComment.setText("")
        tvOverFlowWarehouse.text = ""
        initHandler()
    }
}
