/*
 * Runs the startup screen: onCreate registers for EventBus messages and asks the server whether
 * this installed version needs an update. If an update is needed, the update manager is fed the
 * server's version data and a dialog offers the download. Otherwise, or if the request fails, the
 * flow moves to the privacy policy step. That step goes straight on when a stored flag shows
 * earlier agreement, or shows a dialog whose agree path saves the flag and whose disagree path
 * offers exit or another try. Only after agreement are the third-party SDKs initialised and
 * LoginActivity started, and this screen is finished.
 */
package com.nordenia.erp_phone.page.launcher

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.datasource.TokenAuthDataSource
import com.nordenia.erp_phone.net.entity.UpdateData
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.DisagreePrivacyPolicyDialog
import com.nordenia.erp_phone.page.dialog.PrivacyPolicyDialog
import com.nordenia.erp_phone.page.dialog.UpdateDialogFragment
import com.nordenia.erp_phone.page.login.LoginActivity
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.JsonUtil
import com.nordenia.erp_phone.utils.PackageUtil
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import ezy.boost.update.ICheckAgent
import ezy.boost.update.IUpdateAgent
import ezy.boost.update.IUpdateChecker
import ezy.boost.update.IUpdatePrompter
import ezy.boost.update.UpdateInfo
import ezy.boost.update.UpdateManager
import ezy.boost.update.UpdateResultMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 启动页
 */
class LauncherActivity : BaseActivity() {
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_launcher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration comes before checkVersion so that UpdateResultMessage events posted during
        // the update flow reach onUpdateResult.
        super.onCreate(savedInstanceState)
        // 注册EventBus
        EventBus.getDefault().register(this)
        // 检查版本
        checkVersion()
    }

    override fun onStop() {
        // Hides the loading indicator that confirmUpdate may have shown, so it does not stay up
        // when the screen leaves the foreground.
        dismissLoading()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; otherwise EventBus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 检查版本结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateResult(message: UpdateResultMessage) {
        // 关闭loading
        dismissLoading()
    }

    /**
     * 前往下一页
     */
    private fun goToNextPage() {
        // Within this class this is reached only through showPrivacyPolicyDialog, so SDK setup
        // happens only once the user has agreed to the policy.
        initSdks()
        // 前往登录页
        val intent = Intent().apply {
            // 无跳转动画
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            setClass(this@LauncherActivity, LoginActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes the launcher from the back stack, so pressing back on the login page
        // does not return here.
        finish()
    }

    /**
     * 显示隐私政策弹框
     */
    fun showPrivacyPolicyDialog() {
        // 不需要 || 不弹窗，直接进入下一页
        if (DataManager.getOtherSetting().agreePrivacyPolicy) {
            // The flag is saved by onAgree below, so later launches skip the dialog entirely.
            goToNextPage()
        } else {
            // 需要，弹出隐私弹框
            val dialog = PrivacyPolicyDialog(object :PrivacyPolicyDialog.CmdCallBack{
                override fun onDisAgree() {
                    // The follow-up dialog's onRepeat calls showPrivacyPolicyDialog again, so the
                    // user loops between the two dialogs until they agree or exit.
                    showDisAgreePrivacyPolicyDialog()
                }

                override fun onAgree() {
                    // 标记为已阅读隐私政策
                    DataManager.getOtherSetting().apply {
                        agreePrivacyPolicy = true
                        // The flag is saved before navigation, so it persists even though
                        // goToNextPage finishes this activity.
                        DataManager.saveOtherSetting(this)
                    }
                    // 前往下一页
                    goToNextPage()
                }
            })
            dialog.show(supportFragmentManager,"")
        }
    }

    /**
     * 初始化sdk
     */
    private fun initSdks() {
        // 初始化bugly
        CrashReport.initCrashReport(applicationContext,  "YOUR_BUGLY_APP_ID", true)
        // 初始化友盟
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","Umeng")
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
        UMConfigure.setLogEnabled(true)
        // 配置微信平台
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET")
        // 配置微信的FileProvider
        PlatformConfig.setWXFileProvider("com.nordenia.erp_phone.fileprovider")
        // 配置QQ平台
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        // 配置QQ的FileProvider
        PlatformConfig.setQQFileProvider("com.nordenia.erp_phone.fileprovider")
        // Tells the Tencent SDK that permission has been given; this is only reached after policy
        // agreement.
        Tencent.setIsPermissionGranted(true)
    }

    /**
     * 显示不同意隐私政策框
     */
    private fun showDisAgreePrivacyPolicyDialog() {
        val dialog = DisagreePrivacyPolicyDialog(object : DisagreePrivacyPolicyDialog.CmdCallBack{
            override fun onExit() {
                // Closes the launcher without initialising SDKs or reaching the login page.
                finish()
            }

            override fun onRepeat() {
                showPrivacyPolicyDialog()
            }

        })
        dialog.show(supportFragmentManager,"")
    }

    /**
     * 检查版本信息
     */
    private fun checkVersion(){
        // 创建paramMap
        val paramMap = ParamMap.create().apply {
            this["Platform"] = 8
            // The server compares this installed versionName against its own data to set
            // isNeedUpdate in the response.
            this["CurrentVersion"] = PackageUtil.getVersionName(ErpApp.app)
        }
        // 记录日志
        BuglyLog.i(TAG,"checkVersion paramMap： $paramMap")
        // 发起请求
        TokenAuthDataSource.getInstance().checkVersion(lifecycleOwner,paramMap,object: HttpObserver<UpdateData>(){
            override fun onError(errorCode: Int, message: String) {
                // 接口错误
                val msg = "memberModifyInfo  errorCode: $errorCode, message: $message  \nparamMap: $paramMap"
                sendCrashReport(msg)
                // A failed version check still continues to the privacy step, so startup is not
                // blocked by the request.
                showPrivacyPolicyDialog()
            }

            override fun onResult(result: UpdateData) {
                // When an update is needed, this callback does not open the privacy dialog; the
                // user stays on the update path.
                if (result.isNeedUpdate) {
                    // 展示有新版本tips
                    findViewById<TextView>(R.id.tvTipUpdate).visibility = View.VISIBLE
                    // 需要更新
                    UpdateManager.create(ErpApp.app)
                        .setUrl(result.filePath)
                        .setWifiOnly(false) //是否只在wifi环境下更新
                        .setChecker(object : IUpdateChecker {
                            override fun check(agent: ICheckAgent?, url: String?) {
                                // The checker ignores the url argument and builds UpdateInfo from
                                // the response already received, forcing hasUpdate true, then
                                // passes it to the agent as JSON.
                                val info = UpdateInfo()
                                info.hasUpdate = true
                                info.versionName = result.version
                                info.url = result.filePath
                                info.md5 = result.md5
                                agent!!.setInfo(JsonUtil.toJson(info))
                            }
                        })
                        .setPrompter(object :IUpdatePrompter{
                            override fun prompt(agent: IUpdateAgent?) {
                                // The dialog shows the new and current versions with a "v" prefix,
                                // for example "v2.1.0" against "v2.0.3".
                                val dialog = UpdateDialogFragment(
                                    "v${result.version}",
                                    "v${PackageUtil.getVersionName(ErpApp.app)}"
                                ,object : UpdateDialogFragment.UpdateListener{
                                    override fun confirmUpdate() {
                                        // This indicator is hidden again by onUpdateResult when
                                        // the update manager reports a result, or by onStop.
                                        showLoading()
                                        agent?.update()
                                    }
                                })
                                dialog.show(supportFragmentManager,"")
                            }
                        })
                        .check()
                } else {
                    // 显示隐私政策框
                    showPrivacyPolicyDialog()
                }
            }
        })
    }

    override fun setStatusBarDarkFont(): Boolean {
        // Asks BaseActivity for dark status-bar icons on this screen.
        return true
    }
}
