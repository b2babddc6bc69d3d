/*
 * Declares the Retrofit contract that the phone client uses to reach the ERP server's bill
 * services. Each call returns an RxJava 2 Observable wrapping the server reply in HttpModel, so
 * the Retrofit instance that builds this interface needs an RxJava 2 call adapter. Most bill kinds
 * follow the same sequence: a GET by id loads a bill into a detail entity, Create and Update POST
 * the editable bill entity and return ErpCreateBillResult, and a Posting call sends ErpBillPosting
 * to approve (审核) the bill. Around these sit lookups for bill codes, serial numbers, stock
 * shortages and source bills, plus force-complete, red-word, delete and price calls.
 */
package com.nordenia.erp_phone.net.api

import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.CommonListEntity
import com.nordenia.erp_phone.net.entity.ConsultBillSerial
import com.nordenia.erp_phone.net.entity.ConsultSimpleBill
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillList
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpBillPosting
import com.nordenia.erp_phone.net.entity.ErpBillPostingResult
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.net.entity.ErpPosting
import com.nordenia.erp_phone.net.entity.ErpPostingResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.entity.HttpModel
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.entity.InventoryNoEnoughProduct
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.entity.SerialNumberEntity
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.net.param.ConsultBuySaleParam
import com.nordenia.erp_phone.net.param.DeliveryCheckBillListParam
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.net.param.InventoryBillPostingParam
import com.nordenia.erp_phone.net.param.InventoryBillSerialParam
import com.nordenia.erp_phone.net.param.ModifyBaseProdPriceParam
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Every method takes the caller's token as the raw Authorization header value, and nothing here
 * adds a prefix to it, so the caller must pass it in the form the server expects. Paths that start
 * with a slash resolve against the host root of the Retrofit base URL, while paths without one are
 * appended to the base URL's own path; the two forms reach the same place only when the base URL
 * has no path. Three server paths are each bound by two methods with different body and result
 * types: SaleBack/Posting, Sale/Posting and Stock/Check/Posting. Changing one of these paths means
 * changing its twin as well.
 */
interface ErpApi {
    /**
     * 获取单据编号
     */
    @POST("api/services/app/V1/Erp/Basic/BillCode/Create")
    fun getErpBillCode(@Header("Authorization") token: String, @Body paramMap: ParamMap): Observable<HttpModel<ErpBillCode>>

    /**
     * -----------------------------------销售退货单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/SaleBack/Get")
    fun getSaleReturnOutBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpPurchaseSaleBillDetail>>

    /**
     * [创建销售退货单]
     */
    @POST("api/services/app/V1/Erp/Bill/SaleBack/Create")
    fun createSaleReturnBill(@Header("Authorization") token: String, @Body erpSaleOutBill: ErpSaleOutBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改销售退货单]
     */
    @POST("api/services/app/V1/Erp/Bill/SaleBack/Update")
    fun updateSaleReturnBill(@Header("Authorization") token: String, @Body erpSaleOutBill: ErpSaleOutBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [审核销售退货单]
     */
    @POST("api/services/app/V1/Erp/Bill/SaleBack/Posting")
    fun postingSaleReturnBill(@Header("Authorization") token: String, @Body erpSaleOutBill: ErpPosting): Observable<HttpModel<ErpPostingResult>>

    /**
     * [进货退货单 -> 采购退货单审核]
     */
    @POST("api/services/app/V1/Erp/Bill/BuyBack/Posting")
    fun erpPurchaseReturnBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * [销售退货单 -> 销售退货单审核]
     */
    @POST("api/services/app/V1/Erp/Bill/SaleBack/Posting")
    fun erpSaleReturnBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * -----------------------------------销售出库单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/Sale/Get")
    fun getSaleOutBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpPurchaseSaleBillDetail>>

    /**
     * [创建销售出库单]
     */
    @POST("api/services/app/V1/Erp/Bill/Sale/Create")
    fun createSaleBill(@Header("Authorization") token: String, @Body erpSaleOutBill: ErpSaleOutBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改销售出库单]
     */
    @POST("api/services/app/V1/Erp/Bill/Sale/Update")
    fun updateSaleBill(@Header("Authorization") token: String, @Body erpSaleOutBill: ErpSaleOutBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [审核销售出库单]
     */
    @POST("api/services/app/V1/Erp/Bill/Sale/Posting")
    fun postingSaleBill(@Header("Authorization") token: String, @Body erpSaleOutBill: ErpPosting): Observable<HttpModel<ErpPostingResult>>

    /**
     * [进货单 -> 采购单审核]
     */
    @POST("api/services/app/V1/Erp/Bill/Buy/Posting")
    fun erpPurchaseInBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * [销售单 -> 销售出库单审核]
     */
    @POST("api/services/app/V1/Erp/Bill/Sale/Posting")
    fun erpSaleOutBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * -----------------------------------采购入库单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/Buy/Get")
    fun getPurchaseInBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpPurchaseSaleBillDetail>>

    /**
     * [创建采购单]
     */
    @POST("api/services/app/V1/Erp/Bill/Buy/Create")
    fun createPurchaseInBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpPurchaseBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改采购单]
     */
    @POST("api/services/app/V1/Erp/Bill/Buy/Update")
    fun updatePurchaseInBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpPurchaseBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * -----------------------------------采购退货单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/BuyBack/Get")
    fun getPurchaseReturnBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpPurchaseSaleBillDetail>>

    /**
     * [创建采购退货单]
     */
    @POST("api/services/app/V1/Erp/Bill/BuyBack/Create")
    fun createPurchaseReturnBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpPurchaseBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改采购退货单]
     */
    @POST("api/services/app/V1/Erp/Bill/BuyBack/Update")
    fun updatePurchaseReturnBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpPurchaseBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * -----------------------------------收款单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/Gathering/Get")
    fun getReceiptPaymentBillDetail(@Header("Authorization") token: String, @Query("Id") id: String): Observable<HttpModel<ErpFundsBillDetail>>

    /**
     * [创建收款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Gathering/Create")
    fun createReceiptPaymentBill(@Header("Authorization") token: String, @Body erpFundsBill: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改收款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Gathering/Update")
    fun updateReceiptPaymentBill(@Header("Authorization") token: String, @Body erpFundsBill: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     *[审核收款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Gathering/Posting")
    fun erpGatherBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * -----------------------------------付款单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/Paying/Get")
    fun getPayingBillDetail(@Header("Authorization") token: String, @Query("Id") id: String): Observable<HttpModel<ErpFundsBillDetail>>

    /**
     * [创建付款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Paying/Create")
    fun createPayingBill(@Header("Authorization") token: String, @Body erpFundsBill: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改付款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Paying/Update")
    fun updatePayingBill(@Header("Authorization") token: String, @Body erpFundsBill: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     *[审核付款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Paying/Posting")
    fun erpPayingBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * -----------------------------------其它收入单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/Gathering/Other/Get")
    fun getOtherIncomeBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpFundsBillDetail>>

    /**
     * [创建其他收款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Gathering/Other/Create")
    fun createOtherIncomeBill(@Header("Authorization") token: String, @Body erpCreateOtherIncome: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改其他收款单]
     */
    @POST("api/services/app/V1/Erp/Bill/Gathering/Other/Update")
    fun updateOtherIncomeBill(@Header("Authorization") token: String, @Body erpCreateOtherIncome: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [其他收入单审核]
     */
    @POST("api/services/app/V1/Erp/Bill/Gathering/Other/Posting")
    fun erpOtherIncomeBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * -----------------------------------其它支出单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/Money/Other/Get")
    fun getOtherFeeBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpFundsBillDetail>>

    /**
     * [创建其它支出单]
     */
    @POST("api/services/app/V1/Erp/Bill/Money/Other/Create")
    fun createOtherFeeBill(@Header("Authorization") token: String, @Body erpCreateOtherIncome: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改其它支出单]
     */
    @POST("api/services/app/V1/Erp/Bill/Money/Other/Update")
    fun updateOtherFeeBill(@Header("Authorization") token: String, @Body erpCreateOtherIncome: ErpFundsBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [其他支出单审核]
     */
    @POST("api/services/app/V1/Erp/Bill/Money/Other/Posting")
    fun erpOtherFeeBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * -----------------------------------进货单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/BuyOrder/Get")
    fun getBuyBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpBuyBillDetail>>

    /**
     * [创建采购单]
     */
    @POST("api/services/app/V1/Erp/Bill/BuyOrder/Create")
    fun createBuyBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpBuyBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改采购单]
     */
    @POST("api/services/app/V1/Erp/Bill/BuyOrder/Update")
    fun updateBuyBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpBuyBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 进货单审核
     */
    @POST("api/services/app/V1/Erp/Bill/BuyOrder/Posting")
    fun erpBuyBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * 进货单强制完成
     */
    @POST("api/services/app/V1/Erp/Bill/BuyOrder/ForceCompleted")
    fun buyBillForceComplete(@Header("Authorization") token: String, @Body paramMap: ParamMap): Observable<HttpModel<Boolean>>

    /**
     * -----------------------------------销售单--------------------------------------------------------
     */
    @GET("api/services/app/V1/Erp/Bill/SaleOrder/Get")
    fun getSaleBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpBuyBillDetail>>

    /**
     * [创建销售单]
     */
    @POST("api/services/app/V1/Erp/Bill/SaleOrder/Create")
    fun createSaleBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpBuyBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * [修改销售单]
     */
    @POST("api/services/app/V1/Erp/Bill/SaleOrder/Update")
    fun updateSaleBill(@Header("Authorization") token: String, @Body erpBuyBill: ErpBuyBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 销售单审核
     */
    @POST("api/services/app/V1/Erp/Bill/SaleOrder/Posting")
    fun erpSaleBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * 销售单强制完成
     */
    @POST("api/services/app/V1/Erp/Bill/SaleOrder/ForceCompleted")
    fun saleBillForceComplete(@Header("Authorization") token: String, @Body paramMap: ParamMap): Observable<HttpModel<Boolean>>

    /**
     * 获取库存不足商品
     */
    @POST("api/services/app/V1/Erp/Stock/GetNoEnough")
    fun getInventoryNoEnough(@Header("Authorization") token: String, @Body verifyProductInventoryParam: VerifyProductInventoryParam): Observable<HttpModel<List<InventoryNoEnoughProduct>>>

    /**
     * 单据红冲
     */
    @POST("api/services/app/V1/Erp/Basic/RedWord/Red")
    fun erpBillRed(@Header("Authorization") token: String, @Body param: ErpBilLRedParam): Observable<HttpModel<Any>>

    /**
     * 获取序列号
     */
    @POST("/api/services/app/V1/Erp/SequenceNumber/Search")
    fun searchSerialNumber(@Header("Authorization") token: String, @Body param: ParamMap): Observable<HttpModel<SerialNumberEntity>>

    /**
     * ----------------------------------------盘点单********************************************************************************************************************************************************************
     */
    /**
     * 创建盘点单
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Check/Create")
    fun createInventoryBill(@Header("Authorization") token: String, @Body inventoryBill: InventoryBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 修改盘点单
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Check/Update")
    fun updateInventoryBill(@Header("Authorization") token: String, @Body inventoryBill: InventoryBill): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 盘点单获取列表
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Check/GetAll/BillSerial")
    fun getInventoryBillsBillSerial(@Header("Authorization") token: String, @Body param: InventoryBillSerialParam): Observable<HttpModel<List<InventoryBillDetail.BillSerialBean>>>

    /**
     * 盘点单获取盘点单详情
     */
    @GET("api/services/app/V1/Erp/Bill/Stock/Check/Get")
    fun getInventoryBillDetail(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<InventoryBillDetail>>

    /**
     * 盘点单审核
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Check/Posting")
    fun postingInventoryBill(@Header("Authorization") token: String, @Body param: InventoryBillPostingParam): Observable<HttpModel<Any>>

    /**
     * 盘点单审核，返回审核结果
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Check/Posting")
    fun erpStockCheckBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>


    /**
     * ****************************************************************************************************************************************************************************************************************--序列号校验
     */
    /**
     * 入库序列号校验
     */
    @POST("/api/services/app/V1/Erp/Bill/Basic/NoStockForStockIn")
    fun verifyNoStockForIn(@Header("Authorization") token: String, @Body param: VerifyProdNoStockParam): Observable<HttpModel<List<NoStockResult>>>

    /**
     * 出货序列号校验
     */
    @POST("/api/services/app/V1/Erp/Bill/Basic/NoStock")
    fun verifyNoStock(@Header("Authorization") token: String, @Body param: VerifyProdNoStockParam): Observable<HttpModel<List<NoStockResult>>>

    /**
     * 出货序列号流水 调用以下接口
     */
    @GET("/api/services/app/V1/Erp/Bill/Basic/NoStockByPosting")
    fun verifyNoStockByPosting(@Header("Authorization") token: String, @Query("billCode") billCode: String, @Query("billId") billId: String): Observable<HttpModel<List<NoStockResult>>>

    /**
     * 入库序列号流水调用
     */
    @GET("/api/services/app/V1/Erp/Bill/Basic/NoStockByPostingForStockIn")
    fun verifyNoStockByPostingIn(@Header("Authorization") token: String, @Query("billCode") billCode: String, @Query("billId") billId: String): Observable<HttpModel<List<NoStockResult>>>

    /**
     * 调拨单
     */
    @POST("api/services/app/V1/Erp/Bill/MoveTj/Posting")
    fun erpAllotBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * 创建调拨单
     */
    @POST("api/services/app/V1/Erp/Bill/MoveTj/Create")
    fun createAllotBill(@Header("Authorization") token: String, @Body erpAllotBill: ErpStockManage): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 修改移动单
     */
    @POST("api/services/app/V1/Erp/Bill/MoveTj/Update")
    fun updateAllotBill(@Header("Authorization") token: String, @Body erpAllotBill: ErpStockManage): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 调拨单详情
     */
    @GET("api/services/app/V1/Erp/Bill/MoveTj/Get")
    fun getAllotBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpAllotBillDetail>>

    /**
     * 盘盈单
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Overflow/Posting")
    fun erpOverFlowBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * 创建盘赢单
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Overflow/Create")
    fun createOverFlowBill(@Header("Authorization") token: String, @Body erpStockManage: ErpStockManage): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 修改盘赢单
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Overflow/Update")
    fun updateOverFlowBill(@Header("Authorization") token: String, @Body erpStockManage: ErpStockManage): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 盘赢单详情
     */
    @GET("api/services/app/V1/Erp/Bill/Stock/Overflow/Get")
    fun getOverFlowBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpFrmLossBillDetail>>

    /**
     * 盘亏单
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Lose/Posting")
    fun erpFrmLossBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>

    /**
     * 创建盘亏单草稿
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Lose/Create")
    fun createFrmLossBill(@Header("Authorization") token: String, @Body erpStockManage: ErpStockManage): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 修改盘亏单
     */
    @POST("api/services/app/V1/Erp/Bill/Stock/Lose/Update")
    fun updateFrmLossBill(@Header("Authorization") token: String, @Body erpStockManage: ErpStockManage): Observable<HttpModel<ErpCreateBillResult>>

    /**
     * 盘亏单详情
     */
    @GET("api/services/app/V1/Erp/Bill/Stock/Lose/Get")
    fun getFrmLossBill(@Header("Authorization") token: String, @Query("Id") billId: String): Observable<HttpModel<ErpFrmLossBillDetail>>

    /**
     * 删除进货单、采购单、进货退货单、采购退货单、销售单、销售单、销售退货单、销售出库单草稿
     */
    @POST("/api/services/app/V1/Erp/Bill/BillDelete/DeleteForMobileErp")
    fun deleteBill(@Header("Authorization") token: String, @Body paramMap: ParamMap): Observable<HttpModel<Boolean>>

    /**
     * 需申请商品单详情
     */
    @GET("/api/services/app/V1/Erp/Bill/DemandGoods/Get")
    fun getApplyGoodsBillDetail(@Header("Authorization") token: String, @Query("id") billId: String): Observable<HttpModel<ApplyGoodsBillDetail>>

    /**
     * Unlike the other bill Update calls, which answer with ErpCreateBillResult, this one returns
     * an ApplyGoodsBillDetail, the same type that getApplyGoodsBillDetail loads. The body is
     * ApplyGoodsParam rather than the detail type. Its posting counterpart,
     * erpApplyGoodsBillPosting, is written without a leading slash while this path has one, so the
     * two only line up when the base URL has no path.
     */
    @POST("/api/services/app/V1/Erp/Bill/DemandGoods/Update")
    fun updateApplyGoodsBill(@Header("Authorization") token: String, @Body param: ApplyGoodsParam): Observable<HttpModel<ApplyGoodsBillDetail>>

    /**
     * Takes the same body type and returns the same reply type as updateApplyGoodsBill. The client
     * tells a create from an update only by which of the two it calls, not by anything in the
     * declared types.
     */
    @POST("/api/services/app/V1/Erp/Bill/DemandGoods/Create")
    fun createApplyGoodsBill(@Header("Authorization") token: String, @Body param: ApplyGoodsParam): Observable<HttpModel<ApplyGoodsBillDetail>>

    /**
     * ********************************************************************************************************************************************************************************************************************************
     * 需申请商品单审核
     */
    @POST("api/services/app/V1/Erp/Bill/DemandGoods/Posting")
    fun erpApplyGoodsBillPosting(@Header("Authorization") token: String, @Body erpBillPosting: ErpBillPosting): Observable<HttpModel<ErpBillPostingResult>>


    /**
     * ********************************************************************************************************************************************************************************************************************************--查单据
     */

    /**
     * 获取序列号流水详情
     */
    @POST("/api/services/app/V1/Erp/Bill/SaleOrder/Browse/GetDetail")
    fun getConsultSaleBillDetail(@Header("Authorization") token: String, @Body param: ParamMap): Observable<HttpModel<List<ConsultBillSerial>>>

    /**
     * 查询销售单列表
     */
    @POST("/api/services/app/V1/Erp/Bill/SaleOrder/Browse/Get")
    fun consultSaleOrder(@Header("Authorization") token: String, @Body param: ConsultBuySaleParam): Observable<HttpModel<CommonListEntity<ConsultSimpleBill>>>

    /**
     * Loads the lines of one source bill that a sale return can be built from. It pairs with
     * consultSaleOutBill just below, which lists the candidate bills, and mirrors
     * getConsultPurchaseInBillDetail for purchase returns. The id is sent in a query parameter
     * named billId, not the Id used by the bill Get calls. Query names are sent exactly as
     * written, so these spellings must not be unified. The reply is a plain list of
     * ConsultBillSerial inside HttpModel, not the CommonListEntity page that the browse calls
     * return.
     */
    @GET("/api/services/app/V1/Erp/Bill/SaleBack/SourceBillDetail")
    fun getConsultSaleOutBillDetail(@Header("Authorization") token: String, @Query("billId") billId: String): Observable<HttpModel<List<ConsultBillSerial>>>

    /**
     * 销售退货可选源单据
     */
    @POST("/api/services/app/V1/Erp/Bill/SaleBack/BrowseSourceBill")
    fun consultSaleOutBill(@Header("Authorization") token: String, @Body param: ConsultBuySaleParam): Observable<HttpModel<CommonListEntity<ConsultSimpleBill>>>

    /**
     * 采购单序列号流水详情
     */
    @POST("/api/services/app/V1/Erp/Bill/BuyOrder/Browse/GetDetail")
    fun getConsultBuyOrderDetail(@Header("Authorization") token: String, @Body param: ParamMap): Observable<HttpModel<List<ConsultBillSerial>>>

    /**
     * 查询采购单列表
     */
    @POST("/api/services/app/V1/Erp/Bill/BuyOrder/Browse/Get")
    fun consultBuyOrder(@Header("Authorization") token: String, @Body param: ConsultBuySaleParam): Observable<HttpModel<CommonListEntity<ConsultSimpleBill>>>

    /**
     * 采购退货源单据详情
     */
    @GET("/api/services/app/V1/Erp/Bill/BuyBack/SourceBillDetail")
    fun getConsultPurchaseInBillDetail(@Header("Authorization") token: String, @Query("billId") billId: String): Observable<HttpModel<List<ConsultBillSerial>>>

    /**
     * 采购退货可选源单据
     */
    @POST("/api/services/app/V1/Erp/Bill/BuyBack/BrowseSourceBill")
    fun consultPurchaseInBill(@Header("Authorization") token: String, @Body param: ConsultBuySaleParam): Observable<HttpModel<CommonListEntity<ConsultSimpleBill>>>

    /**
     * The query key here is lowercase id, as in getApplyGoodsBillDetail, while most other detail
     * loads use Id; each endpoint keeps its own spelling. The DeliveryCheckBillDetail returned
     * here is the same type that updateDeliveryCheckBill sends as its body, so an edit reads one
     * object, changes it and sends it back. The list of these bills comes from
     * getDeliveryCheckBillList, which lives under the Report path, not the Bill path.
     */
    @GET("/api/services/app/V1/Erp/Bill/DeliveryCheckBill/Get")
    fun getDeliveryCheckBillDetail(@Header("Authorization") token: String, @Query("id") billId: String): Observable<HttpModel<DeliveryCheckBillDetail>>

    /**
     * Sends the whole detail object back and declares the reply as HttpModel<Any>. No typed result
     * is parsed from the payload, so callers can check only what HttpModel itself exposes.
     */
    @POST("/api/services/app/V1/Erp/Bill/DeliveryCheckBill/Update")
    fun updateDeliveryCheckBill(@Header("Authorization") token: String, @Body param: DeliveryCheckBillDetail): Observable<HttpModel<Any>>

    /**
     * 送货勾对单列表
     */
    @POST("/api/services/app/V1/Erp/Report/Delivery/DeliveryCheckBill/GetAll")
    fun getDeliveryCheckBillList(@Header("Authorization") token: String, @Body param: DeliveryCheckBillListParam): Observable<HttpModel<DeliveryCheckBillList>>

    /**
     * ********************************************************************************************************************************************************************************************************************************--修改零售价
     */
    @PUT("/api/services/app/BaseProductModifyPricePlan/UpdatePrice4Store")
    fun updatePrice4Store(@Header("Authorization") token: String, @Body modifyBaseProdPriceParam: ModifyBaseProdPriceParam): Observable<HttpModel<Boolean>>

    /**
     * Sends UpdateProdCostPriceParam by POST to the Basic/InitNoStock path and gets back
     * HttpModel<Boolean>; the method name and the path word differ. The call before it,
     * updatePrice4Store, is the only PUT in this interface and carries ModifyBaseProdPriceParam
     * instead. As with the other Boolean replies from the force-complete and delete calls, the
     * flag arrives inside HttpModel, and the caller must unwrap it.
     */
    @POST("/api/services/app/V1/Erp/Bill/Basic/InitNoStock")
    fun updateCostPrice(@Header("Authorization") token: String, @Body param: UpdateProdCostPriceParam): Observable<HttpModel<Boolean>>
}
