/*
 * Binds price standard models to data-bound rows that each hold four price inputs (sale, VIP,
 * purchase and wholesale) and caps the decimals of each input as the user types. Row data reaches
 * the layout through the binding's standardModel variable, while the purchase field is filled
 * directly and masked when cost prices are hidden for the current token. refreshData replaces the
 * backing list's contents in place and redraws every row.
 */
package com.nordenia.erp_phone.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.databinding.LayoutItemModifyPriceStandardBindingImpl
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceStandardModel
import com.nordenia.erp_phone.utils.checkDecimals

class ModifyProdPriceStandardAdapter(val dadaList: MutableList<ModifyPriceStandardModel>) :
    RecyclerView.Adapter<ModifyProdPriceStandardAdapter.ViewHolder>() {


    /**
     * Read once when the adapter is built; a missing token counts as permission to show cost
     * prices.
     */
    private val isShowCostPrice =  DataManager.token?.isVisibleCostPrice ?: true

    /**
     * Keeps the generated binding so onBindViewHolder can assign the row model to it.
     */
    inner class ViewHolder(val viewDataBinding: LayoutItemModifyPriceStandardBindingImpl) :
        RecyclerView.ViewHolder(viewDataBinding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewDataBinding = DataBindingUtil.inflate<LayoutItemModifyPriceStandardBindingImpl>(
            LayoutInflater.from(parent.context),
            R.layout.layout_item_modify_price_standard,
            parent,
            false
        )
        return ViewHolder(viewDataBinding)
    }

    override fun getItemCount(): Int {
        return dadaList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Assigning the model lets the layout's binding expressions read its fields; the watchers
        // below only enforce the decimal limit.
        holder.viewDataBinding.standardModel = dadaList[position]
        val etSalePrice = holder.itemView.findViewById<EditText>(R.id.etModifyProductSalePrice)
        etSalePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Empty or unparseable text counts as 0.0, so only text that parses as a number
                // can be trimmed.
                var check = s?.toString()?.toDoubleOrNull() ?: 0.0
                var decimals = checkDecimals(check)
                // When checkDecimals returns more than 2, the last character is dropped; setText
                // re-enters this callback, so the trimming repeats until the check passes, and the
                // cursor is then put at the end.
                if (decimals > 2) {
                    val length = etSalePrice.text?.length ?: 1
                    // Editable.delete edits the field's text in place and returns it, so for a
                    // length of 6 it removes the character at index 5 and trimmed is that
                    // shortened text.
                    var trimmed = etSalePrice.text?.delete(length - 1, length)
                    etSalePrice.setText(trimmed)
                    etSalePrice.setSelection(trimmed?.length ?: 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        val etVipPrice = holder.itemView.findViewById<EditText>(R.id.etModifyProductVipPrice)
        etVipPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                var check = s?.toString()?.toDoubleOrNull() ?: 0.0
                var decimals = checkDecimals(check)
                if (decimals > 2) {
                    val length = etVipPrice.text?.length ?: 1
                    var trimmed = etVipPrice.text?.delete(length - 1, length)
                    etVipPrice.setText(trimmed)
                    etVipPrice.setSelection(trimmed?.length ?: 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        val etPurchasePrice = holder.itemView.findViewById<EditText>(R.id.etModifyProductPurchasePrice)
        // When cost prices are hidden, the field cannot take focus and shows a fixed mask instead
        // of the model's buying price.
        etPurchasePrice.isFocusable = isShowCostPrice
        // The buying price is read once at bind time through get() and written here, not through
        // the binding.
        etPurchasePrice.setText(if (isShowCostPrice)dadaList[position].buyingPrice.get()else "***")
        etPurchasePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                var check = s?.toString()?.toDoubleOrNull() ?: 0.0
                var decimals = checkDecimals(check)
                if (decimals > 2) {
                    val length = etPurchasePrice.text?.length ?: 1
                    var trimmed = etPurchasePrice.text?.delete(length - 1, length)
                    etPurchasePrice.setText(trimmed)
                    etPurchasePrice.setSelection(trimmed?.length ?: 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Uses the same trimming as the other three price fields.
        val etWholeSalePrice = holder.itemView.findViewById<EditText>(R.id.etModifyProductWholeSalePrice)
        etWholeSalePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val check = s?.toString()?.toDoubleOrNull() ?: 0.0
                val decimals = checkDecimals(check)
                if (decimals > 2) {
                    val length = etWholeSalePrice.text?.length ?: 1
                    val trimmed = etWholeSalePrice.text?.delete(length - 1, length)
                    etWholeSalePrice.setText(trimmed)
                    etWholeSalePrice.setSelection(trimmed?.length ?: 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Clears and refills the list passed to the constructor instead of swapping it, so anyone
     * holding that list also sees the new items.
     */
    fun refreshData(itemList: List<ModifyPriceStandardModel>) {
        dadaList.clear()
        dadaList.addAll(itemList)
        notifyDataSetChanged()

    }
}
