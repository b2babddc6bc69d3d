/*
 * Declares the Retrofit endpoints for products, categories, brands, warehouses, image upload and
 * companies, each returning an Observable of the HttpModel wrapper. Every method takes the jwt as
 * the Authorization header and sends it exactly as given. Product reads use GET with query
 * parameters, while writes and the warehouse list send a JSON body. No path has a leading slash,
 * so each one resolves under the path of BASE_URL.
 */
package com.nordenia.erp_phone.net.api

import com.nordenia.erp_phone.net.entity.CompanyDetailResult
import com.nordenia.erp_phone.net.entity.CreateCategory
import com.nordenia.erp_phone.net.entity.ErpBasicProduct
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.entity.HttpModel
import com.nordenia.erp_phone.net.entity.ProductBrand
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.net.entity.ProductInfo
import com.nordenia.erp_phone.net.entity.UploadImageResult
import com.nordenia.erp_phone.net.param.AddCompanyCategoryParam
import com.nordenia.erp_phone.net.param.GetAllBaseWareHouseParam
import com.nordenia.erp_phone.net.param.ParamMap

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 基础信息数据接口
 */
interface BaseApi {

    /**
     * 获取商品列表
     */
    @GET("api/services/app/BaseProduct/GetAll")
    fun getBasicProduct(@Header("Authorization") jwt: String,
                        @Query("productCategoryId")productCategoryId: String,
                        @Query("status")status: Int,
                        @Query("keyword")keyword: String,
                        @Query("skipCount")skipCount: Int,
                        @Query("maxResultCount")maxResultCount: Int): Observable<HttpModel<ErpBasicProduct>>

    /**
     * Unlike the product list, the warehouse query travels as a POST body rather than as query
     * parameters.
     */
    @POST("api/services/app/BaseWarehouse/GetAll")
    fun getAllWareHouse(@Header("Authorization") jwt: String, @Body param: GetAllBaseWareHouseParam): Observable<HttpModel<ErpWhsEntity>>

    /**
     * Retrofit leaves a null BarCode out of the URL entirely rather than sending an empty value.
     */
    @GET("api/services/app/BaseProduct/GetProductInfo")
    fun getProductInfo(@Header("Authorization") jwt: String,@Query("BarCode")BarCode: String?): Observable<HttpModel<ProductInfo>>

    /**
     * The same null rule applies here: a null productId drops the id parameter from the URL.
     */
    @GET("api/services/app/BaseProduct/Get")
    fun getProductDetail(@Header("Authorization") jwt: String,
                         @Query("id") productId: String?): Observable<HttpModel<ProductDetail>>

    /**
     * Create and update send the same ProductDetail type that getProductDetail returns, and the
     * reply body stays untyped.
     */
    @POST("api/services/app/BaseProduct/Create")
    fun addProductInfo(@Header("Authorization") jwt: String, @Body product: ProductDetail?): Observable<HttpModel<Any>>

    /**
     * Product update uses PUT, while the company update below posts to its Update path.
     */
    @PUT("api/services/app/BaseProduct/Update")
    fun updateProductInfo(@Header("Authorization") jwt: String, @Body product: ProductDetail?): Observable<HttpModel<Any>>

    /**
     * Product removal is an HTTP DELETE with the id in the query, whereas deleteCompany posts the
     * id inside a ParamMap body.
     */
    @DELETE("api/services/app/BaseProduct/DeleteForMobilErp")
    fun deleteProduct(@Header("Authorization") jwt: String,@Query("id") productId : String?): Observable<HttpModel<Boolean>>


    /**
     * This shares its path with addProductCategory, but it sends and reads back a typed
     * CreateCategory.
     */
    @POST("api/services/app/BaseProductCategory/Create")
    fun createCategory(@Header("Authorization") jwt: String, @Body category: CreateCategory): Observable<HttpModel<CreateCategory>>

    /**
     * The paging values are sent as query parameters exactly as passed.
     */
    @GET("api/services/app/BaseBrand/GetAll")
    fun getBrand(@Header("Authorization") jwt: String,
                 @Query("skipCount")skipCount: Int,
                 @Query("maxResultCount") maxResultCount: Int): Observable<HttpModel<ProductBrand>>

    /**
     * The Gson converter turns the ParamMap into a JSON body, and the reply is parsed as an
     * UploadImageResult.
     */
    @POST("api/services/app/CommonUploadImg/UpLoadImg")
    fun upLoadImg(@Header("Authorization") jwt: String,@Body imgUrl: ParamMap): Observable<HttpModel<UploadImageResult>>

    /**
     * The ParamMap body carries whatever keys the caller sets, and the reply is parsed as a
     * Boolean.
     */
    @POST("api/services/app/BaseProduct/ChangeIsActive")
    fun changeIsActive(@Header("Authorization") jwt: String,@Body isActive: ParamMap): Observable<HttpModel<Boolean>>

//    公司

    @POST("api/services/app/V1/Erp/Basic/CompanyCategory/Create")
    fun addCompanyCategory(@Header("Authorization") jwt: String,@Body companyCategory : AddCompanyCategoryParam): Observable<HttpModel<Any>>

    /**
     * Create and update both post a CompanyDetailResult, which is the same type getCompanyDetail
     * returns.
     */
    @POST("api/services/app/V1/Erp/Basic/Company/Create")
    fun addCompany(@Header("Authorization") jwt : String,@Body company : CompanyDetailResult): Observable<HttpModel<Any>>

    @POST("api/services/app/V1/Erp/Basic/Company/Update")
    fun updateCompany(@Header("Authorization") jwt : String,@Body company : CompanyDetailResult): Observable<HttpModel<Any>>

    /**
     * The reply is parsed as a Boolean, as it is for deleteProduct.
     */
    @POST("api/services/app/V1/Erp/Basic/Company/DeleteForMobileErp")
    fun deleteCompany(@Header("Authorization") jwt : String,@Body id : ParamMap): Observable<HttpModel<Boolean>>

    /**
     * Unlike in the product lookups, id here is non-null, so it is always sent.
     */
    @GET("api/services/app/V1/Erp/Basic/Company/Get")
    fun getCompanyDetail(@Header("Authorization") jwt: String,@Query("id") id : String) : Observable<HttpModel<CompanyDetailResult>>

    /**
     * This hits the same endpoint as createCategory, but with an untyped ParamMap body and the
     * result read as Any.
     */
    @POST("api/services/app/BaseProductCategory/Create")
    fun addProductCategory(@Header("Authorization")jwt : String,@Body addParam : ParamMap) : Observable<HttpModel<Any>>
}
