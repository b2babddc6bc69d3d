/*
 * Shows a list of Bluetooth devices and tracks one of them as the selected row by its index.
 * onBindViewHolder labels and colours each row from selectPosition. A tap stores that row's
 * position and rebinds every row, so the highlight moves to the tapped row. addData and
 * refreshDataList change the backing list and rebind everything, and getSelectedDeviceModel reads
 * the item at selectPosition.
 */
package com.nordenia.erp_phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.BluetoothDeviceModel
import com.nordenia.erp_phone.utils.click

class SearchBluetoothDeviceAdapter(var dataList: MutableList<BluetoothDeviceModel>) : RecyclerView.Adapter<SearchBluetoothDeviceAdapter.ViewHolder>(){
     /**
      * Index of the selected row. It starts at 0 and is not reset when the list changes, so the
      * first device counts as selected until another row is tapped.
      */
     private var selectPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_search_bluetooth_device_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = dataList[position]
        // A device with a null or empty name shows only its address. Otherwise the name is
        // followed by the address in parentheses, e.g. name "Printer" and address "AA:BB" give
        // "Printer(AA:BB)".
        holder.tvBluetoothDeviceName.text = if (device.name.isNullOrEmpty()) device.address else device.name + "(" + device.address + ")"

        if (position == selectPosition) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fc8d3b"))
            holder.tvBluetoothDeviceName.setTextColor(Color.WHITE)
        } else {
            holder.tvBluetoothDeviceName.setTextColor(Color.parseColor("#666666"))
            // Unselected rows alternate backgrounds: even positions are white and odd positions
            // use a tinted colour.
            if (position%2 == 0){
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
            }
        }

        holder.itemView.click {//点击选中该蓝牙设备
            selectPosition = position
            notifyDataSetChanged()
        }
    }

    fun addData(bluetoothDeviceModel : BluetoothDeviceModel) {
        dataList.add(bluetoothDeviceModel)
        notifyDataSetChanged()
    }

    fun refreshDataList(list: List<BluetoothDeviceModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun getSelectedDeviceModel(): BluetoothDeviceModel? {
        // The size check covers an empty or shrunken list and returns null instead of throwing.
        return if (dataList.size > selectPosition) dataList[selectPosition] else null
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBluetoothDeviceName: TextView = itemView.findViewById(R.id.tvBluetoothDeviceName)
    }
}
