/*
 * Plain RecyclerView adapter for customer rows. It inflates layout_item_customer_manage for each
 * row and fills in the customer's name, code, address and phone. Taps on the delete text and on
 * the main layout go to an optional lateinit listener, and taps made before that listener is set
 * are ignored. The adapter removes a row only when deleteCustomer is called, and every change to
 * the list triggers a full notifyDataSetChanged.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.CustomerModel
import com.nordenia.erp_phone.utils.click

class BasicCustomerAdapter(private val dataList: MutableList<CustomerModel>) :
        RecyclerView.Adapter<BasicCustomerAdapter.CustomerViewHolder>() {

    /**
     * Looks up the row's views once per inflated view, so later rebinds reuse them without
     * searching again.
     */
    class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCustomerName = itemView.findViewById<TextView>(R.id.tvCustomerName)
        val tvCustomerCode = itemView.findViewById<TextView>(R.id.tvCustomerCode)
        val tvCustomerAddress = itemView.findViewById<TextView>(R.id.tvCustomerAddress)
        val tvCustomerPhone = itemView.findViewById<TextView>(R.id.tvCustomerPhone)
        val tvDeleteCustomer = itemView.findViewById<TextView>(R.id.tvDeleteCustomer)
        val llMain = itemView.findViewById<LinearLayout>(R.id.llMain)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_customer_manage, parent, false)
        return CustomerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        val customerModel = dataList[position]
        holder.tvCustomerName.text = customerModel.name
        holder.tvCustomerCode.text = customerModel.code
        holder.tvCustomerAddress.text = customerModel.address
        holder.tvCustomerPhone.text = customerModel.tel

        // The position is captured at bind time; since every list change calls
        // notifyDataSetChanged, the visible rows are rebound and get fresh positions.
        holder.tvDeleteCustomer.click {
            if (::mOnCustomerOperateListener.isInitialized) {
                mOnCustomerOperateListener.onDelete(customerModel, position)
            }
        }

        holder.llMain.click {
            if (::mOnCustomerOperateListener.isInitialized) {
                mOnCustomerOperateListener.onItemClick(customerModel)
            }
        }
    }

    /**
     * Appends to the existing customers rather than replacing them.
     */
    fun addDataList(list: List<CustomerModel>) {
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }

    lateinit var mOnCustomerOperateListener: OnCustomerOperateListener


    interface OnCustomerOperateListener {

        fun onDelete(model: CustomerModel, position: Int)

        fun onItemClick(model: CustomerModel)
    }

    /**
     * Removes the first customer equal to model; if none matches, the list is unchanged but the
     * view is still refreshed.
     */
    fun deleteCustomer(model: CustomerModel) {
        dataList.remove(model)
        notifyDataSetChanged()
    }

    /**
     * Empties the backing list and redraws an empty view.
     */
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
