package com.nordenia.erp_phone.adapter.model

import java.io.Serializable

/**
 * 商品资料实体类 (通用)
 *
 */
data class ProductModel(
        /** 商品ID */
        val productId: String,
        /** 多计量单位规格ID */
        val standardId: String,
        /** 缩略图url地址 */
        val posterUrl: String,
        /** 商品名称 */
        val name: String,
        /** 商品代码 */
        val code: String,
        /** 条形码 */
        var barCode: String,
        /** 商品价格 */
        var price: Double,
        /** 计量单位名称 */
        val standardName: String,
        /** 基本计量单位名称 */
        val basicStandardName: String,
        /** 规格 */
        val spec: String,
        /** 库存数量 */
        val inventoryQty: Double,
        /** 商品数量 */
        var qty: Double,
        /** 总金额 */
        var total: Double,
        /** 商品是否为赠品 */
        var isGift: Boolean,
        /** 商品折扣 */
        var discount: Double,
        /** 折扣后单价 */
        var discountPrice: Double,
        /** 折扣后总金额 */
        var discountTotal: Double,
        /** 是否为基本计量单位 */
        val isBasicStandardId: Boolean,
        /** 商品基本计量单位ID */
        val basicStandardId: String,
        /**
         * 多计量单位比率
         */
        val standardRelation: Double,
        /** 商品属性 */
        val productAttribute: Int,
        /** remark，行备注 */
        var remark: String,
        /**
         * 单据类型
         */
        var billType: Int,
        /** 单据盈亏数量 */
        val profitAndLossQty: Double = 0.0,
        /** 是否展开*/
        var isActive: Boolean = true,
        /**单据详情商品编辑时判断库存是否足够*/
        var isNoEnough: Boolean = false,
        /**调拨可用库存**/
        var allotStockQty: String = "",
        /**
         * 出入库序列号
         * */
        var sequenceNumber: ArrayList<String> = ArrayList(),
        /** 是否启用序列号*/
        var isEnableSerialNumber: Boolean = false,
        /** 仓库id*/
        var whsId: String = "",
        /** 仓库名称*/
        var whsName: String = "",
        /** 进货单价*/
        var inputCostPrice: Double = 0.0,
        /** 出库时，出货订单的行项目id*/
        var fromBillSerialId: String? = null,
        /** 出库时，出货订单的id*/
        var fromBillId: String? = null,
        /** 出库时，出货订单的出库数量*/
        var finishedQty: Double = 0.0,
        /** 是否选中*/
        var isSelected: Boolean = false

) : Serializable
