/*
 * Shows a 300 by 220 dp dialog for adding a product category. Editing the name field refills the
 * pinyin-code field through mTextWatcher. On confirm, the code, name and pinyin code are validated
 * against a 64-character limit, put into a ParamMap with a fixed pId of "0" and sent through
 * BaseDataSource, with a loading state until the observer answers. Closing and notifying the host
 * on success both depend on mOnAddCategoryListener having been assigned.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.StringUtil
import com.nordenia.erp_phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

/*
 * @Description:     新增商品分类弹窗
 */
class AddProductCategoryDialog : BaseDialogFragment() {

    /**
     * Assigned by the host. If it is left unset, a successful request hides the loading state but
     * neither notifies anyone nor closes the dialog.
     */
    lateinit var mOnAddCategoryListener: OnAddCategoryListener

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        // Fires on each change of the name, so the pinyin-code field always follows the latest
        // name and manual edits there are overwritten. An empty name clears the field, and
        // exceptions are caught and printed.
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
        return R.layout.layout_add_product_category_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300.0F),
            AutoSizeUtils.dp2px(context, 220.0F)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        view?.findViewById<EditText>(R.id.etCategoryName)?.addTextChangedListener(mTextWatcher)
        view?.findViewById<View>(R.id.tvAddCategoryCancel)!!.click {
            dismiss()
        }
        view?.findViewById<View>(R.id.tvAddCategoryConfirm)!!.click {
            addProductCategory()
        }
    }

    /**
     * Checks emptiness of code, name and pinyin code first, then their lengths, returning after
     * the first failing check with its toast. For example, a 70-character code with an empty
     * pinyin code shows only the empty-pinyin-code message.
     */
    private fun addProductCategory(){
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


        // This limit is 64 characters, half the 128 used by AddCompanyCategoryDialog: 64 passes
        // and 65 is rejected.
        if (code.length > 64){
            showShortToast(context!!, "编码长度不能超过64位")
            return
        }
        if (name.length > 64){
            showShortToast(context!!, "分类名称长度不能超过64位")
            return
        }
        if (pyCode.length > 64){
            showShortToast(context!!, "拼音码长度不能超过64位")
            return
        }


        showLoading()

        // The request body is a string-keyed map rather than a typed parameter, so the key names
        // here must match what addProductCategory sends. pId is always the string "0".
        val body = ParamMap.create()
        body.putParam("code", code)
        body.putParam("name", name)
        body.putParam("pyCode", pyCode)
        body.putParam("pId", "0")

        BaseDataSource.getInstance().addProductCategory(
            lifecycleOwner,
            body,
            object : HttpObserver<Any>() {
                // Reports the failure message and toasts it. The dialog remains open with the
                // entered values for another attempt.
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("AddProductCategoryDialog   addProductCategory   onError    message: $message")
                    showShortToast(ErpApp.app, message)
                    dismissLoading()
                }

                // Notifies the listener while the dialog is still shown, then dismisses it; the
                // order is the reverse of AddCompanyCategoryDialog.
                override fun onResult(result: Any) {
                    dismissLoading()
                    if (::mOnAddCategoryListener.isInitialized) {
                        mOnAddCategoryListener.onSuccess()
                        dismiss()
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
