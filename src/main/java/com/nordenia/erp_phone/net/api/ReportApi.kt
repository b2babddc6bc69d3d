package com.nordenia.erp_phone.net.api

import com.nordenia.erp_phone.net.entity.CashBankDetail
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.entity.CustomerDetail
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.HttpModel
import com.nordenia.erp_phone.net.entity.InventoryBillList
import com.nordenia.erp_phone.net.entity.MainPageStatistic
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.entity.SummaryReportItemDetail
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.net.entity.SupplierSummaryDetail
import com.nordenia.erp_phone.net.param.InventoryBillListParam
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.QueryDocumentListParam
import com.nordenia.erp_phone.net.param.ReportFundsSummaryParam
import com.nordenia.erp_phone.net.param.ReportSummaryParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * All calls take the jwt as the Authorization header. They are all POST with a JSON body, except
 * the home statistic GET. Sales and purchase summaries and details use ReportSummaryParam. Cash
 * bank summary uses ReportFundsSummaryParam, business history uses QueryDocumentListParam, stock
 * check bills use InventoryBillListParam, and the rest use a ParamMap. Detail/Get and
 * Detail/GetForMobileErp share parameter and result types, so the only difference is the path. The
 * two GetForMobileErp detail paths begin with a slash. Retrofit therefore resolves them from the
 * host root and drops any path segment in BASE_URL, whereas the other paths resolve relative to
 * it.
 */
interface ReportApi {

    /**
     * 首页统计相关参数
     */
    @GET("api/services/app/ReportHomeStatistics/GetMobileErpHomeStatistic")
    fun getMainPageStatistic(@Header("Authorization") jwt: String): Observable<HttpModel<MainPageStatistic>>

    /**
     * 销售汇总
     */
    @POST("api/services/app/V1/Erp/Report/SaleBill/Summary/GetForMobileErp")
    fun getSalesSummaryList(@Header("Authorization") jwt: String, @Body paramMap: ReportSummaryParam): Observable<HttpModel<PurchaseOrSalesSummary>>

    /**
     * 进货汇总
     */
    @POST("api/services/app/V1/Erp/Report/BuyBill/Summary/GetForMobileErp")
    fun getBuyBillSummary(@Header("Authorization") jwt: String, @Body paramMap: ReportSummaryParam): Observable<HttpModel<PurchaseOrSalesSummary>>

    /**
     * 现金银行汇总
     */
    @POST("api/services/app/V1/Erp/Report/Capital/CashBankSummary/Rec/Get")
    fun getCashBankSummary(@Header("Authorization") jwt: String, @Body paramMap: ReportFundsSummaryParam): Observable<HttpModel<CashBankSummary>>

    /**
     * 现金银行明细
     */
    @POST("api/services/app/V1/Erp/Report/Capital/CashBankDetail/Rec/Get")
    fun getCashBankDetail(@Header("Authorization") jwt: String, @Body paramMap: ParamMap): Observable<HttpModel<CashBankDetail>>

    /**
     * 往来单位汇总
     */
    @POST("api/services/app/V1/Erp/Report/Capital/CustomerSummary/Rec/Get")
    fun getCustomerSummary(@Header("Authorization") jwt: String, @Body paramMap: ParamMap): Observable<HttpModel<CustomerSummary>>

    /**
     * 往来单位明细
     */
    @POST("api/services/app/V1/Erp/Report/Capital/Customer/Rec/Get")
    fun getCustomerDetail(@Header("Authorization") jwt: String, @Body paramMap: ParamMap): Observable<HttpModel<CustomerDetail>>

    /**
     * 往来供应商汇总
     */
    @POST("api/services/app/V1/Erp/Report/Capital/CompanySummary/Rec/Get")
    fun getSupplierSummary(@Header("Authorization") jwt: String, @Body paramMap: ParamMap): Observable<HttpModel<SupplierSummary>>

    /**
     * 往来供应商明细
     */
    @POST("api/services/app/V1/Erp/Report/Capital/Company/Rec/Get")
    fun getSupplierDetail(@Header("Authorization") jwt: String, @Body paramMap: ParamMap): Observable<HttpModel<SupplierSummaryDetail>>

    /**
     * 盈亏查询
     */
    @POST("api/services/app/V1/Erp/Report/Capital/Profit/Rec/Get")
    fun getProfitReport(@Header("Authorization") jwt: String, @Body paramMap: ParamMap): Observable<HttpModel<List<ProfitData>>>

    /**
     * 业务历程
     */
    @POST("api/services/app/V1/Erp/Report/BusinessHistory/Get")
    fun getCourseReport(@Header("Authorization") jwt: String, @Body paramMap: QueryDocumentListParam): Observable<HttpModel<ErpDocument>>


    /**
     * 库存状况
     */
    @POST("api/services/app/V1/Erp/Report/Stock/StockCondition/Get")
    fun getStockCondition(@Header("Authorization") jwt: String, @Body paramMap: ParamMap): Observable<HttpModel<ErpStockState>>

    /**
     * 盘点单查询
     */
    @POST("api/services/app/V1/Erp/Report/Stock/StockCheckBill/GetAll")
    fun getInventoryBillList(@Header("Authorization") jwt: String, @Body paramMap: InventoryBillListParam): Observable<HttpModel<InventoryBillList>>

    /**
     * 进货详情
     */
    @POST("api/services/app/V1/Erp/Report/BuyBill/Summary/Detail/Get")
    fun getBuyBillSummaryDetail(@Header("Authorization") jwt: String, @Body paramMap: ReportSummaryParam): Observable<HttpModel<SummaryReportItemDetail>>

    /**
     * 销售详情
     */
    @POST("api/services/app/V1/Erp/Report/SaleBill/Summary/Detail/Get")
    fun getSalesSummaryDetail(@Header("Authorization") jwt: String, @Body paramMap: ReportSummaryParam): Observable<HttpModel<SummaryReportItemDetail>>

    /**
     * 进货详情
     */
    @POST("/api/services/app/V1/Erp/Report/BuyBill/Summary/Detail/GetForMobileErp")
    fun getBuyBillSummaryDetailForMobile(@Header("Authorization") jwt: String, @Body paramMap: ReportSummaryParam): Observable<HttpModel<SummaryReportItemDetail>>

    /**
     * 销售详情
     */
    @POST("/api/services/app/V1/Erp/Report/SaleBill/Summary/Detail/GetForMobileErp")
    fun getSalesSummaryDetailForMobile(@Header("Authorization") jwt: String, @Body paramMap: ReportSummaryParam): Observable<HttpModel<SummaryReportItemDetail>>

}
