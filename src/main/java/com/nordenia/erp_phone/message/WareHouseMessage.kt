/*
 * Immutable event payload that pairs a list of selected warehouses with the isDialog flag.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.WareHouseModel

import java.util.ArrayList

data class WareHouseMessage(val selectedWareHouse : ArrayList<WareHouseModel>,val isDialog : Boolean)
