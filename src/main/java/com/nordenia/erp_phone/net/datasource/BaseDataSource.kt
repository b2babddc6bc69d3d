/*
 * Wraps the BaseApi Retrofit service for product, category, brand, warehouse and trading-company
 * maintenance. A single lazily created instance holds the NetManager and the BaseApi proxy built
 * from it once. Each method reads the current token from DataManager at call time and prefixes it
 * with Bearer. It then builds the matching BaseApi Observable and hands it to NetManager.asyncCall
 * with the caller's LifecycleOwner and HttpObserver. Results therefore reach the observer through
 * asyncCall and are never returned. The instance stores no response data between calls.
 */
package com.nordenia.erp_phone.net.datasource

import androidx.lifecycle.LifecycleOwner
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.NetManager
import com.nordenia.erp_phone.net.api.BaseApi
import com.nordenia.erp_phone.net.entity.CompanyDetailResult
import com.nordenia.erp_phone.net.entity.CreateCategory
import com.nordenia.erp_phone.net.entity.ErpBasicProduct
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.entity.ProductBrand
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.net.entity.ProductInfo
import com.nordenia.erp_phone.net.entity.UploadImageResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.AddCompanyCategoryParam
import com.nordenia.erp_phone.net.param.GetAllBaseWareHouseParam
import com.nordenia.erp_phone.net.param.ParamMap

class BaseDataSource {
    /**
     * Resolved during construction. The !! throws a NullPointerException if NetManager has no
     * instance yet, which makes the first getInstance call fail in that case.
     */
    private val mRetrofitManager: NetManager = NetManager.getNetManagerInstance()!!
    /**
     * Built once per BaseDataSource and reused by every method below.
     */
    private val mBaseApi = mRetrofitManager.createService(BaseApi::class.java)
    companion object {
        // @Volatile makes a write by one thread visible to the others. A thread that passes the
        // unlocked check therefore does not read a stale reference.
        @Volatile
        private var mInstance: BaseDataSource? = null

        // 双重检查加锁的单例
        fun getInstance(): BaseDataSource {
            // The unlocked first check lets every call after creation skip synchronization.
            if (mInstance == null) {
                synchronized(BaseDataSource::class.java) {
                    // Second check under the lock: if two threads both saw null, only the first to
                    // enter constructs the instance, and the other finds it already set.
                    if (mInstance == null) {
                        mInstance = BaseDataSource()
                    }
                }
            }
            // The !! is needed because mInstance is a mutable property the compiler cannot
            // smart-cast. By this point it has been assigned.
            return mInstance!!
        }

        // @JvmName renames the getter to instance() because its default JVM name, getInstance(),
        // would clash with the function above. Kotlin callers can simply write
        // BaseDataSource.instance.
        val instance: BaseDataSource @JvmName("instance") get() = getInstance()
    }
    /**
     * 根据条码查询商品
     */
    fun queryBaseProduct(lifecycleOwner: LifecycleOwner,
                         barCode:String,
                         observer: HttpObserver<ProductInfo>){
        // The header is rebuilt from DataManager on each call, so a changed token applies to the
        // next request. If getToken() returns null, the safe call makes the header text "Bearer
        // null".
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.getProductInfo("Bearer ${DataManager.getToken()?.accessToken}",
                barCode),
            observer)
    }
    /**
     * 修改启用状态
     */
    fun changeIsActive(lifecycleOwner: LifecycleOwner,
                           param: ParamMap,
                           observer: HttpObserver<Boolean>){
        // The ParamMap is forwarded unchanged, and the Boolean result reaches the observer through
        // asyncCall.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.changeIsActive("Bearer ${DataManager.getToken()?.accessToken}",
                param),
            observer)
    }

    /**
     * 删除商品
     */
    fun deleteProduct(lifecycleOwner: LifecycleOwner,
                          id:String,
                          observer: HttpObserver<Boolean>){
        // Only the id string identifies the product here, whereas deleteCompany takes a ParamMap.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.deleteProduct("Bearer ${DataManager.getToken()?.accessToken}",
                id),
            observer)
    }
    /**
     * 编辑商品时获取商品详情
     */
    fun getProductDetail(lifecycleOwner: LifecycleOwner,
                          id:String,
                          observer: HttpObserver<ProductDetail>){
        // The ProductDetail fetched here is the same type that updateProductInfo sends back.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.getProductDetail("Bearer ${DataManager.getToken()?.accessToken}",
                id),
            observer)
    }
    /**
     * 商品新增分类
     */
    fun createCategory(lifecycleOwner: LifecycleOwner,
                       createCategory: CreateCategory,
                         observer: HttpObserver<CreateCategory>){
        // The observer is typed to CreateCategory, the same type as the request body.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.createCategory("Bearer ${DataManager.getToken()?.accessToken}",
                createCategory),
            observer)
    }
    /**
     * 上传图片
     */
    fun upLoadImg(lifecycleOwner: LifecycleOwner,
                       param: ParamMap,
                       observer: HttpObserver<UploadImageResult>){
        // Whatever the ParamMap holds is passed through unchanged, and the observer receives an
        // UploadImageResult.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.upLoadImg("Bearer ${DataManager.getToken()?.accessToken}",
                param),
            observer)
    }
    /**
     * 获取商品品牌
     */
    fun getBrand(lifecycleOwner: LifecycleOwner,
                 skipCount:Int,
                 maxResultCount: Int,
                       observer: HttpObserver<ProductBrand>){
        // Only paging values are sent. For example, skipCount 20 with maxResultCount 20 requests
        // the second page of 20 brands.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.getBrand("Bearer ${DataManager.getToken()?.accessToken}",
                skipCount,maxResultCount),
            observer)
    }

    /**
     * 获取商品仓库
     */
    fun getAllWareHouse(lifecycleOwner: LifecycleOwner,
                        param:GetAllBaseWareHouseParam,
                        observer: HttpObserver<ErpWhsEntity>){
        // The warehouse filter arrives as a typed GetAllBaseWareHouseParam rather than a ParamMap.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.getAllWareHouse("Bearer ${DataManager.getToken()?.accessToken}",
                param),
            observer)
    }


    /**
     * 更新商品信息
     */
    fun updateProductInfo(lifecycleOwner: LifecycleOwner,
                        productInfo:ProductDetail,
                        observer: HttpObserver<Any>){
        // The observer is typed Any, so no particular payload type is expected from the response.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.updateProductInfo("Bearer ${DataManager.getToken()?.accessToken}",
                productInfo),
            observer)
    }
    /**
     * 添加商品信息
     */
    fun addProductInfo(lifecycleOwner: LifecycleOwner,
                          productInfo:ProductDetail,
                          observer: HttpObserver<Any>){
        // Takes the same ProductDetail type as updateProductInfo; the two differ only in the
        // BaseApi method they call.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.addProductInfo("Bearer ${DataManager.getToken()?.accessToken}",
                productInfo),
            observer)
    }
    /**
     * 添加商品分类
     */
    fun addProductCategory(lifecycleOwner: LifecycleOwner,
                          param:ParamMap,
                          observer: HttpObserver<Any>){
        // Unlike createCategory, this takes a ParamMap and its observer is typed Any.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.addProductCategory("Bearer ${DataManager.getToken()?.accessToken}",
                param),
            observer)
    }


    /**
     * 删除往来单位
     */
    fun deleteCompany(lifecycleOwner: LifecycleOwner,
                           param:ParamMap,
                           observer: HttpObserver<Boolean>){
        // Company deletion is keyed by a ParamMap rather than a bare id.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.deleteCompany("Bearer ${DataManager.getToken()?.accessToken}",
                param),
            observer)
    }
    /**
     * 编辑时获取往来单位详情
     */
    fun getCompanyDetail(lifecycleOwner: LifecycleOwner,
                     id:String,
                     observer: HttpObserver<CompanyDetailResult>){
        // Yields the CompanyDetailResult type that updateCompany and addCompany take as their
        // body.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.getCompanyDetail("Bearer ${DataManager.getToken()?.accessToken}",
                id),
            observer)
    }
    /**
     * 更新往来单位详情
     */
    fun updateCompany(lifecycleOwner: LifecycleOwner,
                         companyDetailResult: CompanyDetailResult,
                         observer: HttpObserver<Any>){
        // Sends the whole CompanyDetailResult as the request body, and the observer is typed Any.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.updateCompany("Bearer ${DataManager.getToken()?.accessToken}",
                companyDetailResult),
            observer)
    }
    /**
     * 添加往来单位详情
     */
    fun addCompany(lifecycleOwner: LifecycleOwner,
                      companyDetailResult: CompanyDetailResult,
                      observer: HttpObserver<Any>){
        // Same body type as updateCompany; only the BaseApi method differs.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.addCompany("Bearer ${DataManager.getToken()?.accessToken}",
                companyDetailResult),
            observer)
    }
    /**
     * 添加往来单位分类
     */
    fun addCompanyCategory(lifecycleOwner: LifecycleOwner,
                      companyCategory: AddCompanyCategoryParam,
                      observer: HttpObserver<Any>){
        // Company categories use a typed AddCompanyCategoryParam, not the ParamMap used for
        // product categories.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.addCompanyCategory("Bearer ${DataManager.getToken()?.accessToken}",
                companyCategory),
            observer)
    }

    /**
     * 获取基础商品
     */
    fun getBasicProduct(lifecycleOwner: LifecycleOwner,
                      categoryId: String,
                      status:Int,
                      keyword: String,
                      skipCount: Int,
                      maxResultCount: Int,
                      observer: HttpObserver<ErpBasicProduct>){
        // Arguments are passed positionally, so their order here must match the parameter order of
        // BaseApi.getBasicProduct.
        mRetrofitManager.asyncCall(lifecycleOwner,
            mBaseApi.getBasicProduct("Bearer ${DataManager.getToken()?.accessToken}",
                categoryId,status,keyword,skipCount,maxResultCount),
            observer)
    }
}
