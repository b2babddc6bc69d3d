/*
 * Shows a 300 by 450 dp dialog that edits a product's quantity through an on-screen numeric keypad
 * instead of a text field. The entry starts as the product's formatted qty, and the first key
 * press discards that value, so typing replaces it rather than appending to it. Every key press
 * goes through changeInputValue, which rebuilds inputValueString and copies it to the display.
 * Confirm parses that string to a Double and reports it through inputValueResultListener. The
 * caller must assign the listener before confirm is tapped; otherwise confirm does nothing and the
 * dialog stays open.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.TextUtils
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.dialog_modify_sc_prod_input_value.*
import me.jessyan.autosize.utils.AutoSizeUtils

class ModifyProductQtyDialog(private val mProduct: ProductModel) : BaseDialogFragment() {

    /**
     * This is set by the caller after construction, not passed in the constructor.
     */
    lateinit var inputValueResultListener: InputValueResultListener
    /**
     * Holds the current entry exactly as keyed. It is the only source for both the display and the
     * value parsed on confirm.
     */
    private var inputValueString = "0"
    /**
     * Stays true until the first key press, so that press clears the preloaded quantity instead of
     * editing it.
     */
    private var isClearDefaultInput = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 450f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        //UI初始化
        tvModifyScProdValueType.text = "数量"
        inputValueString = mProduct.qty.getSubNumber()
        tvModifyScProductValue.text = inputValueString
        val realTitle = mProduct.name + "/" + mProduct.standardName
        tvScInputValueProdName.text = realTitle

        initButtonAction()
        initKeyBoard()
    }

    private fun initButtonAction() {
        tvScInputValueCancel.click {
            dismiss()
        }
        tvScInputValueConfirm.click {
            try {
                if (::inputValueResultListener.isInitialized) {
                    inputValueResultListener.onInputFinished(inputValueString.toDouble())
                    dismiss()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                context.showShortToast("输入有误，请重新输入")
            }
        }

    }


    private fun initKeyBoard() {
        //数值键盘
        tvKbKey1.setOnClickListener { changeInputValue("1", false) }
        tvKbKey2.setOnClickListener { changeInputValue("2", false) }
        tvKbKey3.setOnClickListener { changeInputValue("3", false) }
        tvKbKey4.setOnClickListener { changeInputValue("4", false) }
        tvKbKey5.setOnClickListener { changeInputValue("5", false) }
        tvKbKey6.setOnClickListener { changeInputValue("6", false) }
        tvKbKey7.setOnClickListener { changeInputValue("7", false) }
        tvKbKey8.setOnClickListener { changeInputValue("8", false) }
        tvKbKey9.setOnClickListener { changeInputValue("9", false) }
        tvKbKey0.setOnClickListener { changeInputValue("0", false) }
        tvKbKeyPoint.setOnClickListener { changeInputValue(".", false) }
        // The delete key passes an empty key value and relies only on the isDelete flag.
        ivKbKeyDelete.setOnClickListener { changeInputValue("", true) }
    }

    private fun changeInputValue(keyValue: String, isDelete: Boolean) {
        try {
            // A lone "." is also cleared, so "." followed by "5" gives "5", not ".5".
            if (isClearDefaultInput || TextUtils.equals(inputValueString, ".") ) {
                isClearDefaultInput = false
                inputValueString = ""
            }
            if (isDelete){
                // Removes the last character, and a single remaining character becomes an empty
                // string.
                inputValueString = if (inputValueString.length > 1) {
                    inputValueString.substring(0, inputValueString.length - 1)
                } else {
                    ""
                }
            } else {
                // A second decimal point is ignored without any message.
                if (TextUtils.equals(keyValue, ".") && inputValueString.contains(".")) {
                    return
                }
                // The check runs before appending, so once the entry has two decimals, any further
                // key is refused. For example, "1.25" followed by "3" stays "1.25" and a toast is
                // shown.
                if (inputValueString.isNotEmpty() && (inputValueString.toDouble().checkDecimals() >= 2) ){
                    context.showShortToast("商品数量最多能输入2位小数")
                    return
                }
                inputValueString = "$inputValueString$keyValue"
            }
            tvModifyScProductValue.text = inputValueString
        } catch (exception: Exception) {
            // On failure, the entry keeps its previous value and the user is asked to retry.
            exception.printStackTrace()
            context.showShortToast("输入出错，请重新输入")
        }
    }


    interface InputValueResultListener {
        fun onInputFinished(value: Double)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_modify_sc_prod_input_value
    }

    /**
     * Unlike the text-field dialog, tapping outside this one dismisses it.
     */
    override fun dismissByClickOutside(): Boolean = true
}
