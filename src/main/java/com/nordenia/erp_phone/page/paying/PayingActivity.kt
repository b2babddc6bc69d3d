/*
 * Creates a new pay bill or edits an existing one, using a presenter for all server calls and
 * getting each result back through the PayingContract.View callbacks. It opens with either an
 * agency, which starts a new bill and fetches a bill code, or a bill id, which loads that bill's
 * detail. Agency, handler, supplier and pay-way choices made on other pages arrive as EventBus
 * events and fill the fields. The pay-line adapter reports its sum into mPayTotal, and
 * updateTotalMoney adds the discount to it. createAndPostBill checks the form, builds an
 * ErpFundsBill, and either posts or updates it depending on isNewBill.
 */
package com.nordenia.erp_phone.page.paying

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.PayingSelectedItemAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.adapter.model.SupplierModel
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
import com.nordenia.erp_phone.page.common.SupplierChooseActivity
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

import kotlinx.android.synthetic.main.activity_paying.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayingActivity : BaseActivity(), PayingContract.View {

    companion object {
        /**
         * Creates a new bill. It checks the "Money.PayBill.Create" permission first; without it
         * the method only shows a toast and starts nothing. The agency goes under the
         * "AgencyModel" key, and onCreate treats a present agency as meaning a new bill.
         */
        fun startPage(context: Context, agencyModel: AgencyModel) {
            if (ErpPermission.notEnable("Money.PayBill.Create")) {
                showShortToast(null, "没有创建付款单权限")
                return
            }
            val starter = Intent(context, PayingActivity::class.java)
            starter.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            starter.putExtra("AgencyModel", agencyModel)
            context.startActivity(starter)
        }

        //付款单详情
        fun startPage(context: Context, billId: String) {
            // No agency extra is put here, so onCreate finds mSelectedAgency null and loads the
            // bill detail for billId. No permission is checked on this path.
            val starter = Intent(context, PayingActivity::class.java)
            starter.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            starter.putExtra("billId", billId)
            context.startActivity(starter)
        }
    }

    /**
     * The presenter is built while the activity's fields are set up and holds this view for its
     * callbacks.
     */
    override var presenter: PayingContract.Presenter = PayingPresenter(this)
    /**
     * Chooses between presenter.postFundsBill and presenter.updateFundsBill in createAndPostBill.
     * onPostBill's "show detail" choice and onGetBillDetail switch it to false, and resetPage
     * switches it back to true.
     */
    private var isNewBill = true// isNewBill == true 时是新建单据   否则跟新单据
    /**
     * Written into the built bill's id, so it stays "" for a new bill.
     */
    private var mBillId = ""  // 只有 isNewBill = false 的时候操作
    /**
     * For an existing bill this is set to DataManager.agency in onGetBillDetail, and resetPage
     * restores mSelectedAgency from it.
     */
    private var mOriginalAgency: AgencyModel? = null  // 点击机构进入时候的门店 只有这个门店是null或id为0的时候才能自己选择门店
    private var mSelectedAgency: AgencyModel? = null //选择的机构
    private var mHandlerModel: HandlerModel? = null //经手人
    private var mSupplierModel: SupplierModel? = null//选择的供应商
    private var mBillCode: ErpBillCode? = null
    /**
     * Always recomputed as mPayTotal + mDiscountTotal by updateTotalMoney; for example, pay lines
     * of 100 and a discount of 5 give 105.
     */
    private var mTotal = 0.0  //总计
    internal var mPayTotal = 0.0  //付款金额
    private var mDiscountTotal = 0.0 //优惠金额
    internal var mPayingItemAdapter: PayingSelectedItemAdapter? = null  //付款明细的Adapter
    override fun getLayoutResourceId(): Int = R.layout.activity_paying

    override fun setStatusBarDarkFont() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any request is sent, so selection events from the pages opened below
        // can reach the @Subscribe methods; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency
        initTopBar()
        initView()
        initRlv()
        // The loading view stays up until onGetBillCode or onGetBillDetail dismisses it.
        showLoading()
        // A null agency can only come from the billId overload of startPage, so this branch loads
        // the existing bill instead of fetching a new code.
        if (mSelectedAgency == null) {
            isNewBill = false
            presenter.getFundsBillDetail(ErpBillType.PAY_BILL, mBillId)
        } else {
            // The handler defaults to the logged-in user before the first bill code arrives.
            initHandler()
            initAgency()
            presenter.getBillCode(ErpBillType.PAY_BILL, mSelectedAgency?.id ?: "")
        }
    }

    private fun initAgency() {
        // An agency with id "0" is treated the same as no agency: the field shows blank.
        tvPayingAgency?.text = if (mSelectedAgency == null || mSelectedAgency?.id == "0") "" else mSelectedAgency?.name ?: ""
        // The user may pick an agency only when the page was not opened with a concrete agency.
        tvPayingAgency?.isEnabled = (mOriginalAgency == null || mOriginalAgency?.id == "0")
    }

    private fun initHandler() {
        // Every field falls back to "" when DataManager.token or one of its values is null.
        mHandlerModel = HandlerModel(DataManager.token?.userId
                ?: "", DataManager.token?.userName ?: "",
                DataManager.token?.phoneNumber ?: "", 2, true)
        tvPayingHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    private fun initTopBar() {
        tvTitleText?.text = "付款"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Printing first saves the bill as a draft; the print page is opened later in
            // onPostBill, and only when the server reports a draft result.
            ConfirmDialog("提示", "是否保存草稿并打印?", object : ConfirmDialog.CmdCallBack {
                override fun onConfirm() {
                    createAndPostBill(true, true)
                }

                override fun onCancel() {
                }

            }).show(supportFragmentManager, "")
        }
    }

    private fun initView() {
        tvPayingAgency?.click {
            // The chosen agency is not returned here; it arrives as an AgencyModel event in
            // getAllotInAgency.
            ChooseAgencyActivity.startPage(this, if (mSelectedAgency?.id == null) "" else mSelectedAgency?.id ?: "")
        }
        tvPayingHandlingPerson?.click {
            // The chosen handler arrives through onSelectHandler.
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }
        tvPayingSupplierName?.click {
            // The supplier list is scoped to the current agency id, or to "" when none is
            // selected; the choice arrives through onSelectSupplier.
            SupplierChooseActivity.startPage(this, mSupplierModel, if (mSelectedAgency?.id == null) "" else mSelectedAgency?.id ?: "")
        }

        ivPayingAddPayWay?.click {
            // Pay ways need both an agency and a bill code, the same first two checks that
            // createAndPostBill makes.
            if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
                showShortToast(this, "请选择机构后再添加商品")
                return@click
            }
            if (mBillCode == null) {
                showShortToast(this, "请返回重新进入页面获取单号")
                return@click
            }
            // The selected pay ways come back as a FundsPayWaySelectedMsg to onSelectedPayWay.
            FundsSelectPayWayActivity.startPage(this, ErpBillType.PAY_BILL)
        }
        tvPayingAccounting?.click {
            // Only posting checks this permission; saving a draft or printing does not.
            if (ErpPermission.notEnable("Money.PayBill.Posting")) {
                showShortToast(this, "没有付款单记账权限")
                return@click
            }
            createAndPostBill(false, false)
        }
        tvPayingDraft?.click {
            createAndPostBill(true, false)
        }
        tvPayingBillDate.click {
            // The dialog opens on the current bill date, or on "" when no code has been fetched.
            val billDate = mBillCode?.billDate ?: ""
            val dialog = DateSelectDialog(billDate, object : DateSelectDialog.DateCallback {
                override fun onSelected(date: String) {
                    showLoading()
                    // A new date asks for a fresh bill code, because the code and the date come
                    // back together in onGetBillCode and replace mBillCode.
                    presenter.getBillCode(ErpBillType.PAY_BILL, mSelectedAgency?.id
                            ?: "", date)
                }
            })
            dialog.show(supportFragmentManager, "")
        }

        //优惠金额
        etPayingBillDiscountMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Text that is empty or not a number counts as a 0.0 discount, and the total
                    // is recomputed right away.
                    mDiscountTotal = s!!.toString().toDoubleOrNull() ?: 0.0
                    updateTotalMoney()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val num = s?.toString()?.toDoubleOrNull() ?: 0.0
                    // If the value has more than two decimals, the last typed character is
                    // removed. For example, typing "1.234" becomes "1.23".
                    val decimalNum = checkDecimals(num)
                    if (decimalNum > 2) {
                        //保留两位小数
                        val index = etPayingBillDiscountMoney?.text?.length
                        val edit = etPayingBillDiscountMoney?.text?.delete(index!! - 1, index)
                        // Calling setText here fires this watcher again, so afterTextChanged
                        // parses the trimmed value. The cursor is then moved to the end.
                        etPayingBillDiscountMoney?.setText(edit)
                        etPayingBillDiscountMoney?.setSelection(edit!!.length)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /*
     *更新当前合计信息
     */
    internal fun updateTotalMoney() {
        // Uses the add helper rather than plain + on the two doubles. The discount is added on top
        // of the paid amount, so it raises the total.
        mTotal = add(mPayTotal, mDiscountTotal)
        tvPayingTotal?.text = getShowTotal(mTotal)
    }


    //初始化付款明细列表
    private fun initRlv() {
        // The adapter starts with an empty list; pay lines are added through addAllPayWayModel.
        mPayingItemAdapter = PayingSelectedItemAdapter(R.layout.layout_item_paying_pay_detail, ArrayList())
        mPayingItemAdapter?.itemChangeListener = object : PayingSelectedItemAdapter.PayingItemChangeListener {
            override fun onItemChanged(totalMoney: Double) {
                // The adapter passes in its own sum of the pay lines.
                mPayTotal = totalMoney
                updateTotalMoney()
            }

            override fun onItemClick(payWayModel: PayWayModel) {
                EditPayWayDetailDialog(payWayModel, object : EditPayWayDetailDialog.EditPayWayCallback {
                    override fun onEditFinished() {
                        //明细修改完毕
                        mPayTotal = mPayingItemAdapter?.getTotalMoney() ?: 0.0
                        updateTotalMoney()
                        mPayingItemAdapter?.notifyDataSetChanged()

                    }
                }).show(supportFragmentManager, "")
            }

            override fun onDelete(payWayModel: PayWayModel) {
                //删除支付明细
                ConfirmDialog("确认删除此结算方式？", payWayModel.name, object : ConfirmDialog.CmdCallBack {
                    override fun onConfirm() {
                        // After the delete, showNoDataUi switches back to the empty-state views
                        // when no lines remain.
                        mPayingItemAdapter?.deletePayWayModel(payWayModel)
                        showNoDataUi()
                    }

                    override fun onCancel() {
                    }

                }).show(supportFragmentManager, "")
            }
        }
        rvPayingSelectedItem?.layoutManager = LinearLayoutManager(this)
        rvPayingSelectedItem?.adapter = mPayingItemAdapter
        // Adds a 1dp divider line between pay rows.
        rvPayingSelectedItem?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 1f)).color(ContextCompat.getColor(this, R.color.bg_color_57)).build())

    }


    /**
     * 生成一个付款单 并提交
     */
    internal fun createAndPostBill(isDraft: Boolean, isPrint: Boolean) {
        //检测单据信息是否完整
        if (mSelectedAgency == null || mSelectedAgency?.id == "0") {
            // Each check shows a toast and returns at the first failure, so no request goes out
            // until every check passes.
            showShortToast(this, "请选择机构")
            return
        }
        if (mBillCode == null) {
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }
        if (mSupplierModel == null) {
            showShortToast(this, "请选择供应商")
            return
        }
        // The pay-line list must be non-null and non-empty before the bill can be sent.
        if (mPayingItemAdapter?.dataList == null || mPayingItemAdapter!!.dataList.isEmpty()) {
            showShortToast(this, "请先添加支付明细")
            return
        }
        if (mHandlerModel == null) {
            showShortToast(this, "请选择经手人")
            return
        }
        for (payWayModel in mPayingItemAdapter!!.dataList) {
            // Any pay line with an amount of exactly 0.0 blocks the whole bill.
            if (payWayModel.money == 0.0) {
                showShortToast(this, "结算金额不能为0")
                return
            }
        }
        // The loading view is dismissed in onPostBill.
        showLoading()
        val bill = buildPayingBill(isDraft)
        // Depending on isNewBill, the bill is either created on the server or updates the bill
        // named by mBillId.
        if (isNewBill) {
            presenter.postFundsBill(ErpBillType.PAY_BILL, bill, isPrint)
        } else {
            presenter.updateFundsBill(ErpBillType.PAY_BILL, bill, isPrint)
        }
    }


    //生成一张付款单 isDraft是草稿单
    private fun buildPayingBill(isDraft: Boolean): ErpFundsBill {
        val payingBill = ErpFundsBill()
        payingBill.let {
            it.id = mBillId
            it.billType = ErpBillType.PAY_BILL
            // Both branches give "" when there is no code, so the bill code is never null.
            it.billCode = if (mBillCode?.code == null) "" else mBillCode?.code ?: ""
            it.billDate = if (mBillCode?.billDate == null) "" else mBillCode?.billDate ?: ""
            // billTime and makeTime both come from getDateTime when the bill is built. They record
            // when it was saved, not the bill date.
            it.billTime = getDateTime()
            it.shopId = mSelectedAgency?.id ?: ""
            it.shopName = mSelectedAgency?.name ?: ""
            it.companyId = mSupplierModel?.id ?: ""
            it.companyCode = mSupplierModel?.code ?: ""
            it.companyName = mSupplierModel?.name ?: ""
            it.handler = mHandlerModel?.id ?: ""
            it.handlerName = mHandlerModel?.personName ?: ""
            it.handlerPhone = mHandlerModel?.personPhone ?: ""
            it.makeTime = getDateTime()
            it.maker = DataManager.token?.userId ?: ""
            it.remark = ""
            it.comment = if (etPayingBillComment == null) "" else etPayingBillComment?.text?.toString()
                    ?: ""
            it.draft = isDraft
            it.ini = false
            // total includes the discount, while realTotal holds only the sum of the pay lines.
            // For example, lines of 100 and a discount of 5 give total 105 and realTotal 100.
            it.total = mTotal
            it.discountTotal = mDiscountTotal
            it.realTotal = mPayTotal
            // When the prepay box is checked, the whole total including the discount is sent as
            // the prepaid amount; otherwise the prepaid amount is 0.
            it.preTotal = if (cbPayingSetPrePay?.isChecked == true) mTotal else 0.0//预付金额
            it.paySerial = buildPaySerial(mPayingItemAdapter?.dataList
                    ?: ArrayList<PayWayModel>())
            it.billSerial = ArrayList()
        }

        return payingBill


    }

    /**
     * Makes one PaySerialBean per pay line, in list order, copying its id, name, money and remark.
     */
    private fun buildPaySerial(payModelList: List<PayWayModel>): MutableList<ErpFundsBill.PaySerialBean> {
        val paySerial = ArrayList<ErpFundsBill.PaySerialBean>()
        for (payWayModel in payModelList) {
            paySerial.add(ErpFundsBill.PaySerialBean().apply {
                this.projectId = payWayModel.id
                this.projectName = payWayModel.name
                this.total = payWayModel.money
                this.remark = payWayModel.remark
            })
        }
        return paySerial
    }


    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if (success) {
            // On failure mBillCode keeps its old value. If this was the first fetch it stays null,
            // which blocks adding pay ways and saving.
            mBillCode = erpBillCode
            tvPayingBillCode?.text = mBillCode?.code ?: ""
            tvPayingBillDate?.text = mBillCode?.billDate
            return
        }
        showShortToast(this, errorMessage)
    }


    override fun onPostBill(success: Boolean, errorMessage: String, result: ErpCreateBillResult?, isPrint: Boolean, bill: ErpFundsBill) {
        dismissLoading()
        if (success) {
            // A draft result keeps the form filled in. A posted result clears it and opens the
            // success page.
            if (result?.isDraft == true) {
                //是草稿
                if (isPrint) {
                    // When printing was asked for, the print page opens at once, and the draft
                    // dialog is still shown behind it.
                    FundBillTemplateActivity.startPage(this, buildFundPrintModel(bill))
                }
                val dialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                    override fun onCreateNewBill() {
                        showLoading()
                        // resetPage clears mBillCode and puts the original agency back, so a new
                        // code is fetched for that agency.
                        resetPage()
                        presenter.getBillCode(ErpBillType.PAY_BILL, mSelectedAgency?.id
                                ?: "")
                    }

                    override fun onPrint() {
                        FundBillTemplateActivity.startPage(this@PayingActivity, buildFundPrintModel(bill))
                    }

                    override fun onShowDetail() {
                        // Later saves then update this draft instead of creating another one.
                        isNewBill = false
                        mBillId = result!!.billId
                    }
                })
                dialog.show(supportFragmentManager, "")
            } else {
                //真正记账成功
                resetPage()
                AccountingSuccessActivity.startPage(this, result?.billId
                        ?: "", ErpBillType.PAY_BILL, Gson().toJson(bill))
            }
            return
        }
        showShortToast(this, errorMessage)
    }


    override fun onGetBillDetail(success: Boolean, errorMessage: String, result: ErpFundsBillDetail?) {
        if (success) {
            result?.let {
                // Rebuilds a local bill code from the detail, because no code is fetched for an
                // existing bill.
                mBillCode = ErpBillCode().apply {
                    this.code = it.billCode
                    this.billDate = it.billDate
                    this.billType = it.billType
                }
                tvPayingBillCode?.text = mBillCode?.code ?: ""
                tvPayingBillDate?.text = mBillCode?.billDate ?: ""
                mSelectedAgency = AgencyModel(it.shopId, it.shopName
                        ?: "", "", true, true)
                // The agency field's enabled state is not recalculated here; resetPage later uses
                // this value for mSelectedAgency.
                mOriginalAgency = DataManager.agency
                tvPayingAgency?.text = mSelectedAgency?.name ?: ""
                // Only the id, name and code come from the bill; the other supplier fields get
                // fixed values.
                mSupplierModel = SupplierModel(it.companyId, it.companyName, "", "", it.companyCode, 0.0, 0.0, true, -1)
                tvPayingSupplierName?.text = mSupplierModel?.name ?: ""
                if (it.paySerial != null && it.paySerial.isNotEmpty()) {
                    mPayingItemAdapter?.addAllPayWayModel(buildPayModelByServerBill(it.paySerial))
                }
                cbPayingSetPrePay?.isChecked = it.preTotal > 0.0
                // setText fires the discount watcher, which sets mDiscountTotal and recomputes the
                // total before the next lines assign the saved values.
                etPayingBillDiscountMoney?.setText(getSubNumber(it.discountTotal))
                mPayTotal = it.realTotal
                mDiscountTotal = it.discountTotal
                mTotal = it.total
                // mTotal is recalculated from realTotal + discountTotal, so the total assigned on
                // the line above does not stay.
                updateTotalMoney()
                // The handler's phone comes from the logged-in user's token, not from the bill.
                mHandlerModel = HandlerModel(it.handler, it.handlerName, DataManager.token?.phoneNumber
                        ?: "", 2, true)
                tvPayingHandlingPerson?.text = mHandlerModel?.personName ?: ""
                etPayingBillComment?.setText(it.comment)
                // On success with a null result, only the loading view is dismissed and nothing is
                // shown.
                showNoDataUi()
            }
            dismissLoading()
            return
        }
        dismissLoading()
        showShortToast(this, errorMessage)
    }


    //清空页面信息
    private fun resetPage() {
        // Puts the page back into new-bill mode with empty fields. mBillCode is left null, so the
        // caller has to fetch a new code before the next save.
        mSupplierModel =  null
        mHandlerModel = null
        mBillCode = null
        isNewBill = true //新建单据
        mBillId = ""
        mTotal = 0.0  //总计
        mPayTotal = 0.0  //付款金额
        mDiscountTotal = 0.0 //优惠金额
        // Falls back to the agency the page was opened with, or to DataManager.agency if a bill
        // detail was loaded.
        mSelectedAgency = mOriginalAgency
        initAgency()
        mPayingItemAdapter?.clear()
        tvPayingBillCode?.text = ""
        cbPayingSetPrePay?.isChecked = false
        tvPayingTotal?.text = "0"
        tvPayingHandlingPerson?.text = ""
        tvPayingBillDate?.text = ""
        etPayingBillComment?.setText("")
        // Clearing the text fires the watcher, which sets the discount to 0.0.
        etPayingBillDiscountMoney?.setText("")
        tvPayingSupplierName?.text = ""
        showNoDataUi()
        // The handler is filled in again with the logged-in user after the fields are cleared.
        initHandler()
    }

    /*
     *显示支付明细ui
     */
    internal fun showNoDataUi() {
        // Shows the empty-state image and text when there are no pay lines; otherwise it shows the
        // list.
        if (mPayingItemAdapter?.dataList == null || mPayingItemAdapter?.dataList!!.isEmpty()) {
            tvPayingNoItem?.visibility = View.VISIBLE
            ivPayingNoItem?.visibility = View.VISIBLE
            rvPayingSelectedItem?.visibility = View.GONE
        } else {
            tvPayingNoItem?.visibility = View.GONE
            ivPayingNoItem?.visibility = View.GONE
            rvPayingSelectedItem?.visibility = View.VISIBLE
        }
    }


    /*
     * 选择门店
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        // Takes any AgencyModel posted on the default bus. The bill code is not fetched again
        // here.
        mSelectedAgency = message
        initAgency()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        // Closes this page whenever a ShowMainPageMessage is posted.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        // Fetches a code for the current agency with no date, the same call used in onCreate.
        presenter.getBillCode(ErpBillType.PAY_BILL, mSelectedAgency?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        // Replaces the default handler set by initHandler.
        tvPayingHandlingPerson?.text = mHandlerModel?.personName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSupplier(supplierModel: SupplierModel) {
        mSupplierModel = supplierModel
        tvPayingSupplierName?.text = mSupplierModel?.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedPayWay(message: FundsPayWaySelectedMsg) {
        Log.e("sssss", "sfsfsf")
        // An empty selection is ignored; otherwise the pay ways are added to the existing lines.
        if (message.payWayList.isNotEmpty()) {
            mPayingItemAdapter?.addAllPayWayModel(message.payWayList)
            showNoDataUi()
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches this activity once it is being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
