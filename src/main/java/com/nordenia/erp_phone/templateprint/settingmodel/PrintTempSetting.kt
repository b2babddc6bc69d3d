/*
 * Holds the print template settings for each bill type plus default print counts for reports, as
 * one mutable data holder. Purchase, sale, stock-in, stock-out and return bills all use
 * PurchaseAndSaleTempSetting. The four fund bills share FundBillTempSetting, and loss, overflow
 * and transfer share StockManageTempSetting. The delivery-check and apply-goods templates may be
 * null. Every print count defaults to 1 when the caller omits it.
 */
package com.nordenia.erp_phone.templateprint.settingmodel

/**
 * As a data class, equality, hashCode and copy() use all constructor properties. copy() is
 * shallow, so a copy shares the nested template objects with the original, and changing them shows
 * in both.
 */
data class PrintTempSetting(

    /**
     * 采购单设置
     */
    var buyTempSetting: PurchaseAndSaleTempSetting,

    /**
     * 销售单设置
     */
    var saleTempSetting: PurchaseAndSaleTempSetting,

    /**
     * 采购入库设置
     */
    var purchaseInTempSetting: PurchaseAndSaleTempSetting,

    /**
     * 采购退货设置
     */
    var purchaseReturnTempSetting: PurchaseAndSaleTempSetting,

    /**
     * 销售出库设置
     */
    var saleOutTempSetting: PurchaseAndSaleTempSetting,

    /**
     * 销售退货设置
     */
    var saleReturnTempSetting: PurchaseAndSaleTempSetting,

    /**
     * 其他收入设置
     */
    var otherIncomeTempSetting: FundBillTempSetting,

    /**
     * 其他费用设置
     */
    var otherFeeTempSetting: FundBillTempSetting,

    /**
     * 付款
     */
    var payTempSetting: FundBillTempSetting,

    /**
     * 收款
     */
    var receiveTempSetting: FundBillTempSetting,

    /**
     * 盘点
     */
    var inventoryTempSetting: InventoryTempSetting,

    /**
     * 报损
     */
    var lossTempSetting: StockManageTempSetting,

    /**
     * 报溢
     */
    var overflowTempSetting: StockManageTempSetting,

    /**
     * 调拨
     */
    var allotTempSetting: StockManageTempSetting,

    /**
     * 发货对账模板
     */
    var deliveryCheckTempSetting: DeliveryCheckTempSetting?,

    /**
     * 申请备货模板
     */
    var applyGoodsTempSetting: DeliveryCheckTempSetting?,

    /**
     * 供应商采购汇总表默认打印数量
     */
    var supplierPurchaseSummaryPrintCount : Int = 1,

    /**
     * 商品采购汇总表默认打印数量
     */
    var prodPurchaseSummaryPrintCount : Int = 1,

    /**
     * 客户销售汇总表默认打印数量
     */
    var customerSaleSummaryPrintCount : Int = 1,

    /**
     * 商品销售汇总表默认打印数量
     */
    var prodSaleSummaryPrintCount : Int = 1,

    /**
     * 库存现状表默认打印数量
     */
    var stockStatePrintCount : Int = 1,

    /**
     * 往来对账单默认打印数量
     */
    var customSummaryPrintCount : Int = 1,

    /**
     * 供应商对账单默认打印张数
     */
    var supplierSummaryPrintCount : Int = 1,

    /**
     * 毛利统计表默认打印张数
     */
    var profitPrintCount : Int = 1,

    /**
     * 资金汇总表默认打印张数
     */
    var cashSummaryPrintCount : Int = 1


)
