package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.ProductModel

/**
 * 选择货品发送的消息
 *
 * @param useBillWhs 自动选择第一个货品时，是否需要使用单据中选择的仓库
 *
 * */
class ProductSelectedMsg(val productList: List<ProductModel>, val useBillWhs: Boolean = true)
