/*
 * Screen for creating a new stock-count bill or editing a draft one; which of the two startPage
 * overloads launched it decides the mode. onCreate registers with EventBus and then asks the
 * presenter for a fresh bill code (agency passed in) or for an existing bill's detail (bill id
 * passed in), and the answers come back through the InventoryContract.View callbacks. Agency,
 * warehouse, scanned-code and product-list choices arrive as EventBus messages and are kept in
 * mutable fields. createAndSendBill checks those fields, and buildInventoryBill turns the
 * adapter's product list into a draft bill for the presenter to post or update.
 */
package com.nordenia.erp_phone.page.inventory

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

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.InventorySelectedProductAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.RefreshInventoryListMsg
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ChooseAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.EditInventoryProductDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.StoreHouseManageProductActivity
import com.nordenia.erp_phone.templateprint.inventorytemplate.InventoryBillTemplateActivity
import com.nordenia.erp_phone.utils.buildInventoryPrintModel
import com.nordenia.erp_phone.utils.buildInventoryProductModelByServerBill
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_create_inventory_bill.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the View of the inventory contract: presenter requests end in the on... callbacks below,
 * and EventBus subscribers take results from the chooser, scanner and product pages.
 */
class CreateInventoryBillActivity : BaseActivity(), InventoryContract.View {

    /**
     * Built with this activity as its view, so every presenter result is delivered back to the
     * callbacks in this class.
     */
    override var presenter: InventoryContract.Presenter = InventoryPresenter(this)

    /**
     * Stays empty for a new bill and holds the server id when editing; buildInventoryBill sends it
     * as the bill id either way.
     */
    private var mBillId: String = ""
    /**
     * Becomes false only in onCreate when no agency extra was given; it selects update over post
     * and locks the agency and warehouse pickers.
     */
    private var isNewBill: Boolean = true   //true : 新建的盘点单     false 修改的盘点单
    /**
     * Null until onGetBillCode or onGetInventoryBillDetail succeeds; createAndSendBill refuses to
     * send while it is null.
     */
    private var mBillCode: ErpBillCode? = null
    /**
     * initAgency enables the agency picker only when this is null or has id "0".
     */
    private var mOriginalAgency: AgencyModel? = null//进入页面时的机构 用于判断是否能修改机构
    var mSelectedAgency: AgencyModel? = null
    var mWareHouseModel: WareHouseModel? = null
    /**
     * Its dataList is the only source of the product lines written into the bill.
     */
    var mSelectedProductAdapter: InventorySelectedProductAdapter? = null

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_create_inventory_bill
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must happen before any chooser page can post a result; onDestroy unregisters.
        EventBus.getDefault().register(this)
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        // Starts equal to the launch agency; later replaced by agency events or by the loaded
        // bill's shop.
        mSelectedAgency = mOriginalAgency
        initTopBar()
        initView()
        // Both branches below start a request; the loading view is dismissed in onGetBillCode or
        // onGetInventoryBillDetail.
        showLoading()
        if (mOriginalAgency != null) {
            initAgency() //进入页面时的机构不为空时 需要设置默认机构名称 不可修改
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        } else {
            // Editing mode: no agency was passed, so the bill's own agency, warehouse and products
            // are loaded from the server.
            isNewBill = false
            presenter.getInventoryBillDetail(mBillId)
        }
    }

    /**
     * 初始化topbar
     */
    private fun initTopBar() {
        //返回
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        //title
        findViewById<TextView>(R.id.tvTitleText)?.text = "仓库盘点"
        //打印
        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.topbar_icon_print)
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            // Confirming saves with isPrint true; the print page only opens after the server
            // reports success in onPostBill.
            val dialog = ConfirmDialog("提示", "是否保存并打印?", object : ConfirmDialog.CmdCallBack {
                override fun onConfirm() {
                    createAndSendBill(true)
                }

                override fun onCancel() {
                }
            })
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        //判断公司版本 多仓库版显示仓库选择
        if (DataManager.token!!.companyVersion == 1002) {
            // The warehouse row is made visible only for company version 1002, the same version
            // that makes a warehouse mandatory elsewhere in this class.
            findViewById<View>(R.id.view1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llChooseWhs).visibility = View.VISIBLE
        }
        //仓库
        findViewById<TextView>(R.id.tvInventoryCreateWarehouse)?.click {
            // An edited bill keeps the warehouse it was saved with.
            if (!isNewBill) {
                showShortToast(this, "再次编辑的盘点单不能修改仓库")
                return@click
            }
            // Passes the current warehouse id, or an empty string, so the chooser can mark the
            // present selection.
            ChooseWareHouseActivity.startPage(this, mSelectedAgency!!.id, mWareHouseModel?.id ?: "", false)
        }
        //机构
        tvInventoryCreateAgency?.click {
            if (!isNewBill) {
                showShortToast(this, "再次编辑的盘点单不能修改机构")
                return@click
            }
            // Passes the current agency id, or an empty string, so the chooser can mark it.
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }
        //经手人
        tvInventoryCreateHandler?.text = DataManager.token?.userName ?: ""
        //保存
        btnInventoryCreateSave?.click {
            createAndSendBill(false)
        }
        //添加商品
        ivInventoryAddProduct?.click {
            //进入商品搜索页面 选择商品
            if (mSelectedAgency != null && mSelectedAgency?.id != "0") {
                // Agency id "0" is handled the same as no agency; version 1002 also needs a
                // warehouse before the product search page opens.
                if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                    showShortToast(this, "请选择仓库")
                } else {
                    StoreHouseManageProductActivity.startPage(this, mSelectedAgency!!.id, ErpBillType.INVENTORY_CHECK, mWareHouseModel?.id ?: "")
                }
            } else {
                showShortToast(this, "请先选择机构")
            }
        }
        //扫描添加商品
        ivInventoryScanProduct?.click {
            // Scanning looks products up, so it is blocked without the product query permission.
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(this,"没有查询商品的权限")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
                return@click
            }
            // Runtime camera permission exists only from API 23; older devices got it at install
            // time and open the scanner directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val rxPermissions = RxPermissions(this)
                rxPermissions
                        .request(android.Manifest.permission.CAMERA)
                        .subscribe {
                            // it is true when the user granted the camera permission.
                            if (it) {
                                //有权限，打开扫码页面
                                ScannerActivity.startPage(
                                        this,
                                        mSelectedAgency?.id ?: "",
                                        mWareHouseModel?.id ?: "",
                                        ErpBillType.INVENTORY_CHECK
                                )
                            } else {
                                showShortToast(this, "请打开摄像头权限后使用")
                            }
                        }
            } else {
                //没有动态权限,直接调用
                ScannerActivity.startPage(
                        this,
                        mSelectedAgency?.id ?: "",
                        mWareHouseModel?.id ?: "",
                        ErpBillType.INVENTORY_CHECK
                )
            }
        }
        //选择商品单后的recyclerView
        mSelectedProductAdapter = InventorySelectedProductAdapter(R.layout.layout_item_inventory_selected_product, ArrayList())
        // Tapping a row opens an edit dialog; count changes switch between the empty placeholder
        // and the list.
        mSelectedProductAdapter?.productChangeListener = object : InventorySelectedProductAdapter.InventoryProdChangeListener {
            override fun onItemClick(productModel: ProductModel) {
                val dialog = EditInventoryProductDialog(productModel, mSelectedAgency, object : EditInventoryProductDialog.ModifyProductCallback {
                    override fun onModifyFinished() {
                        mSelectedProductAdapter?.notifyDataSetChanged()
                        // If no bill warehouse is chosen yet but the edited product now has one,
                        // that warehouse is adopted for the bill and shown.
                        if (mWareHouseModel == null && !productModel.whsId.isNullOrEmpty()) {
                            mWareHouseModel = WareHouseModel(productModel.whsId, mSelectedAgency!!.id, "", productModel.whsName, true)
                            findViewById<TextView>(R.id.tvInventoryCreateWarehouse).text = mWareHouseModel!!.name
                        }
                    }
                })
                dialog.show(supportFragmentManager, "")
            }

            override fun onItemCountChange(itemCount: Int) {
                // Zero items shows the placeholder text and image and hides the list; any other
                // count does the reverse.
                tvInventoryNoProd?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
                ivInventoryNoProd?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
                rvInventorySelectedProduct?.visibility = if (itemCount == 0) View.GONE else View.VISIBLE
            }
        }
        findViewById<RecyclerView>(R.id.rvInventorySelectedProduct).layoutManager = LinearLayoutManager(this)
        rvInventorySelectedProduct?.adapter = mSelectedProductAdapter
        rvInventorySelectedProduct?.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 1f))
                        .color(ContextCompat.getColor(this, R.color.bg_color_17)).build())

    }

    /**
     * 查询仓库
     */
    private fun queryWhs(agencyId: String, whsId: String) {
        showLoading()
        // Requests at most 5000 warehouses of the agency starting at offset 0; errors are only
        // reported, and the current warehouse is kept.
        TcSelectorDataSource.getInstance().getWhsByStoreId(lifecycleOwner, agencyId, 0, 5000, object : HttpObserver<ErpWhsEntity>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("PurchaseInActivity   queryWhs  onError    message: $message")
            }

            override fun onResult(result: ErpWhsEntity) {
                dismissLoading()
                // A warehouse is picked automatically only when the agency has exactly one; with
                // zero or several, the user must choose.
                if (result.items.size == 1) {
                    result.items[0].apply {
                        // The last argument is true only when the whsId passed in equals this
                        // warehouse's id.
                        mWareHouseModel = WareHouseModel(id, storeId, code, name, whsId == id)
                        findViewById<TextView>(R.id.tvInventoryCreateWarehouse)?.text = mWareHouseModel?.name ?: ""
                        // Products without a warehouse receive the new one; products that already
                        // have one keep it.
                        mSelectedProductAdapter!!.dataList.forEach {
                            if (it.whsId.isNullOrEmpty()) {
                                it.whsId = mWareHouseModel!!.id
                                it.whsName = mWareHouseModel!!.name
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 更新机构的显示状态和名称
     */
    private fun initAgency() {
        //显示名称
        findViewById<TextView>(R.id.tvInventoryCreateAgency)?.text = if (mSelectedAgency != null && mSelectedAgency?.id != "0") {
            mSelectedAgency?.name ?: ""
        } else {
            ""
        }
        //是否可用
        findViewById<TextView>(R.id.tvInventoryCreateAgency)?.isEnabled =
                (mOriginalAgency == null || mOriginalAgency?.id == "0")
    }

    /**
     * 创建盘点单 并 提交数据
     */
    internal fun createAndSendBill(isPrint: Boolean) {
        // 校验机构/仓库
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast(this, "请选择机构")
            return
        }
        if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
            showShortToast(this, "请选择仓库")
            return
        }
        // Catches a warehouse left over from an earlier agency: its storeId must equal the
        // selected agency id.
        if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel!!.storeId != mSelectedAgency!!.id) {
            showShortToast(this, "所选仓库不属于所选机构")
            return
        }
        // 校验单号
        if (mBillCode == null) {
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }
        // 校验商品
        if (mSelectedProductAdapter?.dataList.isNullOrEmpty()) {
            showShortToast(this, "请先添加商品")
            return
        }
        //请求网络
        showLoading()
        val bill = buildInventoryBill()
        if (isNewBill) {
            presenter.postInventoryBIll(bill, isPrint)
        } else {
            presenter.updateInventoryBIll(bill, isPrint)
        }
    }

    /**
     * 组建发送给服务器的盘点单
     */
    private fun buildInventoryBill(): InventoryBill {
        val inventoryBill = InventoryBill()
        // Empty for a new bill, the server id when editing a draft.
        inventoryBill.id = mBillId
        //机构
        inventoryBill.shopId = mSelectedAgency?.id ?: ""
        inventoryBill.shopName = mSelectedAgency?.name ?: ""
        //单号
        inventoryBill.billDate = mBillCode?.billDate
        // billTime and makeTime both take the time at which the bill is built, not when the page
        // opened.
        inventoryBill.billTime = getDateTime()
        inventoryBill.billCode = mBillCode?.code ?: ""
        //制单人
        inventoryBill.maker = DataManager.token?.userId
        inventoryBill.makeTime = getDateTime()
        //批注和备注
        inventoryBill.comment = findViewById<EditText>(R.id.etInventoryCreateComment)?.text?.toString() ?: ""
        inventoryBill.remark = findViewById<EditText>(R.id.etInventoryCreateRemark)?.text?.toString() ?: ""
        //草稿
        inventoryBill.isDraft = true
        //盘点方式
        inventoryBill.checkType = 1
        //经手人设置为当前用户
        inventoryBill.handler = DataManager.token?.userId
        inventoryBill.handlerName = DataManager.token?.userName
        inventoryBill.handlerPhone = DataManager.token?.phoneNumber
        //流水号
        inventoryBill.isTempSave = true
        inventoryBill.stockSerial = ArrayList()
        inventoryBill.whsId = mWareHouseModel?.id ?: ""
        inventoryBill.whsName = mWareHouseModel?.name ?: ""
        // One stock line per product in list order, each carrying the bill's shopId and the
        // product's own warehouse.
        mSelectedProductAdapter!!.dataList.forEach { prod ->
            val stockSerial = InventoryBill.StockSerialBean()
            inventoryBill.stockSerial.add(stockSerial)
            //商品ID
            stockSerial.shopId = inventoryBill.shopId
            stockSerial.productId = prod.productId
            stockSerial.productName = prod.name
            stockSerial.standardId = prod.standardId
            stockSerial.standardName = prod.standardName
            stockSerial.isBasicStandardId = prod.isBasicStandardId
            stockSerial.stockQty = prod.inventoryQty
            stockSerial.assistStandardChecks = ArrayList()
            stockSerial.whsId = prod.whsId
            stockSerial.whsName = prod.whsName
            stockSerial.barCode = prod.barCode
            stockSerial.productCode = prod.code
            // Converts the counted quantity into the basic unit, taking mul as the product and sub
            // as the difference: qty 2 with standardRelation 12 gives mainQty 24, and with
            // inventoryQty 20 the profit-and-loss quantity is 4 (negative when fewer are counted).
            val mainQty = mul(prod.qty, prod.standardRelation)
            stockSerial.profitAndLossQty = sub(mainQty, prod.inventoryQty)
            stockSerial.qty = prod.qty
            stockSerial.basicStandardQty = mainQty
        }
        return inventoryBill
    }

    /**
     * 显示选择产品对话框
     */
    private fun showProdSelectDialog(productList: List<ProductModel>) {
        val dialog = SelectProductDialog(ErpBillType.INVENTORY_CHECK, productList)
        dialog.setActionButtonListener(object : SelectProductDialog.ActionButtonListener {
            override fun onConfirm(model: ProductModel) {
                dialog.dismiss()
                // The dialog is closed before the chosen product is added.
                addProdToList(model)
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 商品添加到列表中
     */
    internal fun addProdToList(product: ProductModel) {
        //判断是否开启红外扫码输入数量
        if (DataManager.getOtherSetting().enableInfraredScanInputQty) {
            // With infrared scan quantity input enabled, a dialog collects the quantity before the
            // product is recalculated and added.
            val dialog = ScanCodeInputQtyDialog.newInstance(product, object : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
                override fun onConfirm(productModel: ProductModel) {
                    calProductModel(product)
                    mSelectedProductAdapter?.addProduct(product,mWareHouseModel)
                }

            })
            dialog.show(supportFragmentManager, "")
        } else {
            // Without that setting each added product starts with quantity 1 before
            // calProductModel recomputes its other figures.
            product.qty = 1.0
            //重新计算商品信息
            calProductModel(product)
            // The current warehouse goes along with the product, which may be null if none is
            // chosen yet.
            mSelectedProductAdapter?.addProduct(product,mWareHouseModel)
        }
    }

    /*********************************************** 网络回调 ************************************************/

    /**
     * 获取单号回调
     */
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success && erpBillCode != null) {
            // Stored so createAndSendBill can pass its bill code check.
            mBillCode = erpBillCode
            findViewById<TextView>(R.id.tvInventoryCreateBillCode)?.text = mBillCode?.code ?: ""
            //公司版本为1001时使用机构默认仓库
            if (DataManager.token!!.companyVersion == 1001 && mSelectedAgency?.id != "0") {
                // For version 1001 the agency's default warehouse is set silently, with a fixed
                // display name and an empty code.
                mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "", "默认仓库", true)
            }
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * 搜索商品回调
     */
    override fun onQueryProduct(success: Boolean, errorMessage: String, productList: MutableList<ProductModel>?) {
        // One match is added directly, several open a selection dialog, and a successful empty
        // result does nothing.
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
     * 创建盘点单回调
     */
    override fun onPostBill(success: Boolean, errorMessage: String, result: ErpCreateBillResult?, isPrint: Boolean, bill: InventoryBill) {
        dismissLoading()
        if (success) {
            if (isPrint) {
                // The print page is built from the bill that was just sent; then this screen
                // closes and the list page is told to refresh.
                InventoryBillTemplateActivity.startPage(this, bill.buildInventoryPrintModel())
            }
            showShortToast(this, "盘点单创建成功")
            finish()
            //刷新列表
            EventBus.getDefault().post(RefreshInventoryListMsg())
        } else {
            showShortToast(this, errorMessage)
        }
    }

    /**
     * 获取再次编辑的盘点单详情回调
     */
    override fun onGetInventoryBillDetail(success: Boolean, errorMessage: String, result: InventoryBillDetail?) {
        // On failure only the loading view and a toast; on success with a null result, nothing
        // changes except dismissing the loading view.
        if (!success) {
            dismissLoading()
            showShortToast(this, errorMessage)
        } else {
            if (result != null) {
                // Rebuilds the bill code from the stored bill, so the original code and date are
                // sent again and the bill code check passes.
                val errpBillCode = ErpBillCode().apply {
                    code = result.billCode
                    billDate = result.billDate
                    billType = result.billType
                }
                mBillCode = errpBillCode
                findViewById<TextView>(R.id.tvInventoryCreateBillCode)?.text = mBillCode?.code ?: ""

                // The bill's shop becomes the selected agency, so the saved bill is sent back to
                // the same shop.
                mSelectedAgency = AgencyModel(result.shopId, result.shopName
                        ?: "", "", true, true)
                // The agency held in DataManager, not the launch extra, now controls whether
                // initAgency enables the picker; taps are still refused because isNewBill is
                // false.
                mOriginalAgency = DataManager.getAgency()
                initAgency()

                // The warehouse comes from the bill and cannot be changed in editing mode.
                mWareHouseModel = WareHouseModel(result.whsId ?: "", mSelectedAgency?.id ?: "", "", result.whsName
                        ?: "", true)
                findViewById<TextView>(R.id.tvInventoryCreateWarehouse).text = mWareHouseModel!!.name

                findViewById<TextView>(R.id.tvInventoryCreateHandler)?.text = DataManager.token?.userName ?: ""

                findViewById<EditText>(R.id.etInventoryCreateComment)?.setText(result.comment ?: "")
                findViewById<EditText>(R.id.etInventoryCreateRemark)?.setText(result.remark ?: "")

                //商品
                if (!result.billSerial.isNullOrEmpty()) {
                    // Passes null instead of the bill warehouse when adding the server lines.
                    mSelectedProductAdapter!!.addAllProduct(result.billSerial.buildInventoryProductModelByServerBill(ErpBillType.INVENTORY_CHECK), null)
                }
            }
            dismissLoading()
        }
    }

    /*********************************************** EventBus ************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        // An agency picked in ChooseAgencyActivity arrives here as a bare AgencyModel event.
        mSelectedAgency = message
        initAgency()
        if (DataManager.token!!.companyVersion == 1001) {
            // For version 1001 switching agency also switches to that agency's default warehouse.
            mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id, "", "默认仓库", true)
        }
        // May replace the warehouse if the new agency has exactly one; otherwise the previous
        // choice stays and createAndSendBill checks that it matches.
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Scan events are handled only while this screen is in the foreground, so pages behind it
        // do not react to the same scan.
        if (isForeground()) {
            if (DataManager.token!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast(this, "请选择仓库")
                return
            }
            showLoading()
            // The scanned code is looked up within the current agency and warehouse; the result
            // arrives in onQueryProduct.
            presenter.queryProduct(mSelectedAgency?.id ?: "", message.code, mWareHouseModel?.id ?: "")
        }
    }


    //选择仓库后回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        // Selections flagged isDialog are ignored here.
        if (message.isDialog) {
            return
        }
        // Only the first selected warehouse is used.
        mWareHouseModel = message.selectedWareHouse[0]
        findViewById<TextView>(R.id.tvInventoryCreateWarehouse)?.text = mWareHouseModel?.name ?: ""
        mSelectedProductAdapter!!.dataList.forEach {
            if (it.whsId.isNullOrEmpty()) {
                it.whsId = mWareHouseModel!!.id
                it.whsName = mWareHouseModel!!.name
            }
        }
    }

    //添加商品回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddProduct(message: ProductSelectedMsg) {
        if (!message.productList.isNullOrEmpty()) {
            // Products picked on the search page are added in bulk and tagged with the current
            // warehouse.
            mSelectedProductAdapter?.addAllProduct(message.productList, mWareHouseModel)
        }
    }

    /*********************************************** override ************************************************/
    override fun onDestroy() {
        super.onDestroy()
        // Stops the subscribers from receiving events after the screen is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The two overloads set different extras, and onCreate picks the mode from whichever one is
     * present.
     */
    companion object {
        /**
         * 进入新建盘点单界面
         * @param agencyModel 机构
         */
        fun startPage(context: Context, agencyModel: AgencyModel) {
            val intent = Intent(context, CreateInventoryBillActivity::class.java)
            // Suppresses the transition animation when the screen opens.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel)
            context.startActivity(intent)
        }

        /**
         * 编辑草稿状态的盘点单
         * @param context
         * @param billId 单据id
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, CreateInventoryBillActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }
}
