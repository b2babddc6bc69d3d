package com.nordenia.erp_phone.adapter

/**
 *@dsc: 盘点详情绑定商品列表实体
 */
data class ProfitAndLossProductModel(
        val posterUrl: String,//图片地址
        val name: String,//商品名称
        val code: String,//商品编码
        val standardName: String,//商品辅助规格
        val basicStandardName: String,//商品基本规格
        val inventoryQty: String,//账存数量
        var qty: String,//盘点数量
        var assistQty: String,//盘点辅助数量
        var profitAndLossBasicQty: String//盘点基本数量
)
