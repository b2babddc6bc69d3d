/*
 * Runs the screen for creating, editing, saving as draft, posting and printing an "other fee"
 * funds bill. It opens in one of two modes: with an agency extra it fetches a fresh bill code for
 * a new bill, and with only a bill id it loads an existing bill through the presenter and refills
 * the form. Choices made on other screens and dialogs (agency, handler, settlement way, fee items)
 * come back as EventBus events and update the fields below. The money totals are kept in step by
 * updateTotalMoney. On save, createAndPostBill validates the form, builds an ErpFundsBill and
 * sends it, and the presenter reports back through the onGet… and onPostBill callbacks.
 */
package com.nordenia.erp_phone.page.otherfee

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
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.DraftSuccessDialog
import com.nordenia.erp_phone.page.dialog.EditPayWayDetailDialog
import com.nordenia.erp_phone.page.dialog.PaymentWaySingleChooseDialog
import com.nordenia.erp_phone.page.otherincome.SelectIncomeWayActivity
import com.nordenia.erp_phone.templateprint.fundbilltemplate.FundBillTemplateActivity
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.buildFundPrintModel
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_other_fee.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtherFeeActivity : BaseActivity(), OtherFeeContract.View {
    override var presenter: OtherFeeContract.Presenter = OtherFeePresenter(this)

    /**
     * Current agency of the bill; null, or an id of "0", counts as no agency chosen and blocks
     * saving.
     */
    internal var mSelectedAgency: AgencyModel? = null
    /**
     * Agency the page was opened with; resetPage restores it, and initAgency lets the agency be
     * changed only when it is null or has id "0".
     */
    private var mOriginalAgency: AgencyModel? = null
    private var mHandlerModel: HandlerModel? = null
    /**
     * Single settlement way for the whole bill. The fee lines live in mPayingItemAdapter as
     * PayWayModel items too, so the two must not be mixed up.
     */
    private var mSelectedPayWay: PayWayModel? = null
    /**
     * Holds the code and date for the bill. createAndPostBill refuses to save while it is null, so
     * a failed code fetch blocks saving.
     */
    private var mBillCode: ErpBillCode? = null
    internal var mPayingItemAdapter: PayingSelectedItemAdapter? = null
    /**
     * mTotal is the sum of fee lines, mDiscountTotal the entered discount, and mFinalTotal is
     * derived from both in updateTotalMoney and sent as realTotal.
     */
    private var mDiscountTotal: Double = 0.0
    internal var mTotal: Double = 0.0
    private var mFinalTotal = 0.0

    /**
     * Empty for a new bill. It is sent as the bill id, and together with isNewBill it decides
     * whether saving creates or updates.
     */
    private var mBillId = ""
    private var isNewBill = true

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_other_fee
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only
        // fire while this activity exists.
        EventBus.getDefault().register(this)
        mOriginalAgency = intent?.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent?.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency
        initTopBar()
        initView()
        initRlv()
        showLoading()
        // A bill-id launch carries no agency extra, so a null agency means edit mode. If an agency
        // was passed in but the bill id is missing, the page still creates a new bill.
        if (mSelectedAgency == null) {
            // 未传入机构时，按单据ID加载已有单据
            isNewBill = false
            presenter.getOtherFeeBillDetail(mBillId)
        } else {
            // Handler defaults to the logged-in user. The bill code is fetched for the passed
            // agency, with its id or an empty string.
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initHandler() {
        val personId = DataManager.token?.userId ?: ""
        val personName = DataManager.token?.userName ?: ""
        val phone = DataManager.token?.phoneNumber ?: ""
        // Builds the handler from the login token, using empty strings when the token or a value
        // is missing.
        mHandlerModel = HandlerModel(personId, personName, phone, 2, true)
        tvOtherFeeHandlingPerson?.text = mHandlerModel?.personName ?: ""
    }

    // 初始化顶部栏
    private fun initTopBar() {
        tvTitleText?.text = "其他费用单"
        ivBack?.click {
            finish()
        }
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        // Printing always saves a draft first (isDraft true, isPrint true). The print page is
        // opened from onPostBill only after the save succeeds.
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

    private fun initAgency() {
        tvOtherFeeAgency?.text =
            if (mSelectedAgency?.id == "0" || null == mSelectedAgency) "" else mSelectedAgency?.name ?: ""
        tvOtherFeeAgency?.isEnabled = mOriginalAgency == null || mOriginalAgency?.id == "0"
    }

    // 初始化View的相关信息，比如点击事件之类的
    private fun initView() {
        tvOtherFeeFinalTotalTitle?.text = "付款金额"
        // The chosen agency comes back as an AgencyModel event handled by getAllotInAgency.
        tvOtherFeeAgency?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }
        ivOtherFeeAddPayWay.click {
            // Fee items come back as a FundsPayWaySelectedMsg and are appended in
            // onSelectedPayWay.
            SelectIncomeWayActivity.startPage(this, 2)
        }

        tvOtherFeePayWay.click {
            // The dialog's pick comes back as a PayWayModel event handled by onSelectPayWay, which
            // replaces mSelectedPayWay.
            val dialog = PaymentWaySingleChooseDialog(ErpBillType.OTHER_FEE_BILL, mSelectedPayWay)
            dialog.show(supportFragmentManager, "")
        }
        tvOtherFeeHandlingPerson.click {
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }
        tvOtherFeeDraft.click {
            createAndPostBill(true, false)
        }
        tvOtherFeeAccounting.click {
            // Posting needs its own permission, checked before any validation. Saving a draft has
            // no such check here.
            if (ErpPermission.notEnable("Money.OtherMoneyBill.Posting")) {
                showShortToast(this@OtherFeeActivity, "没有其他费用单记账权限")
                return@click
            }
            createAndPostBill(false, false)
        }
        tvOtherFeeBillDate.click {
            val billDate = mBillCode?.billDate ?: ""
            // A new date is not set on the screen directly. It triggers a fresh bill-code request,
            // and onGetBillCode shows whatever code and date the server returns.
            val dialog = DateSelectDialog(billDate, object : DateSelectDialog.DateCallback {
                override fun onSelected(date: String) {
                    showLoading()
                    presenter.getBillCode(mSelectedAgency?.id ?: "", date)
                }
            })
            dialog.show(supportFragmentManager, "")
        }
        etOtherFeeBillDiscountMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // 最多保留两位小数，超出时删除最后输入的字符
                    if ((s?.toString()?.toDoubleOrNull() ?: 0.0).checkDecimals() > 2) {
                        val tempLength: Int = etOtherFeeBillDiscountMoney.text.length
                        // Editable.delete changes the text in place and removes the final
                        // character, not the one at the cursor. Re-setting the text fires this
                        // watcher again, so the check runs once more on the shortened value.
                        val temp = etOtherFeeBillDiscountMoney.text.delete(tempLength - 1, tempLength)

                        etOtherFeeBillDiscountMoney.setText(temp)
                        etOtherFeeBillDiscountMoney.setSelection(temp.length)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    // Empty or non-numeric text gives a discount of 0.0. Any exception is caught
                    // and printed, so a bad value never reaches the totals.
                    mDiscountTotal = s!!.toString().toDoubleOrNull() ?: 0.0
                    updateTotalMoney()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    private fun initRlv() {
        mPayingItemAdapter = PayingSelectedItemAdapter(R.layout.layout_item_paying_pay_detail, mutableListOf())
        mPayingItemAdapter?.itemChangeListener = object : PayingSelectedItemAdapter.PayingItemChangeListener {
            override fun onItemClick(payWayModel: PayWayModel) {
                val dialog =
                    EditPayWayDetailDialog(payWayModel, object : EditPayWayDetailDialog.EditPayWayCallback {
                        override fun onEditFinished() {
                            // After an edit the total is recomputed from the whole adapter, not
                            // from the single edited item.
                            mTotal = mPayingItemAdapter?.getTotalMoney() ?: 0.0
                            updateTotalMoney()
                            mPayingItemAdapter?.notifyDataSetChanged()
                        }
                    })
                dialog.show(supportFragmentManager, "")
            }

            override fun onDelete(payWayModel: PayWayModel) {
                val dialog =
                    ConfirmDialog("确认删除此结算方式？", payWayModel.name, object : ConfirmDialog.CmdCallBack {
                        override fun onConfirm() {
                            mPayingItemAdapter?.deletePayWayModel(payWayModel)
                            showNoDataUi()
                        }

                        override fun onCancel() {
                        }
                    })
                dialog.show(supportFragmentManager, "")
            }

            // The adapter reports its new total here, and the discount clamp and final total
            // follow from it.
            override fun onItemChanged(totalMoney: Double) {
                mTotal = totalMoney
                updateTotalMoney()
            }
        }
        rvOtherFeeSelectedItem?.layoutManager = LinearLayoutManager(this)
        rvOtherFeeSelectedItem?.adapter = mPayingItemAdapter
        rvOtherFeeSelectedItem?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_57)).build()
        )
    }

    /**
     * A null or empty list shows the empty-state text and image and hides the list; otherwise it
     * does the reverse.
     */
    internal fun showNoDataUi() {
        if (mPayingItemAdapter?.dataList == null || mPayingItemAdapter?.dataList?.isEmpty() == true) {
            tvOtherFeeNoItem?.visibility = View.VISIBLE
            ivOtherFeeNoItem?.visibility = View.VISIBLE
            rvOtherFeeSelectedItem?.visibility = View.GONE
        } else {
            tvOtherFeeNoItem?.visibility = View.GONE
            ivOtherFeeNoItem?.visibility = View.GONE
            rvOtherFeeSelectedItem?.visibility = View.VISIBLE
        }
    }

    internal fun createAndPostBill(isDraft: Boolean, isPrint: Boolean) {
        // Checks run in a fixed order: agency, bill code, non-empty fee lines with positive
        // amounts, handler, settlement way. The first failure shows a toast and returns before the
        // loading indicator appears.
        if (mSelectedAgency?.id == "0" || null == mSelectedAgency) {
            showShortToast(this, "请选择机构")
            return
        }
        if (mBillCode == null) {
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }
        if (mPayingItemAdapter?.dataList != null && mPayingItemAdapter?.dataList?.isNotEmpty() == true) {
            mPayingItemAdapter?.dataList?.forEach {
                if (it.money <= 0) {
                    showShortToast(this, "费用项目金额不能为0，请检查")
                    return
                }
            }
        } else {
            showShortToast(this, "请先添加费用项目")
            return
        }
        if (mHandlerModel == null) {
            showShortToast(this, "请选择经手人")
            return
        }
        if (mSelectedPayWay == null) {
            showShortToast(this, "请选择结算方式")
            return
        }
        mPayingItemAdapter?.dataList?.forEach {
            if (it.money == 0.0) {
                showShortToast(this, "结算金额不能为0")
                return
            }
        }
        showLoading()

        val bill = buildPostBill(isDraft)

        // isNewBill is false for a loaded bill or after "show detail" on a saved draft. In that
        // case the same id is updated rather than a second bill created.
        if (isNewBill) {
            presenter.createOtherFeeBill(bill, isPrint)
        } else {
            presenter.updateOtherFeeBill(bill, isPrint)
        }

    }

    private fun buildPostBill(draft: Boolean): ErpFundsBill {
        val bill = ErpFundsBill()
        // mBillId is empty for a new bill. billTime and makeTime are both taken when the bill is
        // built, and maker is always the logged-in user.
        bill.id = mBillId
        bill.billType = ErpBillType.OTHER_FEE_BILL
        bill.billDate = mBillCode?.billDate ?: ""
        bill.billCode = mBillCode?.code ?: ""
        bill.billTime = getDateTime()
        bill.shopId = mSelectedAgency?.id ?: ""
        bill.shopName = mSelectedAgency?.name ?: ""
        bill.total = mTotal
        bill.discountTotal = mDiscountTotal
        bill.realTotal = mFinalTotal
        bill.handler = mHandlerModel?.id ?: ""
        bill.handlerName = mHandlerModel?.personName ?: ""
        bill.handlerPhone = mHandlerModel?.personPhone ?: ""
        bill.maker = DataManager.token?.userId ?: ""
        bill.makeTime = getDateTime()
        bill.draft = draft
        bill.ini = false
        bill.comment = etOtherFeeBillComment.text.toString()
        bill.remark = ""

        bill.billSerial = buildBillSerial()
        bill.paySerial = buildPaySerial()
        return bill
    }

    private fun buildBillSerial(): MutableList<ErpFundsBill.BillSerialBean> {
        val billList = mutableListOf<ErpFundsBill.BillSerialBean>()
        // One bill line per fee item, with the item's money written as a string in both
        // settleTotal and total. The non-null assertion relies on initRlv having created the
        // adapter in onCreate.
        mPayingItemAdapter!!.dataList.forEach {
            val bean = ErpFundsBill.BillSerialBean()
            bean.id = it.id
            bean.projectId = it.id
            bean.projectName = it.name
            bean.remark = it.remark
            bean.settleTotal = it.money.toString()
            bean.total = it.money.toString()
            billList.add(bean)
        }
        return billList
    }

    /**
     * There is exactly one settlement line, for the chosen way, and it carries mFinalTotal, the amount
     * after discount.
     */
    private fun buildPaySerial(): MutableList<ErpFundsBill.PaySerialBean> {
        val payList = mutableListOf<ErpFundsBill.PaySerialBean>()

        val bean = ErpFundsBill.PaySerialBean()
        bean.id = mSelectedPayWay?.id ?: ""
        bean.projectId = mSelectedPayWay?.id ?: ""
        bean.projectName = mSelectedPayWay?.name ?: ""
        bean.total = mFinalTotal
        payList.add(bean)
        return payList
    }

    /**
     * Turns loaded bill lines back into adapter items, using empty strings for a null name or
     * remark.
     */
    private fun buildPayDetail(dataList: MutableList<ErpFundsBillDetail.BillSerialBean>): MutableList<PayWayModel> {
        val detailList = mutableListOf<PayWayModel>()
        dataList.forEach {
            detailList.add(PayWayModel(it.projectId, it.projectName ?: "", it.total, it.remark ?: ""))
        }
        return detailList
    }

    internal fun updateTotalMoney() {
        // Clamps the discount to the total. Setting the text fires the TextWatcher, which re-reads
        // the discount and calls this method again. The value now equals mTotal and is not
        // greater, so the second call does not loop. For example, with a total of 100 and a typed
        // discount of 150, the discount becomes 100.
        if (mDiscountTotal > mTotal) {
            mDiscountTotal = mTotal
            val temp = mTotal.getSubNumber()
            etOtherFeeBillDiscountMoney.setText(temp)
            etOtherFeeBillDiscountMoney.setSelection(temp.length)
        }
        // mFinalTotal is recomputed from mTotal and mDiscountTotal on every call. Any value
        // assigned to it beforehand, as in onGetBillDetail, is replaced.
        mFinalTotal = mTotal.sub(mDiscountTotal)
        tvOtherFeeTotalMoney?.text = (mTotal.getSubNumber())
        tvOtherFeeFinalTotal?.text = (mFinalTotal.getSubNumber())
    }

    // 重置整个界面
    private fun resetPage() {
        // Clears all bill state and returns to create mode. The original agency comes back, and
        // initHandler at the end restores the logged-in user as handler. The bill code stays null
        // until the caller fetches a new one.
        mTotal = 0.0
        mDiscountTotal = 0.0
        mFinalTotal = 0.0
        mHandlerModel = null
        mSelectedPayWay = null
        mBillCode = null

        isNewBill = true
        mBillId = ""

        mSelectedAgency = mOriginalAgency

        initAgency()
        mPayingItemAdapter?.clear()

        tvOtherFeeBillCode?.text = ""
        tvOtherFeeTotalMoney?.text = ""
        tvOtherFeePayWay?.text = ""
        etOtherFeeBillDiscountMoney?.setText("")
        tvOtherFeeHandlingPerson?.text = ""
        tvOtherFeeBillDate?.text = ""
        etOtherFeeBillComment?.setText("")
        showNoDataUi()
        initHandler()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel) {
        // Only the agency changes here. The bill code already fetched is kept; a new one is
        // requested only through GetNewBillCodeMessage or a date change.
        mSelectedAgency = message
        initAgency()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage) {
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mHandlerModel = handlerModel
        tvOtherFeeHandlingPerson?.text = handlerModel.personName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedPayWay(message: FundsPayWaySelectedMsg) {
        // An empty list is ignored. Otherwise the items are appended, so the same item can be
        // added twice.
        if (message.payWayList.isNotEmpty()) {
            mPayingItemAdapter?.addAllPayWayModel(message.payWayList)
            showNoDataUi()
        }
    }

    /**
     * Any PayWayModel posted on EventBus while this page is registered replaces the settlement
     * way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: PayWayModel) {
        mSelectedPayWay = message
        tvOtherFeePayWay?.text = message.name
    }

    override fun onPostBill(
        isSuccess: Boolean,
        errorMessage: String,
        result: ErpCreateBillResult?,
        isPrint: Boolean,
        bill: ErpFundsBill
    ) {
        dismissLoading()
        // 接口失败
        if (!isSuccess) {
            showShortToast(this@OtherFeeActivity, errorMessage)
            return
        }

        // A successful call whose result is null or not a draft is treated as posted. In that case
        // the bill id passed on is empty when the result is null.
        if (result != null && result.isDraft) {
            // 草稿保存成功
            if (isPrint) {
                // When printing was requested, the print page opens first and the draft dialog is
                // still shown afterwards.
                FundBillTemplateActivity.startPage(this, bill.buildFundPrintModel())
            }
            val dialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack {
                override fun onCreateNewBill() {
                    showLoading()
                    // The page is reset first so the new code is fetched for the restored original
                    // agency in create mode.
                    resetPage()
                    presenter.getBillCode(mSelectedAgency?.id ?: "")
                }

                override fun onPrint() {
                    FundBillTemplateActivity.startPage(this@OtherFeeActivity, bill.buildFundPrintModel())
                }

                override fun onShowDetail() {
                    // Switches to update mode for the saved draft, so the next save updates that
                    // bill instead of creating another.
                    isNewBill = false
                    mBillId = result.billId
                }
            })
            dialog.show(supportFragmentManager, "")
        } else {
            // 记账成功页面
            resetPage()
            AccountingSuccessActivity.startPage(
                this@OtherFeeActivity,
                result?.billId ?: "",
                ErpBillType.OTHER_FEE_BILL,
                Gson().toJson(bill)
            )
        }

    }

    override fun onGetBillCode(isSuccess: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        // On failure mBillCode keeps its previous value, which is null after a reset or on first
        // entry, so saving stays blocked.
        if (!isSuccess) {
            showShortToast(this@OtherFeeActivity, errorMessage)
        } else {
            mBillCode = erpBillCode
            tvOtherFeeBillCode?.text = mBillCode?.code ?: ""
            tvOtherFeeBillDate?.text = mBillCode?.billDate
        }
    }

    override fun onGetBillDetail(isSuccess: Boolean, errorMessage: String, result: ErpFundsBillDetail?) {
        dismissLoading()
        if (!isSuccess) {
            showShortToast(this@OtherFeeActivity, errorMessage)
        } else {
            // mTotal must be set before the discount text. The TextWatcher runs updateTotalMoney,
            // which would otherwise clamp the discount against the old total of 0.0.
            mTotal = result!!.total
            mDiscountTotal = result.discountTotal
            mFinalTotal = result.realTotal
            etOtherFeeBillDiscountMoney.setText(result.discountTotal.getSubNumber())
            updateTotalMoney()
            tvOtherFeeBillCode?.text = result.billCode
            tvOtherFeeAgency?.text = result.shopName
            result.paySerial?.let {
                if (it.isNotEmpty()) {
                    // Only the first settlement line is used to restore the single settlement way.
                    tvOtherFeePayWay?.text = it[0].projectName
                    mSelectedPayWay = PayWayModel(it[0].projectId, it[0].projectName, it[0].total)
                }
            }
            tvOtherFeeHandlingPerson?.text = result.handlerName
            tvOtherFeeBillDate?.text = result.billDate
            etOtherFeeBillComment?.setText(result.comment)
            // 将单据中的费用项目（含备注）加入列表
            result.billSerial?.let {
                mPayingItemAdapter?.addAllPayWayModel(buildPayDetail(it))
                showNoDataUi()
            }

            // Rebuilds agency, handler and bill code from the loaded bill so the checks in
            // createAndPostBill pass. The handler's phone is left empty, and mOriginalAgency is
            // taken from DataManager.agency.
            mSelectedAgency = AgencyModel(result.shopId, result.shopName, "", true, true)
            mOriginalAgency = DataManager.agency
            mHandlerModel = HandlerModel(result.handler, result.handlerName, "", 2, true)
            mBillCode = ErpBillCode()
            mBillCode?.code = result.billCode
            mBillCode?.billDate = result.billDate
        }
    }


    companion object {
        fun startPage(context: Context, agencyModel: AgencyModel) {
            // Without the create permission, a toast is shown with a null context and the page is
            // not opened.
            if (ErpPermission.notEnable("Money.OtherMoneyBill.Create")) {
                showShortToast(null, "没有创建其他费用单的权限")
                return
            }
            val intent = Intent(context, OtherFeeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("AgencyModel", agencyModel as Serializable)
            context.startActivity(intent)
        }

        /**
         * Opens the page in edit mode: no agency extra is passed, so onCreate loads the bill by
         * this id.
         */
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, OtherFeeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }
}
