/*
 * Lists stock-count bills for the chosen agency and lets the user filter, page, open, modify and
 * batch-process them. Every reload follows one order: show the loader, clear the adapter, reset
 * the scroll listener to offset 0, then call getInventoryBill(0). That order matters because each
 * result is appended with addData, so skipping the clear would add the new range onto the old
 * rows. The date range, bill state and shop-id list are activity fields read by each request. The
 * day overlay, state overlay, filter message and refresh message each change those fields before
 * reloading, and scrolling asks for further offsets until the server's total count is reached.
 */
package com.nordenia.erp_phone.page.inventory

import android.annotation.SuppressLint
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ConstantFilterAdapter
import com.nordenia.erp_phone.adapter.InventoryBillListAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ConstantFilterModel
import com.nordenia.erp_phone.adapter.model.InventoryBillModel
import com.nordenia.erp_phone.manager.ErpBillState
import com.nordenia.erp_phone.manager.DocumentFuncId
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.InventoryBillFilterMessage
import com.nordenia.erp_phone.message.RefreshInventoryListMsg
import com.nordenia.erp_phone.net.datasource.ReportDataSource
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.net.entity.InventoryBillList
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.InventoryBillListParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.page.dialog.InventoryBillListFilterDialog
import com.nordenia.erp_phone.page.dialog.ModifyDocumentDialog
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_inventory.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n", "SimpleDateFormat")
class InventoryActivity : BaseActivity(), InventoryContract.View {

    companion object {
        /**
         * Opens the list for an agency. The guard lets the page open when at least one of the
         * three stock-bill permissions is enabled, and shows a toast otherwise. The agency goes in
         * as an extra that onCreate reads back under the same "AgencyModel" key.
         */
        fun startPage(context: Context, agencyModel: AgencyModel) {
            if (ErpPermission.notEnable("Warehouse.StockBill.Get") &&
                ErpPermission.notEnable("Warehouse.StockBill.Create") &&
                ErpPermission.notEnable("Warehouse.StockBill.LookOver")
            ) {
                showShortToast(msg = "没有盘点权限")
                return
            }
            context.startActivity(Intent(context, InventoryActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("AgencyModel", agencyModel)
            })
        }

        /**
         * Same permission gate as the agency overload, but this one passes a bill id under the
         * "billId" key instead of an agency. onCreate therefore finds no agency, so the shop-id
         * list starts empty and the add-bill button stops with a toast.
         */
        fun startPage(context: Context, billId: String) {
            if (ErpPermission.notEnable("Warehouse.StockBill.Get") &&
                ErpPermission.notEnable("Warehouse.StockBill.Create") &&
                ErpPermission.notEnable("Warehouse.StockBill.LookOver")
            ) {
                showShortToast(msg = "没有盘点权限")
                return
            }
            context.startActivity(Intent(context, InventoryActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("billId", billId)
            })
        }
    }

    override var presenter: InventoryContract.Presenter
            = InventoryPresenter(this)

    private var mFilterDayAdapter: ConstantFilterAdapter? = null

    private var mFilterStateAdapter: ConstantFilterAdapter? = null

    private val mFilterDayList = arrayListOf<ConstantFilterModel>()

    private val mFilterStateList = arrayListOf<ConstantFilterModel>()

    /**
     * Total bill count from the last response. onLoadMore stops requesting once the reported
     * offset reaches it: with a total of 120, a load-more at offset 120 makes no request.
     */
    private var itemTotalCount = 0
    /**
     * Start and end dates as yyyy-MM-dd strings, sent with every request. Both are set to today in
     * onCreate, so the first load covers a single day.
     */
    private var mStartTime = ""
    private var mEndTime = ""

    private var mAgency: AgencyModel? = null

    var mInventoryBillListAdapter: InventoryBillListAdapter? = null

    /**
     * Shared by onCreate and the day filter so every date string has the same yyyy-MM-dd shape.
     * SimpleDateFormat is not thread-safe, and here it is only used from onCreate and UI click
     * handlers.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")


    /**
     * Bill-state filter sent to the server. It starts at 22, the value onFilterStateItemClick
     * assigns to the in-progress entry that is selected initially. Null, set for entries such as
     * "all", sends no state.
     */
    private var mBillState:Int? = 22
    /**
     * Shop ids sent with each request. It holds the agency id, unless that id is "0"; in that case
     * it starts empty and only onFilter fills it.
     */
    private var mSelectedShopIds = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast lets a page opened by bill id continue with mAgency unset.
        mAgency = intent.getSerializableExtra("AgencyModel") as AgencyModel?
        if (mAgency != null && mAgency!!.id != "0") mSelectedShopIds.add(mAgency!!.id)
        // Registered before the views exist, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // Must run before any reload, since it assigns the lateinit mLoadMoreListener that every
        // reload resets.
        initView()
        initFilterArea()
        mStartTime = sdf.format(System.currentTimeMillis())
        mEndTime = mStartTime
        showLoading()
        getInventoryBill(0)
    }

    /**
     * Fetches one page of 50 bills starting at skipCount, using the current date range, state and
     * shop ids, and appends the converted rows to the adapter. The Get permission is checked here
     * as well because startPage also admits users holding only Create or LookOver. Such users see
     * the loader dismissed and an empty list. On error the loader is dismissed and the list is
     * left as it was.
     */
    fun getInventoryBill(skipCount: Int) {
        if (ErpPermission.notEnable("Warehouse.StockBill.Get")) {
            dismissLoading()
            showShortToast(msg = "没有查看盘点单的权限")
            return
        }
        val request = InventoryBillListParam("",mBillState,mStartTime,mEndTime,skipCount,50,mSelectedShopIds)
        ReportDataSource.getInstance()
            .getInventoryBillList(lifecycleOwner, request, object : HttpObserver<InventoryBillList>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("InventoryActivity   getInventoryBill   errorCode: $errorCode   errorMsg: $message")
                    dismissLoading()
                }

                override fun onResult(result: InventoryBillList) {
                    // Overwritten by every page, so it always holds the latest response's total.
                    itemTotalCount = result.totalCount
                    mInventoryBillListAdapter?.addData(buildInventoryBillModel(result))
                    dismissLoading()
                }
            })
    }

    /**
     * Maps the response items into adapter rows. A null warehouse id or name becomes an empty
     * string, and every row starts unselected. A null items list gives an empty result.
     */
    private fun buildInventoryBillModel(inventoryBillList: InventoryBillList): List<InventoryBillModel> {
        val tmpList = arrayListOf<InventoryBillModel>()
        inventoryBillList.items?.forEach {
            tmpList.add(
                InventoryBillModel(
                    it.billId,
                    it.billCode,
                    it.billDate,
                    it.handlerName,
                    it.shopName,
                    it.whsId?:"",
                    it.whsName?:"",
                    it.shopId,
                    it.billState,
                    false
                )
            )
        }
        return tmpList
    }


    private fun initView() {
        ivInventoryBack?.click {
            finish()
        }

        // Creating a bill needs the Create permission and an agency, which exists only when the
        // page was opened with one.
        ivInventoryAddBill?.click {
            if (ErpPermission.notEnable("Warehouse.StockBill.Create")) {
                showShortToast(this, "没有创建盘点单的权限")
                return@click
            }
            if (mAgency == null) {
                showShortToast(this, "请返回首页选择机构")
                return@click
            }

            CreateInventoryBillActivity.startPage(this, mAgency!!)
        }

        // 盈亏处理
        ivInventoryProfitAndLoss?.click {
            if (ErpPermission.notEnable("Warehouse.StockBill.ProfitAndLossTreatment")) {
                showShortToast(this, "没有盘点单盈亏处理权限")
                return@click
            }
            // Profit-and-loss processing needs the permission and at least one selected row. A
            // null adapter also counts as empty here.
            if (mInventoryBillListAdapter?.getSelectedModel().isNullOrEmpty()) {
                showShortToast(this, "请选择盈亏处理的单据")
                return@click
            }

            // Selected bills must share one agency id, and then one warehouse id. Bills whose
            // warehouse id was null were mapped to "", so they group with each other but not with
            // bills that have a warehouse. For example, two bills in warehouse A and one in B give
            // two keys and stop with a toast.
            val agenbyMap = mInventoryBillListAdapter!!
                .getSelectedModel().groupBy { it.agencyId }
            if (agenbyMap.keys.size > 1) {
                showShortToast(this, "盈亏处理仅支持同个机构")
                return@click
            }

            val whsMap = mInventoryBillListAdapter!!
                .getSelectedModel().groupBy { it.whsId }
            if (whsMap.keys.size > 1) {
                showShortToast(this, "盈亏处理仅支持同个仓库")
                return@click
            }

            // Only the ids of the selected bills are passed on to the type-selection page.
            val selectedIdList = arrayListOf<String>().apply {
                mInventoryBillListAdapter?.getSelectedModel()?.forEach {
                    add(it.id)
                }
            }
            SelectInventoryTypeActivity.startPage(this@InventoryActivity, selectedIdList)
        }

        val linearLayoutManager = LinearLayoutManager(this)

        mInventoryBillListAdapter = InventoryBillListAdapter(R.layout.layout_item_inventory_bill, arrayListOf())
        rvInventoryBillList?.layoutManager = linearLayoutManager
        rvInventoryBillList?.adapter = mInventoryBillListAdapter
        rvInventoryBillList?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
            .size(AutoSizeUtils.dp2px(this, 10f))
            .color(ContextCompat.getColor(this, R.color.bg_color_17))
            .build())
        mInventoryBillListAdapter?.mOnItemClickListener = object: InventoryBillListAdapter.OnItemClickListener {

            // A long press offers the modify dialog for any bill not yet finished. A successful
            // operation reloads the list from offset 0, so changed or removed bills are refreshed.
            override fun onItemLongClick(model: InventoryBillModel) {

                if (model.billState == ErpBillState.INVENTORY_FINISHED) {
                    showShortToast(this@InventoryActivity, "当前单据已盘点, 无法操作")
                    return
                }
                val item = ErpDocument.ItemsBean().apply {
                    billType = ErpBillType.INVENTORY_CHECK
                    billTypeName = ErpBillType.getBillTypeName(ErpBillType.INVENTORY_CHECK)
                    billCode = model.code
                    billId = model.id
                }
                val dialog = ModifyDocumentDialog(item, true)
                dialog.mBillOperationListener = object : ModifyDocumentDialog.OnBillOperationListener {
                    override fun onSuccess() {
                        showLoading()
                        mInventoryBillListAdapter?.clear()
                        mLoadMoreListener.reset(0)
                        getInventoryBill(0)
                    }
                }
                dialog.show(supportFragmentManager, "")
            }

            // A finished bill opens read-only details and an in-progress bill opens the edit page,
            // and both need LookOver. Bills in any other state do nothing on tap.
            override fun onItemClick(model: InventoryBillModel) {

                if (model.billState == ErpBillState.INVENTORY_FINISHED) {
                    // 盘点之后不可编辑单据
                    if (ErpPermission.notEnable("Warehouse.StockBill.LookOver")) {
                        showShortToast(this@InventoryActivity, "没有查看已盘点单据的权限")
                        return
                    }
                    ErpStockManageBillDetailActivity.startPage(
                        this@InventoryActivity,
                        model.id,
                        ErpBillType.INVENTORY_CHECK
                    )
                    return
                }

                if (model.billState == ErpBillState.INVENTORYING) {

                    if (ErpPermission.notEnable("Warehouse.StockBill.LookOver")) {
                        showShortToast(this@InventoryActivity, "没有编辑盘点中单据权限")
                        return
                    }
                    CreateInventoryBillActivity.startPage(this@InventoryActivity, model.id)
                }
            }
        }

        // Requests the next page when scrolling reports an offset below the total. Each reload
        // calls reset(0) so that paging restarts from the top.
        mLoadMoreListener = object : RecyclerViewLoadMoreListener(linearLayoutManager, 20) {
            override fun onLoadMore(offset: Int) {
                if (offset >= itemTotalCount) {
                    return
                }
                showLoading()
                getInventoryBill(offset)
            }
        }
        rvInventoryBillList?.addOnScrollListener(mLoadMoreListener)
    }


    /**
     * Builds both overlay grids. The initial selections, today and the in-progress state, match
     * the starting date range and mBillState, so the header texts and the first request agree.
     */
    private fun initFilterArea() {
        // 初始化日期筛选
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.today, "今天", true))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.yesterday, "昨天", false))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.sevenDay, "近7天", false))
        mFilterDayList.add(ConstantFilterModel(DocumentFuncId.thridDay, "近30天", false))

        //初始化状态筛选
        mFilterStateList.add(ConstantFilterModel(DocumentFuncId.inventoryAllBill,"全部",false))
        mFilterStateList.add(ConstantFilterModel(DocumentFuncId.inventoryFinished,"已盘点",false))
        mFilterStateList.add(ConstantFilterModel(DocumentFuncId.inventoryUnFinish,"盘点中",true))

        // 初始化overlay
        mFilterDayAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item, mFilterDayList)
        mFilterStateAdapter = ConstantFilterAdapter(R.layout.layout_document_filter_item, mFilterStateList)

        rvInventorySelectDay?.layoutManager = GridLayoutManager(this, 2)
        rvInventorySelectDay?.adapter = mFilterDayAdapter
        mFilterDayAdapter?.setOnItemClickListener { adapter, view, position ->
            onFilterDayItemClick(adapter, view, position)
        }
        // Tapping the date header hides the state overlay at once and then toggles the date
        // overlay, animating it in or out, so at most one overlay is shown.
        llInventorySelectDate.click {
            rlInventorySelectState?.visibility = View.GONE
            if (rlInventorySelectDays.visibility == View.VISIBLE) {
                selectDayLayoutGone()
            } else {
                rlInventorySelectDays?.visibility = View.VISIBLE
                val animation =
                    AnimationUtils.loadAnimation(this, R.anim.layout_visable)
                val lin = LinearInterpolator()
                animation.interpolator = lin
                llInventorySelectDays?.startAnimation(animation)
            }
        }

        // Tapping this view closes the date overlay with the same exit animation.
        viewInventorySelectDay.click {
            selectDayLayoutGone()
        }

        //状态overlay
        rvInventorySelectState?.layoutManager = GridLayoutManager(this, 2)
        rvInventorySelectState?.adapter = mFilterStateAdapter
        mFilterStateAdapter?.setOnItemClickListener { adapter, view, position ->
            onFilterStateItemClick(adapter, view, position)
        }
        // Mirrors the date header: it hides the date overlay and toggles the state overlay.
        llInventorySelectedBillState.click {
            rlInventorySelectDays?.visibility = View.GONE
            if (rlInventorySelectState.visibility == View.VISIBLE) {
                selectStateLayoutGone()
            } else {
                rlInventorySelectState?.visibility = View.VISIBLE
                val animation =
                    AnimationUtils.loadAnimation(this, R.anim.layout_visable)
                val lin = LinearInterpolator()
                animation.interpolator = lin
                llInventorySelectState?.startAnimation(animation)
            }
        }
        viewInventorySelectState.click {
            selectStateLayoutGone()
        }
        // The dialog gets the current range and shop ids. New choices are applied in onFilter when
        // an InventoryBillFilterMessage arrives.
        llInventoryFilter?.click {
            InventoryBillListFilterDialog(mStartTime,mEndTime,mSelectedShopIds).show(supportFragmentManager,"")
        }
    }

    /**
     * Marks the tapped entry as the only selected one, sets the date range from its id, updates
     * the header label, closes the overlay and reloads from offset 0.
     */
    private fun onFilterDayItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        for (item in mFilterDayList) {
            item.selected = false
        }
        mFilterDayList[position].selected = true
        mFilterDayAdapter?.notifyDataSetChanged()

        BuglyLog.i("FilterDay", mFilterDayList[position].funcId.toString())
        when (mFilterDayList[position].funcId ) {
            DocumentFuncId.today -> {
                val curSystemTime = System.currentTimeMillis()
                val todayTime = sdf.format(curSystemTime)
                mStartTime = todayTime
                mEndTime = todayTime
            }
            DocumentFuncId.yesterday -> {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                val billDateCondition = sdf.format(calendar.timeInMillis)
                mStartTime = billDateCondition
                mEndTime = billDateCondition

            }
            DocumentFuncId.sevenDay -> {
                val currentSystemTime = System.currentTimeMillis()
                val todayTime = sdf.format(currentSystemTime)
                val sevenDaysAgoCalendar = Calendar.getInstance()
                // Going back 6 days rather than 7 keeps today inside the range. If today is day 10
                // of a month, the range runs from day 4 to day 10, seven dates in all.
                sevenDaysAgoCalendar.add(Calendar.DAY_OF_MONTH, -6)
                val sevenDaysAgoTime = sdf.format(sevenDaysAgoCalendar.timeInMillis)
                mStartTime = sevenDaysAgoTime
                mEndTime = todayTime

            }
            DocumentFuncId.thridDay -> {
                val currentSystemTime = System.currentTimeMillis()
                val todayTime = sdf.format(currentSystemTime)
                val thirdDaysAgoCalendar = Calendar.getInstance()
                // In the same way, 29 days back plus today gives thirty dates. Calendar rolls
                // across month boundaries, so starting from day 5 lands in the previous month.
                thirdDaysAgoCalendar.add(Calendar.DAY_OF_MONTH, -29)
                val  thirdDaysAgoTime = sdf.format(thirdDaysAgoCalendar.timeInMillis)
                mStartTime = thirdDaysAgoTime
                mEndTime = todayTime

            }
        }

        tvInventorySelectedDate?.text = mFilterDayList[position].filterName

        selectDayLayoutGone()
        showLoading()
        mInventoryBillListAdapter?.clear()
        mLoadMoreListener.reset(0)
        getInventoryBill(0)
    }

    /**
     * Same flow as the day filter, but it sets mBillState: finished maps to 23, in progress to 22,
     * and any other entry, such as "all", to null.
     */
    private fun onFilterStateItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        for (item in mFilterStateList) {
            item.selected = false
        }
        mFilterStateList[position].selected = true
        mFilterStateAdapter!!.notifyDataSetChanged()

        tvInventoryBillState?.text = mFilterStateList[position].filterName

        selectStateLayoutGone()
        mBillState = when(mFilterStateList[position].funcId) {
            DocumentFuncId.inventoryFinished -> 23
            DocumentFuncId.inventoryUnFinish -> 22
            else -> null
        }
        showLoading()
        mInventoryBillListAdapter?.clear()
        mLoadMoreListener.reset(0)
        getInventoryBill(0)
    }

    /**
     * The overlay container is hidden only when the exit animation ends, so it stays visible while
     * its content animates out.
     */
    private fun selectDayLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.layout_gone)
        val lin = LinearInterpolator()
        animation.interpolator = lin
        llInventorySelectDays?.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                rlInventorySelectDays?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    /**
     * Same exit handling, applied to the state overlay.
     */
    private fun selectStateLayoutGone() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.layout_gone)
        val lin = LinearInterpolator()
        animation.interpolator = lin
        llInventorySelectState?.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                rlInventorySelectState?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }

    override fun getLayoutResourceId() = R.layout.activity_inventory

    override fun setStatusBarDarkFont() = true

    /**
     * Pairs with the registration in onCreate so the bus stops delivering to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Applies a filter message only while this activity is in the foreground. Dates are always
     * replaced. Shop ids are replaced only when the agency id is "0"; a single agency keeps its
     * own id, and with no agency the list stays empty. It then reloads from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilter(message: InventoryBillFilterMessage) {
        if (!isForeground()) {
            return
        }
        mStartTime = message.startTime
        mEndTime = message.endTime

        if(mAgency?.id == "0") {
            mSelectedShopIds.clear()
            mSelectedShopIds.addAll(message.agencyList.map { it.id })
        }
        showLoading()
        mInventoryBillListAdapter?.clear()
        mLoadMoreListener.reset(0)
        getInventoryBill(0)
    }

    /**
     * Reloads the whole list from offset 0 on any refresh message, without the foreground check
     * that onFilter uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBillList(message: RefreshInventoryListMsg) {
        showLoading()
        mInventoryBillListAdapter?.clear()
        mLoadMoreListener.reset(0)
        getInventoryBill(0)
    }

    /**
     * Assigned in initView. Every reload path calls reset on it, so touching it earlier throws.
     */
    lateinit var mLoadMoreListener: RecyclerViewLoadMoreListener
}
