package com.nordenia.erp_phone

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.bean.LoginInfo
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.datasource.TokenAuthDataSource
import com.nordenia.erp_phone.net.entity.LoginPermission
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.main.MainActivity
import erp.server.ErpServer
import org.robolectric.Shadows.shadowOf

/**
 * Test side of the ERP stand-in (stubs/erp-server): starts it once (per Robolectric sandbox), points the
 * JVM proxy settings at it (OkHttp honours them; BuildConfig.BASE_URL stays as written) and logs seed
 * users in through the app's own TokenAuthDataSource. Seed users: see stubs/erp-server/seed.json.
 */
object ErpTestServer {
    const val TENANT = "demo"
    const val ADMIN = "admin"
    const val ADMIN_PASSWORD = "admin123"
    const val CLERK = "clerk"
    const val CLERK_PASSWORD = "clerk123"

    val server: ErpServer by lazy {
        ErpServer().start().also {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", it.port().toString())
        }
    }

    /**
     * A first start: the stand-in back to its seed, and DataManager's in-memory copies dropped (Robolectric gives
     * each test empty app files, but DataManager is a process-wide object that outlives a test).
     */
    private val jvmExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    fun fresh() {
        // Bugly (started with the SDKs after the privacy policy) installs a handler that ends the process
        Thread.setDefaultUncaughtExceptionHandler(jvmExceptionHandler)
        Ui.closeAll()
        server.reset()
        for (name in listOf("curLoginInfo", "lastLoginInfo", "currentAgency", "mToken", "mLoginPermission",
                "sPrintConfig", "mOtherSetting", "mPrintTempSetting")) {
            DataManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // pages of earlier tests are never destroyed: a new default bus keeps them from hearing this test's events
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        (DataManager::class.java.getDeclaredField("mainPageFuncList").apply { isAccessible = true }.get(null) as ArrayList<*>).clear()
    }

    /** Lifecycle owner for data-source calls made outside a screen. */
    val owner = object : LifecycleOwner {
        private val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    /** Runs one data-source call, idling the main looper until its answer arrives; an error answer throws. */
    fun <T> await(call: (HttpObserver<T>) -> Unit): T {
        server
        var answer: T? = null
        var failure: String? = null
        call(object : HttpObserver<T>() {
            override fun onResult(result: T) {
                answer = result
            }

            override fun onError(errorCode: Int, message: String) {
                failure = "$errorCode $message"
            }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        failure?.let { throw AssertionError("ERP call failed: $it") }
        return answer ?: throw AssertionError("ERP call got no answer")
    }

    /** The head office store (a new copy each time: pages change the model they are given). */
    val hq get() = AgencyModel("11", "总店", "中山路1号", true, true, "0001", 0, "21")

    /** The main page after a login, with the store chosen (the head office unless told), as the store switch leaves it. */
    fun main(user: String = ADMIN, password: String = ADMIN_PASSWORD, agency: AgencyModel = hq): MainActivity {
        login(user, password)
        val main = Ui.launch(MainActivity::class.java)
        // the page's first load switches a head-office user to store "0" when its answer comes: the choice follows it
        if (DataManager.getLoginPermission()?.isHeadOffice == true) Ui.waitUntil("the head office store") { DataManager.getAgency()?.id == "0" }
        DataManager.saveAgency(agency)
        return main
    }

    /** Logs in as the login page does (saves login info and token), then loads the permissions as the main page does. */
    fun login(user: String = ADMIN, password: String = ADMIN_PASSWORD): Token {
        val info = LoginInfo(TENANT, "00:00:00:00:00:00", "robolectric", 8, user, user, password)
        val token = await<Token> { TokenAuthDataSource.getInstance().authenticate(owner, info, it) }
        DataManager.saveCurLoginInfo(info)
        DataManager.saveLastLoginInfo(info)
        DataManager.saveToken(token)
        DataManager.saveLoginPermission(await<LoginPermission> { TokenAuthDataSource.getInstance().getLoginPermission(owner, it) })
        return token
    }
}
