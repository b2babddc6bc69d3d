package com.nordenia.erp_phone.print.model

/**
 * 日记账打印，银类别
 */
class CashBankModel {
    //机构名称
    var agencyName = ""
    //业务时间
    var statementDate = ""
    //打印机印时间
    var printTime = ""
    //期末余额
    var total: Double = 0.0

    /**
     * One entry per category. The list itself can't be replaced, so clear or add to it instead.
     */
    val itemList = ArrayList<Item>()

    class Item{
        //名称（按类别名称）
        var name = ""
        //余额
        var total: Double = 0.0
    }
}
