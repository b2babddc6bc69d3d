/*
 * Drives the screen for composing a sale return bill, either started fresh for an agency or loaded
 * from an existing bill by id. Bill state sits in the activity's mutable fields and changes from
 * four sources: click handlers, EventBus subscribers that receive choices from picker screens,
 * presenter callbacks (bill code, product query, bill detail, post result) and the adapter's
 * product-change listener, which recomputes totals. To save, createAndPostBill validates the
 * fields first. Drafts go straight to uploadBill. Posting goes through verifyNoStock, whose
 * dialogs may hold the upload. uploadBill then creates or updates depending on isNewBill, and
 * onPostBill handles the outcome.
 */
package com.nordenia.erp_phone.page.salereturn

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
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
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkRepeatSerialNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.buildSalePrintModel
import com.nordenia.erp_phone.utils.showShortToast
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
 * Implements the view side of SaleReturnContract, so the presenter answers through the override
 * methods below. Several members are internal rather than private, so other code in the module can
 * reach them, including the callback objects this activity passes itself to.
 */
class SaleReturnActivity : BaseActivity(), SaleReturnContract.View {

    /**
     * Created eagerly with this activity as its view, so presenter calls are possible from
     * onCreate onward.
     */
    override var presenter: SaleReturnContract.Presenter = SaleReturnPresenter(this)

    /**
     * Agency the page was opened with, or DataManager.agency once an existing bill has loaded.
     * resetPage restores mSelectedAgency from it. initAgency enables the agency picker only when
     * it is null or has id "0".
     */
    private var mOriginalAgency: AgencyModel? = null
    /**
     * Agency the bill is built for. Every check in this class treats id "0" the same as no agency.
     */
    internal var mSelectedAgency: AgencyModel? = null
    /**
     * Stays null until onGetBillCode succeeds or an existing bill loads, and resetPage nulls it
     * again. The add-product button and createAndPostBill refuse to continue while it is null.
     */
    private var mBillCode: ErpBillCode? = null
    private var mCustomerModel: CustomerModel? = null
    internal var mWareHouseModel: WareHouseModel? = null
    private var mHandlerModel: HandlerModel? = null
    /**
     * Payment lines chosen in PaymentWayChooseDialog. Their summed money is the paid amount in
     * every unpaid-total calculation and in buildPostBill.
     */
    private val mPayWayModelList: MutableList<PayWayModel> = ArrayList()
    /**
     * Kept no greater than mBillTotalMoney, both by the TextWatcher and by the product-change
     * listener.
     */
    private var mBillDiscountMoney = 0.0
    /**
     * Bill total reported by the adapter listener, or read from the server for an existing bill.
     */
    private var mBillTotalMoney = 0.0
    internal var mSelectedProductAdapter: SelectedProductAdapter? = null
    /**
     * Empty for a new bill. It becomes the server bill id after loading a bill or choosing "show
     * detail" on a draft, and buildPostBill sends it as the bill id.
     */
    private var mBillId: String = ""
    /**
     * Chooses between createSaleReturnBill and updateSaleReturnBill in uploadBill.
     */
    private var isNewBill = true
    /**
     * Read once when the activity is constructed. When false, amounts show as "***", the discount
     * field cannot take focus, the pay-way picker does nothing and posting is refused. Saving a
     * draft is still allowed.
     */
    private val isShowWholePrice = DataManager.token?.isVisibleWholePrice ?: true

    companion object {
        /**
         * Entry for a new bill. It checks the create permission before launching and passes the
         * agency, which makes onCreate request a bill code.
         */
        fun startPage(context: Context, agencyModel: AgencyModel) {
            if (ErpPermission.notEnable("SealBackBill.Create")) {
                showShortToast(msg = "没有创建销售退货单的权限")
                return
            }
            val intent = Intent(context, SaleReturnActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel)
            context.startActivity(intent)
        }

        /**
         * Entry for an existing bill. No permission check happens here, and no AgencyModel extra
         * is set, so onCreate takes the load-detail branch.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, SaleReturnActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * The page mode is decided by whether an AgencyModel extra arrived. If it did, the page starts
     * a new bill: it sets the default handler, fills the agency and fetches a bill code. If not,
     * it loads the bill named by billId and sets isNewBill to false. Loading shown here is
     * dismissed by onGetBillCode or getSaleReturnBillDetailSuccess.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any request starts, so subscriber methods can receive events for the
        // whole lifetime of the page. onDestroy undoes it.
        EventBus.getDefault().register(this)
        // The safe cast yields null when the extra is missing or has another type, which selects
        // the existing-bill branch.
        mOriginalAgency = intent?.getSerializableExtra("AgencyModel") as? AgencyModel
        mBillId = intent?.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency
        initTopBar()
        initRlv()
        initView()
        showLoading()
        if (mSelectedAgency == null) {
            isNewBill = false
            presenter.getSaleReturnBillDetail(mBillId)
        } else {
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }
    }

    /**
     * The agency name is blank for id "0". The picker is enabled only when the page was not opened
     * with a fixed agency. For example, an opening agency with id "12" shows its name and locks
     * the picker, while "0" or none leaves it enabled.
     */
    private fun initAgency() {
        findViewById<TextView>(R.id.tvSaleReturnAgency)?.text =
            if (mSelectedAgency != null && mSelectedAgency?.id != "0") mSelectedAgency?.name ?: ""
            else ""

        findViewById<TextView>(R.id.tvSaleReturnAgency)?.isEnabled =
            mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    /**
     * The default handler is the logged-in user from DataManager.token, and each missing token
     * field becomes "". resetPage calls this again after clearing mHandlerModel.
     */
    private fun initHandler() {
        //默认经手人
        mHandlerModel = HandlerModel(
            DataManager.token?.userId ?: "",
            DataManager.token?.userName ?: "",
            DataManager.token?.phoneNumber ?: "",
            2,
            true
        )
        findViewById<TextView>(R.id.tvSaleReturnHandlingPerson)?.text =
            mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "销售退货"

        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }

        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.topbar_icon_print)

        // The print action does not post directly. It asks for confirmation through
        // CreateBillConfirmCallback, which receives this activity. onPostBill opens the print
        // template only when the result is a draft and isPrint is true.
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            val dialog = ConfirmDialog("提示", "是否保存草稿并打印?",
                CreateBillConfirmCallback(this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Sets up the product list. The adapter works in SALE_RETURN_BILL mode and starts empty. Its
     * listener is the only code that keeps the on-screen totals in step with list changes.
     */
    private fun initRlv() {
        mSelectedProductAdapter = SelectedProductAdapter(
            R.layout.layout_selected_product_item, ArrayList(),
            ErpBillType.SALE_RETURN_BILL
        )
        findViewById<RecyclerView>(R.id.rvSaleReturnSelectedProduct)?.layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvSaleReturnSelectedProduct)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        findViewById<RecyclerView>(R.id.rvSaleReturnSelectedProduct)?.adapter = mSelectedProductAdapter
        mSelectedProductAdapter?.productChangeListener = (object :
            SelectedProductAdapter.PurchaseInProdChangeListener {

            // Called with the adapter's totals whenever the product list changes. It switches
            // between the empty placeholder and the list, then recomputes every total shown on the
            // page.
            override fun onProductChanged(totalMoney: Double, totalQty: Double, dataCount: Int) {
                if (dataCount > 0) {
                    findViewById<ImageView>(R.id.ivSaleReturnNoProd).visibility = View.GONE
                    findViewById<TextView>(R.id.tvSaleReturnNoProd).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvSaleReturnSelectedProduct).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivSaleReturnNoProd).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSaleReturnNoProd).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvSaleReturnSelectedProduct).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvSaleReturnBillTotalMoney)?.text =
                    if (isShowWholePrice) getShowTotal(totalMoney) else "***"

                // Keeps the discount no greater than the new total. For example, a discount of 90
                // when the total drops to 80 becomes 80, and the final total becomes 0. The
                // setText call re-enters the discount TextWatcher, which recomputes using the same
                // clamped value.
                if (mBillDiscountMoney > totalMoney) {
                    mBillDiscountMoney = totalMoney
                    findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.setText(getShowTotal(mBillDiscountMoney))
                }

                findViewById<TextView>(R.id.tvSaleReturnBillFinalTotal)?.text = 
                    if (isShowWholePrice) getShowTotal(totalMoney sub mBillDiscountMoney) else "***"

                findViewById<TextView>(R.id.tvSaleReturnProdCount)?.text =
                    "(已选${dataCount}种商品)"

                findViewById<TextView>(R.id.tvProductCount)?.text =
                    "共${dataCount}种商品, 数量${getSubNumber(totalQty)}"

                findViewById<TextView>(R.id.tvSaleReturnBottomTotal)?.text =
                    if (isShowWholePrice) getShowTotal(totalMoney) else "***"

                // Stored after the labels are set. The discount TextWatcher, the pay-way dialog
                // and createAndPostBill all read this value.
                mBillTotalMoney = totalMoney

                // Unpaid = total − discount − paid. For example, total 100, discount 10 and
                // payments of 50 leave 40. This label is not masked by isShowWholePrice.
                var payTotal = 0.0
                mPayWayModelList.forEach { payTotal += it!!.money }
                findViewById<TextView>(R.id.tvSaleReturnUnPayTotal).text =
                    getShowTotal(mBillTotalMoney sub mBillDiscountMoney sub payTotal)
            }

            // Opens the editor for a tapped line. The editor gets the current agency (asserted
            // non-null) and the customer id, and changes come back through
            // EditProductModifiedCallback.
            override fun onItemClick(productModel: ProductModel) {
                EditProductDetailDialog(
                    productModel, mSelectedAgency!!, mCustomerModel?.id ?: "",
                    EditProductModifiedCallback(productModel, this@SaleReturnActivity)
                ).showNow(supportFragmentManager, "")
            }

            // Deletion happens only after confirmation, handled by DeleteConfirmCallback with the
            // product to remove.
            override fun onDelete(productModel: ProductModel) {
                ConfirmDialog("确认删除此商品？", productModel.name,
                    DeleteConfirmCallback(this@SaleReturnActivity, productModel))
                    .showNow(supportFragmentManager, "")
            }
        })
    }

    private fun initView() {
        if (isShowWholePrice.not()) {
            findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney).isFocusable = false
            findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney).isFocusableInTouchMode = false
        }

        findViewById<TextView>(R.id.tvSaleReturnAgency)?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }

        findViewById<TextView>(R.id.tvSaleReturnCustomerName)?.click {
            CustomerChooseActivity.startPage(
                this,
                mCustomerModel, mSelectedAgency?.id ?: ""
            )
        }

        // When companyVersion is 1002, the warehouse row is shown. The same value makes a
        // warehouse mandatory before adding products and before posting.
        if (DataManager.token!!.companyVersion == 1002) {
            findViewById<View>(R.id.view1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llChooseWhs).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvSaleReturnWarehouse)?.click {
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(msg = "请先选择机构")
                return@click
            }
            ChooseWareHouseActivity.startPage(
                this,
                mSelectedAgency!!.id, mWareHouseModel?.id ?: "", false
            )
        }

        // Guards run in order: product-query permission, agency, warehouse (version 1002 only),
        // customer, and finally camera permission. Each failed guard shows a toast and stops. The
        // scanner receives the customer's preset wholesale price flag.
        findViewById<ImageView>(R.id.ivScanProduct)?.click {

            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Get")) {
                showShortToast(msg = "没有查询商品的权限")
                return@click
            }

            val agencyId = if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(msg = "请选择机构后再添加商品")
                return@click
            } else mSelectedAgency?.id ?: ""

            if (DataManager.token!!.companyVersion == 1002) {
                if (mWareHouseModel == null) {
                    showShortToast(msg = "请选择仓库后再添加商品")
                    return@click
                }
            }

            if (mCustomerModel == null) {
                showShortToast(msg = "请选择客户后再添加商品")
                return@click
            }

            // Camera permission is requested at runtime only on Android M and later. Older
            // versions launch the scanner directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted == true) {
                            ScannerActivity.startPage(this, agencyId,
                                mWareHouseModel?.id ?: "", ErpBillType.SALE_RETURN_BILL,
                                mCustomerModel!!.customerPresetWholePrice)
                        } else {
                            showShortToast("请打开摄像头权限后使用")
                        }
                    }
            } else {
                ScannerActivity.startPage(this, agencyId,
                    mWareHouseModel?.id ?: "", ErpBillType.SALE_RETURN_BILL,
                    mCustomerModel!!.customerPresetWholePrice)
            }
        }

        // Same checks as the scan button, except there is no permission check and a missing bill
        // code is refused. The customer id is passed so the product screen can price for that
        // customer.
        findViewById<ImageView>(R.id.ivSaleReturnAddProduct).click {

            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(msg = "请选择机构后再添加商品")
                return@click
            }

            if (mBillCode == null) {
                showShortToast(msg = "请返回重新进入页面获取单号")
                return@click
            }

            if (DataManager.token!!.companyVersion == 1002) {
                if (mWareHouseModel == null) {
                    showShortToast(msg = "请选择仓库后再添加商品")
                    return@click
                }
            }

            if (mCustomerModel == null) {
                showShortToast(msg = "请选择客户后再添加商品")
                return@click
            }

            ProductActivity.startPage(
                this, mSelectedAgency?.id ?: "",
                ErpBillType.SALE_RETURN_BILL, mWareHouseModel?.id ?: "",
                mCustomerModel!!.customerPresetWholePrice, mCustomerModel?.id ?: "")
        }

        findViewById<TextView>(R.id.tvSaleReturnPayWay).click {
            //隐藏价格时, 不允许选择
            if (isShowWholePrice.not()) return@click

            // The dialog receives the current payment list and the amount due (total − discount).
            // The chosen payments return through onSelectPayWay.
            val dialog = PaymentWayChooseDialog(
                ErpBillType.SALE_RETURN_BILL, mPayWayModelList,
                mBillTotalMoney sub mBillDiscountMoney)
            dialog.show(supportFragmentManager, "")
        }

        findViewById<TextView>(R.id.tvSaleReturnHandlingPerson)?.click {
            // The handler picker is given the current handler and the same constant 2 that
            // initHandler uses. The choice returns through onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }

        findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs for typed text and also for every programmatic setText, including the calls
            // made inside this method, so the method re-enters itself. An empty or non-numeric
            // field counts as a discount of 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    var inputDiscountMoney = s?.toString()?.toDoubleOrNull() ?: 0.0
                    // When checkDecimals reports more than 2, the last character is deleted and
                    // the field is set again. For example, "12.345" becomes "12.34". The cursor
                    // moves to the end, and the trimmed text is parsed again.
                    if (inputDiscountMoney.checkDecimals() > 2) {
                        val length = findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.text?.length ?: 1
                        val editable = findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.text?.delete(length - 1, length)
                        findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.setText(editable)
                        findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.setSelection(editable?.length ?: 0)
                        inputDiscountMoney = editable?.toString()?.toDoubleOrNull() ?: 0.0
                    }

                    // The discount cannot exceed the total. For example, with a total of 50,
                    // typing 60 shows a toast, rewrites the field to the formatted 50 and uses 50
                    // as the discount.
                    if (inputDiscountMoney > mBillTotalMoney) {

                        inputDiscountMoney = mBillTotalMoney

                        showShortToast(msg = "优惠金额不能超过合计金额")

                        val billTotalMoney = mBillTotalMoney.getShowTotal()
                        findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.setText(billTotalMoney)
                        findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.setSelection(
                            billTotalMoney.length)
                    }

                    // Every branch above ends here, so the final and unpaid labels always match
                    // the value kept in mBillDiscountMoney.
                    mBillDiscountMoney = inputDiscountMoney
                    findViewById<TextView>(R.id.tvSaleReturnBillFinalTotal)?.text = 
                        if (isShowWholePrice) getShowTotal(mBillTotalMoney sub mBillDiscountMoney) else "***"

                    var payTotal = 0.0
                    mPayWayModelList.forEach {
                        payTotal += it!!.money
                    }
                    findViewById<TextView>(R.id.tvSaleReturnUnPayTotal).text =
                        getShowTotal(mBillTotalMoney sub mBillDiscountMoney sub payTotal)
                } catch (ignore: Exception) {
                    ignore.sendCrashReport()
                    showShortToast(msg = "输入有误")
                }
            }
        })

        // Posting, unlike saving a draft, also requires the posting permission, visible wholesale
        // prices, no repeated serial numbers and, for version 1002, a warehouse. Only then does it
        // run the shared checks in createAndPostBill.
        findViewById<TextView>(R.id.tvSaleReturnAccounting)?.click {

            if (ErpPermission.notEnable("SealBackBill.Posting")) {
                showShortToast(msg = "没有销售退货单记账权限")
                return@click
            }

            if (isShowWholePrice.not()) {
                showShortToast(msg = "暂无批发价权限，记账失败")
                return@click
            }
            if (mSelectedProductAdapter!!.dataList.checkRepeatSerialNumber()) {
                showShortToast(msg = "有重复序列号")
                return@click
            }
            if (DataManager.token!!.companyVersion == 1002) {
                if (mWareHouseModel == null) {
                    showShortToast(msg = "请选择仓库")
                    return@click
                }
            }
            createAndPostBill(false)
        }

        // Saving a draft skips the posting-only checks. It still goes through the agency, bill
        // code, customer, product, handler and payment checks in createAndPostBill.
        findViewById<TextView>(R.id.tvSaleReturnDraft)?.click {
            createAndPostBill(true)
        }

        // The date dialog opens on the current bill date, or "" when there is no bill code. The
        // result is handled by BillDateSelectedCallback.
        findViewById<TextView>(R.id.tvSaleReturnBillDate)?.click {
            val dialog = DateSelectDialog(
                mBillCode?.billDate ?: "",
                BillDateSelectedCallback(this)
            )
            dialog.show(supportFragmentManager, "")
        }

        // Pulling from a source bill needs its own permission plus an agency, a warehouse
        // (whatever the companyVersion) and a customer. The source search uses SALE_OUT_BILL, not
        // the return type. clearProdFromId later drops such fromBill links when the agency or
        // customer changes.
        findViewById<LinearLayout>(R.id.llConsultBill).click {

            if (ErpPermission.notEnable("SealBackBill.OriginalOrder")) {
                showShortToast(msg = "没有调单的权限")
                return@click
            }

            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(msg = "请先选择机构")
                return@click
            }
            if (mWareHouseModel == null) {
                showShortToast(msg = "请选择仓库")
                return@click
            }
            if (mCustomerModel == null) {
                showShortToast(msg = "请选择客户")
                return@click
            }
            ConsultBillActivity.startPage(
                this,
                ErpBillType.SALE_OUT_BILL, mSelectedAgency!!.id, mCustomerModel!!.id,
                mWareHouseModel!!.id
            )
        }
    }

    /**
     * Fetches the warehouses of an agency. Only when exactly one comes back does it become the
     * bill's warehouse and get copied onto every product line. Its last constructor argument is
     * true only when its id equals whsId. Any other count leaves mWareHouseModel as it was,
     * including the version 1001 default set by getAllotInAgency.
     */
    private fun queryWhs(agencyId: String, whsId: String) {
        showLoading()
        TcSelectorDataSource.getInstance()
            .getWhsByStoreId(lifecycleOwner, agencyId, 0, 5000,
                object : HttpObserver<ErpWhsEntity>() {
                    // A failure is only reported to the crash reporter; the user sees no toast.
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        "PurchaseInActivity   queryWhs  onError    message: $message".sendCrashReport()
                    }

                    override fun onResult(result: ErpWhsEntity) {
                        dismissLoading()
                        if (result.items.size == 1) {
                            val item = result.items[0]
                            this@SaleReturnActivity.mWareHouseModel = WareHouseModel(
                                item.id, item.storeId, item.code, item.name, whsId == item.id)
                            findViewById<TextView>(R.id.tvSaleReturnWarehouse)?.text = mWareHouseModel?.name ?: ""
                            mSelectedProductAdapter!!.dataList.forEach {
                                it.whsId = mWareHouseModel!!.id
                                it.whsName = mWareHouseModel!!.name
                            }
                        }
                    }
                })
    }

    /**
     * Answer to presenter.getBillCode. On success it stores the code and date. For version 1001
     * with a real agency, it sets a placeholder warehouse from the agency's defaultWhsId, which
     * has an empty code and the fixed "默认仓库" name.
     */
    override fun onGetBillCode(
        success: Boolean,
        errorMessage: String,
        erpBillCode: ErpBillCode?
    ) {
        dismissLoading()
        if (success && erpBillCode != null) {
            mBillCode = erpBillCode
            findViewById<TextView>(R.id.tvSaleReturnBillCode)?.text = mBillCode?.code ?: ""
            findViewById<TextView>(R.id.tvSaleReturnBillDate)?.text = mBillCode?.billDate ?: ""

            if (DataManager.token!!.companyVersion == 1001 &&
                mSelectedAgency?.id != "0"
            ) {
                //机构的默认仓库
                mWareHouseModel = WareHouseModel(
                    mSelectedAgency!!.defaultWhsId,
                    mSelectedAgency!!.id,
                    "",
                    "默认仓库", true
                )
            }
        } else {
            showShortToast(msg = errorMessage)
        }
    }

    /**
     * Answer to a scanned-code lookup. One match is added at once, several open a picker, and a
     * successful empty result does nothing.
     */
    override fun onQueryProduct(
        success: Boolean,
        errorMessage: String,
        productList: List<ProductModel>?
    ) {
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
            showShortToast(msg = errorMessage)
        }
    }


    /**
     * Answer to create or update. A draft result optionally opens the print template, then offers
     * new bill, print or detail. A posted bill resets the page and opens the success screen with
     * the bill as JSON. On failure, a zero-price error marks the zero-price lines in the adapter.
     * Loading is dismissed last for every outcome.
     */
    override fun onPostBill(
        success: Boolean, errorCode: Int, errorMessage: String, bill: ErpSaleOutBill,
        result: ErpCreateBillResult?, isPrint: Boolean
    ) {
        if (success) {
            if (result != null && result.isDraft) {
                if (isPrint) {
                    PurchaseAndSaleTemplateActivity.startPage(
                        this,
                        bill.buildSalePrintModel(ErpBillType.SALE_RETURN_BILL)
                    )
                }
                val dialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    // Starting a new bill needs a fresh code, because resetPage nulls mBillCode.
                    // The code arrives again through onGetBillCode.
                    override fun onCreateNewBill() {
                        showLoading()
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        PurchaseAndSaleTemplateActivity.startPage(
                            this@SaleReturnActivity,
                            bill.buildSalePrintModel(result.billType)
                        )
                    }

                    // Keeps the current contents but switches to update mode with the saved bill
                    // id, so the next save updates this draft instead of creating another.
                    override fun onShowDetail() {
                        isNewBill = false
                        mBillId = result.billId
                    }
                })
                dialog.show(supportFragmentManager, "")
            } else {
                // The page is reset but not finished. The success screen can ask for a new code
                // through GetNewBillCodeMessage or close this page through ShowMainPageMessage.
                resetPage()
                AccountingSuccessActivity.startPage(
                    this, result?.billId ?: "",
                    ErpBillType.SALE_RETURN_BILL, Gson().toJson(bill))
            }
        } else {
            showShortToast(msg = errorMessage)
            if (errorCode == ErpErrorCode.ZERO_PRICE) {
                mSelectedProductAdapter?.showZeroPriceTag = true
                mSelectedProductAdapter?.notifyDataSetChanged()
            }
        }
        dismissLoading()
    }

    /**
     * Fills the page from a server bill and rebuilds every model the save path needs: agency,
     * warehouse, handler, customer and a local ErpBillCode. That way createAndPostBill's checks
     * pass and an update can be sent. Payments and products are appended to the existing lists,
     * not replacing them.
     */
    override fun getSaleReturnBillDetailSuccess(
        success: Boolean,
        errorMessage: String,
        erpBillDetail: ErpPurchaseSaleBillDetail?
    ) {
        if (success) {
            // A successful response is asserted to carry a detail object, so a null one throws
            // here.
            erpBillDetail!!
            //单号
            findViewById<TextView>(R.id.tvSaleReturnBillCode)?.text = erpBillDetail.billCode
            //机构
            findViewById<TextView>(R.id.tvSaleReturnAgency)?.text = erpBillDetail.storeName
            //客户
            findViewById<TextView>(R.id.tvSaleReturnCustomerName)?.text = erpBillDetail.companyName
            //合计金额
            mBillTotalMoney = erpBillDetail.total
            mBillDiscountMoney = erpBillDetail.discountTotal

            findViewById<TextView>(R.id.tvSaleReturnBillTotalMoney).text = getSubNumber(mBillTotalMoney)
            var payTotal = 0.0
            // Paid amount is the sum of the server payment lines. For example, lines of 30 and 20
            // with total 100 and discount 10 show paid 50 and unpaid 40.
            erpBillDetail.paySerial.forEach { payTotal += it.total }
            findViewById<TextView>(R.id.tvSaleReturnPayTotal)?.text = getShowTotal(payTotal)
            findViewById<TextView>(R.id.tvSaleReturnUnPayTotal).text =
                getShowTotal(mBillTotalMoney sub mBillDiscountMoney sub payTotal)
            //优惠金额
            findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney).setText(getSubNumber(mBillDiscountMoney))
            findViewById<TextView>(R.id.tvSaleReturnBillFinalTotal).text =
                getSubNumber(mBillTotalMoney sub mBillDiscountMoney)
            //支付方式
            if (erpBillDetail.paySerial != null) {
                findViewById<TextView>(R.id.tvSaleReturnPayWay)?.text =
                    when (erpBillDetail.paySerial.size) {
                        0 -> ""
                        1 -> {
                            erpBillDetail.paySerial[0].projectName
                        }
                        else -> {
                            "多账户"
                        }
                    }
            }
            //经手人
            findViewById<TextView>(R.id.tvSaleReturnHandlingPerson).text = erpBillDetail.handlerName
            //日期
            findViewById<TextView>(R.id.tvSaleReturnBillDate).text = erpBillDetail.billDate
            //备注
            findViewById<EditText>(R.id.etSaleReturnBillComment).setText(erpBillDetail.comment)

            // The agency is rebuilt from the bill's shop id and name with empty text in the third
            // field. The opening agency becomes DataManager.agency, which resetPage will restore
            // later.
            mSelectedAgency = AgencyModel(erpBillDetail.shopId, erpBillDetail.storeName, "", true, true)
            mOriginalAgency = DataManager.agency
            mWareHouseModel = WareHouseModel(
                erpBillDetail.whsId ?: "", mSelectedAgency?.id ?: "", "",
                erpBillDetail.whsName ?: "", true)
            findViewById<TextView>(R.id.tvSaleReturnWarehouse)?.text = mWareHouseModel?.name
            mHandlerModel = HandlerModel(
                erpBillDetail.handler, erpBillDetail.handlerName, "",
                2, true
            )

            mCustomerModel = CustomerModel(
                erpBillDetail.companyId, erpBillDetail.companyCode, erpBillDetail.companyName,
                "", 0.0, 0.0, "", "", "",
                true, erpBillDetail.customerPresetWholePrice
            )

            // Built locally from the loaded bill, so the "no bill code" guards do not block
            // editing an existing bill.
            mBillCode = ErpBillCode()
            mBillCode?.code = erpBillDetail.billCode
            mBillCode?.billDate = erpBillDetail.billDate
            mBillCode?.billType = erpBillDetail.billType
            //支付列表
            mPayWayModelList.addAll(
                erpBillDetail.paySerial.buildPayDetailByServerBill()
            )
            //商品列表
            mSelectedProductAdapter!!.addAllProduct(
                erpBillDetail.billSerial.buildProdModelByServerBill(
                    ErpBillType.SALE_RETURN_BILL
                )
            )
        } else {
            showShortToast(msg = errorMessage)
        }
        dismissLoading()
    }

    /**
     * Drops remarks and source-bill links from every line. The agency and customer subscribers
     * call it before switching, so links made under the old selection are not sent with the new
     * one.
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
     * Returns the page to a blank new bill: it clears fields and labels, restores the opening
     * agency and sets the default handler again. It does not fetch a bill code. Callers must
     * request one, or adding products and saving stay blocked.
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
        //默认机构
        mSelectedAgency = mOriginalAgency
        initAgency()
        //单号
        findViewById<TextView>(R.id.tvSaleReturnBillCode)?.text = ""
        //客户
        findViewById<TextView>(R.id.tvSaleReturnCustomerName)?.text = ""
        //仓库
        findViewById<TextView>(R.id.tvSaleReturnWarehouse)?.text = ""
        //商品列表
        mSelectedProductAdapter?.clear()
        //合计金额
        findViewById<TextView>(R.id.tvSaleReturnBillTotalMoney)?.text = "0"
        //优惠金额
        findViewById<EditText>(R.id.etSaleReturnBillDiscountMoney)?.setText("")
        //应收合计
        findViewById<TextView>(R.id.tvSaleReturnBillFinalTotal)?.text = "0"
        //支付方式
        findViewById<TextView>(R.id.tvSaleReturnPayWay)?.text = ""
        //已付款
        findViewById<TextView>(R.id.tvSaleReturnPayTotal)?.text = ""
        //待付款
        findViewById<TextView>(R.id.tvSaleReturnUnPayTotal).text = ""
        //经手人
        findViewById<TextView>(R.id.tvSaleReturnHandlingPerson)?.text = ""
        //日期
        findViewById<TextView>(R.id.tvSaleReturnBillDate)?.text = ""
        //备注
        findViewById<EditText>(R.id.etSaleReturnBillComment)?.setText("")
        initHandler()
    }

    /**
     * Shows the matches from a multi-result scan. The choice is handled by ProductSelectListener,
     * which receives the dialog and this activity.
     */
    private fun showProdSelectDialog(productList: List<ProductModel>) {
        val dialog =
            SelectProductDialog(
                ErpBillType.SALE_RETURN_BILL, productList
            )
        dialog.setActionButtonListener(
            ProductSelectListener(dialog,
                this
            ))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * With the infrared-scan quantity setting on, a dialog asks for the quantity and
     * AddProductQtyListener finishes the add. Otherwise the line gets quantity 1, is recalculated
     * and is added with the current warehouse.
     */
    internal fun addProdToList(prodModel: ProductModel) {
        if (DataManager.otherSetting.enableInfraredScanInputQty) {
            val dialog = ScanCodeInputQtyDialog.newInstance(prodModel,
                AddProductQtyListener(prodModel, this))
            dialog.show(supportFragmentManager, "")
        } else {
            prodModel.qty = 1.0
            prodModel.calProductModel()
            mSelectedProductAdapter?.addProduct(prodModel, mWareHouseModel)
        }
    }

    /**
     * Shared checks for drafts and posts, in order: agency, warehouse belongs to agency (version
     * 1002), bill code, customer, products, handler, payments, and serial counts for posts only.
     * The first failure shows a toast and returns without loading.
     */
    internal fun createAndPostBill(isDraft: Boolean, isPrint: Boolean = false) {
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast(msg = "请选择机构")
            return
        }
        if (DataManager.token!!.companyVersion == 1002) {
            if (mWareHouseModel != null) {
                // A missing warehouse passes here. Only a warehouse whose storeId differs from the
                // agency id is refused; the posting click checks for a missing one separately.
                if (mWareHouseModel!!.storeId != mSelectedAgency!!.id) {
                    showShortToast(msg = "所选仓库不属于所选机构")
                    return
                }
            }
        }
        if (mBillCode == null) {
            showShortToast(msg = "请返回重新进入页面获取单号")
            return
        }
        if (mCustomerModel == null) {
            showShortToast(msg = "请选择客户")
            return
        }
        if (mSelectedProductAdapter?.dataList.isNullOrEmpty()) {
            showShortToast(msg = "请先添加商品")
            return
        }
        if (mHandlerModel == null) {
            showShortToast(msg = "请选择经手人")
            return
        }
        var payTotal = 0.0
        mPayWayModelList.forEach {
            payTotal += it!!.money
        }
        // Payments may not exceed total − discount. For example, total 100, discount 10 and paid
        // 95 is refused because 95 > 90, while paid 90 passes.
        if (payTotal > mBillTotalMoney sub mBillDiscountMoney) {
            showShortToast(msg = "付款金额超过了待支付的金额")
            return
        }
        if (isDraft.not()) {
            mSelectedProductAdapter!!.dataList.forEach {
                // Serial-tracked lines need one serial per base unit, using quantity ×
                // standardRelation converted to Int. For example, quantity 2 with relation 6 needs
                // exactly 12 serials.
                if (it.isEnableSerialNumber) {
                    if ((it.qty mul it.standardRelation).toInt() != it.sequenceNumber.size) {
                        showShortToast(msg = "${it.name}数量和序列号个数不一致")
                        return
                    }
                }
            }
        }
        // Loading stays visible until onPostBill, or until verifyNoStock stops to show a dialog or
        // an error.
        showLoading()
        if (isDraft) {
            uploadBill(isDraft, isPrint)
        } else {
            verifyNoStock(isDraft, isPrint)
        }
    }

    private fun verifyNoStock(isDraft: Boolean, isPrint: Boolean) {
        val params = VerifyProdNoStockParam()
        params.shopId = mSelectedAgency?.id ?: ""
        presenter.verifyNoStock(buildVerifyNoStockParam(), object : VerifyProdNoStockCallback {
            // No stock issues lets the upload go ahead with loading still shown. Otherwise loading
            // is dismissed and dialogs decide whether uploadBill runs later.
            override fun onResult(success: Boolean, errorMessage: String, noStockProdList: List<NoStockResult>?) {

                if (!success) {
                    dismissLoading()
                    showShortToast(msg = errorMessage)
                    return
                }

                if (noStockProdList.isNullOrEmpty()) {
                    uploadBill(isDraft, isPrint)
                } else {
                    dismissLoading()

                    //负库存或成本异常的商品
                    val negativeStockList = noStockProdList.filter {
                        it.isNewProduct || it.qty < 0.0 || it.costPrice < 0.0
                                || it.isNoLatelyInPrice
                    }

                    //需要填写成本价的商品
                    val costPriceList = noStockProdList.filter {
                        it.isNewProduct || it.costPrice < 0.0
                                || it.isNoLatelyInPrice
                    }

                    // Shared holder passed to both dialog callbacks. It gets an
                    // UpdateProdCostPriceParam for the agency only when cost prices must be
                    // entered; otherwise its element stays null.
                    val paramData = Ref.ObjectRef<UpdateProdCostPriceParam>()

                    var negativeStockDialog: ConfirmDialog? = null

                    if (negativeStockList.isNotEmpty()) {
                        //负库存商品，弹窗提示
                        negativeStockDialog = ConfirmDialog(
                            "负库存校验",
                            "商品有负库存或库存成本异常，是否记账？",
                            NoStockConfirmCallback(this@SaleReturnActivity,
                                costPriceList, paramData, isDraft, isPrint)
                        )
                        negativeStockDialog.show(supportFragmentManager, "")
                    }

                    //需要填写成本价的商品，弹窗填写成本价
                    if (costPriceList.isNotEmpty()) {
                        val updateProdCostPriceParam = UpdateProdCostPriceParam()
                        updateProdCostPriceParam.shopId = mSelectedAgency?.id ?: ""
                        paramData.element = updateProdCostPriceParam
                        InputProdCostPriceDialog().apply {
                            arguments = InputProdCostPriceDialog.buildArgs(InputProdCostPriceModel.buildBillProdModelList(costPriceList),
                                InputCostPriceConfirmCallback(Ref.ObjectRef<ConfirmDialog>().apply { element = negativeStockDialog }, this@SaleReturnActivity, paramData, costPriceList), true)
                            show(supportFragmentManager, "")
                        }
                    }
                }
            }
        })
    }

    /**
     * Merges lines into one check per product and warehouse, in base units. For example, the same
     * product and warehouse with quantity 2 at relation 6 plus quantity 3 at relation 1 gives one
     * check of 15. The key is productId and whsId joined as strings.
     */
    private fun buildVerifyNoStockParam(): VerifyProdNoStockParam {

        val param = VerifyProdNoStockParam()
        param.shopId = mSelectedAgency?.id ?: ""
        mWareHouseModel?.let { param.whsId = it.id }

        val checkList = HashMap<String, VerifyProdNoStockParam.Product>()

        mSelectedProductAdapter?.dataList?.forEach {

            val key = it.productId + it.whsId
            var checkProduct = checkList[key]

            if (checkProduct != null) {
                checkProduct.qty = checkProduct.qty.add(it.qty.mul(it.standardRelation))
            } else {
                checkProduct = VerifyProdNoStockParam.Product()
                checkProduct.productId = it.productId
                checkProduct.qty = it.qty.mul(it.standardRelation)
                // For version 1001, each check uses the bill's warehouse rather than the line's
                // own, although lines are still grouped by the line's whsId.
                checkProduct.whsId = if (DataManager.token!!.companyVersion == 1001) {
                    mWareHouseModel?.id ?: ""
                } else {
                    it.whsId
                }
                checkList[key] = checkProduct
            }
        }

        param.checks.addAll(checkList.values.toMutableList())

        return param
    }

    /**
     * The bill is rebuilt at upload time, so it reflects the page at the moment a dialog callback
     * finally calls this.
     */
    internal fun uploadBill(isDraft: Boolean, isPrint: Boolean) {
        if (isNewBill) {
            presenter.createSaleReturnBill(buildPostBill(isDraft), isPrint)
        } else {
            presenter.updateSaleReturnBill(buildPostBill(isDraft), isPrint)
        }
    }

    /**
     * Snapshots the page into the request body. The maker, poster and make time come from the
     * current user and clock. businessType and stopTotal are always 0.
     */
    private fun buildPostBill(isDraft: Boolean): ErpSaleOutBill {
        val postBill = ErpSaleOutBill()
        postBill.id = mBillId
        postBill.companyId = mCustomerModel?.id ?: ""
        postBill.companyCode = mCustomerModel?.code ?: ""
        postBill.companyName = mCustomerModel?.name ?: ""
        postBill.shopId = mSelectedAgency?.id
        postBill.agencyName = mSelectedAgency?.name ?: ""
        postBill.businessType = 0
        postBill.total = mBillTotalMoney
        postBill.discountTotal = mBillDiscountMoney
        postBill.stopTotal = 0.0
        var payTotal = 0.0
        mPayWayModelList.forEach { payTotal += it.money }
        postBill.realTotal = payTotal
        // Unpaid = total − paid − discount. For example, total 100, paid 50 and discount 10 give
        // 40, the same value the unpaid label shows.
        postBill.unTotal = postBill.total!! sub postBill.realTotal!! sub postBill.discountTotal!!
        postBill.billDate = mBillCode?.billDate ?: ""
        postBill.billCode = mBillCode?.code ?: ""
        postBill.handler = mHandlerModel?.id
        postBill.handlerName = mHandlerModel?.personName ?: ""
        postBill.maker = DataManager.token?.userId
        postBill.makeTime = getDateTime()
        postBill.draft = isDraft
        postBill.comment = findViewById<EditText>(R.id.etSaleReturnBillComment).text.toString()
        postBill.remark = ""
        postBill.posterId = DataManager.token?.userId
        val productList = mSelectedProductAdapter?.dataList
        postBill.billSerial = buildProductList(productList ?: ArrayList())
        postBill.paySerial = buildPaySerial(mPayWayModelList)
        postBill.whsId = mWareHouseModel?.id ?: ""
        postBill.whsName = mWareHouseModel?.name ?: ""
        postBill.companyPhone = mCustomerModel?.tel ?: ""
        postBill.companyAddress = mCustomerModel?.address ?: ""
        postBill.handlerPhone = mHandlerModel?.personPhone ?: ""
        return postBill
    }

    /**
     * Maps each line to a request row. Gift lines send 0 for price, total, discounted price and
     * discounted total, but keep their quantity and discount.
     */
    private fun buildProductList(productList: List<ProductModel>): List<ErpSaleOutBill.BillSerialBean> {
        val postModels: ArrayList<ErpSaleOutBill.BillSerialBean> = ArrayList()
        for (prodModel in productList) {
            val postModel = ErpSaleOutBill.BillSerialBean()
            postModel.shopId = mSelectedAgency?.id ?: ""
            postModel.productId = prodModel.productId
            postModel.productName = prodModel.name
            postModel.standardId = prodModel.standardId
            postModel.standardName = prodModel.standardName
            postModel.basicStandardId = prodModel.isBasicStandardId
            // Base-unit quantity: for example, 3 cases at relation 12 send 36.
            postModel.basicStandardQty = prodModel.qty mul prodModel.standardRelation
            postModel.qty = prodModel.qty
            postModel.price = if (prodModel.isGift) 0.0 else prodModel.price
            postModel.total = if (prodModel.isGift) 0.0 else prodModel.total
            postModel.discount = prodModel.discount
            // Discounted price is the row price times discount, so gifts multiply a price that is
            // already 0. discountTotal below uses the line model's own discountPrice instead.
            postModel.discountPrice = if (prodModel.isGift) 0.0 else postModel.price.mul(postModel.discount!!, 4)
            postModel.discountTotal = if (prodModel.isGift) 0.0
            else prodModel.qty mul prodModel.discountPrice
            postModel.giveaway = prodModel.isGift
            postModel.productAttribute = prodModel.productAttribute
            postModel.remark = prodModel.remark
            postModel.whsId = prodModel.whsId
            postModel.whsName = prodModel.whsName
            if (postModel.sequenceNumberArray == null) {
                postModel.sequenceNumberArray = ArrayList()
            }
            postModel.sequenceNumberArray = prodModel.sequenceNumber
            postModel.implementCostPrice = prodModel.inputCostPrice
            postModel.productCode = prodModel.code
            postModel.productBarCode = prodModel.barCode
            postModel.fromBillId = prodModel.fromBillId
            postModel.fromBillSerialId = prodModel.fromBillSerialId

            postModels.add(postModel)
        }
        return postModels
    }

    /**
     * Payment rows carry an empty id; the project id, name and amount come from each PayWayModel.
     */
    private fun buildPaySerial(payModelList: List<PayWayModel>): List<ErpSaleOutBill.PaySerialBean> {
        val postModels: ArrayList<ErpSaleOutBill.PaySerialBean> = ArrayList()
        for (payModel in payModelList) {
            val postModel = ErpSaleOutBill.PaySerialBean()
            postModel.projectId = payModel.id
            postModel.paymentName = payModel.name
            postModel.total = payModel.money
            postModel.id = ""
            postModels.add(postModel)
        }
        return postModels
    }

    /**
     * EventBus delivers any posted AgencyModel here while the page is registered. Choosing the
     * current agency again is ignored. Otherwise source links are cleared, version 1001 gets the
     * agency's default warehouse placeholder, and the agency's warehouses are queried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        if (mSelectedAgency?.id == message.id) return
        clearProdFromId()
        mSelectedAgency = message
        initAgency()

        if (DataManager.token!!.companyVersion == 1001) {
            mWareHouseModel = WareHouseModel(
                mSelectedAgency!!.defaultWhsId,
                mSelectedAgency!!.id, "", "默认仓库", true
            )
        }
        queryWhs(mSelectedAgency!!.id, mWareHouseModel?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedProduct(message: ProductSelectedMsg) {
        // Each selected product is added with the current warehouse and the message's useBillWhs
        // flag, so the adapter can decide which warehouse the line gets.
        if (message.productList.isNullOrEmpty().not()) {
            message.productList.forEach {
                mSelectedProductAdapter?.addProduct(it, mWareHouseModel, message.useBillWhs)
            }
        }
    }

    /**
     * Receives any posted CustomerModel. The same customer id is ignored, so source links survive
     * re-picking the same customer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCustomer(customerModel: CustomerModel) {
        if (customerModel.id == mCustomerModel?.id) return
        clearProdFromId()
        mCustomerModel = customerModel
        findViewById<TextView>(R.id.tvSaleReturnCustomerName)?.text = mCustomerModel?.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        // No comparison here: any posted HandlerModel replaces the current one.
        mHandlerModel = handlerModel
        findViewById<TextView>(R.id.tvSaleReturnHandlingPerson)?.text = mHandlerModel?.personName ?: ""
    }

    /**
     * Messages marked as from a dialog are ignored here. The same warehouse again is ignored too.
     * Product lines are moved to the new warehouse only when it belongs to a different agency than
     * the old one, so switching between two warehouses of one agency leaves the lines' warehouses
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        if (!message.isDialog) {
            val ware = message.selectedWareHouse[0]
            if (ware.id == mWareHouseModel?.id) return
            findViewById<TextView>(R.id.tvSaleReturnWarehouse)?.text = ware.name
            mSelectedProductAdapter!!.dataList.forEach {
                //仓库所属机构变化时,更改单据明细所有商品的仓库
                if (ware.storeId != mWareHouseModel?.storeId) {
                    it.whsId = ware.id
                    it.whsName = ware.name
                }
            }
            mWareHouseModel = ware
        }
    }

    /**
     * Replaces the whole payment list, sets the label to the single account name or "多账户" for
     * several, then recomputes the paid and unpaid labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: SelectPayWayMessage) {
        mPayWayModelList.clear()
        if (!message.payWayModels.isNullOrEmpty()) {
            mPayWayModelList.addAll(message.payWayModels)
        }
        findViewById<TextView>(R.id.tvSaleReturnPayWay)?.text = when (mPayWayModelList.size) {
            0 -> ""
            1 -> {
                mPayWayModelList[0].name
            }
            else -> {
                "多账户"
            }
        }
        var payTotal = 0.0
        mPayWayModelList.forEach { payTotal += it.money }
        findViewById<TextView>(R.id.tvSaleReturnPayTotal)?.text = getShowTotal(payTotal)
        findViewById<TextView>(R.id.tvSaleReturnUnPayTotal).text =
            getShowTotal(mBillTotalMoney sub mBillDiscountMoney sub payTotal)
    }

    /**
     * Hardware scans are broadcast to every registered page, so only the foreground page reacts.
     * It runs the same agency, warehouse and customer checks as the scan button, then looks up the
     * code; the result arrives in onQueryProduct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        if (isForeground()) {
            val agencyId = if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(msg = "请选择机构后再添加商品")
                return
            } else mSelectedAgency?.id ?: ""

            if (DataManager.token!!.companyVersion == 1002) {
                if (mWareHouseModel == null) {
                    showShortToast(msg = "请选择仓库后再添加商品")
                    return
                }
            }

            if (mCustomerModel == null) {
                showShortToast(msg = "请选择客户后再添加商品")
                return
            }

            showLoading()
            presenter.queryProduct(
                agencyId, message.code, mWareHouseModel?.id ?: "",
                mCustomerModel!!.customerPresetWholePrice, mCustomerModel?.id ?: "")
        }
    }

    /**
     * Requests a code for the current agency. An empty id is sent when no agency is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    /**
     * Closes this page whenever a ShowMainPageMessage is posted, for example after the success
     * screen that onPostBill opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_sale_return
    }
}
