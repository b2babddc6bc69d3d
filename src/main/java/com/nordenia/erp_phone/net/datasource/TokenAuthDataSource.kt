/*
 * Sends the login, password, permission, agency and version requests. Each method builds a request
 * from the TokenAuthApi service and hands it, with the caller's lifecycle owner and observer, to
 * NetManager.asyncCall. Requests that need a logged-in user carry "Bearer " plus the access token
 * read from DataManager at call time, while authenticate and checkVersion send none. One shared
 * instance is created lazily, and its service is built once when it is constructed.
 */
package com.nordenia.erp_phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.erp_phone.bean.LoginInfo
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.NetManager
import com.nordenia.erp_phone.net.api.TokenAuthApi
import com.nordenia.erp_phone.net.entity.LoginPermission
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.net.entity.UpdateData
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap

class TokenAuthDataSource {
    /**
     * The !! throws if no NetManager instance is available, so construction fails.
     */
    private var mRetrofitManager: NetManager = NetManager.getNetManagerInstance()!!

    private var mTokenAuthApi: TokenAuthApi = mRetrofitManager.createService(TokenAuthApi::class.java)

    //开始获取Token
    fun authenticate(lifecycleOwner: LifecycleOwner, param: LoginInfo, observer: HttpObserver<Token>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTokenAuthApi.authenticate(param), observer)
    }

    fun changePassWord(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Boolean>) {
        // With no stored token, the safe call yields null and the header becomes the text "Bearer
        // null".
        mRetrofitManager.asyncCall(lifecycleOwner, mTokenAuthApi.changePassWord("Bearer " + DataManager.getToken()?.accessToken, param), observer)
    }

    //获取权限列表
    fun getLoginPermission(lifecycleOwner: LifecycleOwner, observer: HttpObserver<LoginPermission>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTokenAuthApi.getLoginPermission("Bearer " + DataManager.getToken()?.accessToken), observer)
    }

    fun changeAgency(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<Boolean>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTokenAuthApi.changeAgency("Bearer " + DataManager.getToken()?.accessToken, paramMap), observer)
    }

    fun checkVersion(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<UpdateData>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mTokenAuthApi.checkVersion(param), observer)
    }

    companion object {
        @Volatile
        private var mInstance: TokenAuthDataSource? = null

        fun getInstance(): TokenAuthDataSource {
            if (mInstance == null) {
                synchronized(TokenAuthDataSource::class.java) {
                    // Checked again inside the lock so two threads racing past the first check
                    // create only one instance.
                    if (mInstance == null) {
                        mInstance = TokenAuthDataSource()
                    }
                }
            }
            return mInstance!!
        }

        val instance: TokenAuthDataSource @JvmName("instance") get() = getInstance()
    }

}
