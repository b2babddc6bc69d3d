package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.nordenia.erp_phone.page.common.LoadingDialog
import com.nordenia.erp_phone.utils.sendCrashReport

@BaseDialogFragment.RebuiltOnRestore
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Gives each dialog the no-argument constructor that the framework rebuilds it with (the
     * build's no-arg compiler plugin); dialogs take their values through their own constructors.
     */
    annotation class RebuiltOnRestore

    val TAG: String = this::class.java.simpleName

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Must run before the dialog gets its content, which is why it sits in onCreateView.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return LayoutInflater.from(context).inflate(getLayoutResourceId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //点击外部消失
        dialog?.setCanceledOnTouchOutside(dismissByClickOutside())
    }

    /**
     * Commits allowing state loss so showing after state is saved does not throw; other failures
     * are reported, not rethrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, "")
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            sendCrashReport(e)
        }
    }

    override fun dismiss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            sendCrashReport(e)
        }
    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * Any open loading dialog is closed first, so only one is ever shown.
     */
    fun showLoading() {
        loadingDialog?.apply {
            dismiss()
            loadingDialog = null
        }

        loadingDialog = LoadingDialog(context!!).apply {
            show()
        }
    }

    /**
     * Keeps the reference; showLoading and onDestroy clear it.
     */
    fun dismissLoading() {
        loadingDialog?.apply {
            dismiss()
        }
    }

    /**
     * Closes the loading dialog so its window does not outlive the fragment.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * A dialog holds values and listeners from the page that opened it, so the instance is not
     * kept across a configuration change, where it would call into the old page. One that the
     * framework rebuilds from saved state has lost them, and closes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = false
        if (savedInstanceState != null) dismiss()
    }

    val lifecycleOwner: LifecycleOwner
        get() {
            return this
        }

    abstract fun getLayoutResourceId(): Int

    /**
     * @return true点击空白处消失
     */
    abstract fun dismissByClickOutside(): Boolean
}
