/*
 * Base fragment that inflates the subclass layout and, once the host activity is created, runs
 * initView and then loadData. It handles one loading dialog the same way as the base activities
 * and exposes itself as lifecycleOwner.
 */
package com.nordenia.erp_phone.page.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.nordenia.erp_phone.page.common.LoadingDialog

abstract class BaseFragment : Fragment() {

    val TAG : String = javaClass.simpleName

    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(activity).inflate(getLayoutResourceId(), container, false)

    }

    abstract fun getLayoutResourceId() : Int

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView always runs before loadData, so loadData can rely on what initView set up.
        initView()

        loadData()
    }


    abstract fun initView()
    abstract fun loadData()

    fun showLoading(){
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        // context!! throws if the fragment is not attached, so call this only while attached.
        loadingDialog = LoadingDialog(this.context!!)
        loadingDialog?.show()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    fun dismissLoading(){
        loadingDialog?.let {
            it.dismiss()
        }
    }

    /**
     * This is the fragment's own lifecycle, which lasts until onDestroy, not the shorter lifecycle
     * of its view.
     */
    val lifecycleOwner: LifecycleOwner
        get() {
            return this
        }

}
