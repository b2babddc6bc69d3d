/*
 * Holds one shared OkHttp client and Retrofit instance, and uses them to build API services and
 * run their Rx calls. Construction builds the client first and then Retrofit on top of it. The
 * companion creates the single instance the first time it is read. asyncCall runs a request on the
 * io scheduler and delivers results on the main thread.
 */
package com.nordenia.erp_phone.net

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.nordenia.erp_phone.BuildConfig
import com.nordenia.erp_phone.net.observer.BaseObserver
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import com.tencent.bugly.crashreport.BuglyLog

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetManager {

    private lateinit var mRetrofit: Retrofit
    private lateinit var mOkHttpClient: OkHttpClient


    private fun initOkHttp() {
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            BuglyLog.i("HttpRequest: ", message)
        })
        val builder = OkHttpClient.Builder()
        // Each request and response line goes to BuglyLog, and debug builds also log headers and
        // bodies.
        httpLoggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
        // Both timeouts use DEFAULT_TIMEOUT seconds, so 90 unless it is changed before the
        // instance is built.
        mOkHttpClient = builder.addInterceptor(httpLoggingInterceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build()
    }


    /**
     * Relative service paths resolve against BASE_URL, and the RxJava2 adapter lets service
     * methods return Observables.
     */
    private fun initRetrofit() {
        mRetrofit = Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build()
    }

    companion object {
        /**
         * This is read only in initOkHttp, so a change made after the instance exists never
         * reaches the client.
         */
        var DEFAULT_TIMEOUT: Long = 90
        private var instance: NetManager? = null
            get() {
                // The getter creates the instance on first read and never returns null, so the !!
                // below cannot throw.
                if (field == null) {
                    field = NetManager()
                }
                return field
            }

        fun getNetManagerInstance(): NetManager = instance!!
    }


    fun <T> createService(clazz: Class<T>): T {
        return mRetrofit.create(clazz)
    }

    fun <T> asyncCall(lifecycleOwner: LifecycleOwner?, observable: Observable<T>, observer: BaseObserver<T>) {
        // AutoDispose binds to a lifecycle only on the main thread; calls from other threads (the
        // ASYNC token refresh) subscribe without the binding.
        if (lifecycleOwner != null && Looper.myLooper() == Looper.getMainLooper()) {
            // The subscription is disposed when the owner reaches ON_DESTROY, so callbacks stop
            // after the screen is gone.
            val provider: ScopeProvider = AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .`as`<ObservableSubscribeProxy<T>>(AutoDispose.autoDisposable(provider)).subscribe(observer)
            // Returning here keeps the observer from being subscribed a second time below.
            return
        }
        // Without a lifecycle binding, the subscription lasts until the stream ends or the
        // observer disposes it.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    init {
        // The order matters because initRetrofit reads mOkHttpClient, and reading that lateinit
        // before it is set would throw.
        initOkHttp()
        initRetrofit()
    }
}
