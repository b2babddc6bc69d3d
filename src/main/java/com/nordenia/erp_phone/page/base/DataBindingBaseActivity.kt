/*
 * Base activity for data-binding screens. It inflates the subclass layout through DataBindingUtil
 * and keeps the returned binding, then styles the status bar through ImmersionBar. Dialog
 * handling, lifecycleOwner and the foreground check work as in BaseActivity; only the way the
 * content view is set differs.
 */
package com.nordenia.erp_phone.page.base

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.nordenia.erp_phone.page.common.LoadingDialog
import com.gyf.immersionbar.ImmersionBar

/**
 * DataBindingBaseActivity
 */
abstract class DataBindingBaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    val TAG : String = javaClass.simpleName

    /**
     * This is lateinit, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBindingImp : T
    private var loadingDialog: LoadingDialog? = null

    @LayoutRes
    abstract fun getLayoutResourceId(): Int

    abstract fun setStatusBarDarkFont() : Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DataBindingUtil sets the content view and returns the binding, so subclasses reach their
        // views through dataBindingImp after super.onCreate.
        dataBindingImp = DataBindingUtil.setContentView(this,getLayoutResourceId())
        ImmersionBar.with(this)
                .statusBarDarkFont(setStatusBarDarkFont())
                .init()
    }

    /**
     * Any open dialog is dismissed and replaced by a new one, so only one is tracked at a time.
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
     * The dialog is closed and released before the activity is torn down.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * This only dismisses the dialog; the reference stays until the next showLoading or onDestroy.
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
        // At most one task comes back. With none, the result is false; otherwise its top
        // activity's class name is compared with this concrete class.
        val runningTaskInfos: List<ActivityManager.RunningTaskInfo> = manager.getRunningTasks(1)
        if (runningTaskInfos.size > 0) {
            val topActivity = runningTaskInfos[0].topActivity
            return javaClass.name == topActivity?.className
        }
        return false
    }
}
