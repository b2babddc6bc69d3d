/*
 * Shows a paged list of bill detail rows for one supplier, customer or product, filtered by a date
 * range and by shop and warehouse ids. startPage checks the purchase-detail or sales-detail
 * permission and packs those filters into extras; onCreate copies them into fields, builds the
 * list, shows the loading indicator and requests offset 0. queryBillDetail builds a
 * ReportSummaryParam for the current type and hands it to ReportPresenter. The answer comes back
 * through getSummaryReportItemDetailSuccess, which appends rows to mBillDetailList, the list the
 * adapter also holds, and records the server's total. Scrolling drives further pages only while
 * the requested offset stays below that total, and tapping a row opens that bill's detail screen.
 */
package com.nordenia.erp_phone.page.statement.comprehensive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.SummaryReportItemDetailAdapter
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.net.entity.SummaryReportItemDetail
import com.nordenia.erp_phone.net.param.ReportSummaryParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * @description : 汇总表明细
 */
class SummaryReportItemDetailActivity : BaseActivity(), ReportContract.View {

    companion object{

        /**
         * Used when no type extra arrives; queryBillDetail has no branch for it, so no request is
         * sent, and initTopBar leaves the title empty.
         */
        const val TYPE_NONE             = 1000          //默认

        const val TYPE_PURCHASE_SUPPLIER = 1001          //供应商采购明细
        const val TYPE_PURCHASE_PRODUCT  = 1002          //商品采购明细

        const val TYPE_SALES_CUSTOMER   = 1003          //客户销售明细
        const val TYPE_SALES_PRODUCT    = 1004          //商品销售明细

        /**
         * @description 开启页面
         * @param type  明细类型       TYPE_PURCHASE_SUPPLIER | TYPE_PURCHASE_PRODUCT | TYPE_SALES_CUSTOMER | TYPE_SALES_PRODUCT
         * @param queryId   明细id     供应商id | 商品id | 客户id
         * @param startTime 开始时间
         * @param endTime   结束时间
         * @param shopIds   店铺筛选id集合
         * @param whsIds    仓库筛选id集合
         */
        fun startPage(context: Context, type: Int, queryId: String, startTime: String, endTime: String, shopIds: ArrayList<String>, whsIds: ArrayList<String>){

            // Both purchase types share one permission and both sales types share another; any
            // other type launches without a check.
            when(type){
                TYPE_PURCHASE_SUPPLIER, TYPE_PURCHASE_PRODUCT -> {
                    if (ErpPermission.notEnable("ErpReportCenter.BuyBillReport.BuyBillDetail.Get")) {
                        showShortToast(null, "没有查看采购明细表权限")
                        return
                    }
                }
                TYPE_SALES_CUSTOMER, TYPE_SALES_PRODUCT -> {
                    if (ErpPermission.notEnable("ErpReportCenter.SealBillReport.SealBillDetail.Get")) {
                        showShortToast(null, "没有查看销售明细表权限")
                        return
                    }
                }
            }

            var intent = Intent(context, SummaryReportItemDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("type", type)
            intent.putExtra("queryId", queryId)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            // The id lists travel as string array lists and are copied into this activity's own
            // lists in onCreate.
            intent.putStringArrayListExtra("shopIds", shopIds)
            intent.putStringArrayListExtra("whsIds", whsIds)
            context.startActivity(intent)
        }
    }

    private var mType = TYPE_NONE

    override var presenter: ReportContract.Presenter = ReportPresenter(this)
    /**
     * The adapter is built on this same list instance, so appending here and calling
     * notifyDataSetChanged is how new pages reach the screen.
     */
    private val mBillDetailList = arrayListOf<SummaryReportItemDetail.ItemsBean>()
    private var mBillListAdapter: SummaryReportItemDetailAdapter? = null
    private lateinit var billDetailLoadMoreListener: RecyclerViewLoadMoreListener
    /**
     * Total row count reported by the latest successful response; onLoadMore compares offsets
     * against it.
     */
    private var itemTotalCount = 0
    private var mQueryId = ""
    private var mStartTime = ""
    private var mEndTime = ""
    private var mShopIds = arrayListOf<String>()
    private var mWhsIds = arrayListOf<String>()

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_supplier_purchase_detail
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mType = intent.getIntExtra("type", TYPE_NONE)
        mQueryId = intent.getStringExtra("queryId") ?: ""
        mStartTime = intent.getStringExtra("startTime")
        mEndTime = intent.getStringExtra("endTime")
        // The lists are filled with addAll rather than replaced, so the field instances handed to
        // every ReportSummaryParam stay the same objects.
        intent.getStringArrayListExtra("shopIds")?.apply {
            mShopIds.addAll(this)
        }

        intent.getStringArrayListExtra("whsIds")?.apply {
            mWhsIds.addAll(this)
        }

        initTopBar()
        initRlv()
        showLoading()
        // showLoading here is matched by dismissLoading in the result callback.
        queryBillDetail(0)
    }
    
    private fun initRlv() {
        // The adapter also receives mType, so it knows which detail type its rows belong to.
        mBillListAdapter = SummaryReportItemDetailAdapter(R.layout.layout_supplier_purchase_detail_item, mBillDetailList, mType)
        var linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvSupplierPurchaseDetail)?.layoutManager = linearLayoutManager

        // A 10dp gap, converted to pixels, separates the rows.
        findViewById<RecyclerView>(R.id.rvSupplierPurchaseDetail)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 10F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )

        billDetailLoadMoreListener = object : RecyclerViewLoadMoreListener(linearLayoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                // Example: with a reported total of 75, an offset of 30 requests the next rows
                // from row 30, while an offset of 75 sends nothing.
                if (offset < itemTotalCount) {
                    queryBillDetail(offset)
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvSupplierPurchaseDetail)?.addOnScrollListener(billDetailLoadMoreListener)
        findViewById<RecyclerView>(R.id.rvSupplierPurchaseDetail)?.adapter = mBillListAdapter

        // A tap passes the row's own billId and billType on to the bill detail screen.
        mBillListAdapter?.itemCLickListener = object : RecyclerViewClickListener<SummaryReportItemDetail.ItemsBean> {

            override fun onClick(model: SummaryReportItemDetail.ItemsBean) {
                val billId = model.billId
                ErpPurchaseSaleBillDetailActivity.startPage(this@SummaryReportItemDetailActivity, billId, model.billType)
            }
        }
    }

    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = when (mType) {
            TYPE_PURCHASE_SUPPLIER -> "供应商采购明细"
            TYPE_PURCHASE_PRODUCT -> "商品采购明细"
            TYPE_SALES_CUSTOMER -> "客户销售明细"
            TYPE_SALES_PRODUCT -> "商品销售明细"
            else -> ""
        }

        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
    }

    /**
     * 按明细类型分页查询明细
     */
    private fun queryBillDetail(offset: Int) {

        // The branches differ only in statisticsType and in whether the id goes into companyIds
        // (supplier, customer) or productIds (both product types, which also send the same
        // statisticsType). Each request asks for up to 30 rows and skips the first offset rows.
        when(mType){
            TYPE_PURCHASE_SUPPLIER -> {
                var summaryParam = ReportSummaryParam(
                    statisticsType = 7,
                    startDate = mStartTime,
                    endDate = mEndTime,
                    sorting = "",
                    skipCount = offset,
                    maxResultCount = 30,
                    keywords = "",
                    shopIds = mShopIds,
                    whsIds = mWhsIds
                )

                // The param is freshly built on every call, so companyIds holds only this one id.
                summaryParam.companyIds.add(mQueryId)
                presenter.getSummaryReportItemDetail(reportItemDetailType = mType, summaryParam)
            }

            TYPE_PURCHASE_PRODUCT -> {
                var summaryParam = ReportSummaryParam(
                    statisticsType = 1,
                    startDate = mStartTime,
                    endDate = mEndTime,
                    sorting = "",
                    skipCount = offset,
                    maxResultCount = 30,
                    keywords = "",
                    shopIds = mShopIds,
                    whsIds = mWhsIds
                )
                summaryParam.productIds.add(mQueryId)
                presenter.getSummaryReportItemDetail(reportItemDetailType = mType, summaryParam)
            }

            TYPE_SALES_CUSTOMER -> {
                var summaryParam = ReportSummaryParam(
                    statisticsType = 6,
                    startDate = mStartTime,
                    endDate = mEndTime,
                    sorting = "",
                    skipCount = offset,
                    maxResultCount = 30,
                    keywords = "",
                    shopIds = mShopIds,
                    whsIds = mWhsIds
                )
                summaryParam.companyIds.add(mQueryId)
                presenter.getSummaryReportItemDetail(reportItemDetailType = mType, summaryParam)
            }

            TYPE_SALES_PRODUCT -> {
                var summaryParam = ReportSummaryParam(
                    statisticsType = 1,
                    startDate = mStartTime,
                    endDate = mEndTime,
                    sorting = "",
                    skipCount = offset,
                    maxResultCount = 30,
                    keywords = "",
                    shopIds = mShopIds,
                    whsIds = mWhsIds
                )
                summaryParam.productIds.add(mQueryId)
                presenter.getSummaryReportItemDetail(reportItemDetailType = mType, summaryParam)
            }
        }
    }

    override fun getSummaryReportItemDetailSuccess(
        success: Boolean,
        errorMessage: String,
        data: SummaryReportItemDetail?
    ) {
        if (success) {
            // Each response replaces the total; a missing one is treated as 0, which stops any
            // further load-more requests.
            itemTotalCount = data?.totalCount ?: 0
            // Rows are appended and never cleared here, so each page lands after the ones already
            // shown.
            mBillDetailList.addAll(data!!.items)
        } else {
            showShortToast(this, errorMessage)
        }

        // Both steps run on success and on failure, so the loading indicator closes even when an
        // error toast is shown.
        mBillListAdapter?.notifyDataSetChanged()
        dismissLoading()
    }

}
