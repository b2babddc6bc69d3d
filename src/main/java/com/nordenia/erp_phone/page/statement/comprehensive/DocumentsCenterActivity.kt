/*
 * Shows a paged list of ERP bills for a date range, narrowed by accounting state (draft or
 * accounted), bill type and further criteria from a filter dialog, and opens each bill for editing
 * or viewing. Filter state lives in private fields and in a DocumentFilterMessage that is handed
 * to DocumentFilterDialog. The day, state and type chips update both, while the dialog posts a new
 * message back over EventBus that overwrites them. A filter change resets the scroll listener,
 * clears mDocumentList and calls queryDocument(true), whose result arrives in getDocumentsSuccess
 * and is appended after a per-permission bill type filter. Scrolling calls queryDocument(false)
 * for the next 30 rows until the server total is reached.
 */
package com.nordenia.erp_phone.page.statement.comprehensive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ConstantFilterAdapter
import com.nordenia.erp_phone.adapter.DocumentsAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.BusinessUnitModel
import com.nordenia.erp_phone.adapter.model.ConstantFilterModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.DocumentFuncId
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.message.DocumentFilterMessage
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.net.param.QueryDocumentListParam
import com.nordenia.erp_phone.page.allot.AllotActivity
import com.nordenia.erp_phone.page.applygoods.ApplyGoodsActivity
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ApplyGoodsBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpAllotBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpBuySaleBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.page.common.FundsBillDetailActivity
import com.nordenia.erp_phone.page.delivercheck.DeliveryCheckBillActivity
import com.nordenia.erp_phone.page.delivercheck.DeliveryCheckBillDetailActivity
import com.nordenia.erp_phone.page.dialog.DocumentFilterDialog
import com.nordenia.erp_phone.page.dialog.ModifyDocumentDialog
import com.nordenia.erp_phone.page.frmloss.FrmLossActivity
import com.nordenia.erp_phone.page.otherfee.OtherFeeActivity
import com.nordenia.erp_phone.page.otherincome.OtherIncomeActivity
import com.nordenia.erp_phone.page.overflow.OverFlowActivity
import com.nordenia.erp_phone.page.paying.PayingActivity
import com.nordenia.erp_phone.page.paying.ReceivePaymentActivity
import com.nordenia.erp_phone.page.purchasein.BuyActivity
import com.nordenia.erp_phone.page.purchasein.PurchaseInActivity
import com.nordenia.erp_phone.page.purchasereturn.PurchaseReturnActivity
import com.nordenia.erp_phone.page.saleout.SaleActivity
import com.nordenia.erp_phone.page.saleout.SaleOutActivity
import com.nordenia.erp_phone.page.salereturn.SaleReturnActivity
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_documemts_center.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocumentsCenterActivity :BaseActivity(), ReportContract.View{

    /**
     * Formats every date sent as startDate and endDate to day precision, so a single-day filter
     * sends the same string for both ends.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    private var mStartTime = ""
    private var mEndTime = ""
    /**
     * Starts in draft mode when the user lacks the accounted-bill permission, so a user holding
     * only the draft permission sees drafts on open; startPage refuses entry only when both
     * permissions are missing.
     */
    private var isDraft = ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessProcess.Get")
    /**
     * Null means no bill type filter is sent; the "全部" chip maps to null rather than to its own
     * funcId.
     */
    private var billType: Int? = null
    private var billCode: String = ""
    private var businessUnit: BusinessUnitModel? = null
    private var handler: HandlerModel? = null
    private var maker: HandlerModel? = null
    private var businessType: Int? = null
    private var settleState: Int? = null
    private val agencyList = arrayListOf<AgencyModel>()
    /**
     * Sent as filterRedWordTypes. It starts with 0, 1 and 2 and is replaced wholesale by the
     * dialog's red-word list in getFilterInfo.
     */
    private val redWordTypeList = arrayListOf<Int>(0,1,2)
    private val whsIdList = arrayListOf<WareHouseModel>()

    /**
     * Offset for the next page. It counts every row the server returned, including rows later
     * hidden by mShowBillType, so it stays aligned with the server's paging.
     */
    private var mSkipCount = 0

    /**
     * This list is handed to DocumentsAdapter and is then changed in place, followed by
     * notifyDataSetChanged, so reassigning the field would leave the adapter showing the old list.
     */
    var mDocumentList = mutableListOf<ErpDocument.ItemsBean>()
    private var mDocumentsAdapter: DocumentsAdapter? = null

    /**
     * Server-reported total for the current filters; onLoadMore stops requesting once mSkipCount
     * reaches it.
     */
    private var itemTotalCount = 0
    /**
     * Assigned in initRlv; the filter handlers and EventBus callbacks call reset on it, so initRlv
     * must run before any of them can fire.
     */
    lateinit var documentsLoadMoreListener: RecyclerViewLoadMoreListener

    val mFilterDayList = arrayListOf<ConstantFilterModel>()
    val mFilterStateList = arrayListOf<ConstantFilterModel>()
    val mFilterTypeList = arrayListOf<ConstantFilterModel>()

    private var mFilterDayAdapter: ConstantFilterAdapter? = null
    private var mFilterStateAdapter: ConstantFilterAdapter? = null
    private var mFilterTypeAdapter: ConstantFilterAdapter? = null

    /**
     * Passed to DocumentFilterDialog so the dialog opens with the current filters. The chip
     * handlers write into it, and getFilterInfo replaces it with the message the dialog posts
     * back.
     */
    private var mFilterMessage: DocumentFilterMessage? = null
    /**
     * Bill types this user may see; getDocumentsSuccess drops rows whose billType is not listed
     * here.
     */
    private val mShowBillType = arrayListOf<Int>()

    /**
     * Adds one bill type for each granted query permission. If none are granted, every returned
     * row is hidden while paging still advances through the server's rows.
     */
    private fun initShowBillType(){
        if (!ErpPermission.notEnable("BuyBillQuery.Get"))
            mShowBillType.add(ErpBillType.PURCHASE_IN_BILL)
        if (!ErpPermission.notEnable("BuyBackBillQuery.Get"))
            mShowBillType.add(ErpBillType.PURCHASE_RETURN_BILL)
        if (!ErpPermission.notEnable("SealBillQuery.Get"))
            mShowBillType.add(ErpBillType.SALE_OUT_BILL)
        if (!ErpPermission.notEnable("SealBackBillQuery.Get"))
            mShowBillType.add(ErpBillType.SALE_RETURN_BILL)
        if (!ErpPermission.notEnable("TJStockBillQuery.Get"))
            mShowBillType.add(ErpBillType.SAME_PRICE_ALLOT)
        if (!ErpPermission.notEnable("StockLoseBillQuery.Get"))
            mShowBillType.add(ErpBillType.LOSS_BILL)
        if (!ErpPermission.notEnable("StockOverflowBillQuery.Get"))
            mShowBillType.add(ErpBillType.OVER_FLOW_BILL)
        if (!ErpPermission.notEnable("PayBillQuery.Get"))
            mShowBillType.add(ErpBillType.PAY_BILL)
        if (!ErpPermission.notEnable("GatheringBillQuery.Get"))
            mShowBillType.add(ErpBillType.RECEIPT_PAYMENT)
        if (!ErpPermission.notEnable("OtherGatheringBillQuery.Get"))
            mShowBillType.add(ErpBillType.OTHER_INCOME_BILL)
        if (!ErpPermission.notEnable("OtherMoneyBillQuery.Get"))
            mShowBillType.add(ErpBillType.OTHER_FEE_BILL)
        if (!ErpPermission.notEnable("DeliveryBillBusiness.DemandGoodsBillQuery.Get"))
            mShowBillType.add(ErpBillType.APPLY_GOODS_BILL)
        if (!ErpPermission.notEnable("Delivery.DeliveryCheckBill.Get"))
            mShowBillType.add(ErpBillType.DELIVER_CHECK_BILL)
        if (!ErpPermission.notEnable("BuyOrderBillQuery.Get"))
            mShowBillType.add(ErpBillType.BUY_BILL)
        if (!ErpPermission.notEnable("SaleOrderBillQuery.Get"))
            mShowBillType.add(ErpBillType.SALE_BILL)
    }

    /**
     * The presenter answers getDocuments through getDocumentsSuccess on this view.
     */
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy; getFilterInfo,
        // onChangeShowText and showMainPage only receive events while registered.
        EventBus.getDefault().register(this)
        initShowBillType()
        initTopBar()
        // initRlv must run before initView and initData: it creates mDocumentsAdapter and
        // documentsLoadMoreListener, which the chip handlers and getDocumentsSuccess dereference
        // with !! or lateinit access.
        initRlv()
        initView()
        initData()
    }

    private fun initData() {
        // Both ends are set to today, matching the "今天" day chip that initView preselects.
        val today = sdf.format(System.currentTimeMillis())
        mStartTime = today
        mEndTime = today
        // The current agency becomes the shop filter unless it is null or has id "0". In that case
        // agencyList stays empty and no shop restriction is sent, and getFilterInfo then lets the
        // dialog supply the shops.
        if (DataManager.agency?.id != "0" && DataManager.agency != null)
            agencyList.add(DataManager.agency!!)
        // Seeded with the same agencyList and whsIdList instances, the current draft flag and the
        // still-null handler, maker and business unit, so the dialog first shows today's range and
        // no person filters.
        val message = DocumentFilterMessage(mStartTime, mEndTime, "", handler, maker, businessUnit, isDraft,null,null,null, arrayListOf(), agencyList, whsIdList)
        mFilterMessage = message
        // The first load needs no clear because mDocumentList is still empty.
        queryDocument(true)
    }

    /**
     * A refresh only resets the offset and never clears mDocumentList. Callers clear the list
     * first, otherwise the first page of the new filter would be appended after the old rows.
     */
    fun queryDocument(refresh: Boolean) {
        if (refresh)
            mSkipCount = 0
        // The request is built from the current filter fields with a fixed page size of 30. Shops
        // and warehouses are sent as lists of their ids.
        showLoading()
        val param = QueryDocumentListParam(
            draft = isDraft,
            startDate = mStartTime,
            endDate = mEndTime,
            billType = billType,
            billCode = billCode,
            companyId = businessUnit?.id,
            handler = handler?.id,
            maker = maker?.id,
            businessType = businessType,
            settleState = settleState,
            SkipCount = mSkipCount,
            maxResultCount = 30,
            shopIds = agencyList.map { it.id }.toMutableList(),
            filterRedWordTypes = redWordTypeList,
            whsIds = whsIdList.map { it.id }
        )
        presenter.getDocuments(param)
    }

    /**
     * On success the total and the offset are updated before filtering. For example, 30 rows with
     * 4 of a hidden type raise mSkipCount by 30 but the list by only 26.
     */
    override fun getDocumentsSuccess(success: Boolean, errorMessage: String, data: ErpDocument?) {
        dismissLoading()
        if (success) {
            // The code asserts that data is non-null whenever success is true.
            itemTotalCount = data!!.totalCount
            mSkipCount += data.items.size
            mDocumentList.addAll(data.items.filter {
                return@filter mShowBillType.contains(it.billType)
            })
        } else {
            // On failure the offset and total stay as they were, so the next scroll retries the
            // same page.
            showShortToast(errorMessage)
        }
        // This also runs after a failure, so the adapter redraws whatever the list holds, which is
        // empty after a refresh that cleared it.
        mDocumentsAdapter!!.notifyDataSetChanged()
    }

    private fun initView() {
        // The state label follows the isDraft value chosen from permissions at construction.
        tvBillState?.text = if (isDraft) "草稿" else "已记账"

        // Each chip list starts with its first entry selected. The funcId is the value the click
        // handlers switch on.
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.today, "今天",true))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.yesterday, "昨天", false))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.sevenDay, "近7天", false))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.thridDay, "近30天", false))

        mFilterStateList.add(ConstantFilterModel(DocumentFuncId.accounted, "已记账",true))
        mFilterStateList.add(ConstantFilterModel(DocumentFuncId.draft, "草稿", false))

        // The type chips use ErpBillType values as their funcId, so a selection can be stored
        // directly in billType. Only allBillType is special and maps to null.
        mFilterTypeList.add(ConstantFilterModel(DocumentFuncId.allBillType, "全部",true))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.BUY_BILL, "采购订单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.PURCHASE_IN_BILL, "采购入库单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.PURCHASE_RETURN_BILL, "采购退货单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.SALE_BILL, "销售订单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.SALE_OUT_BILL, "销售出库单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.SALE_RETURN_BILL, "销售退货单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.SAME_PRICE_ALLOT, "同价调拨单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.OVER_FLOW_BILL, "报溢单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.LOSS_BILL, "报损单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.PAY_BILL, "付款单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.RECEIPT_PAYMENT, "收款单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.OTHER_INCOME_BILL, "其他收入单", false))
        mFilterTypeList.add(ConstantFilterModel(ErpBillType.OTHER_FEE_BILL, "其他费用单", false))

        // 要货单，配送验收单只有1002才有
        if (DataManager.token!!.companyVersion == 1002){
            // These two chips are added last, so they only extend the list and do not shift the
            // positions of earlier chips.
            mFilterTypeList.add(ConstantFilterModel(ErpBillType.APPLY_GOODS_BILL, "要货单", false))
            mFilterTypeList.add(ConstantFilterModel(ErpBillType.DELIVER_CHECK_BILL, "配送验收单", false))
        }

        // All three chip adapters use the same item layout and differ only in their lists.
        mFilterDayAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item, mFilterDayList)
        mFilterStateAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item, mFilterStateList)
        mFilterTypeAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item, mFilterTypeList)

        // The day chips are laid out in two columns, like the state and type chips.
        rvSelectDay?.layoutManager = GridLayoutManager(this, 2)
        rvSelectDay?.adapter = mFilterDayAdapter
        // Chip selection is single-choice: every flag is cleared, then the tapped chip is set
        // before the adapter redraws.
        mFilterDayAdapter!!.setOnItemClickListener { _, _, position ->
            mFilterDayList.forEach {
                it.selected = false
            }
            mFilterDayList[position].selected = true
            mFilterDayAdapter?.let {
                it.notifyDataSetChanged()
            }
            BuglyLog.i("FilterDay",mFilterDayList[position].funcId.toString())
            // Ranges include both ends. Yesterday uses one day for both ends. Seven days goes from
            // today minus 6 to today, so the 10th gives the 4th to the 10th. Thirty days goes back
            // 29. Calendar.add rolls over month and year boundaries.
            when (mFilterDayList[position].funcId) {
                DocumentFuncId.today->{
                    val time = sdf.format(System.currentTimeMillis())
                    mStartTime = time
                    mEndTime = time
                }
                DocumentFuncId.yesterday->{
                    val now = Calendar.getInstance().also {
                        it.add(Calendar.DAY_OF_MONTH, -1)
                    }
                    mStartTime = sdf.format(now.time)
                    mEndTime = mStartTime
                }
                DocumentFuncId.sevenDay->{
                    mEndTime = sdf.format(System.currentTimeMillis())
                    val now = Calendar.getInstance().also {
                        it.add(Calendar.DAY_OF_MONTH, -6)
                    }
                    mStartTime = sdf.format(now.time)
                }
                DocumentFuncId.thridDay->{
                    mEndTime = sdf.format(System.currentTimeMillis())
                    val now = Calendar.getInstance().also {
                        it.add(Calendar.DAY_OF_MONTH, -29)
                    }
                    mStartTime = sdf.format(now.time)
                }
            }
            // The dialog's copy of the range is kept in step, so reopening the dialog shows the
            // range of the chosen chip.
            mFilterMessage?.let {
                it.startTime = mStartTime
                it.endTime = mEndTime
            }
            // The header shows the chip's name, not the computed dates.
            tvSelectedTime?.text = mFilterDayList[position].filterName
            // This is the refresh sequence used after every filter change: reset the scroll
            // listener, empty the list, then query from offset 0.
            documentsLoadMoreListener.reset(0)
            mDocumentList.clear()
            queryDocument(true)
            selectDayLayoutGone()
        }
        // Opening one panel hides the other two at once without animation. Tapping the same header
        // while its panel is open animates it closed instead.
        lineSelectBillTime!!.click {
            rlSelectState?.visibility = View.GONE
            rlSelectType?.visibility = View.GONE
            if (rlSelectDays!!.visibility == View.VISIBLE) {
                selectDayLayoutGone()
            } else {
                rlSelectDays?.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this, R.anim.layout_visable)
                animation.interpolator = LinearInterpolator()
                llSelectDays?.startAnimation(animation)
            }
        }
        // Tapping the area outside the day chips closes the panel without changing the filter.
        viewSelectDay!!.click {
            selectDayLayoutGone()
        }

        rvSelectState?.layoutManager = GridLayoutManager(this, 2)
        rvSelectState?.adapter = mFilterStateAdapter
        // This has the same single-choice pattern as the day chips. A state chip only flips
        // isDraft, and the dialog's copy is updated to match.
        mFilterStateAdapter!!.setOnItemClickListener { _, _, position ->
            mFilterStateList.forEach {
                it.selected = false
            }
            mFilterStateList[position].selected = true
            BuglyLog.i("FilterState",mFilterStateList[position].funcId.toString())
            mFilterStateAdapter!!.notifyDataSetChanged()
            when (mFilterStateList[position].funcId) {
                // Only the accounted and draft funcIds change isDraft; any other value would keep
                // the previous state but still refresh.
                DocumentFuncId.accounted->{isDraft = false}
                DocumentFuncId.draft->{isDraft = true}
            }
            mFilterMessage?.isDraft = isDraft
            tvBillState?.text = mFilterStateList[position].filterName
            documentsLoadMoreListener.reset(0)
            mDocumentList.clear()
            queryDocument(true)
            selectStateLayoutGone()
        }
        // If either permission is missing, a toast is shown and the panel never opens, so the
        // state stays at its initial value unless the filter dialog changes isDraft.
        llSelectBillState!!.click {
            // 只有同时拥有两种状态的查看权限才能切换
            if (ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessProcess.Get") || ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessDrift.Get")){
                showShortToast("只有查看当前状态单据权限")
                return@click
            }
            rlSelectDays?.visibility = View.GONE
            rlSelectType?.visibility = View.GONE
            if (rlSelectState!!.visibility == View.VISIBLE) {
                selectStateLayoutGone()
            } else {
                rlSelectState?.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this, R.anim.layout_visable)
                animation.interpolator = LinearInterpolator()
                llSelectState?.startAnimation(animation)
            }
        }
        // Tapping the area outside the state chips closes the panel without changing the state.
        viewSelectState!!.click {
            selectStateLayoutGone()
        }


        rvSelectType?.layoutManager = GridLayoutManager(this, 2)
        rvSelectType?.adapter = mFilterTypeAdapter
        // The tapped chip's funcId becomes billType, except the "全部" chip, which clears the filter
        // to null. The dialog's copy is updated the same way.
        mFilterTypeAdapter!!.setOnItemClickListener { _, _, position ->
            mFilterTypeList.forEach {
                it.selected = false
            }
            BuglyLog.i("FilterType",mFilterTypeList[position].funcId.toString())
            mFilterTypeList[position].selected = true
            mFilterTypeAdapter!!.notifyDataSetChanged()
            val target = if (mFilterTypeList[position].funcId == DocumentFuncId.allBillType){
                null
            } else mFilterTypeList[position].funcId
            billType = target
            mFilterMessage?.let {
                it.billType = target
            }
            // The header shows the chip's display name.
            tvBillType?.text = mFilterTypeList[position].filterName
            documentsLoadMoreListener.reset(0)
            mDocumentList.clear()
            queryDocument(true)
            selectTypeLayoutGone()
        }
        // This works like the day header: the other panels are hidden at once, and the type panel
        // is toggled with an animation.
        llSelectBillType!!.click {
            rlSelectDays?.visibility = View.GONE
            rlSelectState?.visibility = View.GONE
            if (rlSelectType!!.visibility == View.VISIBLE) {
                selectTypeLayoutGone()
            } else {
                rlSelectType.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this, R.anim.layout_visable)
                animation.interpolator = LinearInterpolator()
                llSelectType?.startAnimation(animation)
            }
        }
        // Tapping the area outside the type chips closes the panel without changing the type.
        viewSelectType!!.click {
            selectTypeLayoutGone()
        }

        // All chip panels are hidden at once, and the dialog opens on the shared mFilterMessage.
        // Its result comes back as a new DocumentFilterMessage through getFilterInfo.
        llFilter!!.click {
            rlSelectDays?.visibility = View.GONE
            rlSelectState?.visibility = View.GONE
            rlSelectType?.visibility = View.GONE
            val filterDialog = DocumentFilterDialog(mFilterMessage)
            filterDialog.show(supportFragmentManager, "")
        }
    }

    /**
     * The panel is set to GONE only when the exit animation ends, so it stays on screen and
     * clickable while the animation plays. A header tap during that time still sees it as VISIBLE
     * and starts another exit animation.
     */
    private fun selectDayLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.layout_gone)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                rlSelectDays?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        animation.interpolator = LinearInterpolator()
        llSelectDays?.startAnimation(animation)
    }

    /**
     * Same exit pattern as selectDayLayoutGone, applied to the state panel.
     */
    private fun selectStateLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.layout_gone)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                rlSelectState?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        animation.interpolator = LinearInterpolator()
        llSelectState?.startAnimation(animation)
    }

    /**
     * Same exit pattern as selectDayLayoutGone, applied to the type panel.
     */
    private fun selectTypeLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.layout_gone)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                rlSelectType?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        animation.interpolator = LinearInterpolator()
        llSelectType?.startAnimation(animation)
    }

    /**
     * Connects the bill list to its adapter. A long press opens ModifyDocumentDialog, a tap opens
     * an edit or detail page, and scrolling loads further pages.
     */
    private fun initRlv() {
        mDocumentsAdapter = DocumentsAdapter(R.layout.layout_documents_center_item, mDocumentList)
        // Every branch returns true, so the long press is always consumed. The checks run in order
        // and the first match stops the handler: apply-goods bills outside draft mode,
        // delivery-check bills, red-word bills and finished orders never reach the dialog.
        mDocumentsAdapter?.setOnItemLongClickListener { _, _, position ->
            val mDocument = mDocumentList[position]

            //要货单 非草稿 屏蔽长按事件
            if (mDocument.billType == ErpBillType.APPLY_GOODS_BILL && !isDraft)
                // Apply-goods bills can be modified only in draft mode, and delivery-check bills
                // never are; both return without a toast.
                return@setOnItemLongClickListener true

            if (mDocument.billType == ErpBillType.DELIVER_CHECK_BILL)
                return@setOnItemLongClickListener true

            // Any red-word value other than NORMAL blocks modification with a toast.
            if (mDocument.redWord != ErpBillRedWord.NORMAL) {
                showShortToast("当前单据已红冲, 无法操作")
                return@setOnItemLongClickListener true
            }
            // A purchase order with storageState 30 and a sale order with storageState 31 are
            // blocked with a toast. Other states and other bill types pass through.
            if (mDocument.billType == ErpBillType.BUY_BILL && mDocument.storageState == 30) {
                showShortToast("此采购订单已入库")
                return@setOnItemLongClickListener true
            }
            if (mDocument.billType == ErpBillType.SALE_BILL && mDocument.storageState == 31) {
                showShortToast("此销售订单已出库")
                return@setOnItemLongClickListener true
            }

            // The dialog gets the current isDraft. After a successful operation it triggers the
            // full refresh sequence, so the list reloads from offset 0.
            val dialog = ModifyDocumentDialog(mDocument, isDraft)
            dialog.mBillOperationListener = object : ModifyDocumentDialog.OnBillOperationListener {
                override fun onSuccess() {
                    documentsLoadMoreListener.reset(0)
                    mDocumentList.clear()
                    queryDocument(true)
                    return
                }
            }
            dialog.show(supportFragmentManager, "")

            return@setOnItemLongClickListener true
        }
        // In draft mode a tap opens the bill's editing page; otherwise it opens a read-only detail
        // page. Bill types that have no branch in either case do nothing.
        mDocumentsAdapter?.setOnItemClickListener { _, _, position ->
            val mDocument = mDocumentList[position]

            if (isDraft) {
                // Opening a draft for editing requires the re-edit permission that
                // getBillReeditPermission returns for the bill type.
                if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(mDocument.billType))) {
                    showShortToast("没有此类单据再编辑的权限")
                    return@setOnItemClickListener
                }
                // 业务类型 1 为零售
                if (mDocument.businessType == 1) {
                    showShortToast("业务类型为零售的单据只能执行记账操作")
                    return@setOnItemClickListener
                } else {
                    // Each editing page receives only billId and loads the bill itself.
                    when (mDocument.billType) {
                        ErpBillType.SALE_BILL -> SaleActivity.startPage(this, mDocument.billId)
                        ErpBillType.BUY_BILL -> BuyActivity.startPage(this, mDocument.billId)
                        ErpBillType.SALE_OUT_BILL -> SaleOutActivity.startPage(this, mDocument.billId)
                        ErpBillType.SALE_RETURN_BILL -> SaleReturnActivity.startPage(this, mDocument.billId)
                        ErpBillType.PURCHASE_IN_BILL -> PurchaseInActivity.startPage(this, mDocument.billId)
                        ErpBillType.PURCHASE_RETURN_BILL -> PurchaseReturnActivity.startPage(this, mDocument.billId)
                        ErpBillType.LOSS_BILL -> FrmLossActivity.startPage(this, mDocument.billId)
                        ErpBillType.PAY_BILL -> PayingActivity.startPage(this, mDocument.billId)
                        ErpBillType.RECEIPT_PAYMENT -> ReceivePaymentActivity.startPage(this, mDocument.billId)
                        ErpBillType.OVER_FLOW_BILL -> OverFlowActivity.startPage(this, mDocument.billId)
                        ErpBillType.OTHER_INCOME_BILL -> OtherIncomeActivity.startPage(this, mDocument.billId)
                        ErpBillType.OTHER_FEE_BILL -> OtherFeeActivity.startPage(this, mDocument.billId)
                        ErpBillType.SAME_PRICE_ALLOT -> AllotActivity.startPage(this, mDocument.billId)
                        ErpBillType.APPLY_GOODS_BILL -> ApplyGoodsActivity.startPage(this, mDocument.billId)
                        ErpBillType.DELIVER_CHECK_BILL -> DeliveryCheckBillActivity.startPage(this, mDocument.billId)
                    }
                }
            } else {
                // Before a detail page opens, this checks the permission key that
                // getBillReeditPermission returns for the bill type.
                if (ErpPermission.notEnable(ErpPermission.getBillReeditPermission(mDocument.billType))) {
                    showShortToast("没有查看此类单据详情的权限")
                    return@setOnItemClickListener
                }

                // Several detail pages serve a group of related types and receive billType to tell
                // them apart. The apply-goods and delivery-check pages take billId only.
                when (mDocument.billType) {
                    ErpBillType.BUY_BILL,
                    ErpBillType.SALE_BILL -> ErpBuySaleBillDetailActivity.startPage(this, mDocument.billId, mDocument.billType)
                    ErpBillType.PURCHASE_RETURN_BILL,
                    ErpBillType.PURCHASE_IN_BILL,
                    ErpBillType.SALE_RETURN_BILL,
                    ErpBillType.SALE_OUT_BILL-> ErpPurchaseSaleBillDetailActivity.startPage(this, mDocument.billId, mDocument.billType)
                    ErpBillType.PAY_BILL,
                    ErpBillType.RECEIPT_PAYMENT,
                    ErpBillType.OTHER_FEE_BILL,
                    ErpBillType.OTHER_INCOME_BILL  -> FundsBillDetailActivity.startPage(this, mDocument.billId, mDocument.billType)
                    ErpBillType.INVENTORY_CHECK,
                    ErpBillType.OVER_FLOW_BILL,
                    ErpBillType.LOSS_BILL -> ErpStockManageBillDetailActivity.startPage(this, mDocument.billId, mDocument.billType)
                    ErpBillType.SAME_PRICE_ALLOT -> ErpAllotBillDetailActivity.startPage(this, mDocument.billId, mDocument.billType)
                    ErpBillType.APPLY_GOODS_BILL -> ApplyGoodsBillDetailActivity.startPage(this, mDocument.billId)
                    ErpBillType.DELIVER_CHECK_BILL -> DeliveryCheckBillDetailActivity.startPage(this, mDocument.billId)
                }
            }
        }

        // Items are separated by a 10dp divider in the bg_color_17 color, converted to pixels for
        // the screen.
        val linearLM = LinearLayoutManager(this)
        rvDocuments?.layoutManager = linearLM
        rvDocuments?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .size(AutoSizeUtils.dp2px(this, 10f)).color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
        rvDocuments?.adapter = mDocumentsAdapter
        // When the user scrolls near the end, the next page is requested without clearing the
        // list. Nothing is requested once the offset has reached the server total.
        documentsLoadMoreListener = object : RecyclerViewLoadMoreListener(linearLM, 10) {
            override fun onLoadMore(currentPage: Int) {
                if (mSkipCount >= itemTotalCount) {
                    return
                }
                queryDocument(false)
            }
        }
        rvDocuments?.addOnScrollListener(documentsLoadMoreListener)
    }

    /**
     * A ShowMainPageMessage from anywhere in the app closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(msg: ShowMainPageMessage) {
        finish()
    }

    /**
     * This reloads from offset 0 with the current filters unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShowText(message: ChangeAccountingTextMsg) {
        documentsLoadMoreListener.reset(0)
        mDocumentList.clear()
        queryDocument(true)
    }

    /**
     * The dialog's message replaces every filter field, and the chips and labels are updated to
     * match. Then the full refresh sequence runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getFilterInfo(documentFilterMessage: DocumentFilterMessage) {
        BuglyLog.i("getFilterInfo","getFilterDialogMessage")
        mFilterMessage = documentFilterMessage
        mStartTime = documentFilterMessage.startTime
        mEndTime = documentFilterMessage.endTime
        billCode = documentFilterMessage.billCode
        handler = documentFilterMessage.handlerModel
        maker = documentFilterMessage.makerModel
        businessUnit = documentFilterMessage.businessUnit
        isDraft = documentFilterMessage.isDraft
        settleState = documentFilterMessage.billSettleType
        billType = documentFilterMessage.billType
        businessType = documentFilterMessage.billBusinessType
        // Shops are taken from the dialog only when the current agency id is "0". Otherwise
        // agencyList keeps the single agency added in initData.
        if (DataManager.agency?.id == "0") {
            agencyList.clear()
            agencyList.addAll(documentFilterMessage.agencyList)
        }
        // Both lists are cleared and refilled in place rather than reassigned.
        redWordTypeList.clear()
        redWordTypeList.addAll(documentFilterMessage.redWordList)
        whsIdList.clear()
        whsIdList.addAll(documentFilterMessage.whsIdList)

        // All day chips are deselected because the dialog's range need not match any preset;
        // tvSelectedTime keeps its previous text.
        mFilterDayList.forEach {
            it.selected = false
        }
        // Exactly one state chip is reselected from isDraft, and its name becomes the state label.
        mFilterStateList.forEach {
            it.selected = false
            if (isDraft && it.funcId == DocumentFuncId.draft){
                it.selected = true
                tvBillState?.text = it.filterName
            }
            if (!isDraft && it.funcId == DocumentFuncId.accounted) {
                it.selected = true
                tvBillState?.text = it.filterName
            }
        }
        // A null bill type resets the label to "单据类型" but leaves the type chips' selection as it
        // was.
        if (documentFilterMessage.billType != null) {
            mFilterTypeList.forEach {
                it.selected = false
                if (documentFilterMessage.billType == it.funcId) {
                    it.selected = true
                    tvBillType?.text = it.filterName
                }
            }
        } else {
            tvBillType?.text = "单据类型"
        }
        // All three chip lists are redrawn because their selection flags were changed directly.
        mFilterDayAdapter!!.notifyDataSetChanged()
        mFilterStateAdapter!!.notifyDataSetChanged()
        mFilterTypeAdapter!!.notifyDataSetChanged()
        // The refresh sequence runs last, after every filter field has been updated.
        documentsLoadMoreListener.reset(0)
        mDocumentList.clear()
        queryDocument(true)
    }

    override fun onDestroy() {
        // Unregistering here stops EventBus from delivering events to this finished activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Sets the page title and makes the back icon close the page.
     */
    private fun initTopBar() {
        tvTitleText?.text = "单据中心"
        ivBack?.click { finish() }
    }

    /**
     * The layout provides every view referenced through the synthetic imports.
     */
    override fun getLayoutResourceId(): Int = R.layout.activity_documemts_center
    override fun setStatusBarDarkFont() = true

    companion object {
        /**
         * Entry is refused only when both state permissions are missing; the initial isDraft then
         * picks whichever state the user may view. The flags assignment replaces any existing
         * flags, so the page opens without a transition.
         */
        fun startPage(mContext: Context) {
            if (ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessProcess.Get") && ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessDrift.Get")) {
                (null as Context?).showShortToast("没有查看单据中心的权限")
                return
            }
            val intent = Intent(mContext, DocumentsCenterActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            mContext.startActivity(intent)
        }
    }

}
