/*
 * Shows one cash or bank account's ledger for a date range as a paged list of bills, with summary
 * totals for expenses, income, opening balance and closing balance. The launch extras are read
 * first, then the views and list are built, then the first page is requested from the presenter.
 * Each response comes back through onGetCashBankDetail, which feeds the list and recomputes the
 * totals. Further pages are requested by the scroll listener, which moves the skip offset and
 * repeats the same request. Tapping a bill opens a detail screen chosen by its bill type.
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
import com.nordenia.erp_phone.adapter.CashBankDetailAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.CashBankDetail
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ErpAllotBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.page.common.FundsBillDetailActivity
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.utils.sub

/**
 * 现金银行对账明细
 */
class CashBankDetailActivity : BaseActivity(), ReportContract.View {

    /**
     * Built in initView with an empty list and then filled only through addDataList calls in the
     * response callback, so it must exist before the first response arrives.
     */
    private lateinit var mCashBankDetailAdapter: CashBankDetailAdapter

    private lateinit var documentsLoadMoreListener: RecyclerViewLoadMoreListener

    /**
     * Filled from the launch extras; each is left empty when its extra is missing.
     */
    private var mStartDate = ""
    private var mEndDate = ""
    private var mProjectId: String = ""
    private var mProjectName: String = ""
    private var mProjectCode: String = ""
    /**
     * Paging offset sent as skipCount; stays 0 for the first request and is moved only by the
     * load-more listener.
     */
    private var mSkipCount = 0
    /**
     * Page size sent as maxResultCount on every request.
     */
    private var mMaxResultCount = 50

    /**
     * Total record count reported by the last successful response, used to stop further paging.
     */
    private var mTotalCount = 0
    private var mExpenses = 0.0
    private var mIncome = 0.0
    private var mBeginning = 0.0
    private var mBalance = 0.0

    /**
     * Stays empty when no shopIds extra was passed, in which case the shop filter is left out of
     * the request.
     */
    private val mShopIds: ArrayList<String> = ArrayList()

    override var presenter: ReportContract.Presenter = ReportPresenter(this)
    override fun getLayoutResourceId(): Int = R.layout.activity_cash_bank_detail

    override fun setStatusBarDarkFont(): Boolean = true

    /**
     * The order matters: the title views read the code and name from the extras, and the first
     * request needs both the extras and the adapter that the callback fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initIntentData()

        initView()

        getProjectDetail()
    }

    private fun initIntentData() {
        mStartDate = intent.getStringExtra("startDate") ?: ""
        mEndDate = intent.getStringExtra("endDate") ?: ""
        mProjectId = intent.getStringExtra("projectId") ?: ""
        mProjectName = intent.getStringExtra("projectName") ?: ""
        mProjectCode = intent.getStringExtra("projectCode") ?: ""
        val shopIds: ArrayList<String>? = intent.getStringArrayListExtra("shopIds")
        if (shopIds != null) mShopIds.addAll(shopIds)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }

        findViewById<TextView>(R.id.tvTitleText)?.text = "现金银行对账明细"

        findViewById<TextView>(R.id.tvCashBankDetailPayWayCode)?.text = mProjectCode

        findViewById<TextView>(R.id.tvCashBankDetailPayWayName)?.text = mProjectName


        // 单据明细
        mCashBankDetailAdapter = CashBankDetailAdapter(R.layout.layout_item_cash_bank_detail, ArrayList())
        // Bill types not listed in any branch below fall through the when with no match, so
        // tapping them does nothing.
        mCashBankDetailAdapter.itemClickListener = object : RecyclerViewClickListener<CashBankDetail.ItemsBean> {
            override fun onClick(model: CashBankDetail.ItemsBean) {
                val billType = model.billType
                when {
                    (billType == ErpBillType.PURCHASE_RETURN_BILL || billType == ErpBillType.PURCHASE_IN_BILL || billType == ErpBillType.SALE_RETURN_BILL || billType == ErpBillType.SALE_OUT_BILL) -> {//采购退货单、采购入库单、销售退货单、销售出库单
                        ErpPurchaseSaleBillDetailActivity.startPage(this@CashBankDetailActivity, model.billId, model.billType)
                    }
                    billType == ErpBillType.PAY_BILL || billType == ErpBillType.RECEIPT_PAYMENT || billType == ErpBillType.OTHER_FEE_BILL || billType == ErpBillType.OTHER_INCOME_BILL -> {//付款单、收款单、其他支出单、其他收入单
                        FundsBillDetailActivity.startPage(this@CashBankDetailActivity, model.billId, model.billType)
                    }
                    billType == ErpBillType.INVENTORY_CHECK || billType == ErpBillType.OVER_FLOW_BILL || billType == ErpBillType.LOSS_BILL -> {//库存盘点、溢余库存、报损库存
                        ErpStockManageBillDetailActivity.startPage(this@CashBankDetailActivity, model.billId, model.billType)
                    }
                    billType == ErpBillType.SAME_PRICE_ALLOT -> {//同价调拨
                        ErpAllotBillDetailActivity.startPage(this@CashBankDetailActivity, model.billId, model.billType)
                    }
                }
            }
        }
        // 设置adapter
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCashBankDetailBill)?.layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvCashBankDetailBill)?.adapter = mCashBankDetailAdapter
        // 设置加载更多
        documentsLoadMoreListener = object : RecyclerViewLoadMoreListener(linearLayoutManager, 20) {
            override fun onLoadMore(offset: Int) {
                // Stops paging once the offset reaches the last record. For example, with a total
                // of 120 an offset of 50 sends skipCount 50 for the next 50 rows, while an offset
                // of 119 or more sends no request.
                if (offset >= mTotalCount - 1) return
                mSkipCount = offset
                getProjectDetail()
            }
        }
        findViewById<RecyclerView>(R.id.rvCashBankDetailBill)?.addOnScrollListener(documentsLoadMoreListener)
    }

    /**
     * 获取详情
     */
    private fun getProjectDetail() {
        // Every call shows the loading state, and the response callback dismisses it on both
        // success and failure.
        showLoading()

        val map = ParamMap.create()
        map["startDate"] = mStartDate
        map["endDate"] = mEndDate
        map["projectId"] = mProjectId
        map["projectName"] = mProjectName
        map["skipCount"] = mSkipCount
        map["maxResultCount"] = mMaxResultCount
        // The shop filter is sent with putParam under its own key, and only when at least one shop
        // id was passed in.
        if (!mShopIds.isNullOrEmpty()) map.putParam("ShopIds", mShopIds)

        presenter.getCashBankDetail(map)
    }

    /**
     * 显示汇总信息
     */
    private fun showTotalDetail() {
        findViewById<TextView>(R.id.tvCashBankDetailExpenses)?.text = "¥ ${mExpenses.getShowTotal()}"
        findViewById<TextView>(R.id.tvCashBankDetailIncome)?.text = "¥ ${mIncome.getShowTotal()}"
        findViewById<TextView>(R.id.tvCashBankDetailBeginning)?.text = "¥ ${mBeginning.getShowTotal()}"
        findViewById<TextView>(R.id.tvCashBankDetailBalance)?.text = "¥ ${mBalance.getShowTotal()}"
    }

    /*****************************
     Presenter回调
     */

    override fun onGetCashBankDetail(success: Boolean, errorMessage: String, result: CashBankDetail?) {
        // On failure the list and totals are left as they were and only a toast is shown.
        if (success) {
            mTotalCount = result?.totalCount ?: 0
            var mBalanceCash = 0.0
            // The server returns the opening balance as a bill of type BEGINNING_BALANCE. The
            // first such row supplies the opening figure and is removed before the items reach the
            // list, so it is not shown as a bill; a page without one leaves the opening figure at
            // 0.
            result?.items?.filter { it -> it.billType == ErpBillType.BEGINNING_BALANCE }?.let {
                if (it.isNotEmpty()) {
                    mBalanceCash = it[0].total
                    result.items?.remove(it[0])
                }
            }
            mCashBankDetailAdapter.addDataList(result?.items ?: ArrayList())

            // The summary fields are replaced with this response's values rather than added to
            // earlier pages, and a missing sum gives 0.
            mExpenses = result?.sum?.outlay ?: 0.0
            mIncome = result?.sum?.income ?: 0.0
            mBeginning = mBalanceCash
            // The closing balance is built from this response's income and opening figure through
            // add, then from expenses through sub, using the utils helpers.
            mBalance = mIncome.add(mBalanceCash).sub(mExpenses)
            showTotalDetail()
        } else {
            showShortToast(this, errorMessage)
        }
        dismissLoading()
    }

    companion object {
        /**
         * The extra keys written here must match the ones read in initIntentData, and shopIds
         * travels as a string array list.
         */
        fun startPage(context: Context, startDate: String, endDate: String, projectId: String, projectName: String, projectCode: String, shopIds: ArrayList<String>) {
            val intent = Intent(context, CashBankDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("startDate", startDate)
            intent.putExtra("endDate", endDate)
            intent.putExtra("projectId", projectId)
            intent.putExtra("projectName", projectName)
            intent.putExtra("projectCode", projectCode)
            intent.putStringArrayListExtra("shopIds", shopIds)
            context.startActivity(intent)
        }
    }
}
