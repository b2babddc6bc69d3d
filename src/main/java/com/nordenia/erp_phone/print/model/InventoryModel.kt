package com.nordenia.erp_phone.print.model

import java.io.Serializable

/**
 * Serializable like the other bill models, so the nested Product must remain Serializable too.
 */
class InventoryModel : Serializable {
    //类型
    var billType = 0
    //单据名称 如：盘点单
    var billTypeName = ""
    //单据名称 如：作废
    var billStatusName = ""
    //机构名称
    var agencyName = ""
    //单据编号
    var billCode = ""
    //时间
    var billDate = ""
    //经手人名字
    var handlerName = ""
    //经手人电话
    var handlerPhone = ""
    //制单备注
    var comment = ""
    //打印次数
    var printTimes = 1
    //仓库
    var whsName = ""

    //商品列表
    val products = ArrayList<Product>()

    /**
     * Each product has its own whsName, kept separately from the bill-level whsName.
     */
    class Product : Serializable {
        //物料编号
        var productCode = ""
        //物料名称
        var productName = ""
        //盘点数
        var inventoryQty = ""
        //盈亏数
        var profitAndLossQty = ""
        //单位名称
        var productUnitName = ""
        //仓库名称
        var whsName = ""
        //条码
        var barCode = ""
    }
}
