package com.nordenia.erp_phone.adapter.model

/**
 * 下拉选择项（商品分类、品牌、商品属性、计价方式、客户/供应商分类与预设价格等）
 * id is kept as a String; numeric choices are parsed back by the callers (toIntOrNull).
 */
data class ProductCategoryAndBrandModel(val id: String, val name: String)
