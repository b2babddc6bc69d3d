/*
 * Builds, edits and submits a same-price transfer bill that moves products from an out agency
 * (and, with companyVersion 1002, an out warehouse) to an in agency and warehouse. The page opens
 * either from an agency, then fetches a fresh bill code, or from a bill id, then loads that bill
 * through the presenter. Choices made on other screens come back as EventBus events that fill the
 * agency, warehouse, handler and product fields. Submitting runs local checks in
 * createAndPostBill; posting also runs a server stock check, then uploadBill creates or updates
 * the bill and onPostBill handles the result. mSelectAgencyType is shared state that tells the
 * agency and warehouse handlers which side a result belongs to, so each chooser sets it before it
 * opens.
 */
package com.nordenia.erp_phone.page.allot

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SelectedProductAdapter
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
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpStockManage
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
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditAllotProductDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.ProductActivity
import com.nordenia.erp_phone.templateprint.stockmanage.StockManageTemplateActivity
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.buildAllotProdModelByServerBill
import com.nordenia.erp_phone.utils.buildStockManagePrintModel
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkRepeatSerialNumber
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_allot.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.nordenia.erp_phone.page.base.getLifecycleOwner

class AllotActivity : BaseActivity(), AllotContract.View {

    /**
     * Two launch paths: one for a new bill from an agency and one for an existing bill by id.
     * onCreate tells them apart only by whether the "AgencyModel" extra is null.
     */
    companion object {
        /**
         * 正常启动页面
         */
        fun startPage(context: Context, agencyModel: AgencyModel?) {
            // Only the new-bill path checks the create permission; the by-id overload below opens
            // without any permission check.
            if (ErpPermission.notEnable("MoveBill.TJ.Create")) {
                showShortToast(null, "没有创建同价调拨单的权限")
                return
            }
            val intent = Intent(context, AllotActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // Passing a null agency here sends onCreate down the load-by-id branch, and because no
            // "billId" extra is set, that branch requests an empty bill id.
            intent.putExtra("AgencyModel", agencyModel as Serializable?)
            context.startActivity(intent)
        }


        /**
         * 根据单据ID启动此页面
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, AllotActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }

    /**
     * Records which side, out or in, a pending agency or warehouse selection belongs to.
     */
    enum class AgencyType {
        OUT_AGENCY, IN_AGENCY
    }

    /**
     * Set in init, so the presenter exists before onCreate starts its first request.
     */
    override lateinit var presenter: AllotContract.Presenter

    /**
     * Holds the bill's product lines; its dataList feeds the posting checks, both stock-check
     * parameters and the bill lines. It is created in initRlv.
     */
    lateinit var mSelectedProductAdapter: SelectedProductAdapter

    /**
     * 是否显示成本信息
     */
    private val isShowCostPrice: Boolean =
            with(DataManager.token) {
                // Read once when the activity is built, and true when no token is present. When
                // false, the total is masked and posting is refused.
                this?.isVisibleCostPrice ?: true
            }

    /**
     * 当前选中的机构类型
     */
    private var mSelectAgencyType: AgencyType = AgencyType.OUT_AGENCY
    /**
     * Null, or an agency whose id is "0", counts as "no out agency chosen" in every check on this
     * page.
     */
    var mAllotOutAgency: AgencyModel? = null
    private var mAllotInAgency: AgencyModel? = null
    /**
     * The agency the page was launched with. resetPage restores it, and initOutAgency uses it to
     * decide whether the out agency can still be changed.
     */
    private var mOriginalAgency: AgencyModel? = null
    /**
     * Stays null until a warehouse is chosen. It is filled automatically for companyVersion 1001,
     * or when the agency has exactly one warehouse.
     */
    var mOutWareHouseModel: WareHouseModel? = null
    private var mInWareHouseModel: WareHouseModel? = null
    /**
     * Holds the bill code and bill date from the server or from a loaded bill; billDate also seeds
     * the date dialog.
     */
    private var mBillCode: ErpBillCode? = null
    private var mHandlerModel: HandlerModel? = null
    /**
     * The last total that the adapter reported through onProductChanged; buildAllotBill sends it
     * as the bill total.
     */
    private var mTotal = 0.0
    /**
     * Empty for a new bill. It is set when a bill is loaded, or when the user picks "show detail"
     * after saving a draft.
     */
    private var mBillId: String = ""
    /**
     * When this is empty, buildAllotBill uses the current user's id as the maker.
     */
    private var makerId: String = ""
    /**
     * Chooses between create and update in uploadBill. It is set to false when a bill is loaded or
     * opened from the draft dialog, and resetPage sets it back to true.
     */
    private var isNewBill = true

    init {
        presenter = AllotPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for the selection events here, before any chooser can answer; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mAllotOutAgency = mOriginalAgency
        showLoading()
        // No agency extra means the page was opened for an existing bill, so its data comes from
        // getAllotDetailSuccess instead of the defaults below.
        if (mAllotOutAgency == null) {
            isNewBill = false
            presenter.getAllotBill(mBillId)
        } else {
            // A new bill defaults the handler to the logged-in user and asks for a bill code tied
            // to the out agency; onGetBillCode receives it.
            initHandler()
            initOutAgency()
            presenter.getBillCode(mAllotOutAgency?.id ?: "")
        }
        initTopBar()
        initView()
        initRlv()
    }

    private fun initOutAgency() {
        // An id of "0" shows an empty label. The label is clickable only when the page was
        // launched without an agency or with id "0", so a page opened for a real agency keeps its
        // out agency fixed.
        tvAllotOutAgency?.text = if (mAllotOutAgency == null || mAllotOutAgency?.id == "0") "" else mAllotOutAgency?.name ?: ""
        tvAllotOutAgency?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    private fun initHandler() {
        // Builds the handler from the token, with empty strings when no token is present; the 2
        // and true are passed to HandlerModel as given.
        mHandlerModel = HandlerModel(DataManager.token?.userId ?: "",
                DataManager.token?.userName ?: "",
                DataManager.token?.phoneNumber ?: "",
                2,
                true)
        tvAllotHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_allot
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 初始化顶部标题
     */
    private fun initTopBar() {
        tvTitleText?.text = "同价调拨单"
        ivBack?.click {
            finish()
        }

        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // The prompt asks whether to save a draft and print; the print request travels as
            // createAndPostBill's isPrint flag and is acted on in onPostBill.
            val confirmDialog = ConfirmDialog("提示", "是否保存草稿并打印?", PrintConfirmCallBack(this))
            confirmDialog.show(supportFragmentManager, "")
        }
    }

    private fun initView() {
        // The token is asserted non-null. Only for companyVersion 1002 are the warehouse rows made
        // visible; otherwise they keep their layout visibility.
        with(DataManager.token!!) {
            if (companyVersion != null && companyVersion == 1002) {
                viewOut?.visibility = View.VISIBLE
                viewIn?.visibility = View.VISIBLE
                llChooseInWhs.visibility = View.VISIBLE
                llChooseOutWhs.visibility = View.VISIBLE
            }
        }
        //选择调出仓库
        llChooseOutWhs?.click {
            // A warehouse needs an agency first. mSelectAgencyType is set before the chooser opens
            // so that onSelectWareHouse stores the result on the out side.
            if (mAllotOutAgency == null || mAllotOutAgency?.id == "0") {
                showShortToast(this, "请先选择机构")
                return@click
            }
            mSelectAgencyType = AgencyType.OUT_AGENCY
            ChooseWareHouseActivity.startPage(this, mAllotOutAgency!!.id, mOutWareHouseModel?.id
                    ?: "", false)
        }

        //选择调入仓库
        llChooseInWhs?.click {
            // Same rule for the in side, although createAndPostBill only rejects a null in agency
            // and does not reject an id of "0".
            if (mAllotInAgency == null || mAllotInAgency?.id == "0") {
                showShortToast(this, "请先选择调入机构")
                return@click
            }
            mSelectAgencyType = AgencyType.IN_AGENCY
            ChooseWareHouseActivity.startPage(this, mAllotInAgency!!.id, mInWareHouseModel?.id
                    ?: "", false)
        }

        //调出机构
        tvAllotOutAgency?.click {
            mSelectAgencyType = AgencyType.OUT_AGENCY
            // The chooser receives the current agency id and the opposite side's id; the chosen
            // agency comes back through getAllotInAgency.
            ChooseAgencyActivity.startPage(this, mAllotOutAgency?.id
                    ?: "", mAllotInAgency?.id ?: "")
        }

        //调入机构
        tvAllotInAgency?.click {
            mSelectAgencyType = AgencyType.IN_AGENCY
            ChooseAgencyActivity.startPage(this, mAllotInAgency?.id
                    ?: "", mAllotOutAgency?.id ?: "")
        }

        //扫商品条码
        ivScanProduct?.click {
            // Both scan buttons require the product query permission and an out agency, and under
            // companyVersion 1002 an out warehouse, because lookups run against that agency and
            // warehouse.
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this, "没有查询商品的权限")
                return@click
            }
            if (mAllotOutAgency == null || mAllotOutAgency?.id == "0") {
                showShortToast(this, "请选择调出机构后再添加商品")
                return@click
            }
            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002 && mOutWareHouseModel == null) {
                showShortToast(this, "请选择调出仓库后再添加商品")
                return@click
            }

            val shopId = mAllotOutAgency?.id ?: ""
            // On API 23 and above the camera permission is requested at runtime through
            // RxPermissions; on older versions permissions are granted at install time, so the
            // scanner opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) {
                                ScannerActivity.startPage(this, shopId, mOutWareHouseModel?.id ?: "", ErpBillType.SAME_PRICE_ALLOT)
                            } else {
                                showShortToast(this, "请打开摄像头权限后使用")
                            }
                        }
            } else {
                ScannerActivity.startPage(this, mAllotOutAgency!!.id, mOutWareHouseModel?.id ?: "", ErpBillType.SAME_PRICE_ALLOT)
            }
        }

        //扫描序列号商品
        ivScanSerialProduct?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this, "没有查询商品的权限")
                return@click
            }
            if (mAllotOutAgency == null || mAllotOutAgency?.id == "0") {
                showShortToast(this, "请选择调出机构后再添加商品")
                return@click
            }
            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002 && mOutWareHouseModel == null) {
                showShortToast(this, "请选择调出仓库后再添加商品")
                return@click
            }
            val shopId = mAllotOutAgency?.id ?: ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) {
                                // The trailing true is the only difference from the plain barcode
                                // scan above; it opens the scanner for serial-numbered products.
                                ScannerActivity.startPage(this,
                                        shopId,
                                        mOutWareHouseModel?.id ?: "",
                                        ErpBillType.SAME_PRICE_ALLOT,
                                        true)
                            } else {
                                showShortToast(this, "请打开摄像头权限后使用")
                            }
                        }
            } else {

                ScannerActivity.startPage(this,
                        mAllotOutAgency!!.id,
                        mOutWareHouseModel?.id ?: "",
                        ErpBillType.SAME_PRICE_ALLOT,
                        true)
            }
        }


        // 添加商品
        ivAllotAddProduct?.click {
            // Manual adding checks the agency and the warehouse but, unlike the scan buttons, not
            // the product query permission; the picked products come back as ProductSelectedMsg.
            if (mAllotOutAgency == null || mAllotOutAgency?.id == "0") {
                showShortToast(this, "请选择调出机构后再添加商品")
                return@click
            }
            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002 && mOutWareHouseModel == null) {
                showShortToast(this, "请选择调出仓库后再添加商品")
                return@click
            }
            ProductActivity.startPage(this, mAllotOutAgency?.id
                    ?: "", ErpBillType.SAME_PRICE_ALLOT, mOutWareHouseModel?.id ?: "")
        }

        //经手人选择
        tvAllotHandlingPerson?.click {
            // Opens the handler chooser with the current handler and the constant 2; the choice
            // returns through onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }

        // 保存草稿
        tvAllotDraft?.click {
            // A draft passes only the common checks in createAndPostBill and skips the permission,
            // cost, serial and warehouse checks that posting needs.
            createAndPostBill(true)
        }

        // 记账
        tvAllotAccounting?.click {
            if (ErpPermission.notEnable("MoveBill.TJ.Posting")) {
                showShortToast(this, "没有同价调拨单记账权限")
                return@click
            }
            // Posting is refused when cost prices are hidden from this user, even though the draft
            // path stays open.
            if (!isShowCostPrice) {
                showShortToast(this, "暂无成本权限，记账失败")
                return@click
            }
            if (checkRepeatSerialNumber(mSelectedProductAdapter.dataList)) {
                showShortToast(this, "有重复序列号")
                return@click
            }
            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002 && mOutWareHouseModel == null) {
                showShortToast(this, "请选择调出仓库")
                return@click
            }
            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002 && mInWareHouseModel == null) {
                showShortToast(this, "请选择调入仓库")
                return@click
            }

            // Under 1002 the two checks above ensure both warehouses are non-null here, so the ids
            // can be compared directly.
            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002 && mOutWareHouseModel!!.id == mInWareHouseModel!!.id) {
                showShortToast(this, "不能选择相同仓库")
                return@click
            }

            mSelectedProductAdapter.dataList.forEach {
                with(it) {
                    // Each serial-tracked line needs one serial number per base unit. For example,
                    // qty 2 with standardRelation 6 needs exactly 12 numbers; toInt drops any
                    // fraction of the product.
                    if (isEnableSerialNumber && (mul(qty, standardRelation)).toInt() != sequenceNumber.size) {
                        showShortToast(this@AllotActivity, "$name" + "数量和序列号个数不一致")
                        return@click
                    }
                }
            }
            createAndPostBill(false)
        }

        //选择日期
        tvAllotBillDate?.click {
            // The dialog starts from the current bill date, or from an empty string when no code
            // has loaded yet; BillDateCallback receives the new date.
            val dialog = DateSelectDialog(mBillCode?.billDate ?: "", BillDateCallback(this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Runs after an agency is picked and loads up to 5000 of its warehouses from offset 0. Only
     * when exactly one warehouse comes back is it selected automatically, and it is marked as
     * checked when its id matches lastCheckedWhsId. The side is read from mSelectAgencyType when
     * the reply arrives. With zero or several warehouses the existing selection stays, and errors
     * only dismiss the loading indicator and report.
     */
    private fun queryWhs(storeId: String, lastCheckedWhsId: String) {
        showLoading()
        TcSelectorDataSource.getInstance().getWhsByStoreId(lifecycleOwner, storeId, 0, 5000,
                object : HttpObserver<ErpWhsEntity>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        sendCrashReport("PurchaseInActivity   queryWhs  onError    message: $message")
                    }

                    override fun onResult(result: ErpWhsEntity) {
                        dismissLoading()
                        // With several warehouses the user must choose one through the warehouse
                        // row; a single warehouse replaces any default that getAllotInAgency set.
                        if (result.items.size == 1) {
                            val firstWhs = result.items[0]
                            val warehouseModel = WareHouseModel(
                                    firstWhs.id,
                                    firstWhs.storeId,
                                    firstWhs.code,
                                    firstWhs.name,
                                    lastCheckedWhsId == firstWhs.id
                            )
                            when (mSelectAgencyType) {
                                AgencyType.IN_AGENCY -> {
                                    mInWareHouseModel = warehouseModel
                                    tvAllotInWarehouse?.text = mInWareHouseModel?.name ?: ""
                                }
                                AgencyType.OUT_AGENCY -> {
                                    mOutWareHouseModel = warehouseModel
                                    tvAllotOutWarehouse?.text = mOutWareHouseModel?.name ?: ""
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Creates the adapter with an empty list. Its listener opens the edit and delete dialogs and
     * keeps the empty-state views and footer totals in step with the list.
     */
    private fun initRlv() {
        mSelectedProductAdapter = SelectedProductAdapter(R.layout.layout_selected_product_item,
                ArrayList(),
                ErpBillType.SAME_PRICE_ALLOT)
        rvAllotSelectedProduct?.layoutManager = LinearLayoutManager(this)
        rvAllotSelectedProduct?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build())
        rvAllotSelectedProduct?.adapter = mSelectedProductAdapter
        mSelectedProductAdapter.productChangeListener = object : SelectedProductAdapter.PurchaseInProdChangeListener {
            override fun onItemClick(productModel: ProductModel) {
                // The edit dialog gets the out agency and warehouse for stock lookups. It asserts
                // the agency, which is always set once lines exist, because adding lines requires
                // it or a loaded bill sets it.
                val dialog = EditAllotProductDialog(productModel,
                        mAllotOutAgency!!,
                        mOutWareHouseModel?.id ?: "",
                        ModifyProductCallback(productModel, this@AllotActivity))
                dialog.showNow(supportFragmentManager, "")
            }

            override fun onDelete(productModel: ProductModel) {
                val confirmDialog = ConfirmDialog("确认删除此商品？", productModel.name, DeleteProductCallBack(this@AllotActivity, productModel))
                confirmDialog.showNow(supportFragmentManager, "")
            }

            // The adapter calls this after its data changes. A count of zero swaps the list for
            // the empty-state views, and the total shows as *** when cost is hidden, although
            // mTotal still keeps the real value.
            override fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int) {
                if (dataCount > 0) {
                    ivAllotNoProd?.visibility = View.GONE
                    tvAllotNoProd?.visibility = View.GONE
                    rvAllotSelectedProduct?.visibility = View.VISIBLE
                } else {
                    ivAllotNoProd?.visibility = View.VISIBLE
                    tvAllotNoProd?.visibility = View.VISIBLE
                    rvAllotSelectedProduct?.visibility = View.GONE
                }

                tvAllotProdCount?.text = "(已选" + dataCount + "种商品)"

                tvProductCount?.text = "共" + dataCount + "种商品, 数量" + getSubNumber(totalQty)
                tvAllotBottomTotal?.text = if (isShowCostPrice) getShowTotal(totalMoney) else "***"
                mTotal = totalMoney
            }
        }
    }

    /**
     * 创建并提交单据
     */
    fun createAndPostBill(isDraft: Boolean, isPrint: Boolean = false) {
        // Shared by the draft, post and print paths. The checks run in order and stop at the first
        // failure: out agency, in agency (null only), warehouse ownership under 1002, at least one
        // product, and a handler.
        if (mAllotOutAgency == null || mAllotOutAgency?.id == "0") {
            showShortToast(this, "请选择调出机构")
            return
        }

        if (mAllotInAgency == null) {
            showShortToast(this, "请选择调入机构")
            return
        }
        if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002) {
            // A chosen warehouse must belong to the chosen agency, meaning its storeId equals the
            // agency id. A null warehouse passes here; the posting path rejects it separately.
            if (mOutWareHouseModel != null && mOutWareHouseModel!!.storeId != mAllotOutAgency!!.id) {
                showShortToast(this, "所选调出仓库不属于所选调出机构")
                return
            }
        }
        if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002) {
            if (mInWareHouseModel != null && mInWareHouseModel!!.storeId != mAllotInAgency!!.id) {
                showShortToast(this, "所选调入仓库不属于所选调入机构")
                return
            }
        }
        if (mSelectedProductAdapter.dataList == null || mSelectedProductAdapter.dataList?.isEmpty()!!) {
            showShortToast(this, "请先添加商品")
            return
        }
        if (mHandlerModel == null) {
            showShortToast(this, "请选择经手人")
            return
        }
        // Loading starts here, and each later branch must end it: the failure paths in the verify
        // methods or the presenter callback onPostBill.
        showLoading()
        if (isDraft) {
            uploadBill(isDraft, isPrint)
        } else {
            // The token setting chooses the check. If negative stock is allowed, only negative or
            // cost-abnormal lines need confirmation; otherwise any shortfall blocks posting.
            if (DataManager.token?.isAllowNoStockSale == true) {
                verifyNoStock(isDraft, isPrint)
            } else {
                verifyProdInventory(isDraft, isPrint)
            }
        }
    }

    /**
     * 验证负库存及成本异常的商品
     */
    private fun verifyNoStock(isDraft: Boolean, isPrint: Boolean) {
        val params = VerifyProdNoStockParam().apply {
            shopId = mAllotOutAgency?.id ?: ""
        }

        // Asks the server which grouped lines would go negative or have abnormal cost. A failed
        // request toasts the error, an empty result uploads at once, and any other result opens
        // one or two dialogs before uploading.
        presenter.verifyNoStock(buildVerifyNoStockParam(), object : VerifyProdNoStockCallback {
            override fun onResult(success: Boolean, errorMessage: String, noStockProdList: List<NoStockResult>?) {
                //请求失败并且弹出Toast提示
                if (!success) {
                    dismissLoading()
                    showShortToast(this@AllotActivity, errorMessage)
                    return
                }

                //验证成功并且没有负库存
                if (noStockProdList.isNullOrEmpty()) {
                    uploadBill(isDraft, isPrint)
                    return
                }

                // A line can land in both lists. For example, a new product lands in both; a line
                // with qty -3 and cost 5 only needs confirmation; a line with qty 4 and no recent
                // purchase price only needs a cost input.
                dismissLoading()

                //负库存或库存成本异常
                val negativeProdList = noStockProdList.filter { noStockResult ->
                    noStockResult.isNewProduct || noStockResult.qty < 0 || noStockResult.costPrice < 0
                }

                //需要修改商品成本价
                val updateCostPriceModelList = noStockProdList.filter { noStockResult ->
                    noStockResult.isNewProduct || noStockResult.costPrice < 0 || noStockResult.isNoLatelyInPrice
                }
                // Ref holders let the confirm callback and the cost-input callback share the
                // dialog and the cost parameter that are filled in below. confirmDialog.element
                // stays null when no line needs confirmation.
                var confirmDialog: Ref.ObjectRef<ConfirmDialog?> = Ref.ObjectRef()
                var updateProdCostPriceParam: Ref.ObjectRef<UpdateProdCostPriceParam?> = Ref.ObjectRef()

                // When both lists are non-empty, both dialogs are shown; InputCostCallBack
                // receives the confirm dialog through the shared Ref.
                if (negativeProdList.isNotEmpty()) {
                    confirmDialog.element = ConfirmDialog("负库存校验",
                            "商品有负库存或库存成本异常，是否记账？",
                            NoStockCallBack(this@AllotActivity, negativeProdList, updateProdCostPriceParam, isDraft, isPrint))
                    confirmDialog.element!!.show(supportFragmentManager, "")
                }

                if (updateCostPriceModelList.isNotEmpty()) {
                    // The cost parameter exists only when some line needs a cost. Otherwise
                    // NoStockCallBack receives a Ref whose element is null.
                    updateProdCostPriceParam.element = UpdateProdCostPriceParam().apply {
                        shopId = mAllotOutAgency?.id ?: ""
                    }

                    val inputProdCostPriceDialog = InputProdCostPriceDialog().apply {
                        val productList = InputProdCostPriceModel.buildBillProdModelList(updateCostPriceModelList)
                        val inputCostCallBack = InputCostCallBack(confirmDialog,
                                updateProdCostPriceParam,
                                this@AllotActivity,
                                updateCostPriceModelList)
                        // Kotlin's "by" delegation forwards every other CmdCallBack method to
                        // inputCostCallBack and overrides only onConfirm. When no confirm dialog
                        // exists, entering costs continues straight into
                        // NoStockCallBack.onConfirm, as if the negative-stock prompt had been
                        // accepted.
                        arguments = InputProdCostPriceDialog.buildArgs(productList, object : InputProdCostPriceDialog.CmdCallBack by inputCostCallBack {
                            override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
                                inputCostCallBack.onConfirm(prodList)
                                if (confirmDialog.element == null) {
                                    NoStockCallBack(this@AllotActivity, negativeProdList, updateProdCostPriceParam, isDraft, isPrint).onConfirm()
                                }
                            }
                        })
                    }
                    inputProdCostPriceDialog.show(supportFragmentManager, "")
                }
            }
        })
    }

    /**
     * 构建验证负库存的参数
     */
    private fun buildVerifyNoStockParam(): VerifyProdNoStockParam {
        // Builds one check per product and warehouse, with quantities in base units. For example,
        // a line of 2 at standardRelation 12 and a line of 5 at standardRelation 1 for the same
        // product and whsId become one check with qty 29. Each check's whsId comes from the out
        // warehouse, not from the line.
        return VerifyProdNoStockParam().apply {
            shopId = mAllotOutAgency?.id ?: ""
            mOutWareHouseModel?.let {
                whsId = it.id
            }

            val groupProdMap = HashMap<String, VerifyProdNoStockParam.Product>()
            mSelectedProductAdapter?.dataList?.forEach { prod ->
                val key = "${prod.productId}${prod.whsId}"
                groupProdMap[key]?.let { prodParam ->
                    prodParam.qty = add(prodParam.qty, mul(prod.qty, prod.standardRelation))
                } ?: run {
                    groupProdMap[key] = VerifyProdNoStockParam.Product().apply {
                        productId = prod.productId
                        qty = mul(prod.qty, prod.standardRelation)
                        whsId = mOutWareHouseModel?.id ?: ""
                    }
                }
            }

            // Only the grouped values are sent, so the order of checks follows HashMap iteration
            // order, not the order of the list.
            checks.addAll(groupProdMap.values)
        }
    }

    /**
     * 验证库存不足的商品
     */
    private fun verifyProdInventory(isDraft: Boolean, isPrint: Boolean) {
        // On a shortfall the bill is not uploaded. The short lines are marked in the list and the
        // user must change them and post again.
        presenter.getInventoryNoEnoughProd(buildVerifyInventoryParam(), object : VerifyProdInventoryCallback {
            override fun onResult(success: Boolean, errorMessage: String, noEnoughProductList: List<InventoryNoEnoughProduct>?) {
                if (success) {
                    //验证成功并且没有库存不足的商品
                    if (noEnoughProductList.isNullOrEmpty()) {
                        uploadBill(isDraft, isPrint)
                        return
                    }

                    // Clears the marks from any earlier attempt first, so only the products in
                    // this reply stay flagged.
                    mSelectedProductAdapter?.dataList?.forEach { prod ->
                        prod.isNoEnough = false
                    }

                    // Matching is by productId alone, so every line of a short product is marked,
                    // whatever its unit or warehouse.
                    noEnoughProductList.forEach { noEnoughProd ->
                        mSelectedProductAdapter?.dataList?.forEach { prod ->
                            if (prod.productId == noEnoughProd.productId) {
                                prod.isNoEnough = true
                            }
                        }
                    }

                    mSelectedProductAdapter?.notifyDataSetChanged()
                    showShortToast(this@AllotActivity, "有库存不足的商品已标记")
                    dismissLoading()
                } else {
                    dismissLoading()
                    showShortToast(this@AllotActivity, errorMessage)
                }
            }
        })
    }

    /**
     * 描述：提交操作
     */
    fun uploadBill(isDraft: Boolean, isPrint: Boolean) {
        // The bill is built fresh on each call from the current page state; isNewBill decides
        // whether the server creates a bill or updates mBillId.
        if (isNewBill) {
            presenter.createAllotBill(buildAllotBill(isDraft), isPrint)
        } else {
            presenter.updateAllotBill(buildAllotBill(isDraft), isPrint)
        }
    }

    /**
     * 构建验证库存的参数
     */
    private fun buildVerifyInventoryParam(): VerifyProductInventoryParam {
        // Uses the same grouping and base-unit quantities as buildVerifyNoStockParam, but sets no
        // request-level warehouse id.
        return VerifyProductInventoryParam().apply {
            shopId = mAllotOutAgency?.id ?: ""
            val groupProdMap = HashMap<String, VerifyProductInventoryParam.Product>()
            mSelectedProductAdapter?.dataList?.forEach { prod ->
                val key = "${prod.productId}${prod.whsId}"
                groupProdMap[key]?.let { prodParam ->
                    prodParam.qty = add(prodParam.qty, mul(prod.qty, prod.standardRelation))
                } ?: run {
                    groupProdMap[key] = VerifyProductInventoryParam.Product().apply {
                        productId = prod.productId
                        qty = mul(prod.qty, prod.standardRelation)
                        whsId = mOutWareHouseModel?.id ?: ""
                    }
                }
            }

            products.addAll(groupProdMap.values)
        }
    }

    /**
     * 构建提交的参数
     */
    private fun buildAllotBill(isDraft: Boolean): ErpStockManage {

        // The non-null assertions on the agencies and the handler rely on the createAndPostBill
        // checks that run before this. id is empty for a new bill, and makeTime is the current
        // time at each save.
        val stockManage = ErpStockManage()
        stockManage.inShopId = mAllotInAgency!!.id
        stockManage.outShopId = mAllotOutAgency!!.id
        // mTotal comes from the adapter's last onProductChanged, so it reflects the lines as shown
        // rather than being recalculated here.
        stockManage.total = mTotal
        stockManage.billDate = mBillCode?.billDate ?: ""
        stockManage.billCode = mBillCode?.code ?: ""
        stockManage.billType = ErpBillType.SAME_PRICE_ALLOT
        stockManage.maker = if (makerId.isEmpty()) DataManager.token?.userId else makerId
        stockManage.makeTime = getDateTime()
        stockManage.isDraft = isDraft
        stockManage.comment = etAllotBillComment.text.toString()
        stockManage.remark = ""
        stockManage.handler = mHandlerModel!!.id
        stockManage.id = mBillId
        stockManage.outWhsId = mOutWareHouseModel?.id ?: ""
        stockManage.inWhsId = mInWareHouseModel?.id ?: ""
        stockManage.billSerial = buildBillSerial()
        stockManage.outShopName = mAllotOutAgency!!.name
        stockManage.inShopName = mAllotInAgency!!.name
        stockManage.handlerName = mHandlerModel!!.personName
        stockManage.handlerPhone = mHandlerModel!!.personPhone
        stockManage.whsOutName = mOutWareHouseModel?.name ?: ""
        stockManage.whsInName = mInWareHouseModel?.name ?: ""
        return stockManage
    }

    /**
     * 产品列表
     */
    private fun buildBillSerial(): List<ErpStockManage.BillSerialBean> {
        // Produces one entry per adapter line with no grouping, unlike the stock checks. Every
        // entry carries the out agency as its shopId and an empty id, and basicStandardQty is qty
        // times standardRelation, passed to mul with 4 as its third argument.
        val billSerialList: MutableList<ErpStockManage.BillSerialBean> = ArrayList()
        for (model in mSelectedProductAdapter.dataList) {
            val serial = ErpStockManage.BillSerialBean()
            serial.productId = model.productId
            serial.productName = model.name
            serial.standardId = model.standardId
            serial.standardName = model.standardName
            serial.shopId = mAllotOutAgency!!.id
            serial.basicStandardId = model.isBasicStandardId
            serial.basicStandardQty = mul(model.qty, model.standardRelation, 4)
            serial.stockQty = model.inventoryQty
            serial.qty = model.qty
            serial.total = model.total
            serial.price = model.price
            serial.remark = model.remark
            serial.id = ""
            // Serial numbers are attached only for serial-enabled products, taken as the line's
            // sequenceNumber list.
            if (model.isEnableSerialNumber) {
                if (serial.sequenceNumberArray == null) {
                    serial.sequenceNumberArray = ArrayList<String>()
                }
                serial.sequenceNumberArray = model.sequenceNumber
            }
            serial.implementCostPrice = model.inputCostPrice
            serial.barCode = model.barCode
            serial.code = model.code
            billSerialList.add(serial)
        }
        return billSerialList
    }

    /**
     * Stores the code and date and shows them. Under companyVersion 1001, with a real out agency,
     * it also sets a default out warehouse whose id and storeId are both the agency id, so the
     * warehouse ownership check passes.
     */
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success && erpBillCode != null) {
            mBillCode = erpBillCode
            tvAllotBillCode?.text = mBillCode?.code ?: ""
            tvAllotBillDate?.text = mBillCode?.billDate ?: ""

            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1001) {
                if (mAllotOutAgency?.id != "0") {
                    mOutWareHouseModel = WareHouseModel(mAllotOutAgency!!.id,
                            mAllotOutAgency!!.id,
                            "",
                            "默认仓库",
                            true)
                }
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * Handles a scanned-code lookup. An empty result does nothing, one match goes through
     * addProdToList, and several matches open a picker that adds the chosen one.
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
        val selectProductDialog = SelectProductDialog(ErpBillType.SAME_PRICE_ALLOT, productList)
        selectProductDialog.setActionButtonListener(ProductSelectActionListener(selectProductDialog, this))
        selectProductDialog.show(supportFragmentManager, "")
    }

    /**
     * When infrared-scan quantity input is enabled, a dialog asks for the quantity and
     * ScanQtyListener adds the line. Otherwise the quantity is fixed at 1, totals are recalculated
     * with calProductModel, and the line is added.
     */
    fun addProdToList(product: ProductModel) {
        if (DataManager.otherSetting.enableInfraredScanInputQty) {
            ScanCodeInputQtyDialog.newInstance(product, ScanQtyListener(product, this)).apply {
                show(supportFragmentManager, "")
            }
        } else {
            product.qty = 1.0
            calProductModel(product)
            mSelectedProductAdapter?.addProduct(product, null)
        }
    }

    /**
     * A draft result can print at once, then offers a new bill, a reprint or staying on the bill.
     * Any other success, including a null result, resets the page and opens the success page with
     * the bill serialized by Gson.
     */
    override fun onPostBill(success: Boolean, errorMessage: String, stockManage: ErpStockManage, result: ErpCreateBillResult?, isPrint: Boolean) {
        dismissLoading()
        if (success) {
            if (result != null && result.isDraft) {
                if (isPrint) {
                    StockManageTemplateActivity.startPage(this, stockManage.buildStockManagePrintModel())
                }

                val draftSuccessDialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    override fun onCreateNewBill() {
                        showLoading()
                        // Starting a new bill clears everything and then fetches a fresh code for
                        // the restored out agency, which also brings back the 1001 default
                        // warehouse.
                        resetPage()
                        presenter.getBillCode(mAllotOutAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        StockManageTemplateActivity.startPage(this@AllotActivity, stockManage.buildStockManagePrintModel())
                    }

                    // Staying on the bill switches the page to update mode with the returned id,
                    // so the next save updates this draft instead of creating a new one.
                    override fun onShowDetail() {
                        isNewBill = false
                        mBillId = result!!.billId
                    }
                })
                draftSuccessDialog.show(supportFragmentManager, "")
            } else {
                resetPage()
                AccountingSuccessActivity.startPage(this,
                        result?.billId ?: "",
                        ErpBillType.SAME_PRICE_ALLOT,
                        Gson().toJson(stockManage))
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * 描述：重置页面
     */
    private fun resetPage() {
        // Returns the page to the state of a new bill for the launch agency: both warehouses and
        // the in agency are cleared, and the handler goes back to the current user through
        // initHandler. The bill code stays empty until getBillCode replies.
        mAllotOutAgency = mOriginalAgency
        initOutAgency()
        mOutWareHouseModel = null
        mInWareHouseModel = null
        mAllotInAgency = null
        mSelectedProductAdapter?.clear()
        mBillCode = null
        mHandlerModel = null
        mTotal = 0.0
        isNewBill = true
        mBillId = ""
        tvAllotBillCode.text = ""
        tvAllotInAgency.text = ""
        tvAllotBillDate.text = ""
        tvAllotHandlingPerson.text = ""
        etAllotBillComment.setText("")
        tvAllotOutWarehouse.text = ""
        tvAllotInWarehouse.text = ""
        initHandler()
    }

    /**
     * Rebuilds the whole page state from a server bill, using the stored ids and names. Warehouse
     * codes are left empty and the handler phone is blank, and result is asserted non-null
     * whenever success is true.
     */
    override fun getAllotDetailSuccess(success: Boolean, errorMessage: String, result: ErpAllotBillDetail?) {
        dismissLoading()
        if (success) {
            mAllotOutAgency = AgencyModel(result!!.outShopId,
                    result.outShopName,
                    "",
                    true,
                    true)
            mAllotInAgency = AgencyModel(result.inShopId,
                    result.inShopName,
                    "",
                    true,
                    true)
            mOutWareHouseModel = WareHouseModel(result.outWhsId ?: "",
                    mAllotOutAgency?.id ?: "",
                    "",
                    result.outWhsName ?: "",
                    true)
            mInWareHouseModel = WareHouseModel(result.inWhsId ?: "",
                    mAllotInAgency?.id ?: "",
                    "",
                    result.inWhsName ?: "",
                    true)
            // For a loaded bill the launch agency becomes DataManager.agency, so a later resetPage
            // returns to that agency instead of to null.
            mOriginalAgency = DataManager.agency
            mBillCode = ErpBillCode().apply {
                code = result.billCode
                billDate = result.billDate
            }
            mHandlerModel = HandlerModel(result.handler,
                    result.handlerName,
                    "",
                    2,
                    true)
            mSelectedProductAdapter?.addAllProduct(buildAllotProdModelByServerBill(result.billSerial))
            mBillId = result.id
            tvAllotBillCode.text = result.billCode
            tvAllotOutAgency.text = result.outShopName
            tvAllotInAgency.text = result.inShopName
            tvAllotBillDate.text = result.billDate
            tvAllotHandlingPerson.text = result.handlerName
            etAllotBillComment.setText(result.comment)
            tvAllotOutWarehouse.text = mOutWareHouseModel?.name ?: ""
            tvAllotInWarehouse.text = mInWareHouseModel?.name ?: ""
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * Receives every AgencyModel event and routes it by mSelectAgencyType. Under 1001 a default
     * warehouse is set from the agency's defaultWhsId first, and its id is passed to queryWhs as
     * the previous choice. Under other versions the old warehouse is kept until replaced, and
     * createAndPostBill rejects it if it belongs to another agency.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(agencyModel: AgencyModel) {
        when (mSelectAgencyType) {
            AgencyType.IN_AGENCY -> {
                tvAllotInAgency?.text = agencyModel.name
                mAllotInAgency = agencyModel

                if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1001) {
                    mInWareHouseModel = WareHouseModel(mAllotInAgency!!.defaultWhsId,
                            mAllotInAgency!!.id,
                            "",
                            "默认仓库",
                            true)
                }
                queryWhs(mAllotInAgency!!.id, mInWareHouseModel?.id ?: "")
            }
            AgencyType.OUT_AGENCY -> {
                mAllotOutAgency = agencyModel
                initOutAgency()

                if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1001) {
                    mOutWareHouseModel = WareHouseModel(mAllotOutAgency!!.defaultWhsId,
                            mAllotOutAgency!!.id,
                            "",
                            "默认仓库",
                            true)
                }
                queryWhs(mAllotOutAgency!!.id, mOutWareHouseModel?.id ?: "")
            }
        }
    }

    /**
     * Uses only the first selected warehouse, so the message must carry at least one; an empty
     * list throws IndexOutOfBoundsException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(wareHouseMsg: WareHouseMessage) {
        when (mSelectAgencyType) {
            AgencyType.IN_AGENCY -> {
                mInWareHouseModel = wareHouseMsg.selectedWareHouse[0]
                tvAllotInWarehouse?.text = mInWareHouseModel?.name ?: ""
            }
            AgencyType.OUT_AGENCY -> {
                mOutWareHouseModel = wareHouseMsg.selectedWareHouse[0]
                tvAllotOutWarehouse?.text = mOutWareHouseModel?.name ?: ""
            }
        }
    }

    /**
     * Another screen can request a fresh code; it is fetched for the current out agency and lands
     * in onGetBillCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mAllotOutAgency?.id ?: "")
    }

    /**
     * Replaces the handler with the chosen person; their id and name go into the bill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(model: HandlerModel) {
        mHandlerModel = model
        tvAllotHandlingPerson?.text = model.personName
    }

    /**
     * Closes this page when the app is asked to return to the main page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    /**
     * Picked products are added as they are, without addProdToList's quantity dialog or reset to
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        if (message.productList.isNotEmpty()) {
            for (model in message.productList) {
                mSelectedProductAdapter?.addProduct(model, null)
            }
        }
    }

    /**
     * Handles scans from the built-in hardware scanner only while this page is in front, with the
     * same agency and warehouse guards as the scan buttons. The lookup result arrives in
     * onQueryProduct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (isForeground()) {
            if (mAllotOutAgency == null || mAllotOutAgency?.id == "0") {
                showShortToast(this, "请选择机构后再搜索商品")
                return
            }
            if (DataManager.token!!.companyVersion != null && DataManager.token!!.companyVersion == 1002 && mOutWareHouseModel == null) {
                showShortToast(this, "请选择调出仓库后再添加商品")
                return
            }
            val shopId = mAllotOutAgency?.id ?: ""
            showLoading()
            presenter.queryProduct(shopId, message.code, mOutWareHouseModel?.id ?: "")
        }
    }
}
