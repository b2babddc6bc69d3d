/*
 * Describes to Retrofit the HTTP endpoints that feed the app's pick-lists and lookups, from
 * companies, customers and products to payment methods, categories, employees, agencies, prices
 * and warehouses. Each method returns an RxJava Observable of HttpModel, which wraps either one
 * entity object or a List of entities. Every call takes the bearer token as an explicit
 * Authorization header argument, so the caller must build that header before each request. Most
 * lookups are GET requests with query parameters. The serial-number product, agency and price
 * lookups POST a request body instead.
 */
package com.nordenia.erp_phone.net.api

import com.nordenia.erp_phone.net.entity.CategoryResult
import com.nordenia.erp_phone.net.entity.ErpAgency
import com.nordenia.erp_phone.net.entity.ErpAllPayWay
import com.nordenia.erp_phone.net.entity.ErpBillPayWay
import com.nordenia.erp_phone.net.entity.ErpBusinessUnit
import com.nordenia.erp_phone.net.entity.ErpCompany
import com.nordenia.erp_phone.net.entity.ErpEmployee
import com.nordenia.erp_phone.net.entity.ErpOtherIncome
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpProductCategory
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.entity.HttpModel
import com.nordenia.erp_phone.net.entity.ProductPrice
import com.nordenia.erp_phone.net.entity.StoreSwitchData
import com.nordenia.erp_phone.net.param.GetProductPriceParam
import com.nordenia.erp_phone.net.param.ParamMap
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paged lookups share one pattern: SkipCount is read as the number of records to skip and
 * MaxResultCount as the page size. For example, the third page of 20 sends SkipCount 40 and
 * MaxResultCount 20. Nullable query arguments such as ShopId, CompanyCategoryId,
 * ProductCategoryId, BillType and StoreId are left out of the URL by Retrofit when they are null.
 * getErpBillPayWay sends IncludeFrontUse as false when a Kotlin caller omits it. getWhsByStoreId's
 * path begins with a slash, so Retrofit resolves it from the host root instead of appending it to
 * any path in the base URL.
 */
interface TcSelectorApi {
        /**
         * 获取可编辑的收支项目
         */
        @GET("api/services/app/V1/Erp/Sys/Project/GetAllowEdit")
        fun getOtherInCome(
            @Header("Authorization") token: String,
            @Query("module") module: Int,
            @Query("Keyword") Keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int
        ): Observable<HttpModel<ErpOtherIncome>>
        /**
         * 获取往来单位
         */
        @GET("api/services/app/V1/Erp/Selector/Company/GetAll")
        fun getAllErpCompany(
            @Header("Authorization") token: String,
            @Query("ShopId") ShopId: String?,
            @Query("CompanyCategoryId") CompanyCategoryId: String?,
            @Query("Keyword") Keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int,
            @Query("IsQueryDisabled") IsQueryDisabled: Boolean
        ): Observable<HttpModel<ErpCompany>>
        /**
         * 获取商品
         */
        @GET("api/services/app/V1/Erp/Selector/Product/GetAllForMobileErp")
        fun getAllErpProduct(
            @Header("Authorization") token: String,
            @Query("ShopId") ShopId: String?,
            @Query("WhsId") WhsId: String,
            @Query("CompanyId") CompanyId: String,
            @Query("ProductCategoryId") ProductCategoryId: String?,
            @Query("BillType") BillType: Int?,
            @Query("IncludeOutOfStock") IncludeOutOfStock: Boolean,
            @Query("Keyword") Keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int
        ): Observable<HttpModel<ErpProduct>>
        /**
         * 获取客户
         */
        @GET("api/services/app/V1/Erp/Selector/Customer/GetAll")
        fun getErpCustomer(
            @Header("Authorization") token: String,
            @Query("ShopId") ShopId: String?,
            @Query("CompanyCategoryId") CompanyCategoryId: String?,
            @Query("Keyword") Keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int,
            @Query("IsQueryDisabled") IsQueryDisabled: Boolean
        ): Observable<HttpModel<ErpCompany>>
        /**
         * 获取单据付款方式
         */
        @GET("api/services/app/V1/Erp/Selector/Project/GetSettlementModes")
        fun getErpBillPayWay(
            @Header("Authorization") token: String,
            @Query("BillType") BillType: Int,
            @Query("IncludeFrontUse") IncludeFrontUse: Boolean=false
        ): Observable<HttpModel<List<ErpBillPayWay>>>
        /**
         * 获取所有付款方式
         */
        @GET("api/services/app/V1/Erp/Selector/Project/GetAllSettlementModes")
        fun getAllPayWay(
            @Header("Authorization") token: String,
            @Query("Keyword") Keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int

        ): Observable<HttpModel<ErpAllPayWay>>

        /**
         * 获取商品分类
         */
        @GET("api/services/app/V1/Erp/Selector/Product/Category/GetAll")
        fun getAllProductCategory(
            @Header("Authorization") token: String,
            @Query("Keyword") Keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int

        ): Observable<HttpModel<ErpProductCategory>>
        /**
         * Lists employees, with IsContainNotActive as a required Boolean sent on every call. The
         * Kotlin parameter is named keyword in lower case. The query name comes from the
         * annotation, though, so the request still carries Keyword like the other selectors. The
         * result is a single ErpEmployee object rather than a List.
         */
        @GET("api/services/app/V1/Erp/Selector/Employee/GetAll")
        fun getAllEmployee(
            @Header("Authorization") token: String,
            @Query("IsContainNotActive") IsContainNotActive: Boolean,
            @Query("Keyword") keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int

        ): Observable<HttpModel<ErpEmployee>>
        /**
         * 获取供应商类别
         */
        @GET("api/services/app/V1/Erp/Selector/Company/GetCompanyForMobileErp")
        fun getSupplierCategory(
            @Header("Authorization") token: String
        ): Observable<HttpModel<List<CategoryResult>>>

        /**
         * 获取客户类别
         */
        @GET("api/services/app/V1/Erp/Selector/Customer/GetCompanyForMobileErp")
        fun getCustomerCategory(
            @Header("Authorization") token: String
        ): Observable<HttpModel<List<CategoryResult>>>

        /**
         * 获取序列号商品
         */
        @POST("api/services/app/V1/Erp/Selector/Product/GetSequenceNumberProductForMobileErp")
        fun getSerialNumberProduct(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
        ): Observable<HttpModel<ErpProduct>>

        /**
         * Loads agencies with a POST whose filters travel in the request body serialized from the
         * ParamMap, not as query strings. getSerialNumberProduct uses the same shape. The result
         * is a single ErpAgency object rather than a List.
         */
        @POST("api/services/app/V1/Erp/Selector/Agency/GetAll")
        fun getAllErpAgency(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
        ): Observable<HttpModel<ErpAgency>>
        /**
         * 获取切换门店的数据
         */
        @GET("api/services/app/CommonSyst/GetStoreSwitchData")
        fun getStoreSwitchData(
            @Header("Authorization") token: String
        ): Observable<HttpModel<StoreSwitchData>>

        /**
         * 通用单据业务单元的获取
         */
        @GET("api/services/app/V1/Erp/Selector/Company/GetAllCompany")
        fun getAllErpBusinessUnits(
            @Header("Authorization") token: String,
            @Query("Keyword") Keyword: String,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int,
            @Query("IsQueryDisabled") IsQueryDisabled: Boolean
        ): Observable<HttpModel<ErpBusinessUnit>>
        /**
         *获取价格
         */
        @POST("api/services/app/V1/Erp/Selector/Price/GetAll")
        fun getProductPrice(
            @Header("Authorization") token: String,
            @Body param: GetProductPriceParam
        ): Observable<HttpModel<List<ProductPrice>>>
        /**
         * 获取该门店开设的仓库（AgencySelector接口定义）
         */
        @GET("/api/services/app/AgencySelector/GetWhsByStoreId")
        fun getWhsByStoreId(
            @Header("Authorization") token: String,
            @Query("StoreId") storeId: String?,
            @Query("IsActive") isActive: Boolean,
            @Query("SkipCount") SkipCount: Int,
            @Query("MaxResultCount") MaxResultCount: Int
        ): Observable<HttpModel<ErpWhsEntity>>

    }
