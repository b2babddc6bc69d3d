package com.nordenia.erp_phone.adapter.model

/**
 * 功能入口数据
 */
data class MainFuncEntrance(val id: Int, val name: String, var commonlyUsed: Boolean, var editSelected: Boolean)
