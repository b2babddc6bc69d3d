/*
 * Runs the main screen: a three-column tab bar built on a RecyclerView grid sits over a ViewPager2
 * of three fragments, and the two are kept in step both ways. Swiping the pager moves the tab
 * highlight, and tapping a tab moves the pager. EventBus messages can send the user back to the
 * first page, or to the login screen when the session goes offline. Another message
 * re-authenticates and stores a new token on a background thread, and one more re-registers the
 * scanner broadcast receiver. The EventBus registration and the receiver are set up in onCreate
 * and released in onDestroy, so each setup there needs a matching release.
 */
package com.nordenia.erp_phone.page.main

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.nordenia.erp_phone.adapter.MainPageTabAdapter
import com.nordenia.erp_phone.adapter.RecyclerViewClickListener
import com.nordenia.erp_phone.adapter.model.MainTabModel
import com.nordenia.erp_phone.broadcast.CodeScannerBroadcastReceiver
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.MainPageTabId
import com.nordenia.erp_phone.message.InitInfraredScanMessage
import com.nordenia.erp_phone.message.OfflineMessage
import com.nordenia.erp_phone.message.RefreshTokenMessage
import com.nordenia.erp_phone.message.ShowMainPageMessage
import com.nordenia.erp_phone.net.datasource.TokenAuthDataSource
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.base.BaseFragment
import com.nordenia.erp_phone.page.login.LoginActivity
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /**
     * Set in initView and used by the page-change callback and showMainPage to move the tab
     * highlight; it is null before initView runs.
     */
    private var mainPageTabAdapter: MainPageTabAdapter? = null
    /**
     * Holds the receiver instance that is currently registered, so that onInitInfrared and
     * onDestroy unregister that same object.
     */
    private var codeScannerBroadcastReceiver: CodeScannerBroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The @Subscribe methods below get messages only between this call and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        initView()
        // This first registration can later be swapped for a fresh receiver by onInitInfrared.
        initInfraredScan()
    }

    /**
     * Builds the bottom tab bar and the pager. Tab order here must match createFragment positions:
     * FIRST -> 0, STATEMENT -> 1, MY -> 2. Only the first tab starts selected.
     */
    private fun initView() {
        val data: MutableList<MainTabModel> = mutableListOf()
        data.add(
            MainTabModel(
                MainPageTabId.FIRST,
                "首页",
                true,
                com.nordenia.erp_phone.R.drawable.main_bottom_bar_first_normal,
                com.nordenia.erp_phone.R.drawable.main_bottom_bar_first_selected
            )
        )
        data.add(
            MainTabModel(
                MainPageTabId.STATEMENT,
                "报表",
                false,
                com.nordenia.erp_phone.R.drawable.main_bottom_bar_statement_normal,
                com.nordenia.erp_phone.R.drawable.main_bottom_bar_statement_selected
            )
        )
        data.add(
            MainTabModel(
                MainPageTabId.MY,
                "我的",
                false,
                com.nordenia.erp_phone.R.drawable.main_bottom_bar_my_normal,
                com.nordenia.erp_phone.R.drawable.main_bottom_bar_my_selected
            )
        )
        // Three grid columns put the three tabs side by side in one row.
        findViewById<RecyclerView>(com.nordenia.erp_phone.R.id.rvMainTab).layoutManager =
            GridLayoutManager(this, 3)
        mainPageTabAdapter =
            MainPageTabAdapter(com.nordenia.erp_phone.R.layout.layout_item_main_tab, data)
        findViewById<RecyclerView>(com.nordenia.erp_phone.R.id.rvMainTab).adapter = mainPageTabAdapter

        val adapter = MainViewPagerAdapter(this)
        findViewById<ViewPager2>(com.nordenia.erp_phone.R.id.vpMain).adapter = adapter
        // Swipes reach the tab bar through this callback, while taps reach the pager through
        // clickListener below.
        findViewById<ViewPager2>(com.nordenia.erp_phone.R.id.vpMain)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mainPageTabAdapter?.selectedByPosition(position)
                }
            })

        mainPageTabAdapter?.clickListener = object : RecyclerViewClickListener<MainTabModel> {
            override fun onClick(model: MainTabModel) {
                when (model.id) {
                    MainPageTabId.FIRST -> {
                        // Passing false jumps without the smooth-scroll animation. When the page
                        // changes, ViewPager2 fires onPageSelected, which then updates the tab
                        // highlight.
                        findViewById<ViewPager2>(com.nordenia.erp_phone.R.id.vpMain).setCurrentItem(
                            0,
                            false
                        )
                    }
                    MainPageTabId.STATEMENT -> {
                        findViewById<ViewPager2>(com.nordenia.erp_phone.R.id.vpMain).setCurrentItem(
                            1,
                            false
                        )
                    }
                    MainPageTabId.MY -> {
                        findViewById<ViewPager2>(com.nordenia.erp_phone.R.id.vpMain).setCurrentItem(
                            2,
                            false
                        )
                    }
                }

            }

        }
    }

    /**
     * As an inner class it is bound to this activity and is created only in initView.
     */
    private inner class MainViewPagerAdapter(activity: BaseActivity) : FragmentStateAdapter(
        activity
    ) {
        override fun createFragment(position: Int): BaseFragment {
            // The item count is fixed at 3, so the pager asks only for 0 to 2; any other position
            // would fall back to the first-page fragment.
            return when (position) {
                0 -> MainFirstFragment()
                1 -> MainStatementFragment()
                2 -> MainMoreFragment()
                else -> MainFirstFragment()
            }
        }

        override fun getItemCount(): Int {
            return 3
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(message: ShowMainPageMessage) {
        // Any exception here is printed and not rethrown, so a failed jump leaves the current page
        // as it is.
        try {
            findViewById<ViewPager2>(com.nordenia.erp_phone.R.id.vpMain).setCurrentItem(
                0,
                false
            )
            // The highlight is set directly as well. If the pager is already on page 0,
            // setCurrentItem does not change pages and onPageSelected does not run.
            mainPageTabAdapter?.selectedByPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun offLineToLoginPage(message: OfflineMessage) {
        showShortToast(this, message.errorMessage)
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK finishes the whole current task, including this
        // activity, so Back cannot return to the main screen.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
    }

    override fun onDestroy() {
        // The receiver is unregistered before EventBus is released, and super.onDestroy runs last.
        if (codeScannerBroadcastReceiver != null) {
            unregisterReceiver(codeScannerBroadcastReceiver)
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * ASYNC delivers this on a background thread, not the posting thread. If no login info is
     * stored, only a crash report is sent and the saved token stays unchanged.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun refreshToken(message: RefreshTokenMessage) {
        val info = DataManager.getCurLoginInfo()
        if (info != null) {
            TokenAuthDataSource.getInstance()
                .authenticate(lifecycleOwner, info, object : HttpObserver<Token>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("MainActivity   refreshToken  onError   $message")
                    }

                    override fun onResult(result: Token) {
                        // On success the new token replaces the stored one, which later requests
                        // read back through DataManager.
                        DataManager.saveToken(result)
                    }
                })
        } else {
            sendCrashReport("MainActivity   refreshToken    loginInfo  is null")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitInfrared(message: InitInfraredScanMessage) {
        // The old receiver is removed first, because initInfraredScan always creates and registers
        // a new instance. Skipping this step would leave two receivers registered.
        if (codeScannerBroadcastReceiver != null) {
            unregisterReceiver(codeScannerBroadcastReceiver)
        }
        initInfraredScan()
    }

    private fun initInfraredScan() {
        // The filter action comes from the receiver itself through getBroadcastAction, so the
        // receiver decides which broadcasts it listens to.
        codeScannerBroadcastReceiver = CodeScannerBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            addAction(codeScannerBroadcastReceiver!!.getBroadcastAction())
        }
        registerReceiver(codeScannerBroadcastReceiver, intentFilter)
    }

    override fun getLayoutResourceId(): Int {
        return com.nordenia.erp_phone.R.layout.activity_main
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

}
