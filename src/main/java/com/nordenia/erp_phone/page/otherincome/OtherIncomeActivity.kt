/*
 * Android screen for creating a new "other income" funds bill or editing an existing one. It is
 * launched with either an agency, which fetches a fresh bill code, or a bill id, which loads the
 * bill detail into the form. Income items live in PayingSelectedItemAdapter, and updateTotalMoney
 * derives the final total from the item sum minus a clamped discount. Choices made on other
 * screens or in dialogs arrive as EventBus events. createAndPostBill validates the form, and
 * buildPostBill assembles an ErpFundsBill for the presenter, whose replies come back through
 * onGetBillCode, onGetBillDetail and onPostBill.
 */
package com.nordenia.erp_phone.page.otherincome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.nordenia.erp_phone.templateprint.fundbilltemplate.FundBillTemplateActivity
import com.nordenia.erp_phone.utils.buildFundPrintModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateTime
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.io.Serializable

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the View of OtherIncomeContract; the presenter created below reports results back
 * through the three onGet/onPost callbacks.
 */
class OtherIncomeActivity: BaseActivity(), OtherIncomeContract.View {

    override var presenter: OtherIncomeContract.Presenter = OtherIncomePresenter(this)

    /**
     * Defaults to the logged-in user for new bills, is rebuilt from the loaded bill when editing,
     * and is replaced by HandlerModel events.
     */
    private var mHandlerModel: HandlerModel? = null

    /**
     * The single settlement method; createAndPostBill requires it, and buildPaySerial sends it
     * carrying mFinalTotal.
     */
    private var mSelectedPayWay: PayWayModel? = null

    /**
     * Bill code and date, either from the server or rebuilt from a loaded bill; while null,
     * createAndPostBill refuses to post.
     */
    private var mBillCode: ErpBillCode? = null

    /**
     * Sum of the income item amounts, taken from the adapter.
     */
    private var mTotal: Double = 0.0

    /**
     * Discount typed by the user; updateTotalMoney caps it at mTotal.
     */
    private var mDiscountTotal: Double = 0.0

    private var mFinalTotal: Double = 0.0

    /**
     * The agency the bill is saved under; an id of "0" counts as "not chosen" both in initAgency
     * and in validation.
     */
    private var mSelectedAgency: AgencyModel? = null

    /**
     * The agency the page was opened with; resetPage restores mSelectedAgency from it, and a null
     * value or id "0" lets the user change the agency.
     */
    private var mOriginalAgency: AgencyModel? = null

    internal var mPayingItemAdapter: PayingSelectedItemAdapter? = null

    /**
     * Empty for new bills; it is sent as the bill id, so it must hold the server id before an
     * update.
     */
    private var mBillId: String = ""

    /**
     * Chooses between presenter.createOtherIncomeBill and updateOtherIncomeBill in
     * createAndPostBill.
     */
    private var isNewBill = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any picker can open, so events posted by the child screens are
        // received; onDestroy unregisters.
        EventBus.getDefault().register(this)
        // Whether this extra is present decides the mode: the agency startPage sets it, the billId
        // startPage does not.
        mOriginalAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        mBillId = intent.getStringExtra("billId") ?: ""
        mSelectedAgency = mOriginalAgency
        initTopBar()
        initView()
        initRlv()
        showLoading()
        // No agency means an existing bill is being edited; the handler, agency and bill code are
        // then filled in by onGetBillDetail.
        if(mSelectedAgency == null){
            isNewBill = false
            presenter.getOtherIncomeBillDetail(mBillId)
        }else{
            // A new bill defaults the handler to the logged-in user and requests a bill code for
            // the chosen agency; onGetBillCode dismisses the loading started above.
            initHandler()
            initAgency()
            presenter.getBillCode(mSelectedAgency?.id ?: "")
        }
    }

    private fun initHandler(){
        // Missing token fields fall back to empty strings; the same 2 is passed to
        // ChooseHandlingPersonActivity and to the HandlerModel built from a loaded bill.
        mHandlerModel = HandlerModel(
            DataManager.token?.userId ?: "",
            DataManager.token?.userName ?: "",
            DataManager.token?.phoneNumber ?: "",
            2,
            true
        )
        findViewById<TextView>(R.id.tvOtherIncomeHandlingPerson)?.text = mHandlerModel?.personName ?: ""
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so that no subscriber method runs on a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initTopBar(){
        findViewById<TextView>(R.id.tvTitleText)?.text = "其他收入单"
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.topbar_icon_print)
        // Print saves the bill as a draft first; the print screen opens in onPostBill only when
        // the server reports a draft result.
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            val confirmDialog = ConfirmDialog("提示", "是否保存草稿并打印?", object : ConfirmDialog.CmdCallBack{
                override fun onConfirm() {
                    createAndPostBill(isDraft = true, isPrint = true)
                }

                override fun onCancel() {
                }

            })
            confirmDialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Caps the discount at the item total, then recomputes the final total. Example: total 100 and
     * discount typed as 150 gives discount 100, the field rewritten to 100, and a final total of
     * 0. Rewriting the field fires the TextWatcher again, which parses 100; that is no longer
     * above the total, so the second pass does not rewrite the field.
     */
    internal fun updateTotalMoney(){
        if(mDiscountTotal > mTotal){
            mDiscountTotal = mTotal
            val resultStr = mTotal.getSubNumber()
            findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).setText(resultStr)
            findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).setSelection(resultStr.length)
        }
        // sub is the project's subtraction helper, used here instead of the plain minus operator.
        mFinalTotal = sub(mTotal, mDiscountTotal)
        findViewById<TextView>(R.id.tvOtherIncomeTotalMoney).text = mTotal.getSubNumber()
        findViewById<TextView>(R.id.tvOtherIncomeFinalTotal).text = mFinalTotal.getSubNumber()
    }

    private fun initView(){
        findViewById<TextView>(R.id.tvOtherIncomeFinalTotalTitle)?.text = "收款金额"
        // Disabled by initAgency when the page was opened with a fixed agency; the
        // getAllotInAgency subscriber handles AgencyModel events that change the selection.
        findViewById<TextView>(R.id.tvOtherIncomeAgency)?.click {
            ChooseAgencyActivity.startPage(this, mSelectedAgency?.id ?: "")
        }
        // Added income items arrive as FundsPayWaySelectedMsg and are appended by
        // onSelectedPayWay.
        findViewById<ImageView>(R.id.ivOtherIncomeAddPayWay).click {
            SelectIncomeWayActivity.startPage(this, 1)
        }
        findViewById<TextView>(R.id.tvOtherIncomePayWay).click {
            // The current pay way is passed in, and a PayWayModel event handled by onSelectPayWay
            // sets the new one.
            val dialog = PaymentWaySingleChooseDialog(ErpBillType.OTHER_INCOME_BILL, mSelectedPayWay)
            dialog.show(supportFragmentManager, "")
        }
        findViewById<TextView>(R.id.tvOtherIncomeHandlingPerson).click {
            ChooseHandlingPersonActivity.startPage(this, mHandlerModel, 2)
        }
        findViewById<TextView>(R.id.tvOtherIncomeDraft).click {
            createAndPostBill(isDraft = true, isPrint = false)
        }
        findViewById<TextView>(R.id.tvOtherIncomeAccounting).click {
            // Posting needs this permission, but saving a draft or printing does not check it.
            if(ErpPermission.notEnable("Money.OtherGatheringBill.Posting")){
                showShortToast(this, "没有其他收入单记账权限")
                return@click
            }
            createAndPostBill(isDraft = false, isPrint = false)
        }
        findViewById<TextView>(R.id.tvOtherIncomeBillDate)?.click {
            // The dialog opens on the current bill date; picking a date requests a new bill code
            // for that date and the current agency.
            val billDate = mBillCode?.billDate ?: ""
            val callback = object : DateSelectDialog.DateCallback{
                override fun onSelected(date: String) {
                    showLoading()
                    presenter.getBillCode(mSelectedAgency?.id ?: "", date)
                }

            }
            val dialog = DateSelectDialog(billDate, callback)
            dialog.show(supportFragmentManager, "")
        }
        findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                try{
                    // Empty or non-numeric text counts as a discount of 0.0; a null editable
                    // throws here, and the catch below stops the exception there.
                    mDiscountTotal = s!!.toString().toDoubleOrNull() ?: 0.0
                    updateTotalMoney()
                }catch (exception: Exception){
                    exception.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Limits the discount to two decimals by dropping the last typed character. Example:
            // typing "12.345" parses to more than two decimals, so the text becomes "12.34" with
            // the cursor at the end. The setText call fires this watcher again, and
            // afterTextChanged then works with the shortened value.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try{
                    val number = s?.toString()?.toDoubleOrNull() ?: 0.0
                    // keep at most two decimal places
                    if(number.checkDecimals() > 2){
                        val editable = findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).text
                        val length = editable.length
                        val result = findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).text.delete(length - 1, length)
                        findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).setText(result)
                        findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).setSelection(result.length)
                    }
                }catch (exception: Exception){
                    exception.printStackTrace()
                }
            }
        })
    }

    private fun initAgency(){
        // An agency with id "0" is shown as blank, so the field reads as unselected.
        findViewById<TextView>(R.id.tvOtherIncomeAgency)?.text = if(mSelectedAgency?.id != "0") mSelectedAgency?.name ?: "" else ""
        // Example: opened with agency id "5", the field shows that agency and cannot be tapped;
        // opened with id "0" or by bill id, it stays selectable.
        findViewById<TextView>(R.id.tvOtherIncomeAgency)?.isEnabled = mOriginalAgency?.id == "0" || mOriginalAgency == null
    }

    private fun initRlv(){
        // Starts empty; items are later added by events or by a loaded bill.
        val adapter = PayingSelectedItemAdapter(R.layout.layout_item_paying_pay_detail, arrayListOf())
        adapter.itemChangeListener = object : PayingSelectedItemAdapter.PayingItemChangeListener{
            override fun onItemClick(payWayModel: PayWayModel) {
                val dialog = EditPayWayDetailDialog(payWayModel, object : EditPayWayDetailDialog.EditPayWayCallback{
                    // After an edit the total is summed again from the adapter, not from the
                    // edited item, so all items stay in step with mTotal.
                    override fun onEditFinished() {
                        mTotal = mPayingItemAdapter?.getTotalMoney() ?: 0.0
                        updateTotalMoney()
                        mPayingItemAdapter?.notifyDataSetChanged()
                    }

                })
                dialog.show(supportFragmentManager, "")
            }

            override fun onDelete(payWayModel: PayWayModel) {
                val confirmDialog = ConfirmDialog("确认删除此结算方式？", payWayModel.name, object : ConfirmDialog.CmdCallBack{
                    override fun onConfirm() {
                        // Only the empty-state views are refreshed here; the total changes through
                        // the adapter's onItemChanged callback.
                        mPayingItemAdapter?.deletePayWayModel(payWayModel)
                        showNoDataUi()
                    }

                    override fun onCancel() {

                    }

                })
                confirmDialog.show(supportFragmentManager, "")
            }

            override fun onItemChanged(totalMoney: Double) {
                mTotal = totalMoney
                updateTotalMoney()
            }

        }
        mPayingItemAdapter = adapter
        findViewById<RecyclerView>(R.id.rvOtherIncomeSelectedItem)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvOtherIncomeSelectedItem)?.adapter = mPayingItemAdapter
        // Adds a 1dp divider in bg_color_57 between the rows.
        findViewById<RecyclerView>(R.id.rvOtherIncomeSelectedItem)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1F))
                .color(ContextCompat.getColor(this, R.color.bg_color_57)).build())
    }

    /**
     * Shows the placeholder text and image when there are no items, and shows the list otherwise.
     */
    internal fun showNoDataUi(){
        if(mPayingItemAdapter?.dataList.isNullOrEmpty()){
            findViewById<TextView>(R.id.tvOtherIncomeNoItem)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivOtherIncomeNoItem)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvOtherIncomeSelectedItem)?.visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvOtherIncomeNoItem)?.visibility = View.GONE
            findViewById<ImageView>(R.id.ivOtherIncomeNoItem)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvOtherIncomeSelectedItem)?.visibility = View.VISIBLE
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns without posting:
     * agency, bill code, at least one item, a positive amount on every item, handler, and then pay
     * way.
     */
    internal fun createAndPostBill(isDraft: Boolean, isPrint: Boolean){
        if(mSelectedAgency == null || mSelectedAgency?.id == "0"){
            showShortToast(this, "请选择机构")
            return
        }
        if(mBillCode == null){
            showShortToast(this, "请返回重新进入页面获取单号")
            return
        }
        if(mPayingItemAdapter?.dataList.isNullOrEmpty()){
            showShortToast(this, "请先添加收入项目")
            return
        }
        mPayingItemAdapter?.dataList?.forEach {
            // Rejects zero and negative amounts alike; the return leaves createAndPostBill, not
            // only the loop.
            if(it.money <= 0){
                showShortToast(this, "收入项目金额不能为0，请检查")
                return
            }
        }
        if(mHandlerModel == null){
            showShortToast(this, "请选择经手人")
            return
        }
        if(mSelectedPayWay == null){
            showShortToast(this, "请选择结算方式")
            return
        }
        mPayingItemAdapter?.dataList?.forEach {
            if(it.money == 0.0){
                showShortToast(this, "结算金额不能为0")
                return
            }
        }
        // The loading indicator is dismissed in onPostBill once the presenter answers.
        showLoading()
        val bill = buildPostBill(isDraft)
        if(isNewBill){
            presenter.createOtherIncomeBill(bill, isPrint)
        }else{
            presenter.updateOtherIncomeBill(bill, isPrint)
        }
    }

    /**
     * Handles the save result. A draft result can open the print screen straight away and then
     * offers the draft dialog; any other success resets the form and opens
     * AccountingSuccessActivity with the bill as JSON. A null result takes that second branch with
     * an empty bill id.
     */
    override fun onPostBill(
        success: Boolean,
        errorMessage: String,
        result: ErpCreateBillResult?,
        isPrint: Boolean,
        bill: ErpFundsBill
    ) {
        dismissLoading()
        if(success){
            if(result != null && result.isDraft){
                if(isPrint){
                    // Runs only when the print button started the save; the draft dialog still
                    // opens on top.
                    FundBillTemplateActivity.startPage(this, bill.buildFundPrintModel())
                }
                val dialog = DraftSuccessDialog(object : DraftSuccessDialog.CmdCallBack{
                    override fun onCreateNewBill() {
                        showLoading()
                        // resetPage clears mBillCode, so a new code is requested straight away so
                        // that the next bill can be posted.
                        resetPage()
                        presenter.getBillCode(mSelectedAgency?.id ?: "")
                    }
                    override fun onPrint() {
                        FundBillTemplateActivity.startPage(this@OtherIncomeActivity, bill.buildFundPrintModel())
                    }
                    override fun onShowDetail() {
                        // Switches to update mode with the server's bill id, so later saves update
                        // this draft instead of creating another bill.
                        isNewBill = false
                        mBillId = result.billId
                    }
                })
                dialog.show(supportFragmentManager, "")
            }else{
                resetPage()
                // The form is cleared before leaving, so returning to this page starts from an
                // empty bill.
                AccountingSuccessActivity.startPage(this, result?.billId ?: "", ErpBillType.OTHER_INCOME_BILL, Gson().toJson(bill))
            }
        }else{
            showShortToast(this, errorMessage)
        }
    }

    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
        if(success){
            // On failure mBillCode stays as it was, which for a new bill keeps posting blocked
            // until a code arrives.
            mBillCode = erpBillCode
            findViewById<TextView>(R.id.tvOtherIncomeBillCode)?.text = mBillCode?.code ?: ""
            findViewById<TextView>(R.id.tvOtherIncomeBillDate)?.text = mBillCode?.billDate
        }else{
            showShortToast(this, errorMessage)
        }
    }

    override fun onGetBillDetail(
        success: Boolean,
        errorMessage: String,
        result: ErpFundsBillDetail?
    ) {
        dismissLoading()
        if(success){
            // The result is assumed to be non-null whenever success is true.
            mTotal = result!!.total
            mDiscountTotal = result.discountTotal
            mFinalTotal = result.realTotal
            // Setting this text fires the TextWatcher, which parses the discount again and calls
            // updateTotalMoney; mTotal is already set, so the cap compares against the loaded
            // total.
            findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).setText(result.discountTotal.getSubNumber())
            updateTotalMoney()
            findViewById<TextView>(R.id.tvOtherIncomeBillCode).text = result.billCode
            findViewById<TextView>(R.id.tvOtherIncomeAgency).text = result.shopName
            result.paySerial?.let { paySerial ->
                if(paySerial.isNotEmpty()){
                    // Only the first settlement entry is used, matching buildPaySerial, which
                    // always sends exactly one.
                    val item = paySerial[0]
                    findViewById<TextView>(R.id.tvOtherIncomePayWay).text = item.projectName
                    mSelectedPayWay = PayWayModel(item.projectId, item.projectName, item.total)
                }
            }
            findViewById<TextView>(R.id.tvOtherIncomeHandlingPerson).text = result.handlerName
            findViewById<TextView>(R.id.tvOtherIncomeBillDate).text = result.billDate
            findViewById<EditText>(R.id.etOtherIncomeBillComment).setText(result.comment)

            result.billSerial?.let {
                mPayingItemAdapter?.addAllPayWayModel(buildPayDetail(it))
                showNoDataUi()
            }

            // Rebuilt so that createAndPostBill's agency, handler and bill-code checks pass for a
            // loaded bill.
            mSelectedAgency = AgencyModel(result.shopId, result.shopName, "", true, true)
            // After a reset, the page falls back to the agency held by DataManager rather than to
            // the loaded bill's shop.
            mOriginalAgency = DataManager.agency
            mHandlerModel = HandlerModel(result.handler, result.handlerName, "", 2, true)
            mBillCode = ErpBillCode()
            mBillCode!!.code = result.billCode
            mBillCode!!.billDate = result.billDate
        }else{
            showShortToast(this, errorMessage)
        }
    }

    /**
     * Returns the page to a blank new bill: it clears totals and selections, restores the original
     * agency and switches to create mode. mBillCode is left null, so a caller must request a new
     * code before posting. initHandler runs last, so the handler ends up as the logged-in user
     * again.
     */
    private fun resetPage(){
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
        findViewById<TextView>(R.id.tvOtherIncomeBillCode).text = ""
        findViewById<TextView>(R.id.tvOtherIncomeTotalMoney).text = ""
        findViewById<TextView>(R.id.tvOtherIncomePayWay).text = ""
        findViewById<TextView>(R.id.tvOtherIncomeHandlingPerson).text = ""
        findViewById<TextView>(R.id.tvOtherIncomeBillDate).text = ""
        findViewById<EditText>(R.id.etOtherIncomeBillComment).setText("")
        // Clearing this field fires the TextWatcher, which sets the discount to 0 and recomputes
        // the totals shown.
        findViewById<EditText>(R.id.etOtherIncomeBillDiscountMoney).setText("")
        showNoDataUi()
        initHandler()
    }

    /**
     * Copies the form state into an ErpFundsBill. billTime and makeTime both take the current time
     * from getDateTime, and maker is the logged-in user, not the handler.
     */
    private fun buildPostBill(draft: Boolean): ErpFundsBill{
        val bill = ErpFundsBill()
        bill.id = mBillId
        bill.billType = ErpBillType.OTHER_INCOME_BILL
        bill.billCode = mBillCode?.code ?: ""
        bill.billDate = mBillCode?.billDate ?: ""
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
        bill.isDraft = draft
        bill.isIni = false
        bill.comment = findViewById<EditText>(R.id.etOtherIncomeBillComment).text.toString()
        bill.remark = ""
        bill.billSerial = buildBillSerial()
        bill.paySerial = buildPaySerial()
        return bill
    }

    /**
     * Builds one entry per adapter item, with the item id used as both id and projectId. Amounts
     * are sent as Double strings in both total fields; for example, 50.0 becomes "50.0".
     */
    private fun buildBillSerial(): List<ErpFundsBill.BillSerialBean>{
        val list = arrayListOf<ErpFundsBill.BillSerialBean>()
        mPayingItemAdapter!!.dataList.forEach {
            val bean = ErpFundsBill.BillSerialBean()
            bean.id = it.id
            bean.projectId = it.id
            bean.projectName = it.name
            bean.remark = it.remark
            bean.settleTotal = it.money.toString()
            bean.total = it.money.toString()
            list.add(bean)
        }
        return list
    }

    /**
     * Sends exactly one settlement entry, holding the amount after discount. Example: total 100
     * with discount 10 gives an entry total of 90.
     */
    private fun buildPaySerial(): List<ErpFundsBill.PaySerialBean>{
        val list = arrayListOf<ErpFundsBill.PaySerialBean>()
        val bean = ErpFundsBill.PaySerialBean()
        bean.id = mSelectedPayWay?.id ?: ""
        bean.projectId = mSelectedPayWay?.id ?: ""
        bean.projectName = mSelectedPayWay?.name ?: ""
        bean.total = mFinalTotal
        list.add(bean)
        return list
    }

    /**
     * Maps a loaded bill's entries back into adapter items, replacing null names and remarks with
     * empty strings.
     */
    private fun buildPayDetail(dataList: List<ErpFundsBillDetail.BillSerialBean>): List<PayWayModel>{
        val list = arrayListOf<PayWayModel>()
        dataList.forEach {
            list.add(PayWayModel(it.projectId, it.projectName ?: "", it.total, it.remark ?: ""))
        }
        return list
    }

    /**
     * Any AgencyModel posted on the bus replaces the selection and refreshes the agency field; the
     * bill code is not requested again here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllotInAgency(message: AgencyModel){
        mSelectedAgency = message
        initAgency()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage){
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetNewBillCode(message: GetNewBillCodeMessage){
        showLoading()
        presenter.getBillCode(mSelectedAgency?.id ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel){
        mHandlerModel = handlerModel
        findViewById<TextView>(R.id.tvOtherIncomeHandlingPerson)?.text = handlerModel.personName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedPayWay(message: FundsPayWaySelectedMsg){
        // An empty list is ignored; otherwise the items are appended and the empty-state views are
        // updated.
        if(message.payWayList.isNotEmpty()){
            mPayingItemAdapter?.addAllPayWayModel(message.payWayList)
            showNoDataUi()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPayWay(message: PayWayModel){
        mSelectedPayWay = message
        findViewById<TextView>(R.id.tvOtherIncomePayWay)?.text = message.name
    }

    companion object{
        /**
         * Entry point for a new bill; only this path checks the create permission, and the bill-id
         * entry below does not.
         */
        fun startPage(context: Context, agencyModel: AgencyModel){
            if(ErpPermission.notEnable("Money.OtherGatheringBill.Create")){
                showShortToast(null, "没有创建其他收入单的权限")
                return
            }
            val intent = Intent(context, OtherIncomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // The cast selects the Serializable overload of putExtra, matching
            // getSerializableExtra in onCreate.
            intent.putExtra("AgencyModel", agencyModel as Serializable)
            context.startActivity(intent)
        }

        /**
         * Entry point for editing; without the agency extra, onCreate loads this bill's detail.
         */
        fun startPage(context: Context, billId: String){
            val intent = Intent(context, OtherIncomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("billId", billId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_other_income

    override fun setStatusBarDarkFont(): Boolean = true
}
