/*
 * One price option with a type code, name, amount and a mutable selected flag.
 */
package com.nordenia.erp_phone.adapter.model

data class ProductPriceModel(
    val priceType: Int, //价格类型
    val name: String,
    val price: Double,
    var selected: Boolean
)
