package com.nordenia.erp_phone.adapter.model

/**
 * @param id 分类id
 * @param name 分类名称
 * @param isSelected 是否被选中
 */
data class ProductCategoryModel(val id: String, val name: String, var isSelected: Boolean)
