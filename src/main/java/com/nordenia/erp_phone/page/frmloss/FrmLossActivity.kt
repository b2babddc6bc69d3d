/*
 * Runs the loss-bill (报损单) screen. It starts a new bill for a given agency, or loads a saved bill
 * by id, and lets the user pick the agency, warehouse, handler, date and products before saving
 * the bill as a draft or posting it. onCreate chooses the path from the intent extras, and the
 * presenter reports results back through the FrmLossContract.View methods (onGetBillCode,
 * getFrmLossDetailSuccess, onQueryProduct, onPostBill). Choices made on other screens come back as
 * EventBus messages. The selected agency, warehouse, handler, bill code and the adapter's rows are
 * the shared state that every check and builder reads. Posting runs createAndPostBill, then a
 * stock check, then uploadBill, which creates or updates the bill depending on isNewBill.
 */
package com.nordenia.erp_phone.page.frmloss

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.nordenia.erp_phone.page.dialog.EditStoreManageProductDialog
import com.nordenia.erp_phone.page.dialog.InputProdCostPriceDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.StoreHouseManageProductActivity
import com.nordenia.erp_phone.templateprint.stockmanage.StockManageTemplateActivity
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkRepeatSerialNumber
import com.nordenia.erp_phone.utils.buildFrmLossProductModelByServerBill
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.numberRound
import com.nordenia.erp_phone.utils.buildStockManagePrintModel
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.VerifyProdInventoryCallback
import com.nordenia.erp_phone.utils.VerifyProdNoStockCallback
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlin.jvm.internal.Ref

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 报损单
 */
class FrmLossActivity : BaseActivity(), FrmLossContract.View {

    /**
     * Agency from the launch intent. resetPage restores it, and initAgency lets the user change
     * the agency only when this is null or has id "0".
     */
    private var mOriginalAgency: AgencyModel? = null
    /**
     * Agency the bill is made for. Null or id "0" counts as not chosen, and the add, scan and post
     * paths stop with a toast in that case.
     */
    internal var mSelectedAgency: AgencyModel? = null
    /**
     * Handler written to the bill. createAndPostBill refuses to post while this is null, and
     * buildPostBill reads its name and phone with !!.
     */
    private var mHandlerModel: HandlerModel? = null
    /**
     * Warehouse the products come from. It is set by the picker, by the agency's default warehouse
     * when companyVersion is 1001, by queryWhs, or by a loaded bill. When companyVersion is 1002
     * it must be set before products are added or the bill is posted.
     */
    internal var mWareHouseModel: WareHouseModel? = null
    /**
     * Code and date from the server or from a loaded bill. Posting is refused while this is null,
     * and the date dialog writes the chosen date back into it.
     */
    private var mBillCode: ErpBillCode? = null
    /**
     * User id sent as maker. It becomes the loaded bill's maker when editing, and resetPage sets
     * it back to the current user.
     */
    private var mMaker = DataManager.token?.userId ?: ""
    /**
     * Chooses create or update in uploadBill. It is false when the page is opened by bill id, or
     * after "show detail" on a saved draft.
     */
    private var isNewBill = true
    /**
     * Server id sent as the bill id. It is empty for a new bill.
     */
    private var mBillId = ""
    /**
     * Read once when the activity is built. When false, immediate posting is blocked. A missing
     * token gives true.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true

    /**
     * Makes the network calls and answers through the View methods below, with this activity as
     * its view.
     */
    override var presenter: FrmLossContract.Presenter = FrmLossPresenter(this)

    /**
     * Holds the selected rows. It is created in initRlv, and the later !! uses rely on that having
     * run in onCreate.
     */
    internal var mSelectedProductAdapter: SelectedStoreManageProductAdapter? = null

    /**
     * Chooses the mode from the intent. With an AgencyModel extra it starts a new bill, sets the
     * current user as handler and fetches a bill code. Without one it loads the bill named by the
     * billId extra, which is empty if that extra is absent. The loading indicator shown here is
     * closed by onGetBillCode or getFrmLossDetailSuccess.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before any request is sent, so messages posted while loading are received.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this)
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?

        mBillId = intent.getStringExtra("billId") ?: ""

        mSelectedAgency = mOriginalAgency

        showLoading()
        if (mSelectedAgency == null) {
            isNewBill = false
            presenter.getFrmLossDetail(mBillId)
        } else {
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }

        initTopBar()
        initView()
        initRlv()
    }

    private fun initAgency() {
        // Shows a blank field for no agency or id "0", otherwise the agency name. The field is
        // enabled only when the page was not opened for a fixed agency.
        findViewById<TextView>(R.id.tvFrmLossAgency)?.text = if (mSelectedAgency == null || mSelectedAgency?.id == "0") "" else mSelectedAgency?.name ?: ""
        findViewById<TextView>(R.id.tvFrmLossAgency)?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResourceId() = R.layout.activity_frm_loss

    /**
     * 初始化标题栏
     */
    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "报损单"
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.topbar_icon_print)
        // Print first asks for confirmation, then saves a draft with isPrint set. onPostBill opens
        // the print template once the draft comes back.
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            val dialog = ConfirmDialog("提示",  "是否保存草稿并打印?", TopBarCmdCallBack(this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Confirm handler for the print dialog. Passing draft=true means printing never goes through
     * the stock checks.
     */
    class TopBarCmdCallBack(private val activity: FrmLossActivity) : ConfirmDialog.CmdCallBack {

        override fun onConfirm() {
            activity.createAndPostBill(true, true)
        }

        override fun onCancel() {
        }

    }

    /**
     * 设置默认经手人
     */
    private fun initHandler() {
        val userId = DataManager.token?.userId ?: ""
        val userName = DataManager.token?.userName ?: ""
        val mobile = DataManager.token?.phoneNumber ?: ""
        mHandlerModel = HandlerModel(userId, userName, mobile, 2, true)
        findViewById<TextView>(R.id.tvFrmLossHandlingPerson).text = mHandlerModel?.personName ?: ""
    }

    /**
     * Wires every click on the form. Adding, scanning and posting share the same guards: an agency
     * other than id "0" and, when companyVersion is 1002, a warehouse.
     */
    private fun initView() {
        // 机构
        findViewById<TextView>(R.id.tvFrmLossAgency)?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }

        // The warehouse row is made visible only when companyVersion is 1002. For other versions
        // the row's visibility is left as laid out.
        if (DataManager.token!!.companyVersion == 1002) {
            findViewById<View>(R.id.view1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llChooseWhs).visibility = View.VISIBLE
        }

        // 仓库查询
        findViewById<TextView>(R.id.tvFrmLossWarehouse)?.click {
            // A warehouse list can only be shown for a real agency.
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this@FrmLossActivity, "请先选择机构")
                return@click
            }

            // Passes the current warehouse id to the picker. The choice comes back through
            // onSelectWareHouse.
            ChooseWareHouseActivity.startPage(this, mSelectedAgency!!.id, mWareHouseModel?.id
                    ?: "", false)
        }

        findViewById<ImageView>(R.id.ivFrmLossAddProduct).click {
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this@FrmLossActivity, "请选择机构后再添加商品")
                return@click
            }

            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this@FrmLossActivity, "请选择仓库后再添加商品")
                return@click
            }

            // Products picked on that page come back as a ProductSelectedMsg, handled in
            // onSelectedProduct.
            StoreHouseManageProductActivity.startPage(
                    this@FrmLossActivity,
                    mSelectedAgency?.id ?: "",
                    ErpBillType.LOSS_BILL,
                    mWareHouseModel?.id ?: "")
        }

        // 立即记账
        findViewById<TextView>(R.id.tvFrmLossAccounting).click {
            // Checks run in this order before posting: posting permission, cost visibility,
            // duplicate serial numbers across all rows, then the warehouse. createAndPostBill then
            // applies its own checks.
            if (ErpPermission.notEnable("Warehouse.LoseBill.Posting")) {
                showShortToast(this@FrmLossActivity, "没有报损单记账权限")
                return@click
            }

            if (!isShowCostPrice) {
                showShortToast(this@FrmLossActivity, "暂无成本权限，记账失败")
                return@click
            }

            if (mSelectedProductAdapter!!.dataList.checkRepeatSerialNumber()) {
                showShortToast(this@FrmLossActivity, "有重复序列号")
                return@click
            }

            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this@FrmLossActivity, "请选择仓库")
                return@click
            }

            // draft=false sends the bill through a stock check before upload.
            createAndPostBill(false)
        }

        // 存草稿
        findViewById<TextView>(R.id.tvFrmLossDraft).click {
            // Drafts skip the permission, cost, serial and warehouse checks above, and the stock
            // checks too.
            createAndPostBill(true)
        }

        // 经手人
        findViewById<TextView>(R.id.tvFrmLossHandlingPerson).click {
            // Passes the current handler so the picker can mark it. The choice comes back as a
            // HandlerModel event to onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }

        // 扫二维码添加商品
        findViewById<ImageView>(R.id.ivScanProduct).click {
            // Product query permission comes first, then the same agency and warehouse guards used
            // for adding products.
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

            val agencyId = mSelectedAgency?.id ?: ""
            // Before Android 6.0 the camera permission is granted at install, so the scanner opens
            // directly. From 6.0 on, the runtime request must succeed first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this@FrmLossActivity).request(Manifest.permission.CAMERA)
                        .subscribe {
                            if (it) {
                                ScannerActivity.startPage(this@FrmLossActivity, agencyId, mWareHouseModel?.id
                                        ?: "", ErpBillType.LOSS_BILL)
                            } else {
                                showShortToast(this, "请打开摄像头权限后使用")
                            }
                        }
            } else {
                ScannerActivity.startPage(this@FrmLossActivity, agencyId, mWareHouseModel?.id
                        ?: "", ErpBillType.LOSS_BILL)
            }

        }

        // 扫二维码添加序列号商品
        findViewById<ImageView>(R.id.ivScanSerialProduct)?.click {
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

            val agencyId = mSelectedAgency?.id ?: ""

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this@FrmLossActivity).request(Manifest.permission.CAMERA)
                        .subscribe {
                            if (it) {
                                ScannerActivity.startPage(
                                        this@FrmLossActivity, agencyId, mWareHouseModel?.id
                                        ?: "", ErpBillType.LOSS_BILL, true)
                            } else {
                                showShortToast(this, "请打开摄像头权限后使用")
                            }
                        }
            } else {
                ScannerActivity.startPage(this@FrmLossActivity, agencyId, mWareHouseModel?.id
                        ?: "", ErpBillType.LOSS_BILL, true)
            }

        }

        // The dialog starts from the current bill date. DateCallBack writes the chosen date to
        // both the label and mBillCode, so buildPostBill sends it.
        findViewById<TextView>(R.id.tvFrmLossBillDate)?.click {
            DateSelectDialog(mBillCode?.billDate ?: "", DateCallBack(this)).show(supportFragmentManager, "")
        }
    }

    /**
     * When mBillCode is null only the label changes, and posting stays blocked in that state.
     */
    class DateCallBack(private val activity: FrmLossActivity) : DateSelectDialog.DateCallback {
        override fun onSelected(date: String) {
            activity.findViewById<TextView>(R.id.tvFrmLossBillDate).text = date
            activity.mBillCode?.billDate = date
        }
    }

    /**
     * Fetches the warehouses of agencyId. Only when exactly one comes back is it selected, with
     * its last flag true when its id equals whsId, and the rows cleared. With none or several, the
     * current warehouse stays. On error it only closes the loading indicator and sends a crash
     * report.
     */
    private fun queryWhs(agencyId: String, whsId: String) {
        showLoading()
        TcSelectorDataSource.getInstance().getWhsByStoreId(lifecycleOwner, agencyId, 0, 5000, object : HttpObserver<ErpWhsEntity>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("PurchaseInActivity   queryWhs  onError    message: $message")
            }

            override fun onResult(result: ErpWhsEntity) {
                dismissLoading()
                if (result.getItems().size == 1) {
                    mWareHouseModel = WareHouseModel(result.getItems()[0].id, result.getItems()[0].storeId, result.getItems()[0].code, result.getItems()[0].name, whsId == result.getItems()[0].id)
                    findViewById<TextView>(R.id.tvFrmLossWarehouse)?.text = mWareHouseModel?.name ?: ""
                    // Rows are cleared whenever a single warehouse is applied, even when it is the
                    // one already selected.
                    mSelectedProductAdapter?.clear()
                }
            }
        })
    }

    /**
     * Creates the adapter with an empty list and a 1dp divider, and hooks its listener. Tapping a
     * row opens the edit dialog, delete asks for confirmation, and each list change switches the
     * empty-state views and the count label.
     */
    private fun initRlv() {
        mSelectedProductAdapter = SelectedStoreManageProductAdapter(R.layout.layout_selected_store_manage_product_item, ArrayList(), false)
        findViewById<RecyclerView>(R.id.rvFrmLossSelectedProduct)?.layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rvFrmLossSelectedProduct)?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1.0f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build())

        findViewById<RecyclerView>(R.id.rvFrmLossSelectedProduct)?.adapter = mSelectedProductAdapter

        mSelectedProductAdapter?.productChangeListener = object : SelectedStoreManageProductAdapter.StoreManageProdChangeListener {
            override fun onItemClick(productModel: ProductModel) {
                // The edit dialog gets the current agency and warehouse id. Its changes reach the
                // row through ProductModifiedListener.
                EditStoreManageProductDialog(productModel, mSelectedAgency!!, mWareHouseModel?.id
                        ?: "", ProductModifiedListener(this@FrmLossActivity, productModel)).show(supportFragmentManager, "")
            }

            override fun onDelete(productModel: ProductModel) {
                ConfirmDialog("确认删除此商品?", productModel.name, DeleteProductCallBack(this@FrmLossActivity, productModel)).showNow(supportFragmentManager, "")
            }

            // dataCount is the number of rows, not units, and totalQty is not used here. An empty
            // list shows the placeholder image and text and hides the list. Any rows reverse that.
            override fun onProductChanged(totalQty: Double, dataCount: Int) {
                if (dataCount > 0) {
                    findViewById<ImageView>(R.id.ivFrmLossNoProd).visibility = View.GONE
                    findViewById<TextView>(R.id.tvFrmLossNoProd).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvFrmLossSelectedProduct).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivFrmLossNoProd).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvFrmLossNoProd).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvFrmLossSelectedProduct).visibility = View.GONE
                }

                findViewById<TextView>(R.id.tvFrmLossProdCount)?.text = "(已选${dataCount}种商品)"
            }
        }
    }

    /**
     * Removes the row only on confirm. Cancel leaves the list unchanged.
     */
    class DeleteProductCallBack(private val activity: FrmLossActivity, private val productModel: ProductModel)
        : ConfirmDialog.CmdCallBack {
        override fun onConfirm() {
            activity.mSelectedProductAdapter?.deleteProduct(productModel)
        }

        override fun onCancel() {
        }
    }

    /**
     * Stores and shows the fetched code and date. When companyVersion is 1001 and a real agency is
     * selected, it also sets the agency's default warehouse. On failure it shows the error and
     * leaves mBillCode as it was, so on first load posting stays blocked.
     */
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success && erpBillCode != null) {
            mBillCode = erpBillCode
            findViewById<TextView>(R.id.tvFrmLossBillCode)?.text = mBillCode?.code ?: ""
            findViewById<TextView>(R.id.tvFrmLossBillDate)?.text = mBillCode?.billDate ?: ""
            if (DataManager.token!!.companyVersion == 1001) {
                if (mSelectedAgency?.id != "0") {
                    mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "", "默认仓库", true)
                }
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * Answers a hardware scan lookup. One match is added at once, several open a chooser, and an
     * empty or null list does nothing.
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

    /**
     * Shared entry for drafts, printing and immediate posting. It checks, in order: the agency;
     * that the warehouse belongs to it (companyVersion 1002); the bill code; the handler; at least
     * one row; and, for non-drafts, the serial counts. Each failure shows a toast and returns
     * before loading is shown. Drafts upload directly. Other bills first use the no-stock check
     * when the token allows no-stock sale, and the inventory check otherwise.
     */
    internal fun createAndPostBill(draft: Boolean, isPrint: Boolean = false) {
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast(this, "请选择机构")
            return
        }

        // A warehouse chosen for an earlier agency can remain after the agency changes, because
        // queryWhs replaces it only when the new agency has exactly one warehouse. Its storeId
        // must therefore match the selected agency.
        if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel != null && mWareHouseModel!!.storeId != mSelectedAgency!!.id) {
            showShortToast(this@FrmLossActivity, "所选仓库不属于所选机构")
            return
        }

        if (mBillCode == null) {
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }

        if (mHandlerModel == null) {
            showShortToast(this, "请选择经手人")
            return
        }

        if (mSelectedProductAdapter?.dataList.isNullOrEmpty()) {
            showShortToast(this@FrmLossActivity, "请先添加商品")
            return
        }

        if (!draft) {
            for (model in mSelectedProductAdapter!!.dataList) {
                // The serial count must equal the quantity in base units. Qty 2 with
                // standardRelation 6 needs 12 serial numbers. toInt truncates, so qty 2.5 with
                // relation 1 needs 2.
                if (model.isEnableSerialNumber && model.qty.mul(model.standardRelation).toInt() != model.sequenceNumber.size) {
                    showShortToast(this, "${model.name}数量和序列号个数不一致")
                    return
                }
            }
        }

        // Loading stays up through the check and the upload. Each stop in the stock checks closes
        // it.
        showLoading()

        if (draft) {
            uploadBill(draft, isPrint)
        } else {
            if (DataManager.token?.isAllowNoStockSale == true) {
                verifyNoStock(draft, isPrint)
            } else {
                verifyProdInventory(draft, isPrint)
            }
        }

    }

    /**
     * Asks the server which rows lack stock, and uploads if none do. Otherwise it builds two lists
     * from the reply and may open a confirm dialog, a cost-input dialog, or both.
     * ConfirmNoStockCallback and InputCostPriceConfirmCallback take the flow on from there.
     */
    private fun verifyNoStock(draft: Boolean, isPrint: Boolean) {
        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""

        presenter.verifyNoStock(buildVerifyNoStockParam(), object : VerifyProdNoStockCallback {
            override fun onResult(success: Boolean, errorMessage: String, noStockProdList: List<NoStockResult>?) {
                if (success) {
                    if (noStockProdList.isNullOrEmpty()) {
                        uploadBill(draft, isPrint)
                    } else {
                        dismissLoading()

                        // Takes new products, negative qty, negative cost or no recent purchase
                        // price. Example: qty -3 with cost 5 goes only into this list, while cost
                        // -1 goes into both lists.
                        val negativeList = ArrayList<NoStockResult>()
                        for (noStockResult in noStockProdList) {
                            if (noStockResult.isNewProduct
                                    || noStockResult.qty < 0
                                    || noStockResult.costPrice < 0
                                    || noStockResult.isNoLatelyInPrice
                            ) {
                                negativeList.add(noStockResult)
                            }
                        }

                        // Same conditions without negative qty, so these entries need a cost
                        // entered by the user.
                        val costList = ArrayList<NoStockResult>()
                        for (noStockResult in noStockProdList) {
                            if (noStockResult.isNewProduct
                                    || noStockResult.costPrice < 0
                                    || noStockResult.isNoLatelyInPrice
                            ) {
                                costList.add(noStockResult)
                            }
                        }

                        // Ref holders let the callbacks below see a dialog or param that is
                        // assigned later in this block. param stays null when no entry needs a
                        // cost, and ConfirmNoStockCallback reads a null param as "upload without
                        // asking for costs".
                        val param = Ref.ObjectRef<UpdateProdCostPriceParam?>()
                        val dialog = Ref.ObjectRef<ConfirmDialog?>()

                        if (negativeList.isNotEmpty()) {
                            dialog.element = ConfirmDialog("负库存校验", "商品有负库存或库存成本异常，是否记账？",
                                    ConfirmNoStockCallback(this@FrmLossActivity, negativeList, param, draft, isPrint))
                            dialog.element!!.show(supportFragmentManager, "")
                        }

                        // The cost dialog receives the same dialog and param holders as the
                        // confirm callback, plus costList and this activity. param is filled with
                        // the shop id before the dialog opens.
                        if (costList.isNotEmpty()) {
                            param.element = UpdateProdCostPriceParam()
                            param.element!!.shopId = mSelectedAgency?.id ?: ""
                            val inputProdCostDialog = InputProdCostPriceDialog()
                            inputProdCostDialog.arguments = InputProdCostPriceDialog.buildArgs(InputProdCostPriceModel.buildBillProdModelList(costList), InputCostPriceConfirmCallback(dialog, param, this@FrmLossActivity, costList))
                            inputProdCostDialog.show(supportFragmentManager, "")
                        }
                    }
                } else {
                    dismissLoading()
                    showShortToast(this@FrmLossActivity, errorMessage)
                }
            }
        })
    }

    /**
     * Builds the no-stock request, merging rows of one product into a single entry with its
     * quantity in base units. Example: a 2-box row with relation 12 and a 3-piece row with
     * relation 1 give one entry with qty 27. The request-level whsId is set only when a warehouse
     * is chosen, but each entry gets its id or an empty string.
     */
    private fun buildVerifyNoStockParam(): VerifyProdNoStockParam {
        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""
        if (mWareHouseModel != null) {
            param.whsId = mWareHouseModel!!.id
        }
        val map = HashMap<String, VerifyProdNoStockParam.Product>()
        mSelectedProductAdapter?.dataList?.forEach { productModel ->
            if (map.containsKey(productModel.productId) && map[productModel.productId] != null) {
                val product = map[productModel.productId]
                // add and mul are the utils helpers, so the base-unit sum goes through them rather
                // than plain Double operators.
                product?.qty = product?.qty?.add(productModel.qty.mul(productModel.standardRelation))
                        ?: 0.0
            } else {
                val product = VerifyProdNoStockParam.Product()
                map[productModel.productId] = product
                product.productId = productModel.productId
                product.qty = productModel.qty.mul(productModel.standardRelation)
                product.whsId = mWareHouseModel?.id ?: ""
            }
        }
        // Entry order follows HashMap iteration, not row order.
        param.checks.addAll(map.values)
        return param
    }

    /**
     * Used when no-stock sale is not allowed. With no shortage it uploads. Otherwise it clears
     * isNoEnough on every row, sets it on each row whose productId the server lists (all rows of
     * that product), redraws the list and stops without uploading.
     */
    private fun verifyProdInventory(draft: Boolean, isPrint: Boolean) {
        presenter.getInventoryNoEnoughProd(buildVerifyInventoryParam(), object : VerifyProdInventoryCallback {
            override fun onResult(success: Boolean, errorMessage: String, noEnoughProductList: List<InventoryNoEnoughProduct>?) {
                if (success) {
                    if (noEnoughProductList.isNullOrEmpty()) {
                        uploadBill(draft, isPrint)
                    } else {
                        // 库存不足
                        mSelectedProductAdapter?.dataList?.forEach {
                            it.isNoEnough = false
                        }

                        noEnoughProductList.forEach { product ->
                            mSelectedProductAdapter?.dataList?.forEach {
                                if (it.productId == product.productId) {
                                    it.isNoEnough = true
                                }
                            }
                        }

                        mSelectedProductAdapter?.notifyDataSetChanged()
                        showShortToast(this@FrmLossActivity, "有库存不足的商品已标红")

                        dismissLoading()
                    }
                } else {
                    dismissLoading()
                    showShortToast(this@FrmLossActivity, errorMessage)
                }
            }

        })
    }

    /**
     * Both branches send the same body from buildPostBill. Its id is empty for a new bill and is
     * the loaded or returned id for an update.
     */
    internal fun uploadBill(draft: Boolean, isPrint: Boolean) {
        if (isNewBill) {
            presenter.createFrmLossBill(buildPostBill(draft), isPrint)
        } else {
            presenter.updateFrmLossBill(buildPostBill(draft), isPrint)
        }
    }

    /**
     * Same merge by product into base-unit quantities as buildVerifyNoStockParam, for the
     * inventory check. Here the warehouse id is set only on each entry.
     */
    private fun buildVerifyInventoryParam(): VerifyProductInventoryParam {
        val param = VerifyProductInventoryParam()
        param.shopId = mSelectedAgency?.id ?: ""

        val map = HashMap<String, VerifyProductInventoryParam.Product>()
        mSelectedProductAdapter?.dataList?.forEach { productModel ->
            if (map.containsKey(productModel.productId) && map[productModel.productId] != null) {
                val product = map[productModel.productId]
                product?.qty = product?.qty?.add(productModel.qty.mul(productModel.standardRelation))
                        ?: 0.0
            } else {
                val product = VerifyProductInventoryParam.Product()
                map[productModel.productId] = product
                product.productId = productModel.productId
                product.qty = productModel.qty.mul(productModel.standardRelation)
                product.whsId = mWareHouseModel?.id ?: ""
            }
        }
        param.products.addAll(map.values)
        return param
    }

    /**
     * Fills the header from the current state. total is the rounded sum of row totals, and
     * billTime and makeTime both take the current time. Handler name and phone rely on the null
     * check in createAndPostBill. Editing a loaded bill keeps its id and maker.
     */
    private fun buildPostBill(isDraft: Boolean): ErpStockManage {
        val erpStockManage = ErpStockManage()
        erpStockManage.shopId = mSelectedAgency?.id ?: ""
        erpStockManage.billDate = mBillCode?.billDate ?: ""
        erpStockManage.billTime = getDateTime()
        erpStockManage.billCode = mBillCode?.code ?: ""
        erpStockManage.billType = ErpBillType.LOSS_BILL
        erpStockManage.total = numberRound(mSelectedProductAdapter!!.dataList.sumByDouble { it.total })
        erpStockManage.maker = mMaker
        erpStockManage.makeTime = getDateTime()

        erpStockManage.isDraft = isDraft
        erpStockManage.isIni = false
        erpStockManage.comment = findViewById<EditText>(R.id.etFrmLossBillComment).text.toString()
        erpStockManage.remark = ""
        erpStockManage.handler = mHandlerModel?.id
        erpStockManage.id = mBillId
        erpStockManage.billSerial = buildProductList(mSelectedProductAdapter!!.dataList)
        erpStockManage.whsId = mWareHouseModel?.id ?: ""
        erpStockManage.whsName = mWareHouseModel?.name ?: ""
        erpStockManage.outShopName = mSelectedAgency!!.name
        erpStockManage.handlerName = mHandlerModel!!.personName
        erpStockManage.handlerPhone = mHandlerModel!!.personPhone
        return erpStockManage
    }

    /**
     * Maps each row to one bill line, in order. Unlike the check requests, rows of the same
     * product are not merged. basicStandardQty is qty times standardRelation, for example 3 × 12 =
     * 36.
     */
    private fun buildProductList(productList: List<ProductModel>): List<ErpStockManage.BillSerialBean> {
        val billProductList = ArrayList<ErpStockManage.BillSerialBean>()
        for (productModel in productList) {
            val billProd = ErpStockManage.BillSerialBean()
            billProd.shopId = mSelectedAgency?.id
            billProd.productId = productModel.productId
            billProd.productName = productModel.name
            billProd.standardId = productModel.standardId
            billProd.standardName = productModel.standardName

            billProd.basicStandardId = productModel.isBasicStandardId
            billProd.basicStandardQty = productModel.qty.mul(productModel.standardRelation)

            billProd.stockQty = productModel.inventoryQty
            billProd.qty = productModel.qty
            billProd.price = productModel.price
            billProd.total = productModel.total

            if (billProd.sequenceNumberArray == null) {
                billProd.sequenceNumberArray = ArrayList()
            }
            billProd.sequenceNumberArray = productModel.sequenceNumber

            billProd.whsId = mWareHouseModel?.id ?: ""

            // 实施成本价
            billProd.implementCostPrice = productModel.inputCostPrice
            billProd.barCode = productModel.barCode
            billProd.code = productModel.code

            billProductList.add(billProd)
        }
        return billProductList
    }

    /**
     * Shown when a scanned code matches several products. The choice is handled by
     * SelectProductActionListener with this activity.
     */
    private fun showProdSelectDialog(productList: List<ProductModel>) {
        val dialog = SelectProductDialog(ErpBillType.LOSS_BILL, productList)
        dialog.setActionButtonListener(SelectProductActionListener(dialog, this))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * When the infrared-scan quantity setting is on, a dialog asks for the quantity first.
     * Otherwise qty is set to 1 and calProductModel recomputes the row before it is added.
     */
    internal fun addProdToList(product: ProductModel) {
        if (DataManager.otherSetting.enableInfraredScanInputQty) {
            val dialog = ScanCodeInputQtyDialog.newInstance(product, ScanCodeQtyConfirmListener(product, this))
            dialog.show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            product.calProductModel()
            mSelectedProductAdapter?.addProduct(product)
        }
    }

    /**
     * Handles the save result. A draft result opens printing right away when isPrint is set, then
     * offers a new bill, a reprint or the detail. A non-draft result, including a null result,
     * resets the form and opens the success page with the bill as JSON; a null result gives an
     * empty bill id. A failure only shows the error.
     */
    override fun onPostBill(erpStockManage: ErpStockManage, success: Boolean, errorMessage: String, result: ErpCreateBillResult?, isPrint: Boolean) {
        dismissLoading()
        if (success) {
            if (result != null && result.isDraft) {
                if (isPrint) {
                    StockManageTemplateActivity.startPage(this@FrmLossActivity, erpStockManage.buildStockManagePrintModel())
                }

                val dialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    override fun onCreateNewBill() {
                        showLoading()
                        // resetPage clears the bill code, so a new one is requested for the
                        // restored agency.
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        StockManageTemplateActivity.startPage(this@FrmLossActivity, erpStockManage.buildStockManagePrintModel())
                    }

                    // Switches to update mode with the returned id, so later saves update the same
                    // bill instead of creating another.
                    override fun onShowDetail() {
                        isNewBill = false
                        mBillId = result.billId
                    }
                })
                dialog.show(supportFragmentManager, "")
            } else {
                resetPage()
                AccountingSuccessActivity.startPage(this@FrmLossActivity, result?.billId
                        ?: "", ErpBillType.LOSS_BILL, Gson().toJson(erpStockManage))
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * Fills the form from a saved bill and rebuilds the state so that edits post as an update:
     * code and date, the bill's shop as the selected agency, the handler, warehouse, maker and
     * rows. When success is true, result must be non-null.
     */
    override fun getFrmLossDetailSuccess(success: Boolean, errorMessage: String, result: ErpFrmLossBillDetail?) {
        dismissLoading()
        if (success) {
            val frmLossBillDetail = result!!

            // 单号
            findViewById<TextView>(R.id.tvFrmLossBillCode)?.text = frmLossBillDetail.billCode
            // 机构
            findViewById<TextView>(R.id.tvFrmLossAgency)?.text = frmLossBillDetail.shopName
            // 单据日期
            findViewById<TextView>(R.id.tvFrmLossBillDate).text = frmLossBillDetail.billDate
            // 经手人
            findViewById<TextView>(R.id.tvFrmLossHandlingPerson).text = frmLossBillDetail.handlerName
            // 备注
            findViewById<EditText>(R.id.etFrmLossBillComment).setText(frmLossBillDetail.comment)
            findViewById<EditText>(R.id.etFrmLossBillComment).setSelection(frmLossBillDetail.comment.length)

            mBillCode = ErpBillCode()
            mBillCode!!.code = frmLossBillDetail.billCode
            mBillCode!!.billDate = frmLossBillDetail.billDate

            mSelectedAgency = AgencyModel(frmLossBillDetail.shopId, frmLossBillDetail.shopName, "", true, true)
            // The app's current agency becomes the original agency. initAgency then enables the
            // agency field only when that agency is null or has id "0", and resetPage after
            // posting returns to it.
            mOriginalAgency = DataManager.agency
            initAgency()

            mHandlerModel = HandlerModel(frmLossBillDetail.handler, frmLossBillDetail.handlerName, "", 2, true)

            // A missing warehouse id or name becomes an empty string, so a warehouse model is
            // always set here.
            mWareHouseModel = WareHouseModel(frmLossBillDetail.whsId ?: "", mSelectedAgency?.id
                    ?: "", "", frmLossBillDetail.whsName ?: "", true)

            findViewById<TextView>(R.id.tvFrmLossWarehouse).text = mWareHouseModel!!.name

            mMaker = frmLossBillDetail.maker

            // Rows are built from the server lines according to the bill's type.
            mSelectedProductAdapter!!.addAllProduct(frmLossBillDetail.billSerial.buildFrmLossProductModelByServerBill(frmLossBillDetail.billType))
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * Agency picked in ChooseAgencyActivity. The rows are cleared, and for companyVersion 1001 the
     * default warehouse is set. queryWhs may then replace the warehouse when the agency has
     * exactly one. For other versions the earlier warehouse stays until then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        mSelectedAgency = message
        initAgency()
        mSelectedProductAdapter?.clear()
        if (DataManager.token!!.companyVersion == 1001) {
            mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "", "默认仓库", true)
        }
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    /**
     * Each product from the picker goes through the adapter's addProduct. An empty list changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        if (message.productList.isNotEmpty()) {
            for (productModel in message.productList) {
                mSelectedProductAdapter?.addProduct(productModel)
            }
        }
    }

    /**
     * Lets another page close this one by posting ShowMainPageMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    /**
     * Only the first selected warehouse is used. Rows are cleared on every selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        mWareHouseModel = message.selectedWareHouse[0]
        findViewById<TextView>(R.id.tvFrmLossWarehouse)?.text = mWareHouseModel?.name ?: ""
        mSelectedProductAdapter?.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        findViewById<TextView>(R.id.tvFrmLossHandlingPerson)?.text = mHandlerModel?.personName
    }

    /**
     * Requests a fresh bill code for the current agency when another page asks for one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    /**
     * Handles hardware scanner codes only while this page is in the foreground. It applies the
     * same agency and warehouse guards, then queries the product; the answer arrives in
     * onQueryProduct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (isForeground()) {
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this@FrmLossActivity, "请选择机构后再搜索商品")
                return
            }

            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this@FrmLossActivity, "请选择仓库后再添加商品")
                return
            }

            showLoading()
            presenter.queryProduct(mSelectedAgency?.id ?: "", message.code, mWareHouseModel?.id
                    ?: "")
        }
    }

    /**
     * Returns the form to a blank new bill. It restores the original agency, clears the id, maker,
     * rows, code, warehouse and text fields, then sets the current user as handler again.
     * mBillCode is null afterwards, so a new code must be fetched before posting.
     */
    private fun resetPage() {
        mSelectedAgency = mOriginalAgency
        initAgency()
        mBillId = ""
        isNewBill = true
        mMaker = DataManager.token?.userId ?: ""
        mSelectedProductAdapter?.clear()

        mBillCode = null
        mHandlerModel = null
        mWareHouseModel = null
        findViewById<TextView>(R.id.tvFrmLossHandlingPerson).text = ""
        findViewById<EditText>(R.id.etFrmLossBillComment).setText("")
        findViewById<TextView>(R.id.tvFrmLossWarehouse).text = ""
        initHandler()
    }

    override fun setStatusBarDarkFont() = true

    companion object {
        /**
         * Checks the create permission, then opens a new bill for agencyModel. A null agencyModel
         * makes onCreate take the saved-bill path with an empty id.
         */
        fun startPage(context: Context, agencyModel: AgencyModel?) {
            if (ErpPermission.notEnable("Warehouse.LoseBill.Create")) {
                showShortToast(null, "没有创建报损单权限")
                return
            }

            val intent = Intent(context, FrmLossActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("AgencyModel", agencyModel)
            context.startActivity(intent)
        }

        /**
         * No permission is checked here. Without an AgencyModel extra, onCreate loads the detail
         * of billId.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, FrmLossActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }
}
