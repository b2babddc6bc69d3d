/*
 * Drives the screen for one goods-request bill. It either starts a new bill for the agency passed
 * in the intent and fetches a fresh bill code, or loads a saved draft by bill id and rebuilds
 * every field from the server detail. Choices made on other screens (agency, warehouse, handler,
 * products, scanned codes, requests for a new code) come back as EventBus events handled on the
 * main thread, so the activity registers in onCreate and unregisters in onDestroy. The chosen
 * products live in the adapter. Submitting checks the inputs, builds an ApplyGoodsParam and asks
 * the presenter to create or update the bill, depending on isNewBill. onPostBill then either
 * offers draft follow-ups or resets the page and opens the accounting success page.
 */
package com.nordenia.erp_phone.page.applygoods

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
import com.nordenia.erp_phone.adapter.ApplyGoodsSelectProductAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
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
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ChooseAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditApplyGoodsProductDialog
import com.nordenia.erp_phone.page.dialog.ScanCodeInputQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.product.StoreHouseManageProductActivity
import com.nordenia.erp_phone.templateprint.applygoodstemplate.ApplyGoodsTemplateActivity
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getBillDateTime
import com.nordenia.erp_phone.utils.buildApplyGoodsPrintModel
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_apply_goods.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyGoodsActivity : BaseActivity(), ApplyGoodsContract.View {

    /**
     * The presenter receives this view; its network results come back through onGetBillCode,
     * onQueryProduct, onPostBill and getApplyGoodsBillDetailSuccess.
     */
    override var presenter: ApplyGoodsContract.Presenter = ApplyGoodsPresenter(this)

    /**
     * Stays null until onGetBillCode succeeds or a draft is loaded, and resetPage sets it back to
     * null; createAndPostBill refuses to submit while it is null, and the date picker reads its
     * billDate.
     */
    private var mBillCode: ErpBillCode? = null
    private var mSelectedProductAdapter: ApplyGoodsSelectProductAdapter? = null
    private var mHandlerModel: HandlerModel? = null

    /**
     * An agency that is null or has id "0" is treated as not chosen, which blocks choosing a
     * warehouse, adding or scanning products, and submitting.
     */
    var mSelectedAgency: AgencyModel? = null
    /**
     * Holds the agency the page was opened with, or DataManager.getAgency() for a draft; resetPage
     * restores mSelectedAgency from it, and initAgency uses it to decide whether the agency picker
     * is enabled.
     */
    private var mOriginalAgency: AgencyModel? = null
    /**
     * Set by the warehouse picker event, by queryWhs when exactly one warehouse comes back, or to
     * the agency's default warehouse when companyVersion is 1001; wherever it is null, its id is
     * passed on as "".
     */
    private var mWareHouseModel: WareHouseModel? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_apply_goods
    }

    /**
     * 状态栏使用深色字体
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    //是否是新单
    private var isNewBill = true
    /**
     * Empty for a new bill; sent as param.id and replaced with the saved bill id when the user
     * chooses to show a saved draft's detail.
     */
    private var mBillId = ""
    /**
     * Defaults to the logged-in user's id, is replaced by a loaded draft's maker, and is converted
     * with toLong when the bill is built.
     */
    private var mMaker = DataManager.getToken()?.userId ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // Which companion startPage opened the page decides the mode: the new-bill variant puts
        // "AgencyModel", the draft variant puts only "billId".
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency

        // The loading indicator is dismissed by onGetBillCode or by
        // getApplyGoodsBillDetailSuccess, whichever request this branch starts.
        showLoading()
        // With no agency extra, the page is in draft mode, and the draft detail later sets agency,
        // handler, warehouse and products.
        if (mSelectedAgency == null) {
            //草稿中加载
            isNewBill = false
            presenter.getApplyGoodsBillDetail(mBillId)
        } else {
            // For a new bill, the handler defaults to the current user and the agency label is set
            // before the bill code is requested for that agency.
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }

        // getApplyGoodsBillDetailSuccess uses mSelectedProductAdapter with !!, so that callback
        // depends on initRlv having run by the time it arrives.
        initTopBar()
        initView()
        initRlv()
    }

    /**
     * The adapter starts with an empty list; its listener opens the edit dialog on tap, confirms
     * deletes, and receives count updates.
     */
    private fun initRlv() {
        mSelectedProductAdapter = ApplyGoodsSelectProductAdapter(
            R.layout.layout_apply_goods_product,
            ArrayList<ProductModel>()
        )
        mSelectedProductAdapter?.productChangeListener = object :
            ApplyGoodsSelectProductAdapter.StoreManageProdChangeListener {
            override fun onItemClick(productModel: ProductModel) {
                val dialog =
                    EditApplyGoodsProductDialog(
                        productModel,
                        object : EditApplyGoodsProductDialog.ModifyProductCallback {
                            override fun onModifyFinished() {
                                // getItemPosition gives -1 when the model is no longer in the
                                // list, so the whole list is redrawn instead of one row.
                                val position =
                                    mSelectedProductAdapter?.getItemPosition(productModel)
                                        ?: -1
                                //找不到位置(-1)时，采取全部更新策略
                                if (position == -1) {
                                    mSelectedProductAdapter?.notifyDataSetChanged()
                                } else {
                                    mSelectedProductAdapter?.notifyItemChanged(position)
                                }
                                //重新计算合计
                                mSelectedProductAdapter?.calTotalMoney()

                            }
                        })
                dialog.show(supportFragmentManager, "")
            }

            override fun onDelete(productModel: ProductModel) {
                // Only onConfirm removes the product; cancelling leaves the list untouched.
                ConfirmDialog("确认删除此商品?", productModel.name,
                    object : ConfirmDialog.CmdCallBack {
                        override fun onConfirm() {
                            mSelectedProductAdapter?.deleteProduct(productModel)
                        }

                        override fun onCancel() {

                        }

                    }).showNow(supportFragmentManager, "")
            }

            // For example, a dataCount of 3 shows "(已选3种商品)".
            override fun onProductChanged(totalQty: Double, dataCount: Int) {
                tvApplyGoodsProdCount?.text = "(已选${dataCount}种商品)"
            }

        }
        rvApplyGoodsSelectedProduct?.layoutManager = LinearLayoutManager(this)
        // Adds a 1 dp divider between rows, converted to pixels by AutoSizeUtils.
        rvApplyGoodsSelectedProduct?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        rvApplyGoodsSelectedProduct.adapter = mSelectedProductAdapter
        // The empty layout shows whenever the adapter holds no products.
        mSelectedProductAdapter?.setEmptyView(R.layout.layout_empty)
    }

    private fun initView() {
        // The warehouse row is only made visible when companyVersion is 1002; for any other value
        // it keeps whatever visibility the layout gives it.
        if (DataManager.getToken()!!.companyVersion == 1002) {
            view1.visibility = View.VISIBLE
            llChooseWhs.visibility = View.VISIBLE
        }
        // The warehouse picker needs a real agency; the current warehouse id, or "", is passed so
        // the picker can mark it, and the choice returns through onSelectWareHouse.
        tvApplyGoodsWarehouse?.click {
            if ((mSelectedAgency == null) || (mSelectedAgency?.id == "0")) {
                showShortToast("请先选择要货机构")
                return@click
            }
            ChooseWareHouseActivity.startPage(
                this,
                mSelectedAgency!!.id,
                mWareHouseModel?.id ?: "",
                false
            )
        }
        // The agency picker receives the current agency id; AgencyModel events are handled by
        // getAllotInAgency.
        tvToAgency?.click {
            ChooseAgencyActivity.startPage(
                this,
                mSelectedAgency?.id ?: "",
                ErpBillType.APPLY_GOODS_BILL
            )
        }
        // Adding products requires an agency and, when companyVersion is 1002, a warehouse; picked
        // products return as ProductSelectedMsg to onSelectedProduct.
        ivApplyGoodsAddProduct?.click {
            if ((mSelectedAgency == null) || (mSelectedAgency?.id == "0")) {
                showShortToast("请选择要货机构后再添加商品")
                return@click
            }
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return@click
            }
            StoreHouseManageProductActivity.startPage(
                this,
                mSelectedAgency?.id ?: "",
                ErpBillType.APPLY_GOODS_BILL,
                mWareHouseModel?.id ?: ""
            )
        }

        // Scanning needs the product-query permission, an agency and, for companyVersion 1002, a
        // warehouse. On API 23 and above the camera permission is requested at runtime; below
        // that, the scanner opens directly.
        ivScanProduct?.click {
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast("没有查询商品的权限")
                return@click
            }


            if ((mSelectedAgency == null) || (mSelectedAgency?.id == "0")) {
                showShortToast("请选择机构后再添加商品")
                return@click
            }
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return@click
            }

            val shopId = mSelectedAgency?.id ?: ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this).request(Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            ScannerActivity.startPage(
                                this,
                                shopId,
                                mWareHouseModel?.id ?: "",
                                ErpBillType.APPLY_GOODS_BILL
                            )
                        } else {
                            showShortToast("请打开摄像头权限后使用")
                        }
                    }
            } else {
                ScannerActivity.startPage(
                    this,
                    shopId,
                    mWareHouseModel?.id ?: "",
                    ErpBillType.APPLY_GOODS_BILL
                )
            }
        }
        //选择日期
        tvApplyGoodsBillDate?.click {
            // The dialog opens on the current bill date, or "" if there is no code yet. Choosing a
            // date asks for a new bill code for that date, so the code and date are updated
            // together in onGetBillCode.
            val billDate = mBillCode?.billDate ?: ""
            val callback = object : DateSelectDialog.DateCallback {
                override fun onSelected(date: String) {
                    showLoading()
                    presenter.getBillCode(mSelectedAgency?.id ?: "", date)
                }
            }
            val dateSelectDialog = DateSelectDialog(billDate, callback)
            dateSelectDialog.show(supportFragmentManager, "")
        }
        // Accounting submits with draft false, and the draft button submits with draft true;
        // neither of them prints.
        tvApplyGoodsAccounting?.click {
            createAndPostBill(false, false)
        }
        tvApplyGoodsDraft?.click {
            createAndPostBill(true, false)
        }
        // Choosing a handler needs the posting permission and, for companyVersion 1002, a
        // warehouse; the current handler and 2 are passed to the picker, and the result returns
        // through onSelectHandler.
        tvApplyGoodsHandlingPerson?.click {
            if (ErpPermission.notEnable("Delivery.DemandGoodsBill.Posting")) {
                showShortToast("没有要货单单记账权限")
                return@click
            }
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库")
                return@click
            }
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns before any loading is
     * shown. With companyVersion 1002, a chosen warehouse must belong to the agency: a warehouse
     * with storeId "12" under agency "15" is rejected. A warehouse that is still null passes this
     * check here.
     */
    fun createAndPostBill(isDraft: Boolean, isPrint: Boolean = false) {
        if ((mSelectedAgency == null) || (mSelectedAgency?.id == "0")) {
            showShortToast("请选择机构")
            return
        }
        if (DataManager.getToken()!!.companyVersion == 1002) {
            if (mWareHouseModel != null && mWareHouseModel?.storeId != mSelectedAgency?.id) {
                showShortToast("所选仓库不属于所选机构")
                return
            }
        }
        if (mBillCode == null) {
            showShortToast("请返回重新进入页面获取单号")
            return
        }
        if (mHandlerModel == null) {
            showShortToast("请选择经手人")
            return
        }

        val productModels = mSelectedProductAdapter?.dataList
        if (productModels.isNullOrEmpty()) {
            showShortToast("请先添加商品")
            return
        }
        showLoading()
        // Every check above has passed, so the !! uses of agency, bill code, handler and adapter
        // in buildPostBill have values.
        uploadBill(isDraft, isPrint)
    }

    /**
     * Both branches send the same freshly built param and isPrint, and both report back through
     * onPostBill.
     */
    private fun uploadBill(draft: Boolean, isPrint: Boolean) {
        if (isNewBill) {
            presenter.createApplyGoodsBill(buildPostBill(draft), isPrint)
        } else {
            presenter.updateApplyGoodsBill(buildPostBill(draft), isPrint)
        }
    }

    private fun buildPostBill(isDraft: Boolean): ApplyGoodsParam {
        val param = ApplyGoodsParam()

        param.id = mBillId
        // Ids are held as strings in the models and converted with toLong here.
        param.shopId = mSelectedAgency!!.id.toLong()
        param.shopName = mSelectedAgency!!.name
        param.billCode = mBillCode!!.code
        param.billDate = mBillCode!!.billDate
        param.handler = mHandlerModel!!.id.toLong()
        param.handlerName = mHandlerModel!!.personName ?: ""
        param.handlerPhone = mHandlerModel!!.personPhone ?: ""
        param.maker = mMaker.toLong()
        // makeTime is stamped anew on every submit, including repeat saves of a draft.
        param.makeTime = getDateTime()
        param.draft = isDraft
        param.remark = ""
        param.comment = etApplyGoodsBillComment.text.toString()
        // whsId is null when no warehouse is chosen or its id is not numeric, because toLongOrNull
        // returns null in both cases.
        param.whsId = mWareHouseModel?.id?.toLongOrNull()
        param.whsName = mWareHouseModel?.name ?: ""
        // The bill lines are taken from the adapter's list at the moment of submit, in adapter
        // order.
        param.billSerial = buildProductList(mSelectedProductAdapter!!.dataList)
        return param
    }

    /**
     * Builds one ItemBean per product, in order, with the item id set to the product id.
     * basicStandardQty converts the quantity to basic units with mul: a quantity of 2 of a
     * standard with standardRelation 12 gives 24.
     */
    private fun buildProductList(dataList: List<ProductModel>): List<ApplyGoodsParam.ItemBean> {
        val list = ArrayList<ApplyGoodsParam.ItemBean>()
        dataList.forEach {
            val bean = ApplyGoodsParam.ItemBean()
            bean.id = it.productId.toLong()
            bean.shopId = mSelectedAgency!!.id.toLong()
            bean.productId = it.productId.toLong()
            bean.productName = it.name
            bean.standardId = it.standardId.toLong()
            bean.standardName = it.standardName
            bean.basicStandardId = it.isBasicStandardId
            bean.qty = it.qty
            bean.basicStandardQty = it.qty.mul(it.standardRelation)
            bean.remark = ""
            bean.barCode = it.barCode
            bean.code = it.code
            list.add(bean)
        }
        return list
    }


    /**
     * 标题栏
     */
    private fun initTopBar() {
        // Sets the bar title; the back arrow only finishes the page and saves nothing.
        tvTitleText?.text = "要货单"

        ivBack?.click {
            finish()
        }
        // Printing first saves the bill as a draft; the print page opens in onPostBill only after
        // that save succeeds.
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            val tips = "提示"
            val comment = "是否保存草稿并打印?"
            ConfirmDialog(tips, comment, object : ConfirmDialog.CmdCallBack {
                override fun onConfirm() {
                    createAndPostBill(true, true)
                }

                override fun onCancel() {

                }

            }).show(supportFragmentManager, "")
        }
    }

    /**
     * A failed request only shows the error, so any earlier bill code is kept. For companyVersion
     * 1001 with a real agency, the warehouse is replaced by the agency's default warehouse, built
     * from defaultWhsId.
     */
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success && erpBillCode != null) {
            mBillCode = erpBillCode
            tvApplyGoodsBillCode?.text = mBillCode?.code ?: ""
            tvApplyGoodsBillDate?.text = mBillCode?.billDate ?: ""
            if (DataManager.getToken()!!.companyVersion == 1001) {
                if (mSelectedAgency?.id != "0") {
                    mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id,
                        "", "默认仓库", true)
                }
            }
        } else {
            showShortToast(errorMessage)
        }
    }

    /**
     * 搜索商品
     * @param success Boolean
     * @param errorMessage String
     * @param productList List<ProductModel>?
     */
    override fun onQueryProduct(
        success: Boolean,
        errorMessage: String,
        productList: List<ProductModel>?
    ) {
        // An empty or null result does nothing. A single match goes straight to addProdToList, and
        // several matches open a selection dialog.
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
            showShortToast(errorMessage)
        }
    }

    /**
     * The branch follows result.draft from the server, not the flag that was sent. A saved draft
     * prints first if asked, then offers to start a new bill, print, or stay. A posted bill resets
     * the page and opens the success page with the bill id, the bill type and the param serialized
     * by Gson.
     */
    override fun onPostBill(
        param: ApplyGoodsParam,
        success: Boolean,
        errorMessage: String,
        result: ApplyGoodsBillDetail?,
        isPrint: Boolean
    ) {
        dismissLoading()
        if (success) {
            if (result?.draft == true) {
                //打印
                if (isPrint) {
                    ApplyGoodsTemplateActivity.startPage(
                        this,
                        buildApplyGoodsPrintModel(param)
                    )
                }

                val dialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    // Starting a new bill needs resetPage followed by getBillCode, because
                    // resetPage clears mBillCode.
                    override fun onCreateNewBill() {
                        showLoading()
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        ApplyGoodsTemplateActivity.startPage(
                            this@ApplyGoodsActivity,
                            buildApplyGoodsPrintModel(param)
                        )
                    }

                    // Staying on the saved draft switches the page to update mode, so later
                    // submits update this bill id instead of creating another.
                    override fun onShowDetail() {
                        isNewBill = false
                        mBillId = result?.billId.toString()
                    }

                })
                dialog.show(supportFragmentManager, "")
            } else {
                // After the reset, mBillCode is null until a new code is fetched, for example
                // through GetNewBillCodeMessage, so submitting again first shows the "get a new
                // code" toast.
                resetPage()
                AccountingSuccessActivity.startPage(
                    this,
                    result?.billId.toString(), ErpBillType.APPLY_GOODS_BILL, Gson().toJson(param)
                )
            }
        } else {
            showShortToast(errorMessage)
        }
    }

    /**
     * 根据草稿查询详情
     * @param success Boolean
     * @param errorMessage String
     * @param result ApplyGoodsBillDetail?
     */
    override fun getApplyGoodsBillDetailSuccess(
        success: Boolean,
        errorMessage: String,
        result: ApplyGoodsBillDetail?
    ) {
        // Fills the views and rebuilds the page state from the draft. The bill date goes through
        // getBillDateTime for both the label and mBillCode. The agency picker's enabled state
        // follows DataManager.getAgency(), and the maker stays the draft's maker rather than the
        // current user.
        dismissLoading()
        if (success) {

            tvApplyGoodsBillCode.text = result!!.billCode
            tvToAgency.text = result.storeName
            tvApplyGoodsBillDate.text = getBillDateTime(result.billDate)
            tvApplyGoodsHandlingPerson.text = result.handlerName
            etApplyGoodsBillComment.setText(result.comment)
            mBillCode = ErpBillCode()
            mBillCode!!.code = result.billCode
            mBillCode!!.billDate = getBillDateTime(result.billDate)
            // The agency is rebuilt from the draft's shopId and storeName, not fetched again.
            mSelectedAgency = AgencyModel(result.shopId.toString(), result.storeName, "", true, true)
            mOriginalAgency = DataManager.getAgency()
            initAgency()
            mHandlerModel = HandlerModel(result.handler.toString(), result.handlerName, "", 2, true)
            // A missing warehouse id or name becomes "", and that empty id is what later submits
            // and queries receive.
            mWareHouseModel = WareHouseModel(result.whsId ?: "", mSelectedAgency?.id ?: "",
                "", result.whsName ?: "", true)
            tvApplyGoodsWarehouse.text = mWareHouseModel!!.name
            mMaker = result.maker.toString()
            // The draft's lines become product models and are added to the adapter in one call.
            mSelectedProductAdapter!!.addAllProduct(
                buildApplyCheckProductModelByServerBill(result.billSerial, result.billType!!)
            )
        } else {
            showShortToast(errorMessage)
        }
    }

    /**
     * For each bill line, scans the product's standards and adds one ProductModel for each
     * standard whose standardId matches the line, so a line that matches none produces nothing.
     * The basic standard's name and id come from the first standard flagged basicStandard, or ""
     * if there is none. Prices and amounts start at 0.0 with discount 1.0, and qty comes from the
     * line.
     */
    private fun buildApplyCheckProductModelByServerBill(dataList: MutableList<ApplyGoodsBillDetail.BillSerialBean>,
                                                        billType: Int): MutableList<ProductModel> {
        val list = mutableListOf<ProductModel>()
        dataList.forEach { billSerial ->
            val basicStandards = billSerial.productInfo.standards.filter {
                it.basicStandard
            }
            billSerial.productInfo.standards.forEach{
                if(billSerial.standardId == it.standardId)
                    list.add(
                        ProductModel(
                            billSerial.productId.toString(),
                            billSerial.standardId.toString(),
                            billSerial.productInfo.imgUrl ?: "",
                            billSerial.productInfo.name ?: "",
                            billSerial.productInfo.code ?: "",
                            it.barCode ?: "",
                            0.0,
                            it.standardName,
                            if (basicStandards.isEmpty()) "" else basicStandards[0].standardName,
                            billSerial.productInfo.spec ?: "",
                            0.0,
                            billSerial.qty,
                            0.0,
                            false,
                            discount = 1.0,
                            discountPrice = 0.0,
                            discountTotal = 0.0,
                            isBasicStandardId = it.basicStandard,
                            basicStandardId = if (basicStandards.isEmpty()) "" else basicStandards[0].id.toString(),
                            standardRelation = it.standardRelation,
                            productAttribute = billSerial.productInfo.productAttribute,
                            remark = billSerial.remark ?: "",

                            billType = billType
                        )
                    )
            }
        }
        return list
    }

    /**
     * The label is blank for a null agency or id "0". The picker is locked once the page has a
     * real original agency: opening with agency "15" disables it, while an original agency of null
     * or id "0" leaves it enabled.
     */
    private fun initAgency() {
        tvToAgency?.text =
            if ((mSelectedAgency == null) || (mSelectedAgency?.id == "0")) ""
            else mSelectedAgency?.name ?: ""
        tvToAgency?.isEnabled = (mOriginalAgency == null || mOriginalAgency?.id == "0")
    }

    /**
     * 经手人
     */
    private fun initHandler() {
        // The handler defaults to the logged-in user; each field falls back to "" when there is no
        // token.
        mHandlerModel = HandlerModel(
            DataManager.getToken()?.userId ?: "",
            DataManager.getToken()?.userName ?: "",
            DataManager.getToken()?.phoneNumber ?: "",
            2,
            true
        )
        tvApplyGoodsHandlingPerson.text = mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        // Unregistering happens before super.onDestroy, so no events reach the page after this
        // point.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Both buttons dismiss the dialog, and only onConfirm adds the chosen model.
     */
    private fun showProdSelectDialog(productList: List<ProductModel>) {
        val dialog = SelectProductDialog(ErpBillType.APPLY_GOODS_BILL, productList)
        dialog.setActionButtonListener(object : SelectProductDialog.ActionButtonListener {

            override fun onConfirm(model: ProductModel) {
                dialog.dismiss()
                addProdToList(model)
            }

            override fun onCancel() {
                dialog.dismiss()
            }

        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * When infrared-scan quantity input is enabled, a dialog takes the quantity, and on confirm
     * the given product is recalculated and added. Otherwise the quantity is fixed at 1.0 before
     * the recalculation.
     */
    fun addProdToList(product: ProductModel) {
        if (DataManager.getOtherSetting().enableInfraredScanInputQty) {
            val dialog = ScanCodeInputQtyDialog.newInstance(product,
                object : ScanCodeInputQtyDialog.ScanCodeInputQtyListener {
                    override fun onConfirm(productModel: ProductModel) {

                        calProductModel(product)

                        mSelectedProductAdapter?.addProduct(product)
                    }
                })
            dialog.show(supportFragmentManager, "")
        } else {
            product.qty = 1.0
            calProductModel(product)
            mSelectedProductAdapter?.addProduct(product)
        }
    }

    /**
     * Returns the page to new-bill state: no bill id, the original agency, an empty list, no code,
     * handler or warehouse. initHandler runs last, so the handler cleared above becomes the
     * current user again. Callers must fetch a new bill code afterwards.
     */
    private fun resetPage() {
        mBillId = ""
        isNewBill = true
        mMaker = DataManager.getToken()?.userId ?: ""
        mSelectedAgency = mOriginalAgency
        initAgency()
        mSelectedProductAdapter?.clear()
        mBillCode = null
        mHandlerModel = null
        mWareHouseModel = null
        tvApplyGoodsHandlingPerson.text = ""
        etApplyGoodsBillComment.setText("")
        tvApplyGoodsWarehouse.text = ""

        initHandler()
    }

    /**
     * Handles AgencyModel events from the agency picker. For companyVersion 1001 the default
     * warehouse is set first; queryWhs then replaces it only if the agency has exactly one
     * warehouse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        mSelectedAgency = message
        initAgency()
        if (DataManager.getToken()!!.companyVersion == 1001) {
            mWareHouseModel = WareHouseModel(mSelectedAgency!!.defaultWhsId, mSelectedAgency!!.id,
                "", "默认仓库", true)
        }
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    /**
     * 获取仓库信息
     */
    private fun queryWhs(agencyId: String, whsId: String) {
        showLoading()
        TcSelectorDataSource.getInstance().getWhsByStoreId(
            lifecycleOwner,
            agencyId,
            0,
            5000,
            object :
                HttpObserver<ErpWhsEntity>() {
                // On error, only the loading indicator is dismissed and a crash report is sent;
                // the user sees no toast and the warehouse stays as it was.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport(
                        "PurchaseInActivity   queryWhs  onError    message: $message"
                    )
                }

                override fun onResult(result: ErpWhsEntity) {
                    dismissLoading()
                    // A warehouse is chosen automatically only when exactly one comes back; with
                    // zero or several, mWareHouseModel is left as it was. The last flag is true
                    // when that warehouse's id equals the whsId passed in.
                    if (result.items.size == 1) {
                        mWareHouseModel = WareHouseModel(
                            result.items[0].id,
                            result.items[0].storeId,
                            result.items[0].code,
                            result.items[0].name,
                            whsId == result.items[0].id
                        )
                        tvApplyGoodsWarehouse?.text = mWareHouseModel?.name ?: ""
                    }
                }
            })
    }

    /**
     * Requests a new bill code for the current agency; for example, this is needed after resetPage
     * has left the code null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    /**
     * Only the first warehouse in selectedWareHouse is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        mWareHouseModel = message.selectedWareHouse[0]
        tvApplyGoodsWarehouse?.text = mWareHouseModel?.name ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        tvApplyGoodsHandlingPerson?.text = handlerModel.personName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    /**
     * Products from the picker go straight into the adapter, without the quantity prompt or the
     * calProductModel step that addProdToList applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        if (message.productList.isNotEmpty()) {
            message.productList.forEach {
                mSelectedProductAdapter?.addProduct(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Hardware scan events are only acted on while isForeground() is true. The scanned code is
        // queried with the same agency and warehouse rules as the camera scan, and the result
        // comes back through onQueryProduct.
        if (isForeground()) {
            if ((mSelectedAgency == null) || (mSelectedAgency?.id == "0")) {
                showShortToast("请选择机构后再搜索商品")
                return
            }
            if (DataManager.getToken()!!.companyVersion == 1002 && mWareHouseModel == null) {
                showShortToast("请选择仓库后再添加商品")
                return
            }
            showLoading()
            presenter.queryProduct(mSelectedAgency?.id ?: "", message.code, mWareHouseModel?.id ?: "")
        }
    }

    /**
     * The two startPage overloads decide the page mode by which extra they put into the intent.
     */
    companion object {
        // 新建单据
        fun startPage(context: Context, agencyModel: AgencyModel?) {
            // The create permission is checked first, then an agencyAttribute of 1 is rejected
            // with a toast. A non-null agency is required, because of the !!.
            if (ErpPermission.notEnable("Delivery.DemandGoodsBill.Create")) {
                (null as Context?).showShortToast("没有创建要货单权限")
                return
            }
            if (agencyModel!!.agencyAttribute == 1) {
                context.showShortToast("机构属性为配送中心,无法使用此功能")
                return
            }
            val intent = Intent(context, ApplyGoodsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel as Serializable)
            context.startActivity(intent)
        }

        // 从草稿加载
        fun startPage(context: Context, billId: String) {
            // The check uses the stored agency from DataManager rather than an argument, and only
            // billId is put, so onCreate takes the draft-loading branch.
            if (DataManager.getAgency()!!.agencyAttribute == 1) {
                context.showShortToast("机构属性为配送中心,无法使用此功能")
                return
            }
            val intent = Intent(context, ApplyGoodsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }

    }

}
