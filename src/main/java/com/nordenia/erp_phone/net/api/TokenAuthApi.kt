/*
 * Defines the login-related Retrofit calls: authenticate, version check, login permissions,
 * password change and store switch, each returning an RxJava Observable of HttpModel. Only
 * authenticate and checkVersion send no Authorization header, so they work without a token. The
 * other three need the bearer token passed in.
 */
package com.nordenia.erp_phone.net.api

import com.nordenia.erp_phone.bean.LoginInfo
import com.nordenia.erp_phone.net.entity.HttpModel
import com.nordenia.erp_phone.net.entity.LoginPermission
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.net.entity.UpdateData
import com.nordenia.erp_phone.net.param.ParamMap
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenAuthApi {
    @POST("api/TokenAuth/AuthenticateForMobileErp")
    fun authenticate(@Body param: LoginInfo): Observable<HttpModel<Token>>

    /**
     * Posts a ParamMap body without a token, so it can run before authenticate has produced one.
     */
    @POST("api/TokenAuth/CheckVersion")
    fun checkVersion(@Body posParam: ParamMap): Observable<HttpModel<UpdateData>>

    /**
     * Unlike authenticate, this GET needs the token as its header argument.
     */
    @GET("api/TokenAuth/GetMobileErpLoginResult")
    fun getLoginPermission(
        @Header("Authorization") token: String
    ): Observable<HttpModel<LoginPermission>>
    /**
     * 修改我的账户登录密码
     */
    @POST("api/services/app/CommonSyst/ChangePassword4MeForMobileErp")
    fun changePassWord(
        @Header("Authorization") token: String,
        @Body param: ParamMap
    ): Observable<HttpModel<Boolean>>

    /**
     * 切换ERP门店
     */
    @POST("api/services/app/CommonSyst/ChangeStoreForMobileErp")
    fun changeAgency(
        @Header("Authorization") token: String,
        @Body paramMap: ParamMap
    ): Observable<HttpModel<Boolean>>
}
