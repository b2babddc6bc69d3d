/*
 * Wraps report queries for stock, purchases and sales, funds, customers, suppliers, home-page
 * statistics and profit as calls on ReportApi, and hands each one to NetManager.asyncCall together
 * with the caller's LifecycleOwner and HttpObserver. Callers get the shared instance through
 * getInstance, which builds the API service once. Every request method builds its auth header the
 * same way, from the access token DataManager holds at the moment of the call. Results and errors
 * never come back as return values; they arrive only through the observer.
 */
package com.nordenia.erp_phone.net.datasource

import androidx.lifecycle.LifecycleOwner
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.NetManager
import com.nordenia.erp_phone.net.api.ReportApi
import com.nordenia.erp_phone.net.entity.CashBankDetail
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.entity.CustomerDetail
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.InventoryBillList
import com.nordenia.erp_phone.net.entity.MainPageStatistic
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.entity.SummaryReportItemDetail
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.net.entity.SupplierSummaryDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.InventoryBillListParam
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.QueryDocumentListParam
import com.nordenia.erp_phone.net.param.ReportFundsSummaryParam
import com.nordenia.erp_phone.net.param.ReportSummaryParam

/**
 * 报表
 */
class ReportDataSource {

    /**
     * Creating the service at construction means the singleton keeps one ReportApi proxy that all
     * the report methods reuse.
     */
    private val mRetrofitManager: NetManager = NetManager.getNetManagerInstance()
    private val mReportAPi: ReportApi = mRetrofitManager.createService(ReportApi::class.java)

    companion object {
        // Volatile makes an instance published inside the synchronized block visible to threads
        // that read it in the unlocked first check.
        @Volatile
        private var instance: ReportDataSource? = null

        fun getInstance(): ReportDataSource {
            // The first check skips locking once the instance exists. The second check, inside the
            // lock, stops two threads that both saw null from each building an instance.
            if (instance == null) {
                synchronized(ReportDataSource::class.java) {
                    if (instance == null) {
                        instance = ReportDataSource()
                    }
                }
            }
            // The value is non-null here, because either the outer check found it set or the
            // locked block just assigned it.
            return instance!!
        }

    }

    //报表查询库存状况
    fun getStockCondition(lifecycleOwner: LifecycleOwner, entity: ParamMap, observer: HttpObserver<ErpStockState>) {
        // The token is read again on each call, so a refreshed token is used at once. When
        // getToken() returns null, the safe call yields null and Kotlin string concatenation
        // produces the text "Bearer null".
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getStockCondition("Bearer " + DataManager.getToken()?.accessToken, entity), observer)
    }

    //报表查询进销存过账明细
    fun getCourseReport(lifecycleOwner: LifecycleOwner, param: QueryDocumentListParam, observer: HttpObserver<ErpDocument>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getCourseReport("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //进销汇总表
    fun getBuyBillSummary(lifecycleOwner: LifecycleOwner, param: ReportSummaryParam, observer: HttpObserver<PurchaseOrSalesSummary>) {
        // The endpoint differs from getSalesSummaryList, but both deliver the same
        // PurchaseOrSalesSummary type, so one observer type serves both screens.
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getBuyBillSummary("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //进销汇总明细表
    fun getSummaryReportItemDetail(lifecycleOwner: LifecycleOwner, type: Int, param: ReportSummaryParam, observer: HttpObserver<SummaryReportItemDetail>) {
        // Type values pick the endpoint. For example, 1002 goes to the purchase detail call and
        // 1004 to the sales detail call. Any other value matches no branch, so no request is sent
        // and the observer is never called.
        when (type) { //根据不同类型调用不同接口
            1001, 1002 -> {//进货 和 进货退货的 明细
                mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getBuyBillSummaryDetailForMobile("Bearer " + DataManager.getToken()?.accessToken, param), observer)
            }
            1003, 1004 -> {//销售 和 销售退货的 明细
                mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getSalesSummaryDetailForMobile("Bearer " + DataManager.getToken()?.accessToken, param), observer)
            }
        }
    }

    //资金汇总
    fun getCashBankSummary(lifecycleOwner: LifecycleOwner, param: ReportFundsSummaryParam, observer: HttpObserver<CashBankSummary>) {
        // Funds queries take a typed ReportFundsSummaryParam, while the detail call below takes a
        // loose ParamMap.
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getCashBankSummary("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //资金明细
    fun getCashBankDetail(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<CashBankDetail>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getCashBankDetail("Bearer " + DataManager.getToken()?.accessToken, paramMap), observer)
    }

    //客户汇总
    fun getCustomerSummary(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<CustomerSummary>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getCustomerSummary("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //客户往来明细
    fun getCustomerDetail(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<CustomerDetail>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getCustomerDetail("Bearer " + DataManager.getToken()?.accessToken, paramMap), observer)
    }

    //供应商汇总
    fun getSupplierSummary(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<SupplierSummary>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getSupplierSummary("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //供应商往来明细
    fun getSupplierDetail(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<SupplierSummaryDetail>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getSupplierDetail("Bearer " + DataManager.getToken()?.accessToken, paramMap), observer)
    }

    //查询销售、采购、新增客户，新增商品的统计信息
    fun getMainPageStatistic(lifecycleOwner: LifecycleOwner, observer: HttpObserver<MainPageStatistic>) {
        // This request carries no query parameters; only the auth header is sent.
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getMainPageStatistic("Bearer " + DataManager.getToken()?.accessToken), observer)
    }

    //销售汇总
    fun getSalesSummaryList(lifecycleOwner: LifecycleOwner, param: ReportSummaryParam, observer: HttpObserver<PurchaseOrSalesSummary>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getSalesSummaryList("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //单据汇总表
    fun getInventoryBillList(lifecycleOwner: LifecycleOwner, param: InventoryBillListParam, observer: HttpObserver<InventoryBillList>) {
        // The document summary uses its own InventoryBillListParam rather than the shared report
        // summary parameter.
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getInventoryBillList("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //查询利润表
    fun getProfitReport(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<List<ProfitData>>) {
        // Unlike the other reports, the observer here is typed to a List of ProfitData, so the
        // body is expected to be an array.
        mRetrofitManager.asyncCall(lifecycleOwner, mReportAPi.getProfitReport("Bearer " + DataManager.getToken()?.accessToken, paramMap), observer)
    }
}
