/*
 * Shows a paged list of delivery-acceptance bills and lets the user narrow it by date range, bill
 * state, check state and a filter dialog. Every filter change writes activity fields, clears the
 * list and calls queryDeliveryCheckBill, which builds a DeliveryCheckBillListParam from those
 * fields and hands it to the presenter. The presenter answers through
 * getDeliveryCheckBillListResult, which appends the page and advances the skip offset that the
 * scroll listener uses to fetch more. The filter dialog and another screen talk back through
 * EventBus messages, so the activity registers on create and unregisters on destroy.
 */
package com.nordenia.erp_phone.page.delivercheck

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
import com.nordenia.erp_phone.adapter.DeliveryCheckBillAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ConstantFilterModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.DocumentFuncId
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.message.DeliverCheckFilterMessage
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillList
import com.nordenia.erp_phone.net.param.DeliveryCheckBillListParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_deliver_check.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeliverCheckActivity : BaseActivity(),DeliverCheckContract.View {

    /**
     * Built with this activity as its view, so results arrive back through
     * getDeliveryCheckBillListResult.
     */
    override var presenter: DeliverCheckContract.Presenter = DeliverCheckPresenter(this)
    private lateinit var mDeliveryCheckBillAdapter: DeliveryCheckBillAdapter
    private var mFilterDayAdapter: ConstantFilterAdapter? = null
    private var mFilterStateAdapter: ConstantFilterAdapter? = null
    private var mFilterBillCheckStateAdapter: ConstantFilterAdapter? = null
    val mFilterDayList = ArrayList<ConstantFilterModel>()
    val mFilterStateList = ArrayList<ConstantFilterModel>()
    val mFilterBillCheckState = ArrayList<ConstantFilterModel>()
    /**
     * Shared by every date computation, so start and end times are always plain day strings
     * without a time part.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Start and end of the date filter as formatted by sdf; both are set to today in initData
     * before the first query.
     */
    private var mStartTime = ""
    private var mEndTime = ""
    private var billCode = ""
    private val mFromAgencyList = ArrayList<AgencyModel>()
    private val mToAgencyList = ArrayList<AgencyModel>()
    private val mHandlerList = ArrayList<HandlerModel>()
    /**
     * Starts as 11 (draft) and is switched between 11 and 12 only by the state filter; the
     * bill-click handler opens a different page for each of these values.
     */
    private var mBillState: Int? = null
    /**
     * Null when the "all" check-state entry is chosen; otherwise 1, 2 or 3 from the check-state
     * filter.
     */
    private var mBillCheckState: Int? = null
    /**
     * Handed to DeliveryCheckFilterDialog when the filter button is tapped; the date filter
     * updates its times so the dialog opens with the current range.
     */
    private var mFilterMessage: DeliverCheckFilterMessage? = null
    /**
     * Offset of the next page, advanced by the number of items each successful result returns and
     * reset to 0 when a query starts over.
     */
    private var mSkipCount = 0
    /**
     * Total reported by the last successful result; while it is 0, load-more does nothing.
     */
    private var itemTotalCount = 0
    /**
     * Backing list of the bill adapter; filter changes clear it before requerying so results do
     * not mix.
     */
    private val mBillList = ArrayList<DeliveryCheckBillList.ItemsBean>()
    private lateinit var loadMoreListener: RecyclerViewLoadMoreListener

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_deliver_check
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any query so filter and text-change messages reach the subscriber
        // methods while the activity lives.
        EventBus.getDefault().register(this)
        initData()
        // Must run before the first query because the result callback notifies
        // mDeliveryCheckBillAdapter, which initRlv assigns.
        initRlv()
        initView()
        initTopBar()
        // Initial load with skip reset to 0, using today's date and draft state from initData.
        queryDeliveryCheckBill(true)
    }

    private fun initData() {
        val time = sdf.format(System.currentTimeMillis())
        mStartTime = time
        mEndTime = time
        mBillState = 11
        // Built from the same list objects the activity later clears and refills in
        // getFilterMessage.
        mFilterMessage = DeliverCheckFilterMessage(mStartTime,mEndTime,billCode,mHandlerList,mFromAgencyList,mToAgencyList)
    }

    private fun initTopBar(){
        tvTitleText?.text = "配送验收"
        ivBack?.click { finish() }
    }

    private fun initRlv(){
        mDeliveryCheckBillAdapter = DeliveryCheckBillAdapter(R.layout.layout_delivery_check_item,mBillList)
        mDeliveryCheckBillAdapter.setOnItemClickListener { _, _, position ->
            val item = mBillList[position]
            // 11: draft bill, opened for checking; 12: accounted bill, opened read-only
            when(item.billState){
                11->{
                    DeliveryCheckBillActivity.startPage(this,item.billId)
                }
                12->{
                    DeliveryCheckBillDetailActivity.startPage(this,item.billId)
                }
            }
        }
        val llm = LinearLayoutManager(this)
        rvDeliveryInfo?.layoutManager = llm
        rvDeliveryInfo?.adapter = mDeliveryCheckBillAdapter
        rvDeliveryInfo?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(AutoSizeUtils.dp2px(this,10f))
                .color(ContextCompat.getColor(this,R.color.bg_color_17)).build())

        // Load-more stops once the skip offset reaches the server total; with a total of 75 and
        // pages of 30, offsets go 30, 60, 75 and then no further request is sent.
        loadMoreListener = object :RecyclerViewLoadMoreListener(llm,10){
            override fun onLoadMore(offset: Int) {
                if(mSkipCount>=itemTotalCount){
                    return
                }
                queryDeliveryCheckBill(false)
            }
        }
        rvDeliveryInfo?.addOnScrollListener(loadMoreListener)
    }

    private fun initView() {
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.today,"今天",true))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.yesterday,"昨天",false))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.sevenDay,"近7天",false))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.thridDay,"近30天",false))
        mFilterStateList.add(ConstantFilterModel(DocumentFuncId.draft,"草稿",true))
        mFilterStateList.add(ConstantFilterModel(DocumentFuncId.accounted,"已记账",false))
        mFilterBillCheckState.add(ConstantFilterModel(DocumentFuncId.deliverCheckAll,"全部",true))
        mFilterBillCheckState.add(ConstantFilterModel(DocumentFuncId.deliverCheckNot,"未验收",false))
        mFilterBillCheckState.add(ConstantFilterModel(DocumentFuncId.deliverCheckComplete,"整单验收",false))
        mFilterBillCheckState.add(ConstantFilterModel(DocumentFuncId.deliverCheckPart,"差异验收",false))
        mFilterDayAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item,mFilterDayList)
        mFilterStateAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item,mFilterStateList)
        mFilterBillCheckStateAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item,mFilterBillCheckState)

        rvSelectDay?.layoutManager = GridLayoutManager(this,2)
        rvSelectDay?.adapter = mFilterDayAdapter
        // Single selection: every entry is unselected, then the tapped one is marked before the
        // grid redraws.
        mFilterDayAdapter!!.setOnItemClickListener { _, _, position ->
            mFilterDayList.forEach {
                it.selected = false
            }
            mFilterDayList[position].selected = true
            mFilterDayAdapter?.notifyDataSetChanged()
            BuglyLog.i("FilterDay",mFilterDayList[position].funcId.toString())
            when(mFilterDayList[position].funcId){
                DocumentFuncId.today->{
                    val time = sdf.format(System.currentTimeMillis())
                    mStartTime = time
                    mEndTime = time
                }
                DocumentFuncId.yesterday->{
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE,-1)
                    val time = sdf.format(calendar.timeInMillis)
                    mStartTime = time
                    mEndTime = time
                }
                // Start is six days back, so counting today the range spans seven days.
                DocumentFuncId.sevenDay->{
                    val endTime = sdf.format(System.currentTimeMillis())
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE,-6)
                    val startTime = sdf.format(calendar.timeInMillis)
                    mStartTime = startTime
                    mEndTime = endTime
                }
                // Start is 29 days back, giving a thirty-day range that includes today.
                DocumentFuncId.thridDay->{
                    val endTime = sdf.format(System.currentTimeMillis())
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE,-29)
                    val startTime = sdf.format(calendar.timeInMillis)
                    mStartTime = startTime
                    mEndTime = endTime
                }
            }
            // Keeps the dialog's message in step so the filter dialog shows the same range.
            mFilterMessage?.startTime = mStartTime
            mFilterMessage?.endTime = mEndTime
            tvSelectedTime?.text = mFilterDayList[position].filterName
            // The scroll listener, the list and the skip count are all reset so paging restarts
            // from the first page.
            loadMoreListener.reset(0)
            mBillList.clear()
            queryDeliveryCheckBill(true)
            selectDayLayoutGone()
        }

        // Opening one filter panel first hides the other two, so only one panel is shown at a
        // time.
        lineSelectBillTime.click { 
            rlSelectState?.visibility = View.GONE
            rlSelectType?.visibility = View.GONE
            if(rlSelectDays.visibility == View.VISIBLE){
                selectDayLayoutGone()
            }else{
                rlSelectDays?.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this,R.anim.layout_visable)
                animation.interpolator = LinearInterpolator()
                llSelectDays?.startAnimation(animation)
            }
        }

        viewSelectDay.click {
            selectDayLayoutGone()
        }

        rvSelectState?.layoutManager = GridLayoutManager(this,2)
        rvSelectState?.adapter = mFilterStateAdapter
        mFilterStateAdapter!!.setOnItemClickListener { _, _, position ->
            mFilterStateList.forEach {
                it.selected = false
            }
            mFilterStateList[position].selected = true
            BuglyLog.i("FilterState",mFilterStateList[position].funcId.toString())
            mFilterStateAdapter!!.notifyDataSetChanged()
            when(mFilterStateList[position].funcId){
                DocumentFuncId.accounted->{
                    mBillState = 12
                }
                DocumentFuncId.draft->{
                    mBillState = 11
                }
            }
            tvBillState?.text = mFilterStateList[position].filterName
            loadMoreListener.reset(0)
            mBillList.clear()
            queryDeliveryCheckBill(true)
            selectStateLayoutGone()
        }

        llSelectBillState.click {
            // If either permission is missing the state panel never opens, and the bill state
            // stays at the draft value set in initData.
            if(ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessProcess.Get") || ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessDrift.Get")){
                showShortToast(this,"只有查看当前状态单据权限")
            }else{
                rlSelectDays?.visibility = View.GONE
                rlSelectType?.visibility = View.GONE
                if(rlSelectState.visibility == View.VISIBLE){
                    selectStateLayoutGone()
                }else{
                    rlSelectState?.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(this,R.anim.layout_visable)
                    animation.interpolator = LinearInterpolator()
                    llSelectState?.startAnimation(animation)
                }
            }
        }

        viewSelectState.click {
            selectStateLayoutGone()
        }

        rvSelectType?.layoutManager = GridLayoutManager(this,2)
        rvSelectType?.adapter = mFilterBillCheckStateAdapter
        // Maps the tapped check-state entry to the value sent to the server; the "all" entry
        // clears it to null.
        mFilterBillCheckStateAdapter!!.setOnItemClickListener { _, _, position ->
            mFilterBillCheckState.forEach {
                it.selected = false
            }
            BuglyLog.i("FilterType",mFilterBillCheckState[position].funcId.toString())
            when(mFilterBillCheckState[position].funcId){
                DocumentFuncId.deliverCheckAll->{
                    mBillCheckState = null
                }
                DocumentFuncId.deliverCheckNot->{
                    mBillCheckState = 1
                }
                DocumentFuncId.deliverCheckComplete->{
                    mBillCheckState = 2
                }
                DocumentFuncId.deliverCheckPart->{
                    mBillCheckState = 3
                }
            }
            mFilterBillCheckState[position].selected = true
            mFilterBillCheckStateAdapter!!.notifyDataSetChanged()
            tvBillType?.text = mFilterBillCheckState[position].filterName
            loadMoreListener.reset(0)
            mBillList.clear()
            queryDeliveryCheckBill(true)
            selectTypeLayoutGone()
        }

        llSelectBillType.click {
            rlSelectDays?.visibility = View.GONE
            rlSelectState?.visibility = View.GONE
            if(rlSelectType.visibility == View.VISIBLE){
                selectTypeLayoutGone()
            }else{
                rlSelectType.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this,R.anim.layout_visable)
                animation.interpolator = LinearInterpolator()
                llSelectType?.startAnimation(animation)
            }
        }

        viewSelectType.click {
            selectTypeLayoutGone()
        }

        // Closes every filter panel before showing the dialog; the dialog's choices come back
        // through getFilterMessage.
        llFilter.click {
            rlSelectDays?.visibility = View.GONE
            rlSelectState?.visibility = View.GONE
            rlSelectType?.visibility = View.GONE
            val dialog = DeliveryCheckFilterDialog(mFilterMessage!!)
            dialog.show(supportFragmentManager,"")
        }
    }

    /**
     * Visibility goes to GONE only in onAnimationEnd, so the slide-out animation can play before
     * the panel disappears.
     */
    private fun selectDayLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this,R.anim.layout_gone)
        animation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                rlSelectDays?.visibility = View.GONE
            }
        })
        animation.interpolator = LinearInterpolator()
        llSelectDays?.startAnimation(animation)
    }
    /**
     * Same close sequence as selectDayLayoutGone, applied to the bill-state panel.
     */
    private fun selectStateLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this,R.anim.layout_gone)
        animation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                rlSelectState?.visibility = View.GONE
            }
        })
        animation.interpolator = LinearInterpolator()
        llSelectState?.startAnimation(animation)
    }
    /**
     * Same close sequence as selectDayLayoutGone, applied to the check-state panel.
     */
    private fun selectTypeLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this,R.anim.layout_gone)
        animation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                rlSelectType?.visibility = View.GONE
            }
        })
        animation.interpolator = LinearInterpolator()
        llSelectType?.startAnimation(animation)
    }

    /**
     * A true clearSkip starts from offset 0; load-more passes false so the query continues from
     * the current mSkipCount.
     */
    private fun queryDeliveryCheckBill(clearSkip:Boolean){
        if(clearSkip){
            mSkipCount = 0
        }
        showLoading()
        val fromAgencyId = mFromAgencyList.map { it.id} as ArrayList<String>
        // When the current agency's id is "0", destinations come from the filter list; otherwise
        // only the current agency's own id is sent.
        val toAgencyId = if(DataManager.agency?.id == "0"){
            mToAgencyList.map { it.id } as ArrayList<String>
        }else{
            arrayListOf(DataManager.agency!!.id)
        }
        val handlers = mHandlerList.map { it.id } as ArrayList<String>
        // Empty id lists are sent as null rather than as empty arrays, and the page size is fixed
        // at 30.
        val params = DeliveryCheckBillListParam(billCode,
            if(fromAgencyId.isEmpty()) null else fromAgencyId,
            if(toAgencyId.isEmpty()) null else toAgencyId ,
            if(handlers.isEmpty()) null else handlers ,
            mBillState,mStartTime,mEndTime,mBillCheckState,30,mSkipCount)
        presenter.getDeliveryCheckBillList(params)
    }

    /**
     * Dismisses the loading view in both cases; on failure the list and skip offset stay as they
     * were, so the next load-more retries the same offset.
     */
    override fun getDeliveryCheckBillListResult(isSuccess: Boolean, billList:DeliveryCheckBillList?) {
        dismissLoading()
        if(isSuccess){
            itemTotalCount = billList!!.totalCount
            // Advancing by the items actually received keeps the offset correct when the final
            // page is shorter than 30.
            mSkipCount += billList.items.size
            mBillList.addAll(billList.items)
            mDeliveryCheckBillAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Takes the dialog's code, dates, agencies and handlers into the activity fields, then reloads
     * from offset 0; the loadMoreListener is not reset here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getFilterMessage(message: DeliverCheckFilterMessage){
        billCode  = message.billCode
        mStartTime = message.startTime
        mEndTime = message.endTime
        mFromAgencyList.clear()
        mFromAgencyList.addAll(message.fromAgency)
        mToAgencyList.clear()
        mToAgencyList.addAll(message.toAgency)
        mHandlerList.clear()
        mHandlerList.addAll(message.handlerModel)
        mBillList.clear()
        queryDeliveryCheckBill(true)
    }
    /**
     * Any ChangeAccountingTextMsg triggers a full reload from the first page with the current
     * filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShowText(message:ChangeAccountingTextMsg){
        loadMoreListener.reset(0)
        mBillList.clear()
        queryDeliveryCheckBill(true)
    }

    companion object {
        /**
         * Declines to open the page when the agency's agencyAttribute is 1, showing a toast
         * instead; the agency must be non-null.
         */
        fun startPage(context: Context,agencyModel: AgencyModel?){
            if(agencyModel!!.agencyAttribute == 1){
                showShortToast(context,"机构属性为配送中心,无法使用此功能")
                return
            }
            val intent = Intent(context,DeliverCheckActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }
    }
}
