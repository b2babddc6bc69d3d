/*
 * Lets the user type an amount for each payment method. Any positive amount marks that method as
 * selected, and each edit reports the new selected count and total. The watcher writes money and
 * isSelected straight into the shared models, and getSelectedPayWay and the summed total both read
 * those models. Each bound EditText carries its own TextWatcher as a view tag, so a rebind can
 * detach the old watcher before it sets the new text.
 */
package com.nordenia.erp_phone.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.numberRound

class FundsPayWayItemAdapter(layoutId: Int, val dataList: MutableList<PayWayModel>) :
    BaseQuickAdapter<PayWayModel, BaseViewHolder>(layoutId, dataList) {

    /**
     * Optional listener; both calls in the watcher are skipped while it is unassigned.
     */
    lateinit var onTotalChangeListener: OnTotalChangeListener
    override fun convert(holder: BaseViewHolder, item: PayWayModel) {
        holder.getView<TextView>(R.id.tvFundsPayWayItemName).text = item.name
        val checkedView = holder.getView<CheckBox>(R.id.cbFundsPayWayItemSelected)
        checkedView.isChecked = item.isSelected
        val moneyView = holder.getView<EditText>(R.id.etFundsPayWayItemMoney)
        (moneyView.getTag(R.id.etFundsPayWayItemMoney) as? TextWatcher)?.let { moneyView.removeTextChangedListener(it) }
        // Zero shows as an empty field. Other values are printed without trailing zeros or
        // exponent, e.g. 100.0 shows as "100" and 12.50 as "12.5".
        moneyView.setText(if (item.money != 0.0) item.money.toBigDecimal().stripTrailingZeros().toPlainString() else "")
        val watcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Empty or unparsable text counts as 0.0, which deselects the method below.
                    val willCheckPrice = s?.toString()?.toDoubleOrNull() ?: 0.0

                    // Drop the last typed character when more than two decimals are entered
                    if (willCheckPrice.checkDecimals() > 2) {
                        val inputView = holder.getView<EditText>(R.id.etFundsPayWayItemMoney)
                        val length = inputView.text.length
                        // Removes the last character, e.g. "1.234" becomes "1.23". The setText
                        // that follows runs this watcher again with the shorter text, and the
                        // cursor is moved to the end.
                        val delete = inputView.text.delete(length - 1, length)
                        inputView.setText(delete)
                        inputView.setSelection(delete.length)
                        item.money = delete.toString().toDoubleOrNull() ?: 0.0
                    } else {
                        item.money = willCheckPrice
                    }

                    // Selection follows the parsed amount: any positive value selects the method,
                    // while zero or an empty field deselects it.
                    item.isSelected = willCheckPrice > 0

                    checkedView.isChecked = item.isSelected
                    if (::onTotalChangeListener.isInitialized) {
                        onTotalChangeListener.onSelectedCount(getSelectedPayWay().size)
                    }
                    if (::onTotalChangeListener.isInitialized) {
                        // The total sums money over every item, selected or not, and is rounded by
                        // numberRound before it is reported.
                        onTotalChangeListener.onTotalMoneyChange(
                                numberRound(
                                        dataList.sumByDouble {
                                            it.money
                                        }
                                )
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
        moneyView.addTextChangedListener(watcher)
        // Stored under the EditText's own id as key, so the next bind of this view can find this
        // watcher and remove it.
        moneyView.setTag(R.id.etFundsPayWayItemMoney, watcher)
    }

    fun addAllPayWayModel(list: List<PayWayModel>){
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns a new list of the models whose amount marked them selected; if filtering throws, it
     * returns an empty list instead.
     */
    fun getSelectedPayWay(): List<PayWayModel>{
        return try {
            dataList.filter { it.isSelected }.toMutableList()
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    fun clear(){
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Both callbacks fire on every amount edit, the count first and then the total.
     */
    interface OnTotalChangeListener {
        fun onTotalMoneyChange(totalMoney: Double)

        fun onSelectedCount(count: Int)

    }
}
