/*
 * Shows one customer's reconciliation detail: header amounts come from the summary item passed in
 * by startPage, and the bill list is fetched page by page through the presenter. onCreate reads
 * the extras, builds the top bar and the list, then requests the first page. Each response updates
 * the total count, drops the first beginning-balance entry, converts the items and appends them to
 * the adapter. Scrolling near the end sets the skip count and requests the next page. Tapping a
 * row opens a detail page chosen by its bill type, and the share button sends a URL built from the
 * same company and dates.
 */
package com.nordenia.erp_phone.page.statement.financial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.CustomerDetailAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.SummaryDetailModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ShareUrl
import com.nordenia.erp_phone.net.entity.CustomerDetail
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ErpAllotBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.page.common.FundsBillDetailActivity
import com.nordenia.erp_phone.page.dialog.ShareDialog
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.umeng.socialize.UMShareAPI
import java.util.ArrayList

class CustomerDetailActivity : BaseActivity(), ReportContract.View {

    companion object {
        /**
         * The extra keys used here must match the ones onCreate reads; company travels as a
         * Serializable extra and shopIds as a string list.
         */
        fun startPage(
            context: Context,
            startDate: String,
            endDate: String,
            company: CustomerSummary.ItemsBean,
            shopIds: ArrayList<String>,
        ) {
            val intent = Intent(context, CustomerDetailActivity::class.java).apply {
                // Assigning flags replaces any existing intent flags, so the only one set is the
                // no-animation flag.
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("startDate", startDate)
                putExtra("endDate", endDate)
                putExtra("company", company)
                putStringArrayListExtra("shopIds", shopIds)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read from the intent and may be null; the header then falls back to empty text and 0.0, but
     * the share click dereferences it with !!.
     */
    private var company: CustomerSummary.ItemsBean? = null

    // 当前列表已加载总数
    private var mSkipCount = 0

    // 总数据量
    private var mTotalCount = 0
    /**
     * Assigned in initRlv, which onCreate calls before any request can finish, so onLoadMore
     * always sees it initialised.
     */
    private lateinit var documentsLoadMoreListener: RecyclerViewLoadMoreListener
    private var mCustomerDetailAdapter: CustomerDetailAdapter? = null

    override fun getLayoutResourceId() = R.layout.activity_customer_detail

    /**
     * Created with this activity as the view; results arrive in onGetCustomerDetail.
     */
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    // 客户编码
    private var companyCode = ""

    // 客户名称
    private var companyName = ""

    // 开始时间
    private var mStartTime = ""

    // 结束时间
    private var mEndTime = ""

    // 每页的数据量
    private var mMaxResultCount = 50

    // 存放店铺Ids
    private val mShopIds = arrayListOf<String>()

    // 是否显示整额
    private val isShowWholePrice = DataManager.token?.isVisibleWholePrice ?: true
    /**
     * Order matters: extras are read before initTopBar uses company and the dates, and initRlv
     * creates the adapter before getCustomerDetail's result is appended to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a nullable type, so a missing extra leaves company null instead of
        // throwing.
        company = intent.getSerializableExtra("company") as CustomerSummary.ItemsBean?
        mStartTime = intent.getStringExtra("startDate")!!
        mEndTime = intent.getStringExtra("endDate")!!
        // Shop ids are optional; an empty list means getCustomerDetail sends no shop filter.
        intent.getStringArrayListExtra("shopIds")?.let { mShopIds.addAll(it) }

        initTopBar()
        initRlv()
        getCustomerDetail()
    }


    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "客户对账明细"
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        findViewById<TextView>(R.id.tvCustomerDetailCode).text = company?.companyCode ?: ""

        findViewById<TextView>(R.id.tvCustomerDetailName).text = company?.companyName ?: ""
        // When the token hides whole prices, all four amounts show "***"; with no token at all,
        // isShowWholePrice defaults to true and the amounts are shown.
        findViewById<TextView>(R.id.tvCustomerDetailIniTotal).text =
            if (isShowWholePrice) getSubNumber(company?.arTotal ?: 0.0) else "***"
        findViewById<TextView>(R.id.tvCustomerDetailIniPreTotal).text =
            if (isShowWholePrice) getSubNumber(company?.preARTotal ?: 0.0) else "***"
        findViewById<TextView>(R.id.tvCustomerDetailTotal).text =
            if (isShowWholePrice) getSubNumber(company?.total ?: 0.0) else "***"
        findViewById<TextView>(R.id.tvCustomerDetailPreTotal).text =
            if (isShowWholePrice) getSubNumber(company?.preTotal ?: 0.0) else "***"

        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.share_black)
        findViewById<ImageView>(R.id.ivRightFunc1)?.setOnClickListener {
            // Needs a non-null token and company, otherwise !! throws on click; the dates are
            // inserted exactly as received from the intent.
            val urlParam =
                "tenantId=${DataManager.token!!.tenantId}&companyId=${company!!.companyId}&startDate=$mStartTime&endDate=$mEndTime&userId=${DataManager.token!!.userId}"
            // The share summary applies the same masking as the header, so hidden amounts stay
            // hidden in the shared text.
            val summary =
                "期初应收: ${if (isShowWholePrice) getSubNumber(company?.arTotal ?: 0.0) else "***"}\n结余应收: ${if (isShowWholePrice) getSubNumber(company?.total ?: 0.0) else "***"}"
            val urlData = ShareUrl.CustomerDetailUrl + urlParam
            val shareTitle = "客户: ${company?.companyName ?: ""} 对账明细分享"
            val dialog = ShareDialog(urlData, shareTitle, summary, this)
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun initRlv() {
        mCustomerDetailAdapter = CustomerDetailAdapter(R.layout.layout_item_customer_detail, arrayListOf()).apply {
            setItemClickListener(object : RecyclerViewClickListener<SummaryDetailModel> {
                override fun onClick(model: SummaryDetailModel) {
                    // Bill types not listed in any branch, such as a beginning balance, do nothing
                    // when tapped.
                    when (model.billType) {
                        ErpBillType.PURCHASE_RETURN_BILL,
                        ErpBillType.PURCHASE_IN_BILL,
                        ErpBillType.SALE_RETURN_BILL,
                        ErpBillType.SALE_OUT_BILL -> {
                            ErpPurchaseSaleBillDetailActivity.startPage(
                                this@CustomerDetailActivity,
                                model.billId,
                                model.billType
                            )
                        }

                        ErpBillType.PAY_BILL,
                        ErpBillType.RECEIPT_PAYMENT,
                        ErpBillType.OTHER_FEE_BILL,
                        ErpBillType.OTHER_INCOME_BILL -> {
                            FundsBillDetailActivity.startPage(
                                this@CustomerDetailActivity,
                                model.billId,
                                model.billType
                            )
                        }

                        ErpBillType.INVENTORY_CHECK,
                        ErpBillType.OVER_FLOW_BILL,
                        ErpBillType.LOSS_BILL -> {
                            ErpStockManageBillDetailActivity.startPage(
                                this@CustomerDetailActivity,
                                model.billId,
                                model.billType
                            )
                        }

                        ErpBillType.SAME_PRICE_ALLOT -> {
                            ErpAllotBillDetailActivity.startPage(
                                this@CustomerDetailActivity,
                                model.billId,
                                model.billType
                            )
                        }
                    }
                }
            })
        }
        // 设置layoutMannager
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCustomerDetailBill)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvCustomerDetailBill)?.adapter = mCustomerDetailAdapter
        // onLoadMore receives an offset from the scroll listener and turns it into the skip count
        // for the next page.
        documentsLoadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 20) {
            override fun onLoadMore(offset: Int) {
                // 已加载到总数末尾时不再请求
                if (offset >= mTotalCount - 1) {
                    return
                }
                // Stored in the field because getCustomerDetail reads mSkipCount instead of taking
                // a parameter.
                mSkipCount = offset
                getCustomerDetail()
            }
        }
        findViewById<RecyclerView>(R.id.rvCustomerDetailBill)?.addOnScrollListener(documentsLoadMoreListener)
    }


    // 请求数据
    private fun getCustomerDetail() {
        // Paired with dismissLoading at the start of onGetCustomerDetail, which runs on both
        // success and failure.
        showLoading()
        val params = ParamMap.create().also {
            it.putParam("startDate", mStartTime)
            it.putParam("endDate", mEndTime)
            it.putParam("companyId", company?.companyId ?: "")
            it.putParam("skipCount", mSkipCount)
            it.putParam("maxResultCount", mMaxResultCount)
            // The key "ShopIds" is added only for a non-empty list, so an unfiltered request
            // carries no shop parameter at all.
            if (mShopIds.isNotEmpty()) {
                it.putParam("ShopIds", mShopIds)
            }
        }
        presenter.getCustomerDetail(params)
    }

    override fun setStatusBarDarkFont() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share SDK so that share flows started from ShareDialog can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // 获取客户明细报表
    override fun onGetCustomerDetail(success: Boolean, errorMessage: String, result: CustomerDetail?) {
        dismissLoading()
        if (success) {
            // A successful but null result leaves the list and mTotalCount unchanged.
            if (result == null) return
            // A missing totalCount becomes 0, which makes the load-more guard reject every later
            // page.
            mTotalCount = result.totalCount ?: 0
            // 移除第一条期初余额单据
            result.items?.run {
                // Every beginning-balance item is collected, but only the first one is removed
                // from the page's list.
                val removeNeedInfo = this.filter {
                    it.billType == ErpBillType.BEGINNING_BALANCE
                }
                if (removeNeedInfo.isNotEmpty()) {
                    remove(removeNeedInfo[0])
                }
            }
            // Appends rather than replaces, so pages build up in request order; a null items list
            // throws here.
            mCustomerDetailAdapter?.addDataList(buildSummaryDetailTotal(result.items!!))
        } else {
            this.showShortToast(errorMessage)
        }
    }

    // 将明细单据转换为列表数据
    private fun buildSummaryDetailTotal(list: MutableList<CustomerDetail.ItemsBean>): MutableList<SummaryDetailModel> {
        // Produces one model per item in the same order; every field passed must be non-null, or
        // !! throws and the whole page is lost.
        val subitem = mutableListOf<SummaryDetailModel>()
        list.forEach {
            SummaryDetailModel(
                it.id!!, it.billType!!, it.billTypeName!!, it.billCode!!, it.billDate!!, it.chargeAdd!!, it.saleTotal!!,
                it.redWord!!, 1, it.preChargeAdd!!
            ).run {
                subitem.add(this)
            }
        }
        return subitem
    }
}
