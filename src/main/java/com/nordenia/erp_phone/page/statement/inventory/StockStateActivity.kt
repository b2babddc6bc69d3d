/*
 * Shows a paged stock-condition report: each request is built from the filter flags, keyword,
 * store list, warehouse list and an offset, then sent through the presenter, and each returned
 * page is appended to the list the adapter displays. The filter dialog, the search box, the camera
 * scanner and a second scan-code message each reset the paging listener and clear the list before
 * requesting offset 0, so the report restarts from the first page. Filter and scan results arrive
 * as event bus messages and are ignored unless the activity is in the foreground. The last
 * successful response is kept for printing, and cost totals are masked with asterisks when the
 * user may not see cost prices.
 */
package com.nordenia.erp_phone.page.statement.inventory

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.StockStateAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.StockStateFilterMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.StockStateFilterDialog
import com.nordenia.erp_phone.page.dialog.StockStateProductDetailDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.templateprint.stocksummary.StockSummaryTemplateActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.getDateString
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_stock_state.*

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 库存状况
 */
class StockStateActivity : BaseActivity(), ReportContract.View {

    /**
     * The presenter gets this activity as its view, and query results come back through
     * getStockConditionSuccess.
     */
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    // 数据列表
    private val mStockStateList = mutableListOf<ErpStockState.ItemsBean>()
    // 适配器
    private var mStockStateAdapter: StockStateAdapter? = null
    // 分页加载监听器
    private lateinit var stockStateLoadMoreListener: RecyclerViewLoadMoreListener
    // 总条数
    private var itemTotal = 0
    // 库存/成本总额
    private var sumCostTotal = 0.0
    /**
     * Set from the response totals on success and reset to zero on failure.
     */
    private var sumStockQty = 0.0
    // 当前店铺名称
    var mAgencyName: String? = null

    // 当前选中的店铺model
    private val mSelectedAgencyList = ArrayList<AgencyModel>()

    // 是否只显示有库存的商品
    private var mShowOnlyHasStock = false

    // 是否显示虚仓
    private var mShowVirtualStock = false

    // 当前登录用户是否可以查看成本价格
    private val isShowCostPrice: Boolean
    // 仓库列表
    private val mWhsList = ArrayList<WareHouseModel>()

    /**
     * Runs during construction, before onCreate. Without an agency the name becomes an empty
     * string; without a token, cost prices are shown.
     */
    init {
        mAgencyName = DataManager.getAgency()?.name ?: ""
        isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice() ?: true
    }

    // 关键字
    private var keyWords = ""
    // 打印
    var mStockState: ErpStockState? = null

    val sdf = SimpleDateFormat("yyyy-MM-dd")

    companion object {
        fun startPage(context: Context) {
            // The report is opened only when the view permission is enabled; otherwise a toast is
            // shown with a null context and nothing starts.
            if (ErpPermission.notEnable("ErpReportCenter.StockBillReport.StockBillSummary.Get")) {
                showShortToast(null, "没有查看库存状况表的权限")
                return
            }
            val intent = Intent(context, StockStateActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any query so that filter and scan messages reach this instance;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // initRlv must run before any reset call, because it assigns the lateinit paging listener
        // that the search, filter and scan handlers use.
        initTopBar()
        initRlv()
        initView()

        // 当前门店id不为"0"时 默认选中当前门店
        DataManager.getAgency()?.let {
            // An id of "0" is not kept as a selected store, so the first query sends an empty
            // shopId list.
            if (it.id != "0") mSelectedAgencyList.add(it)
        }
        queryStockState(offset = 0)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        // The dialog receives the current flags and lists, and its choices come back later as a
        // StockStateFilterMessage.
        llFilter.click {
            //弹出筛选的弹窗
            StockStateFilterDialog(mShowOnlyHasStock, mShowVirtualStock,
                    mWhsList, mSelectedAgencyList).show(supportFragmentManager, "")
        }
        etStockStateSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWords = etStockStateSearch.text.toString()

                // The listener is reset and the list is cleared first, because a successful
                // response appends to the list rather than replacing it.
                stockStateLoadMoreListener.reset(0)
                mStockStateList.clear()

                queryStockState(0)
                // Both branches return false, so the editor action is never reported as consumed.
                return@setOnEditorActionListener false
            }
            false
        }
        ivStockStateScan.click {
            //低于23版本的手机不需要动态申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RxPermissions(this).request(Manifest.permission.CAMERA).subscribe { granted ->
                    if (granted) {
                        ScannerActivity.startPage(this)
                    } else {
                        showShortToast(this, "请打开摄像头权限后使用")
                    }
                }
            } else {
                ScannerActivity.startPage(this)
            }
        }
    }

    /**
     * 处理相关rv的逻辑
     */
    private fun initRlv() {
        mStockStateAdapter = StockStateAdapter(R.layout.layout_stock_state_item, mStockStateList)

        val layoutManger = LinearLayoutManager(this)
        rvStockState?.layoutManager = layoutManger
        rvStockState?.adapter = mStockStateAdapter
        rvStockState?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 10f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build())

        // Further pages stop once the offset reaches the server total. For example, with itemTotal
        // 120, an offset of 120 sends no request.
        stockStateLoadMoreListener = object : RecyclerViewLoadMoreListener(layoutManger, 10) {
            override fun onLoadMore(offset: Int) {
                // 停止加载更多
                if (offset >= itemTotal) {
                    return
                }
                queryStockState(offset)
            }
        }

        rvStockState.addOnScrollListener(stockStateLoadMoreListener)

        // The position indexes the same list the adapter shows, so the dialog opens the tapped
        // item.
        mStockStateAdapter?.setOnItemClickListener { adapter, view, position ->
            StockStateProductDetailDialog(mStockStateList[position], mShowVirtualStock)
                    .show(supportFragmentManager, "")
        }
    }

    /**
     * 获取库存状况表
     */
    private fun queryStockState(offset: Int, maxResult: Int = 50) {
        // skipCount is the offset and maxResultCount defaults to 50. With offset 50, items 51 to
        // 100 are requested.
        showLoading()
        val map = ParamMap.create().apply {
            putParam("showOnlyHasStock", mShowOnlyHasStock)
            putParam("showVirtualStock", mShowVirtualStock)
            putParam("keyword", keyWords)
            putParam("skipCount", offset)
            putParam("maxResultCount", maxResult)
            // Only ids are sent. The lists are empty when no store or warehouse is selected.
            putParam("shopId", mSelectedAgencyList.map { it.id })
            putParam("whsIds", mWhsList.map { it.id })
        }
        presenter.getStockCondition(map)
    }

    /**
     * The loading indicator is dismissed first so that it closes on both outcomes. On success,
     * data is force-unwrapped, so a null payload would throw.
     */
    override fun getStockConditionSuccess(success: Boolean, errorMessage: String, data: ErpStockState?) {
        dismissLoading()
        if (success) {
            mStockState = data
            itemTotal = data!!.totalCount
            sumStockQty = data.sum.stockQty
            sumCostTotal = data.sum.costTotal
            tvStockQtyTotal.text = data.sum.stockQty.getSubNumber()
            tvStockTotal.text = if (isShowCostPrice) data.sum.costTotal.getSubNumber() else "***"
            // New items are appended after the earlier pages; callers clear the list before asking
            // for offset 0.
            mStockStateList.addAll(data.items)
        } else {
            // On failure the totals are zeroed but the items already loaded stay in the list.
            tvStockQtyTotal.text = "0"
            tvStockTotal.text = if (isShowCostPrice) "0" else "***"
            sumStockQty = 0.0
            sumCostTotal = 0.0
            showShortToast(this, errorMessage)
        }
        // The whole list is refreshed, because pages are appended and lists are cleared without
        // item-level notifications.
        mStockStateAdapter?.notifyDataSetChanged()
    }

    /**
     * 处理顶部bar的逻辑
     */
    private fun initTopBar() {
        tvTitleText?.text = "库存状况"
        ivBack?.click {
            finish()
        }
        // 打印按钮
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_print)
        ivRightFunc1?.click {
            // Printing needs its own permission, separate from the one checked in startPage.
            if(ErpPermission.notEnable("ErpReportCenter.StockBillReport.StockBillSummary.Print")){
                showShortToast(null, "没有打印库存状况表的权限")
                return@click
            }
            ConfirmDialog("提示",
                    "是否打印库存状况表?",
                    object : ConfirmDialog.CmdCallBack {
                override fun onConfirm() {
                    // Passes the last successful response, which is still null if no query has
                    // succeeded, along with the current date string and the agency name.
                    StockSummaryTemplateActivity.startPage(
                            this@StockStateActivity,
                            mStockState,
                            getDateString(),
                            mAgencyName ?: ""
                    )
                }

                override fun onCancel() {
                }
            })
                    .show(supportFragmentManager, "")
        }
    }

    // 库存状态过滤
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilter(message: StockStateFilterMessage) {
        // Messages are ignored unless the activity is in the foreground.
        if (!isForeground()) {
            return
        }
        mShowOnlyHasStock = message.isShowHasStock
        mShowVirtualStock = message.isShowVirtualStock
        mAgencyName = message.agencyName
        // 如果账套名称为空 就默认是当前分店名称
        if (mAgencyName.isNullOrEmpty()){
            mAgencyName= DataManager.getAgency()?.name?:""
        }
        // The warehouse list is replaced by the message's list, or left empty when the message has
        // none.
        mWhsList.clear()
        if (!message.whsList.isNullOrEmpty()){
            mWhsList.addAll(message.whsList!!)
        }
        stockStateLoadMoreListener.reset(0)
        mStockStateList.clear()
        // The store selection can change only when the current agency id is "0"; otherwise the
        // first query's selection stays.
        if (DataManager.getAgency()?.id == "0") {
            mSelectedAgencyList.clear()
            message.agencyList?.let { mSelectedAgencyList.addAll(it) }
        }
        queryStockState(0)
    }

    // 扫码结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScanResult(message: ScannerMessage) {
        if (!isForeground()) {
            return
        }
        // The scanned code becomes the keyword and fills the search box, with the cursor placed at
        // its end.
        keyWords = message.scanCode

        etStockStateSearch.setText(keyWords)
        etStockStateSearch?.setSelection(keyWords.length)

        stockStateLoadMoreListener.reset(0)
        mStockStateList.clear()
        queryStockState(0)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_stock_state
    }

    // 是否使用黑色字体
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }


    // 添加商米扫码回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // This handler does the same as getScanResult, but the search box is accessed with
        // null-safe calls.
        if (!isForeground()) return

        keyWords = message.code
        etStockStateSearch?.setText(keyWords)
        etStockStateSearch?.setSelection(keyWords.length)

        stockStateLoadMoreListener.reset(0)
        mStockStateList.clear()
        queryStockState(offset = 0)
    }
}
