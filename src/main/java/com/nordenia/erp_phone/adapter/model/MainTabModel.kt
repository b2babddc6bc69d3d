/*
 * Tab entry with id, label, selection flag and two image resource ids.
 */
package com.nordenia.erp_phone.adapter.model

data class MainTabModel(val id: Int, val name: String, var isSelected: Boolean, val normalImageId: Int, val selectedImageId: Int)
