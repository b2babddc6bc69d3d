/*
 * Creates or edits a receipt funds bill. The user picks an agency, a customer, a handler and
 * payment-method lines, enters a discount, and then saves a draft, posts the bill, or saves a
 * draft and prints it. The intent decides the mode: an AgencyModel extra starts a new bill and
 * requests a bill code, while a billId extra loads that bill's detail and fills the page from it.
 * Picker pages answer through EventBus subscribers on the main thread, and presenter results
 * arrive through the PayingContract.View callbacks. The m-prefixed fields are the shared state
 * that buildPayingBill reads, and the shown total is always mPayTotal plus mDiscountTotal.
 */
package com.nordenia.erp_phone.page.paying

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
import com.nordenia.erp_phone.adapter.PayingSelectedItemAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.FundsPayWaySelectedMsg
import com.nordenia.erp_phone.message.GetNewBillCodeMessage
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.AccountingSuccessActivity
import com.nordenia.erp_phone.page.common.ChooseAgencyActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.CustomerChooseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditPayWayDetailDialog
import com.nordenia.erp_phone.templateprint.fundbilltemplate.FundBillTemplateActivity
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.buildPayModelByServerBill
import com.nordenia.erp_phone.utils.buildFundPrintModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_paying.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收款  创建收款单
 */
class ReceivePaymentActivity : BaseActivity(), PayingContract.View {

    /**
     * The presenter calls back into onGetBillCode, onPostBill and onGetBillDetail, and each of
     * those callbacks ends the loading indicator started before the request.
     */
    override var presenter: PayingContract.Presenter = PayingPresenter(this)

    /**
     * 当前选择的机构
     */
    private var mSelectedAgency: AgencyModel? = null
    /**
     * Holds the agency given at launch. resetPage restores mSelectedAgency from it, and initAgency
     * uses it to decide whether the agency label can be tapped.
     */
    private var mOriginalAgency: AgencyModel? = null
    private var mCustomerModel: CustomerModel? = null
    private var mHandlerModel: HandlerModel? = null
    /**
     * Stays null until onGetBillCode or onGetBillDetail fills it, and resetPage sets it back to
     * null. While it is null, adding pay ways and saving are refused with a toast.
     */
    private var mBillCode: ErpBillCode? = null

    /**
     * Empty for a new bill. It is filled from the intent when editing, or from the draft result
     * after the user chooses to show detail, and it is sent as the bill id.
     */
    private var mBillId: String = ""

    //已选择的付款方式列表
    internal lateinit var mPayingItemAdapter: PayingSelectedItemAdapter

    //付款金额
    internal var mPayTotal = 0.0

    //优免金额
    private var mDiscountTotal = 0.0

    /**
     * Kept equal to mPayTotal plus mDiscountTotal by updateTotalMoney. For example, 100.0 paid
     * plus a 5.5 discount gives 105.5.
     */
    private var mTotal = 0.0

    /**
     * Chooses postFundsBill when true and updateFundsBill when false in createAndPostBill.
     */
    private var isNewBill = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any picker page can post its selection back. onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // The cast yields null when only a billId was passed, and that null is what selects the
        // edit path below.
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency

        initTopBar()
        initView()
        // Must run before any request is sent, because onGetBillDetail and the event handlers use
        // the lateinit adapter that this call creates.
        initRlv()
        showLoading()
        if (mSelectedAgency == null) {
            isNewBill = false
            presenter.getFundsBillDetail(ErpBillType.RECEIPT_PAYMENT, mBillId)
        } else {
            initHandler()
            initAgency()
            presenter.getBillCode(ErpBillType.RECEIPT_PAYMENT, mSelectedAgency?.id ?: "")
        }
    }

    private fun initAgency() {
        // An id of "0" is treated the same as no agency, so the label stays empty.
        tvPayingAgency?.text = if (mSelectedAgency != null && mSelectedAgency?.id != "0") {
            mSelectedAgency?.name ?: ""
        } else {
            ""
        }
        // Lets the user change the agency only when the launch agency was absent or had id "0".
        tvPayingAgency?.isEnabled = (mOriginalAgency == null || mOriginalAgency?.id == "0")
    }

    private fun initTopBar() {
        tvTitleText?.text = "收款"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Printing always saves a draft first: createAndPostBill(true, true) sends the bill,
            // and onPostBill opens the print page once the draft succeeds.
            val confirmDialog = ConfirmDialog("提示", "是否保存草稿并打印?", object : ConfirmDialog.CmdCallBack {
                override fun onConfirm() {
                    createAndPostBill(true, true)
                }

                override fun onCancel() {

                }
            })
            confirmDialog.show(supportFragmentManager, "")
        }
    }

    private fun initHandler() {
        // The handler defaults to the logged-in user from DataManager.token, with empty strings
        // when the token is null. The literals 2 and true are passed through unchanged.
        mHandlerModel = HandlerModel(DataManager.token?.userId ?: "",
                DataManager.token?.userName ?: "",
                DataManager.token?.phoneNumber ?: "",
                2,
                true)
        tvPayingHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    private fun initView() {
        tvPayingPrePay?.text = "设为预收款"
        tvPayingAgency?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }
        tvPayingHandlingPerson?.click {
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }
        tvPayingSupplierTitle?.text = "客户"
        tvPayingSupplierName?.hint = "点击选择客户"
        tvPayingSupplierName?.click {
            CustomerChooseActivity.startPage(this, mCustomerModel, mSelectedAgency?.id ?: "")
        }
        ivPayingAddPayWay?.click {
            // A pay way can only be added when a real agency is chosen and a bill code has been
            // loaded.
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast("请选择机构后再添加商品")
            } else {
                if (mBillCode == null) {
                    showShortToast("请返回重新进入页面获取单号")
                    return@click
                }
                FundsSelectPayWayActivity.startPage(this, ErpBillType.RECEIPT_PAYMENT)
            }
        }

        tvPayingAccounting?.click {
            // Only posting checks this permission. Saving a draft through tvPayingDraft does not
            // check it.
            if (ErpPermission.notEnable("Money.GatheringBill.Posting")) {
                showShortToast("没有收款单记账权限")
            } else {
                createAndPostBill(false, false)
            }

        }
        tvPayingDraft?.click {
            createAndPostBill(true, false)
        }
        tvPayingBillDate?.click {
            val callBack: DateSelectDialog.DateCallback = object : DateSelectDialog.DateCallback {
                // Changing the date asks for a new bill code for that date, and onGetBillCode then
                // replaces both the code and the date label.
                override fun onSelected(dateStr: String) {
                    showLoading()
                    presenter.getBillCode(ErpBillType.RECEIPT_PAYMENT, mSelectedAgency?.id
                            ?: "", dateStr)
                }
            }
            val dateSelectDialog = DateSelectDialog(mBillCode?.billDate ?: "", callBack)
            dateSelectDialog.show(supportFragmentManager, "")
        }
        // Keeps mDiscountTotal and the total in step with the discount field. Text that does not
        // parse counts as 0.0.
        etPayingBillDiscountMoney?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                try {
                    mDiscountTotal = s!!.toString().toDoubleOrNull() ?: 0.0
                    updateTotalMoney()
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val discountMoney = s?.toString()?.toDoubleOrNull() ?: 0.0
                    // keep at most two decimal places by dropping the last typed character
                    if (checkDecimals(discountMoney) > 2) {
                        // Example: typing "12.345" deletes the final 5 and writes back "12.34",
                        // with the cursor moved to the end. setText fires this watcher again, and
                        // the second pass passes the check.
                        val length = etPayingBillDiscountMoney.text.length
                        val editable = etPayingBillDiscountMoney.text.delete(length - 1, length)
                        etPayingBillDiscountMoney.setText(editable)
                        etPayingBillDiscountMoney.setSelection(editable.length)
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    private fun initRlv() {
        // Starts with an empty list. Lines arrive through onSelectedPayWay or from a loaded bill.
        mPayingItemAdapter = PayingSelectedItemAdapter(R.layout.layout_item_paying_pay_detail
                , ArrayList<PayWayModel>())
        mPayingItemAdapter.itemChangeListener = object : PayingSelectedItemAdapter.PayingItemChangeListener {
            override fun onItemClick(payWayModel: PayWayModel) {
                val dialog = EditPayWayDetailDialog(payWayModel, object : EditPayWayDetailDialog.EditPayWayCallback {
                    override fun onEditFinished() {
                        // After the edit dialog, the paid total is recomputed from every line in
                        // the adapter. Only then is the list redrawn.
                        mPayTotal = mPayingItemAdapter.getTotalMoney()
                        updateTotalMoney()
                        mPayingItemAdapter.notifyDataSetChanged()
                    }
                })
                dialog.show(supportFragmentManager, "")
            }

            override fun onDelete(payWayModel: PayWayModel) {
                val confirmDialog = ConfirmDialog("确认删除此结算方式？", payWayModel.name,
                        object : ConfirmDialog.CmdCallBack {
                            override fun onConfirm() {
                                // After the deletion, the empty-state view is switched on or off
                                // to match the list.
                                mPayingItemAdapter.deletePayWayModel(payWayModel)
                                showNoDataUi()
                            }

                            override fun onCancel() {

                            }
                        })
                confirmDialog.show(supportFragmentManager, "")
            }

            override fun onItemChanged(totalMoney: Double) {
                // The adapter reports its new line total here, so mPayTotal follows edits made
                // inside the list.
                mPayTotal = totalMoney
                updateTotalMoney()
            }
        }
        rvPayingSelectedItem?.layoutManager = LinearLayoutManager(this)
        rvPayingSelectedItem?.adapter = mPayingItemAdapter
        // Draws a 1dp divider between the rows in the bg_color_57 colour.
        rvPayingSelectedItem?.addItemDecoration(HorizontalDividerItemDecoration
                .Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1F))
                .color(ContextCompat.getColor(this, R.color.bg_color_57))
                .build())
    }

    internal fun updateTotalMoney() {
        // The add helper from utils sums the two parts. getShowTotal formats the result for the
        // label.
        mTotal = add(mPayTotal, mDiscountTotal)
        tvPayingTotal?.text = getShowTotal(mTotal)
    }

    internal fun createAndPostBill(isDraft: Boolean, isPrint: Boolean) {
        // The checks run in a fixed order (agency, bill code, customer, lines, handler), and only
        // the first failing check shows its toast.
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            showShortToast("请选择机构")
        } else if (mBillCode == null) {
            showShortToast("请返回重新进入页面获取单号")
        } else if (mCustomerModel == null) {
            showShortToast("请选择客户")
        } else if (mPayingItemAdapter.dataList==null || mPayingItemAdapter.dataList.isEmpty()) {
            showShortToast("请先添加支付明细")
        } else if (mHandlerModel == null) {
            showShortToast("请选择经手人")
        } else {
            // Every line must have a non-zero amount. For example, lines of 50.0 and 0.0 stop at
            // the second line, and no request is sent.
            for (detail in mPayingItemAdapter.dataList!!) {
                if (detail.money == 0.0) {
                    showShortToast("结算金额不能为0")
                    return
                }
            }
            showLoading()
            // The same bill goes to either the create or the update call, depending on isNewBill.
            // isPrint is passed along so that onPostBill can open printing.
            val bill = buildPayingBill(isDraft)
            if (isNewBill) {
                presenter.postFundsBill(ErpBillType.RECEIPT_PAYMENT, bill, isPrint)
            } else {
                presenter.updateFundsBill(ErpBillType.RECEIPT_PAYMENT, bill, isPrint)
            }
        }
    }

    /**
     * Copies the page state into a new ErpFundsBill. Both billTime and makeTime take the current
     * time, and remark and billSerial are left empty.
     */
    private fun buildPayingBill(isDraft: Boolean): ErpFundsBill {
        val pay = ErpFundsBill()
        pay.id = mBillId
        pay.billType = ErpBillType.RECEIPT_PAYMENT
        pay.billCode = mBillCode?.code ?: ""
        pay.billDate = mBillCode?.billDate ?: ""
        pay.billTime = getDateTime()
        //机构信息
        pay.shopId = mSelectedAgency?.id ?: ""
        pay.shopName = mSelectedAgency?.name ?: ""
        //客户信息
        pay.companyId = mCustomerModel?.id
        pay.companyCode = mCustomerModel?.code ?: ""
        pay.companyName = mCustomerModel?.name

        pay.handler = mHandlerModel?.id ?: ""
        pay.handlerName = mHandlerModel?.personName ?: ""
        pay.handlerPhone = mHandlerModel?.personPhone ?: ""

        pay.makeTime = getDateTime()
        pay.maker = DataManager.token?.userId ?: ""
        pay.remark = ""
        pay.comment = etPayingBillComment?.text?.toString() ?: ""

        pay.isDraft = isDraft
        pay.ini = false

        // total includes the discount, while realTotal is only the sum of the payment lines.
        pay.total = mTotal
        pay.discountTotal = mDiscountTotal
        pay.realTotal = mPayTotal
        // When the pre-receipt box is checked, the whole total is sent as the pre-receipt amount.
        // Otherwise it is 0.0.
        pay.preTotal = if (cbPayingSetPrePay?.isChecked == true) mTotal else 0.0
        pay.paySerial = buildPaySerial(mPayingItemAdapter.dataList ?: ArrayList())
        pay.billSerial = ArrayList()
        return pay
    }

    /**
     * Builds one PaySerialBean per pay way, in list order. An empty list gives an empty serial.
     */
    private fun buildPaySerial(payModelList: MutableList<PayWayModel>): MutableList<ErpFundsBill.PaySerialBean> {
        val list: MutableList<ErpFundsBill.PaySerialBean> = ArrayList()
        for (payModel in payModelList) {
            val bean = ErpFundsBill.PaySerialBean()
            bean.projectId = payModel.id
            bean.projectName = payModel.name
            bean.total = payModel.money
            bean.remark = payModel.remark
            list.add(bean)
        }
        return list
    }

    override fun onGetBillCode(isSuccess: Boolean, message: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        // If the request fails, the earlier mBillCode is kept and only a toast is shown.
        if (isSuccess) {
            mBillCode = erpBillCode
            tvPayingBillCode?.text = mBillCode?.code ?: ""
            tvPayingBillDate?.text = mBillCode?.billDate
        } else {
            showShortToast(message)
        }
    }

    override fun onPostBill(isSuccess: Boolean, message: String, result: ErpCreateBillResult?, isPrint: Boolean, bill: ErpFundsBill) {
        dismissLoading()
        if (isSuccess) {
            // A successful call with a null result falls through to the accounting branch, which
            // then gets an empty bill id.
            if (result != null && result.isDraft) {
                if (isPrint) {
                    // The print page opens before the draft dialog is shown, so the dialog is
                    // waiting behind it.
                    FundBillTemplateActivity.startPage(this, bill.buildFundPrintModel())
                }
                val draftSuccessDialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    override fun onCreateNewBill() {
                        showLoading()
                        // resetPage clears mBillCode, so a fresh code has to be requested for the
                        // current agency.
                        resetPage()
                        presenter.getBillCode(ErpBillType.RECEIPT_PAYMENT, mSelectedAgency?.id ?: "")
                    }

                    override fun onPrint() {
                        FundBillTemplateActivity.startPage(this@ReceivePaymentActivity,bill.buildFundPrintModel())
                    }

                    override fun onShowDetail() {
                        // Switches the page to edit mode on the saved draft, so the next save goes
                        // through updateFundsBill with this id.
                        isNewBill = false
                        mBillId = result.billId
                    }
                })
                draftSuccessDialog.show(supportFragmentManager, "")
            } else {
                // A posted bill clears the page and opens the success page, with the bill
                // serialized to JSON by Gson.
                resetPage()
                AccountingSuccessActivity.startPage(this, result?.billId ?: "", ErpBillType.RECEIPT_PAYMENT, Gson().toJson(bill))
            }
        } else {
            showShortToast(message)
        }
    }

    override fun onGetBillDetail(isSuccess: Boolean, message: String, result: ErpFundsBillDetail?) {
        // On failure, loading is dismissed here. A successful call with a null result only
        // dismisses loading at the end.
        if (!isSuccess) {
            dismissLoading()
            showShortToast(message)
            return
        }
        if (result != null) {
            // The bill code is rebuilt from the detail fields, so the guards that need mBillCode
            // pass in edit mode.
            mBillCode = ErpBillCode()
            mBillCode?.code = result.billCode
            mBillCode?.billDate = result.billDate
            mBillCode?.billType = result.billType
            tvPayingBillCode?.text = mBillCode?.code ?: ""
            tvPayingBillDate?.text = mBillCode?.billDate ?: ""

            // The agency comes from the bill. The launch agency is replaced by DataManager.agency,
            // which initAgency and resetPage read later.
            mSelectedAgency = AgencyModel(result.shopId, result.shopName ?: "", "", true, true)
            mOriginalAgency = DataManager.agency
            tvPayingAgency?.text = mSelectedAgency?.name ?: ""

            // Only the id, code and name come from the bill. The other customer fields are
            // placeholders.
            mCustomerModel = CustomerModel(result.companyId, result.companyCode, result.companyName, "", 0.0, 0.0, "", "", "", true, -1)
            tvPayingSupplierName?.text = mCustomerModel?.name ?: ""

            if (result.paySerial != null && result.paySerial.isNotEmpty()) {
                mPayingItemAdapter.addAllPayWayModel(buildPayModelByServerBill(result.paySerial))
            }
            cbPayingSetPrePay?.isChecked = result.preTotal > 0.0
            // Setting this text fires the discount watcher. The explicit assignments below then
            // set the totals directly from the bill.
            etPayingBillDiscountMoney?.setText(getSubNumber(result.discountTotal))
            mPayTotal = result.realTotal
            mDiscountTotal = result.discountTotal
            // updateTotalMoney recomputes mTotal from the two parts, so the label shows realTotal
            // plus discountTotal, not result.total.
            mTotal = result.total
            updateTotalMoney()

            // The handler phone is not part of the detail, so it is left empty.
            mHandlerModel = HandlerModel(result.handler, result.handlerName, "",
                    2, true)
            tvPayingHandlingPerson?.text = mHandlerModel?.personName ?: ""

            etPayingBillComment?.setText(result.comment)
            showNoDataUi()
        }
        dismissLoading()
    }

    /**
     * Returns the page to a blank new bill on the launch agency. Clearing the discount field fires
     * its watcher again, and initHandler refills the handler with the current user. mBillCode
     * stays null until a new code is requested.
     */
    private fun resetPage() {
        mCustomerModel = null
        mHandlerModel = null
        mBillCode = null
        isNewBill = true
        mBillId = ""
        mTotal = 0.0
        mPayTotal = 0.0
        mDiscountTotal = 0.0
        mSelectedAgency = mOriginalAgency
        initAgency()
        mPayingItemAdapter.clear()
        tvPayingBillCode?.text = ""
        cbPayingSetPrePay?.isChecked = false
        tvPayingTotal?.text = "0"
        tvPayingHandlingPerson?.text = ""
        tvPayingBillDate?.text = ""
        etPayingBillComment?.setText("")
        etPayingBillDiscountMoney?.setText("")
        tvPayingSupplierName?.text = ""
        showNoDataUi()
        initHandler()
    }


    /**
     * Shows the empty-state image and text when the adapter has no lines, and shows the list
     * otherwise.
     */
    internal fun showNoDataUi() {
        if (mPayingItemAdapter.dataList == null || mPayingItemAdapter.dataList.isEmpty()) {
            tvPayingNoItem?.visibility = View.VISIBLE
            ivPayingNoItem?.visibility = View.VISIBLE
            rvPayingSelectedItem?.visibility = View.GONE
        } else {
            tvPayingNoItem?.visibility = View.GONE
            ivPayingNoItem?.visibility = View.GONE
            rvPayingSelectedItem?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(model: AgencyModel) {
        mSelectedAgency = model
        initAgency()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(ErpBillType.RECEIPT_PAYMENT, mSelectedAgency?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handler: HandlerModel) {
        mHandlerModel = handler
        tvPayingHandlingPerson?.text = handler.personName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCustomer(customerModel: CustomerModel) {
        mCustomerModel = customerModel
        tvPayingSupplierName?.text = customerModel.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedPayWay(message: FundsPayWaySelectedMsg) {
        // An empty selection is ignored. Otherwise the lines are appended to the adapter, and the
        // empty-state view is updated.
        if (message.payWayList.isNotEmpty()) {
            mPayingItemAdapter.addAllPayWayModel(message.payWayList)
            showNoDataUi()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches a destroyed page.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_paying
    }

    override fun setStatusBarDarkFont(): Boolean = true

    companion object {
        /**
         * Opens a new bill for the given agency when the Money.GatheringBill.Create permission is
         * enabled.
         */
        fun startPage(context: Context, agencyModel: AgencyModel) {
            if (ErpPermission.notEnable("Money.GatheringBill.Create")) {
                (null as Context?).showShortToast("没有创建收款单权限")
            } else {
                val intent = Intent(context, ReceivePaymentActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                intent.putExtra("AgencyModel", agencyModel)
                context.startActivity(intent)
            }
        }

        /**
         * Opens an existing bill by id. With no agency extra, onCreate loads the bill's detail.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, ReceivePaymentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }
}
