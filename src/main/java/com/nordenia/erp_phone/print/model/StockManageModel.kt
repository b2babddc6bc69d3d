/*
 * Holds the header fields and product lines of one stock document for printing. It implements
 * Serializable, as does its nested Product, so a filled instance and its product list can be
 * passed through Java serialization.
 */
package com.nordenia.erp_phone.print.model

import java.io.Serializable

/**
 * @description 库存单据打印数据
 */
class StockManageModel : Serializable {

    /**
     * 基础数据
     */
    var billType: Int = 0
    var billTypeName: String = ""
    var billStatusName: String = ""
    var billNumber: String = ""
    var billDate: String = ""
    var handlerName: String = ""
    var handlerPhone: String = ""
    var comment: String = ""
    /**
     * Defaults to 1, not 0 like the other numeric fields.
     */
    var printTimes: Int = 1
    var qtyTotal: Double = 0.0
    /**
     * This amount is kept as text, while the quantity total is a Double.
     */
    var total: String = ""

    var whsName: String = ""
    var outShopName: String = ""
    var inShopName: String = ""
    var fromWhsName: String = ""
    var toWhsName: String = ""

    var agencyName: String = ""

    /**
     * The reference is read-only, so lines are added to this list rather than the list being
     * replaced.
     */
    val products = ArrayList<Product>()

    class Product : Serializable {
        var barCode: String = ""
        var productCode: String = ""
        var productName: String = ""
        var productUnitName: String = ""
        var qty: Double = 0.0
        var price: String = ""
        var total: String = ""
        // Holds this line's serial numbers and is empty when there are none.
        var serialNumber = ArrayList<String>()
    }
}
