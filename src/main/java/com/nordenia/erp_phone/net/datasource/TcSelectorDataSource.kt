/*
 * Wraps the selector endpoints of TcSelectorApi so screens can fetch customers, agencies,
 * warehouses, employees, companies, products, pay ways, categories and prices without building
 * requests themselves. Every public method follows the same path: it reads the stored access token
 * from DataManager, prefixes it with "Bearer ", calls the matching TcSelectorApi method, and
 * passes the resulting call, the caller's LifecycleOwner and the HttpObserver to
 * NetManager.asyncCall. The NetManager instance and the API service are created once per
 * TcSelectorDataSource, and the companion object keeps a single shared instance. Methods hold no
 * other state, so they can be called in any order.
 */
package com.nordenia.erp_phone.net.datasource

import androidx.lifecycle.LifecycleOwner
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.NetManager
import com.nordenia.erp_phone.net.api.TcSelectorApi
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
import com.nordenia.erp_phone.net.entity.ProductPrice
import com.nordenia.erp_phone.net.entity.StoreSwitchData
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.GetProductPriceParam
import com.nordenia.erp_phone.net.param.ParamMap

class TcSelectorDataSource {

    /**
     * The !! makes construction throw NullPointerException if NetManager has no instance yet, so
     * NetManager must be ready before the first getInstance call.
     */
    private var mRetrofitManager = NetManager.getNetManagerInstance()!!
    /**
     * The API service is created once here and reused by every request this object sends.
     */
    private var mTcSelectorApi = mRetrofitManager.createService(TcSelectorApi::class.java)

    /**
     * The token is read on each call, so a token refreshed between calls is picked up; if no token
     * is stored, Kotlin string interpolation puts the text null after "Bearer ". Unlike
     * getAllErpCompany, observer comes before shopId here, so callers that skip the defaults pass
     * positional arguments in a different order.
     */
    fun getErpCustomer(lifecycleOwner: LifecycleOwner, categoryId: String, keyword: String, skipCount: Int, maxResultCount: Int,
                       observer: HttpObserver<ErpCompany>, shopId: String = "", isQueryDisabled: Boolean = false) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getErpCustomer("Bearer ${DataManager.getToken()?.accessToken}", shopId, categoryId, keyword, skipCount, maxResultCount, isQueryDisabled),
            observer)
    }

    /**
     * Paging is sent as SkipCount/MaxResultCount, so page 3 with 20 rows per page means skipCount
     * 40 and maxResultCount 20.
     */
    fun getAllErpAgency(lifecycleOwner: LifecycleOwner, keyword: String, skipCount: Int, maxResultCount: Int
                        , observer: HttpObserver<ErpAgency>) {
        val paramMap = ParamMap.create()
        paramMap["Keyword"] = keyword
        paramMap["SkipCount"] = skipCount
        paramMap["MaxResultCount"] = maxResultCount
        // Style is always 1 for this query; the caller cannot change it.
        paramMap["Style"] = 1

        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllErpAgency("Bearer ${DataManager.getToken()?.accessToken}",paramMap), observer)
    }

    fun getWhsByStoreId(lifecycleOwner: LifecycleOwner, agencyId: String, skipCount: Int, maxResultCount: Int
                        , observer: HttpObserver<ErpWhsEntity>) {
        // The fourth argument is fixed to true for every warehouse lookup.
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getWhsByStoreId("Bearer ${DataManager.getToken()?.accessToken}", agencyId, true, skipCount, maxResultCount),
            observer)
    }

    /**
     * Sends to the same getAllErpAgency endpoint as getAllErpAgency and differs only in the extra
     * AgencyAttributeTypes entry.
     */
    fun getDeliveryErpAgency(lifecycleOwner: LifecycleOwner, keyword: String, agencyAttributeTypes: ArrayList<Int>, skipCount: Int, maxResultCount: Int
                        , observer: HttpObserver<ErpAgency>) {
        val paramMap = ParamMap.create()
        paramMap["Keyword"] = keyword
        // The whole list goes into the map as one value; an empty list is still sent.
        paramMap["AgencyAttributeTypes"] = agencyAttributeTypes
        paramMap["SkipCount"] = skipCount
        paramMap["MaxResultCount"] = maxResultCount
        paramMap["Style"] = 1

        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllErpAgency("Bearer ${DataManager.getToken()?.accessToken}",paramMap), observer)
    }

    fun getAllEmployee(lifecycleOwner: LifecycleOwner, keyword: String, skipCount: Int, maxResultCount: Int
                        , observer: HttpObserver<ErpEmployee>) {
        // The boolean argument is fixed to false for every employee query.
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllEmployee("Bearer ${DataManager.getToken()?.accessToken}",false,keyword, skipCount, maxResultCount),
            observer)
    }

    /**
     * shopId defaults to "" yet sits before observer, so a caller that relies on that default must
     * name observer (and isQueryDisabled, if it sets it).
     */
    fun getAllErpCompany(lifecycleOwner: LifecycleOwner, categoryId: String, keyword: String, skipCount: Int, maxResultCount: Int,
                         shopId: String = "", observer: HttpObserver<ErpCompany>, isQueryDisabled: Boolean = false) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllErpCompany("Bearer ${DataManager.getToken()?.accessToken}", shopId, categoryId, keyword, skipCount, maxResultCount,isQueryDisabled),
            observer)
    }

    fun getAllProductCategory(lifecycleOwner: LifecycleOwner, keyword: String, skipCount: Int, maxResultCount: Int
                      , observer: HttpObserver<ErpProductCategory>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllProductCategory("Bearer ${DataManager.getToken()?.accessToken}", keyword, skipCount, maxResultCount),
            observer)
    }

    /**
     * Returns a plain List rather than a paged result, and takes no keyword or paging arguments.
     */
    fun getErpBillPayWay(lifecycleOwner: LifecycleOwner, billType: Int, observer: HttpObserver<List<ErpBillPayWay>>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getErpBillPayWay("Bearer ${DataManager.getToken()?.accessToken}", billType),
            observer)
    }

    fun getAllPayWay(lifecycleOwner: LifecycleOwner, keyword: String, skipCount: Int, maxResultCount: Int
                                  , observer: HttpObserver<ErpAllPayWay>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllPayWay("Bearer ${DataManager.getToken()?.accessToken}",keyword, skipCount, maxResultCount),
            observer)
    }

    fun getOtherInCome(lifecycleOwner: LifecycleOwner, module: Int,keyword: String, skipCount: Int, maxResultCount: Int
                         , observer: HttpObserver<ErpOtherIncome>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getOtherInCome("Bearer ${DataManager.getToken()?.accessToken}", module,keyword, skipCount, maxResultCount),
            observer)
    }

    /**
     * categoryId and billType are nullable and are passed to the API unchanged, so null reaches
     * TcSelectorApi as is; the other filters are non-null.
     */
    fun getAllErpProduct(lifecycleOwner: LifecycleOwner, shopId: String, whsId: String,
                         companyId: String,
                         categoryId: String?,
                         billType: Int?,
                         includeOutOfStock: Boolean, keyword: String, skipCount: Int, maxResultCount: Int
                           , observer: HttpObserver<ErpProduct>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllErpProduct("Bearer ${DataManager.getToken()?.accessToken}", shopId,
            whsId, companyId, categoryId,billType,includeOutOfStock,keyword, skipCount, maxResultCount),
            observer)
    }

    /**
     * The caller builds the whole query map; only the authorization header is added here.
     */
    fun getSerialNumberProduct(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<ErpProduct>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getSerialNumberProduct("Bearer ${DataManager.getToken()?.accessToken}", paramMap),
            observer)
    }

    /**
     * isQueryDisabled has a default but comes before observer, so callers that skip it must pass
     * observer by name.
     */
    fun getAllErpBusinessUnits(lifecycleOwner: LifecycleOwner, keyword: String, skipCount: Int, maxResultCount: Int,isQueryDisabled: Boolean = false
                         , observer: HttpObserver<ErpBusinessUnit>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getAllErpBusinessUnits("Bearer ${DataManager.getToken()?.accessToken}", keyword, skipCount, maxResultCount,isQueryDisabled),
            observer)
    }

    /**
     * Takes no filters; only the token identifies what is returned.
     */
    fun getStoreSwitchData(lifecycleOwner: LifecycleOwner, observer: HttpObserver<StoreSwitchData>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getStoreSwitchData("Bearer ${DataManager.getToken()?.accessToken}"),
            observer)
    }

    /**
     * Customer and supplier categories use separate endpoints but share the List<CategoryResult>
     * result type.
     */
    fun getCustomerCategory(lifecycleOwner: LifecycleOwner, observer: HttpObserver<List<CategoryResult>>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getCustomerCategory(
            "Bearer ${DataManager.getToken()?.accessToken}"),
            observer)
    }

    fun getSupplierCategory(lifecycleOwner: LifecycleOwner, observer: HttpObserver<List<CategoryResult>>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTcSelectorApi.getSupplierCategory(
            "Bearer ${DataManager.getToken()?.accessToken}"),
            observer)
    }

    /**
     * 根据入参获取产品单价
     *
     * @param lifecycleOwner 上下文
     * @param param 入参类
     * @param observer Observer
     */
    fun getProductPrice(lifecycleOwner: LifecycleOwner, param: GetProductPriceParam, observer: HttpObserver<List<ProductPrice>>) {
        // The GetProductPriceParam object goes to the API unchanged, with the token header as the
        // only addition.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTcSelectorApi.getProductPrice("Bearer ${DataManager.getToken()?.accessToken}", param),
            observer
        )
    }

    companion object {
        @Volatile
        private var mInstance: TcSelectorDataSource? = null
        fun getInstance(): TcSelectorDataSource {
            // The first check skips locking once the instance exists; the second check inside the
            // lock stops two threads that both saw null from each creating an instance.
            if (mInstance == null) {
                synchronized(TcSelectorDataSource::class.java) {
                    if (mInstance == null) {
                        mInstance = TcSelectorDataSource()
                    }
                }
            }
            // Cannot be null here, because either the field was already set or it was set inside
            // the lock just above.
            return mInstance!!
        }

        val instance: TcSelectorDataSource @JvmName("instance") get() = getInstance()
    }
}
