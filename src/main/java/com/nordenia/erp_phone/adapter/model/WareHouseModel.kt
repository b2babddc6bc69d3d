/*
 * Warehouse record whose code may be omitted at construction and then defaults to empty.
 */
package com.nordenia.erp_phone.adapter.model

data class WareHouseModel(
		val id: String,
		var storeId: String,
		var code: String = "",
		var name: String,
		var isSelected: Boolean)
