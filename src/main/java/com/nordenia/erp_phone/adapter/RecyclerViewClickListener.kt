package com.nordenia.erp_phone.adapter

/**
 *@dsc: RecyclerView点击监听器
 */
interface RecyclerViewClickListener<T>{
    /**
     * Item点击
     * @param model T
     */
    fun onClick(model: T)
}
