package com.nordenia.erp_phone.adapter.model

/**
 * price, qty and total are independent mutable fields; nothing here recomputes total when price or
 * qty changes.
 */
data class StoreManageProductModel(
    val productId: String, // 商品id
    val standardId: String, // 规格单位id
    val posterUrl: String, //商品图标url
    val name: String, //商品名称
    val code: String, //商品代码
    var price: Double, //单价
    val standardName: String, //规格单位名称
    val basicStandardName: String, //商品基本单位名称
    val spec: String, //商品规格
    val inventoryQty: Double, //库存数量
    var qty: Double, //商品数量
    var total: Double, //金额
    val isBasicStandardId: Boolean, //是否是基础规格单位
    val standardRelation: Double, //规格率
    val productAttribute: Int, // 商品类型
    var remark: String = "", // 备注
    val billType: Int // 单据类型
)
