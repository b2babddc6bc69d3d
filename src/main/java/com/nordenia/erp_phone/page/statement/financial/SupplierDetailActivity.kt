/*
 * Shows a supplier's reconciliation detail: header amounts come from the company passed in the
 * launch intent, and a paged list of bills is fetched through the presenter. onCreate reads the
 * extras, fills the header, sets up the list and its load-more scroll listener, then requests the
 * first page. Each response arrives in onGetSupplierDetail, which drops a beginning-balance row,
 * stores the total count and appends the converted rows. The scroll listener and getSupplierDetail
 * share mSkipCount as the paging offset, and tapping a row opens a bill detail screen chosen by
 * its bill type.
 */
package com.nordenia.erp_phone.page.statement.financial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.CustomerDetailAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.erp_phone.adapter.model.SummaryDetailModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.net.entity.SupplierSummaryDetail
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ErpAllotBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpPurchaseSaleBillDetailActivity
import com.nordenia.erp_phone.page.common.ErpStockManageBillDetailActivity
import com.nordenia.erp_phone.page.common.FundsBillDetailActivity
import com.nordenia.erp_phone.page.statement.ReportContract
import com.nordenia.erp_phone.page.statement.ReportPresenter
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_supplier_detail.*

class SupplierDetailActivity : BaseActivity(), ReportContract.View {

    override fun setStatusBarDarkFont(): Boolean = true
    override fun getLayoutResourceId(): Int = R.layout.activity_supplier_detail

    // The presenter is built with this activity as its view and reports results back through
    // callbacks such as onGetSupplierDetail.
    override var presenter: ReportContract.Presenter = ReportPresenter(this)

    private var mStartTime = ""
    private var mEndTime = ""
    private var company: SupplierSummary.ItemsBean? = null
    // mSkipCount is sent as skipCount on every request and moved forward by the scroll listener;
    // mMaxResultCount is the page size; mTotalCount holds the server total from the latest
    // response and limits further loading.
    private var mSkipCount = 0
    private var mMaxResultCount = 50
    private var mTotalCount = 0

    private var mSupplierDetailAdapter: CustomerDetailAdapter? = null

    private val mShopIds = arrayListOf<String>()

    // Read once when the activity is constructed; with no token it falls back to true, so amounts
    // are shown, while false replaces every header amount with "***".
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true

    private lateinit var documentsLoadMoreListener: RecyclerViewLoadMoreListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These extra keys must match those written by startPage in the companion object.
        company = intent.getSerializableExtra("company") as SupplierSummary.ItemsBean?
        mStartTime = intent.getStringExtra("startDate")
        mEndTime = intent.getStringExtra("endDate")

        // When the shop list extra is absent, mShopIds stays empty and the request carries no shop
        // filter.
        intent.getStringArrayListExtra("shopIds")?.let {
            mShopIds.addAll(it)
        }

        initTopBar()
        initRlv()
        getSupplierDetail()
    }

    private fun initTopBar() {
        tvTitleText?.text = "供应商对账明细"
        ivBack?.click { finish() }

        // info
        tvSupplierDetailCode.text = company?.companyCode ?: ""
        tvSupplierDetailName.text = company?.companyName ?: ""
        tvSupplierDetailIniTotal.text = if (isShowCostPrice)
            getSubNumber(company?.apTotal ?: 0.00)
        else
            "***"
        tvSupplierDetailIniPreTotal.text = if (isShowCostPrice) getSubNumber(company?.preAPTotal
                ?: 0.00)
        else "***"
        tvSupplierDetailTotal.text = if (isShowCostPrice)
            getSubNumber(company?.total ?: 0.00)
        else
            "***"

        tvSupplierDetailPreTotal.text = if (isShowCostPrice)
            getSubNumber(company?.preTotal ?: 0.00)
        else
            "***"
    }


    private fun initRlv() {
        mSupplierDetailAdapter = CustomerDetailAdapter(R.layout.layout_item_customer_detail, arrayListOf())
        mSupplierDetailAdapter?.setItemClickListener(object : RecyclerViewClickListener<SummaryDetailModel> {
            override fun onClick(model: SummaryDetailModel) {
                // Bill types with no branch here, such as a beginning balance, do nothing on tap.
                when (model.billType) {
                    ErpBillType.PURCHASE_RETURN_BILL,
                    ErpBillType.PURCHASE_IN_BILL,
                    ErpBillType.SALE_RETURN_BILL,
                    ErpBillType.SALE_OUT_BILL -> {
                        ErpPurchaseSaleBillDetailActivity.startPage(this@SupplierDetailActivity, model.billId, model.billType)
                    }
                    ErpBillType.PAY_BILL,
                    ErpBillType.RECEIPT_PAYMENT,
                    ErpBillType.OTHER_FEE_BILL,
                    ErpBillType.OTHER_INCOME_BILL -> {
                        FundsBillDetailActivity.startPage(this@SupplierDetailActivity, model.billId, model.billType)
                    }
                    ErpBillType.INVENTORY_CHECK,
                    ErpBillType.OVER_FLOW_BILL,
                    ErpBillType.LOSS_BILL -> {
                        ErpStockManageBillDetailActivity.startPage(this@SupplierDetailActivity, model.billId, model.billType)
                    }
                    ErpBillType.SAME_PRICE_ALLOT -> {
                        ErpAllotBillDetailActivity.startPage(this@SupplierDetailActivity, model.billId, model.billType)
                    }
                }
            }
        })

        val layoutManager = LinearLayoutManager(this)
        rvSupplierDetailBill?.layoutManager = layoutManager
        rvSupplierDetailBill?.adapter = mSupplierDetailAdapter
        // The offset handed to onLoadMore becomes the next skipCount, so paging follows the
        // listener's count of loaded rows.
        documentsLoadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 20) {
            override fun onLoadMore(offset: Int) {
                //判断条件：总数量大于最大条数
                if (offset >= mTotalCount - 1)
                    return

                // Example: with totalCount 120, an offset of 50 requests rows 50 to 99, while an
                // offset of 119 or more returns early. When totalCount was missing and set to 0,
                // every offset is at least -1, so no further page is ever requested.
                mSkipCount = offset
                getSupplierDetail()
            }
        }
        rvSupplierDetailBill?.addOnScrollListener(documentsLoadMoreListener)
    }


    // Every call uses the current mSkipCount, so a call after the offset changes fetches the next
    // page rather than reloading the first.
    private fun getSupplierDetail() {
        showLoading()
        val param = ParamMap.create()
        param.putParam("startDate", mStartTime)
        param.putParam("endDate", mEndTime)
        param.putParam("companyId", company?.companyId ?: "")
        param.putParam("skipCount", mSkipCount)
        param.putParam("maxResultCount", mMaxResultCount)

        // The shop list is sent under the capitalised key "ShopIds" and only when non-empty.
        if (mShopIds.isNotEmpty())
            param.putParam("ShopIds", mShopIds)

        presenter.getSupplierDetail(param)

    }

    // Loading is dismissed before anything else, so an early return or a failure toast never
    // leaves the spinner showing.
    override fun onGetSupplierDetail(success: Boolean, errorMessage: String, result: SupplierSummaryDetail?) {
        dismissLoading()
        if (success) {
            // A successful call with a null result changes nothing on screen.
            result ?: return

            // 去除期初数据
            result.items?.let { items ->
                val list = items.filter { it.billType == ErpBillType.BEGINNING_BALANCE }
                // Only the first beginning-balance item is removed from the response list; it is
                // removed in place, so the list handed to the adapter no longer contains it.
                if (list.isNotEmpty()) items.remove(list[0])
            }

            this.mTotalCount = result.totalCount ?: 0
            // addDataList appends, so each page accumulates below the rows already shown.
            this.mSupplierDetailAdapter?.addDataList(buildSummaryDetailTotal(result.items))

        } else {
            showShortToast(this, errorMessage)
        }
    }


    // Builds one SummaryDetailModel per item, in the same order, and passes the constant 2 for
    // every row.
    private fun buildSummaryDetailTotal(list: List<SupplierSummaryDetail.ItemsBean>): List<SummaryDetailModel> {
        val modelList = mutableListOf<SummaryDetailModel>()
        list.forEach {
            val model = SummaryDetailModel(
                    it.id,
                    it.billType,
                    it.billTypeName,
                    it.billCode,
                    it.billDate,
                    it.payableAdd,
                    it.payableTotal,
                    it.redWord,
                    2,
                    it.prePayableAdd);
            modelList.add(model)
        }
        return modelList
    }


    companion object {
        /**
         * The company goes in as a Serializable extra and is read back with getSerializableExtra
         * in onCreate; the no-animation flag suppresses the opening transition.
         */
        fun startPage(context: Context, startDate: String, endDate: String, company: SupplierSummary.ItemsBean, shopIds: ArrayList<String>) {
            val intent = Intent(context, SupplierDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("startDate", startDate)
            intent.putExtra("endDate", endDate)
            intent.putExtra("company", company)
            intent.putStringArrayListExtra("shopIds", shopIds)
            context.startActivity(intent);
        }
    }

}
