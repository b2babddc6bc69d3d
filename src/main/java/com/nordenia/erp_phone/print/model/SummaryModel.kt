/*
 * Carries one summary report for printing: header text, numeric totals, a price-visibility flag
 * and rows of per-item quantity and amount. Unlike StockManageModel, it is not Serializable.
 */
package com.nordenia.erp_phone.print.model

class SummaryModel {

    /**
     * 汇总类型
     */
    var summaryType: Int = 0
    var summaryName: String = ""
    var printTime: String = ""
    var agencyName: String = ""
    var whsName: String = ""
    var statementDate: String = ""
    var totalQty: Double = 0.0
    var total: Double = 0.0
    var isShowPrice = true

    val itemList = arrayListOf<Item>()


    class Item {
        var name: String = ""
        var productBarCode: String = ""
        var productCode: String = ""
        var qty: Double = 0.0
        var total: Double = 0.0
    }
}
