/*
 * Base activity that sets the subclass layout and styles the status bar through ImmersionBar,
 * using the dark-font choice each subclass supplies. It tracks at most one loading dialog and
 * closes it on destroy. It also exposes itself as lifecycleOwner and can check whether it is the
 * top activity of the running task.
 */
package com.nordenia.erp_phone.page.base

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.nordenia.erp_phone.page.common.LoadingDialog
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {


    /**
     * javaClass gives the concrete subclass, so each page gets its own tag.
     */
    val TAG : String = javaClass.simpleName

    private var loadingDialog: LoadingDialog? = null

    @LayoutRes
    abstract fun getLayoutResourceId(): Int

    abstract fun setStatusBarDarkFont() : Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResourceId())
        ImmersionBar.with(this)
                .statusBarDarkFont(setStatusBarDarkFont())
                .init()
    }

    /**
     * An open dialog is dismissed and dropped first, so each call shows a fresh one and only one
     * is tracked.
     */
    fun showLoading(){
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        loadingDialog = LoadingDialog(this)
        loadingDialog?.show()
    }

    /**
     * The dialog is dismissed before super.onDestroy, so it is not left showing on a destroyed
     * activity.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * The reference is kept, so the next showLoading dismisses it again before creating a new
     * dialog.
     */
    fun dismissLoading(){
        loadingDialog?.let {
            it.dismiss()
        }
    }

    val lifecycleOwner: LifecycleOwner
        get() {
            return this
        }

    open fun isForeground(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first running task is asked for. With none, the result is false; otherwise the
        // task's top activity class is compared with this concrete class.
        val runningTaskInfos: List<ActivityManager.RunningTaskInfo> = manager.getRunningTasks(1)
        if (runningTaskInfos.size > 0) {
            val topActivity = runningTaskInfos[0].topActivity
            return javaClass.name == topActivity?.className
        }
        return false
    }
}
