/*
 * Shows a 300 by 220 dp dialog for adding a customer or supplier category, with the title chosen
 * by clientType. Each change to the name field refills the pinyin-code field through mTextWatcher.
 * The confirm button validates the three fields in order and, if they pass, sends one request
 * through BaseDataSource, showing a loading state until the observer answers. The host must assign
 * mOnAddCategoryListener before a success for the dialog to close and report back.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.AddCompanyCategoryParam
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.StringUtil
import com.nordenia.erp_phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * * @Description:     新增客户分类、供应商分类弹窗
 */
class AddCompanyCategoryDialog(val clientType: Int) : BaseDialogFragment() {

    /**
     * Assigned by the host. onResult checks isInitialized, so if this is left unset a successful
     * request only hides the loading state and the dialog stays open.
     */
    lateinit var mOnAddCategoryListener: OnAddCategoryListener

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        // Runs on every edit of the name, so a manual edit of the pinyin-code field is overwritten
        // by the next name change. An emptied name clears it. Any exception here is caught and
        // printed, so typing never fails.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s.isNullOrEmpty()) {
                    view?.findViewById<EditText>(R.id.etCategoryPyCode)!!.setText("")
                } else {
                    val pyCode = StringUtil.getPinYinHeadChar(s.toString())
                    view?.findViewById<EditText>(R.id.etCategoryPyCode)!!.setText(pyCode)
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_add_company_category_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300.0F),
            AutoSizeUtils.dp2px(context, 220.0F)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // Attached after super.onActivityCreated so the content view can be found; only the name
        // field drives the pinyin code.
        view?.findViewById<EditText>(R.id.etCategoryName)?.addTextChangedListener(mTextWatcher)

        // The value 2 gives the customer-category title; any other value, for example 1 or 0,
        // gives the supplier-category title.
        if (clientType == 2){
            //客户分类
            view?.findViewById<TextView>(R.id.tvDialogTitle)!!.text = "新增客户分类"
        } else {
            //供应商分类
            view?.findViewById<TextView>(R.id.tvDialogTitle)!!.text = "新增供应商分类"
        }
        view?.findViewById<View>(R.id.tvAddCategoryCancel)!!.click {
            dismiss()
        }
        view?.findViewById<View>(R.id.tvAddCategoryConfirm)!!.click {
            addCompanyCategory()
        }
    }

    /**
     * Runs the checks in a fixed order: empty code, empty name, empty pinyin code, then the three
     * lengths. Only the first failure is toasted before returning. For example, an empty code with
     * a 200-character name shows only the empty-code message.
     */
    private fun addCompanyCategory(){
        val code = view?.findViewById<EditText>(R.id.etCategoryCode)!!.text.toString()
        val name = view?.findViewById<EditText>(R.id.etCategoryName)!!.text.toString()
        val pyCode = view?.findViewById<EditText>(R.id.etCategoryPyCode)!!.text.toString()

        if (code.isEmpty()){
            showShortToast(context!!, "编码不能为空")
            return
        }

        if (name.isEmpty()){
            showShortToast(context!!, "分类名称不能为空")
            return
        }

        if (pyCode.isEmpty()){
            showShortToast(context!!, "拼音码不能为空")
            return
        }


        // The limit is on String.length (UTF-16 units): a 128-character code passes and a
        // 129-character code is rejected.
        if (code.length > 128){
            showShortToast(context!!, "编码长度不能超过128位")
            return
        }
        if (name.length > 128){
            showShortToast(context!!, "分类名称长度不能超过128位")
            return
        }
        if (pyCode.length > 128){
            showShortToast(context!!, "拼音码长度不能超过128位")
            return
        }


        // Every path after this point reaches dismissLoading through one of the two observer
        // callbacks.
        showLoading()

        // 名称同时用作全称
        val addCompanyCategoryParam = AddCompanyCategoryParam(
            "0",
            this.clientType,
            code,
            name,
            name,
            pyCode,
            true
        )
        BaseDataSource.getInstance().addCompanyCategory(
            lifecycleOwner,
            addCompanyCategoryParam,
            object : HttpObserver<Any>() {
                // The failure message is both sent as a crash report and shown to the user. The
                // dialog stays open so the input can be corrected and confirmed again.
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("AddCompanyCategoryDialog   addCompanyCategory   onError    message: $message")
                    showShortToast(ErpApp.app, message)
                    dismissLoading()
                }

                // Closes the dialog before notifying the listener, which is the reverse of the
                // order in AddProductCategoryDialog.
                override fun onResult(result: Any) {
                    dismissLoading()
                    if (::mOnAddCategoryListener.isInitialized) {
                        dismiss()
                        mOnAddCategoryListener.onSuccess()
                    }
                }
            })
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    interface OnAddCategoryListener {
        fun onSuccess()
    }

}
