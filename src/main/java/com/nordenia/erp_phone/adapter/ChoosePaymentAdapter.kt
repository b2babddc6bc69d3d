/*
 * Lets the user split an amount across payment methods, each row holding an editable amount kept
 * in sync with its PayWayModel.money. Binding removes the watcher a recycled field still carries,
 * fills the field from the model, then attaches a new watcher that writes typed amounts back into
 * the row's item and toggles the clear icon. getUsePayWay reads the models, so it sees whatever
 * was last typed.
 */
package com.nordenia.erp_phone.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowTotal

class ChoosePaymentAdapter(layoutId: Int, val dataList: MutableList<PayWayModel>) : BaseQuickAdapter<PayWayModel, BaseViewHolder>(layoutId, dataList) {

    override fun convert(holder: BaseViewHolder, item: PayWayModel) {
        val view = holder.getView<EditText>(R.id.etPaymentMoney)
        (view.getTag(R.id.etPaymentMoney) as? TextWatcher)?.let { view.removeTextChangedListener(it) }

        // Only a positive amount is written into the field; zero or negative clears the field.
        if(item.money >  0) {
            val total = getShowTotal(item.money)
            view.setText(total)
            view.setSelection(total.length)
        } else {
            view.setText("")
        }


        holder.getView<ImageView>(R.id.ivClear).visibility = if (item.money > 0) View.VISIBLE else View.INVISIBLE
        holder.getView<View>(R.id.ivClear).click {
            view.setText("")
            view.setSelection(0)
            item.money = 0.0
            it.visibility = View.INVISIBLE
        }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Empty or unparsable text such as "." or "-" counts as 0.0.
                    val money = if (s == null) 0.0 else s.toString().toDoubleOrNull() ?: 0.0
                    // Keep at most two decimal places by dropping the last typed character
                    if (checkDecimals(money) > 2) {
                        val position = holder.getView<EditText>(R.id.etPaymentMoney).text.length
                        // For example "12.345" loses its last character and becomes "12.34", which
                        // is put back in the field with the cursor at its end and parsed into
                        // item.money.
                        val finalMoney = holder.getView<EditText>(R.id.etPaymentMoney).text.delete(position - 1, position)
                        view.setText(finalMoney)
                        view.setSelection(finalMoney.length)
                        item.money = finalMoney.toString().toDoubleOrNull() ?: 0.0
                    } else{
                        item.money = money
                    }
                    // The icon follows the text, not the amount, so a field holding "0" still
                    // shows it.
                    if(s == null || s.length == 0){
                        holder.getView<ImageView>(R.id.ivClear).visibility = View.INVISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.ivClear).visibility = View.VISIBLE
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

        }
        view.addTextChangedListener(watcher)
        // Tagging the watcher lets the next bind of this view find and remove it.
        view.setTag(R.id.etPaymentMoney, watcher)

        holder.getView<TextView>(R.id.tvPaymentName).text = item.name
    }

    fun refreshData(list: List<PayWayModel>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the rows with a positive amount, in list order, as the same model objects.
     */
    fun getUsePayWay(): List<PayWayModel>{
        val payWays = arrayListOf<PayWayModel>()
        dataList.forEach {
            if(it.money > 0){
                payWays.add(it)
            }
        }
        return payWays
    }
}
