/*
 * Binds a plain RecyclerView list in which the user types a cost price for each product and
 * standard, with the warehouse name shown only when isShowWhs is true. Edits go straight into the
 * model's costPrice through a TextWatcher, so the caller reads prices back from dadaList rather
 * than from the views. Each ViewHolder keeps its current watcher in costPriceWatcher, so a rebind
 * can remove it before resetting the text.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.getShowPrice

class InputProdCostPriceAdapter(
    val dadaList: List<InputProdCostPriceModel>,
    val isShowWhs: Boolean
) :
    RecyclerView.Adapter<InputProdCostPriceAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_input_prod_cost_price,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dadaList[position]

        // Rows alternate colors by position: even positions such as 0 and 2 are white, and odd
        // positions use the tinted color.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
        }

        if (isShowWhs) {
            holder.tvInputCostPriceWhsName.visibility = View.VISIBLE
            holder.tvInputCostPriceWhsName.text = model.whsName
        } else {
            holder.tvInputCostPriceWhsName.visibility = View.GONE
        }

        holder.tvInputCostPriceProdName.text = model.productName
        holder.tvInputCostPriceStandardName.text = model.standardName
        // Remove the previous watcher before any setText here; otherwise clearing the field would
        // set the previous item's costPrice to null.
        holder.costPriceWatcher?.let { holder.etInputCostPrice.removeTextChangedListener(it) }
        // Cleared first, so a recycled row shows no old price when costPrice is null or negative.
        holder.etInputCostPrice.setText("")
        if (model.costPrice != null) {
            // A negative price is only shown as a hint
            if (model.costPrice!! < 0) {
                // The field stays empty. Because the watcher is attached only later, costPrice
                // keeps its negative value until the user types.
                holder.etInputCostPrice.hint = model.costPrice.getShowPrice()
            } else {
                val showPrice = model.costPrice.getShowPrice()
                holder.etInputCostPrice.setText(showPrice)
                holder.etInputCostPrice.setSelection(showPrice.length)
            }
        }


        val watcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Empty or unparsable text stores null, which leaves the field blank on the next
                // bind.
                model.costPrice = s?.toString()?.toDoubleOrNull()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Drop the last typed character when more than two decimals are entered
                if ((s?.toString()?.toDoubleOrNull() ?: 0.0).checkDecimals() > 2) {
                    val inputView = holder.etInputCostPrice
                    val length = inputView.text?.length ?: 1
                    // Removes the last character, e.g. "5.678" becomes "5.67". The setText that
                    // follows runs this watcher again, and afterTextChanged then stores the
                    // shortened value.
                    val delete = inputView.text?.delete(length - 1, length)
                    inputView.setText(delete)
                    inputView.setSelection(delete?.length ?: 0)
                }
            }

        }
        // Saved on the holder, so the next onBindViewHolder for this view can detach it.
        holder.costPriceWatcher = watcher
        holder.etInputCostPrice.addTextChangedListener(watcher)
    }

    override fun getItemCount(): Int {
        return dadaList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvInputCostPriceProdName: TextView = itemView.findViewById(R.id.tvInputCostPriceProdName)
        val tvInputCostPriceStandardName: TextView = itemView.findViewById(R.id.tvInputCostPriceStandardName)
        val etInputCostPrice: EditText = itemView.findViewById(R.id.etInputCostPrice)
        val tvInputCostPriceWhsName: TextView = itemView.findViewById(R.id.tvInputCostPriceWhsName)
        /**
         * The watcher attached during the last bind; it is null before the first bind.
         */
        var costPriceWatcher: TextWatcher? = null
    }
}
