/*
 * Bottom-sheet dialog that lets the user change the amount and remark of one payment-method entry,
 * writing both straight back into the PayWayModel it was given. The money field is pre-filled from
 * getShowTotal and trimmed as the user types, so no more than two decimals stay. Confirm copies
 * the fields into the model, dismisses, then calls onEditFinished. That callback carries no data,
 * so the caller reads the new values from its own model instance.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal

import kotlin.math.max

import me.jessyan.autosize.utils.AutoSizeUtils

class EditPayWayDetailDialog(private val payWayModel: PayWayModel,val callback:EditPayWayCallback) : BaseDialogFragment() {

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_edit_selected_payway
    }

    /**
     * Window sizing runs here because the dialog and its view exist by this point; the sheet spans
     * the screen width, is 300dp tall and sits at the bottom.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val param = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        param?.width = resources.displayMetrics.widthPixels
        param?.height = AutoSizeUtils.dp2px(context, 300f)
        param?.gravity = Gravity.BOTTOM

        dialog?.window?.attributes = param;
        initView()
    }

    private fun initView(){
        //结算方式
        view?.findViewById<TextView>(R.id.tvEditSelectedPayWayName)?.text = payWayModel.name
        val showTotal = getShowTotal(payWayModel.money)
        view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)?.setText(showTotal)
        // The cursor goes after the pre-filled amount so typing appends to it.
        view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)?.setSelection(showTotal.length)
        view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Keep at most two decimal places by dropping the last typed character
                    if ((s?.toString()?.toDoubleOrNull()?:0.0).checkDecimals() > 2){
                        val length = view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)?.length()?:0
                        val trimmed = view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)?.text?.delete(max(length-1,0),length)
                        view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)?.setText(trimmed)
                        view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)?.setSelection(trimmed?.length?:0)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        //备注
        view?.findViewById<EditText>(R.id.etEditSelectedPayWayRemark)?.setText(payWayModel.remark)
        view?.findViewById<TextView>(R.id.tvEditSelectedPayWayConfirm)?.click {
            // Empty or unparsable text, such as ".", keeps the previous amount instead of writing
            // zero.
            payWayModel.money = try {
                view?.findViewById<EditText>(R.id.etEditSelectedPayWayMoney)!!.text.toString().toDoubleOrNull()?: payWayModel.money
            }catch (e:Exception){
                payWayModel.money
            }
            payWayModel.remark = view?.findViewById<EditText>(R.id.etEditSelectedPayWayRemark)?.text?.toString()?:payWayModel.remark
            // Dismissal comes before the callback, so the caller's handler runs with the dialog
            // already closing.
            dismiss()
            callback.onEditFinished()
        }
    }
    override fun dismissByClickOutside(): Boolean {
        return false
    }
    interface EditPayWayCallback{
        fun onEditFinished()
    }
}
