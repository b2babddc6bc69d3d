package com.nordenia.erp_phone.print.model

/**
 * 日记账打印，往来单位
 */
class CompanyRecordModel {
    //0 年 , 1 月  , 2 日
    var summaryType= 0
    /**
     * Display label for summaryType. Nothing here keeps the two in sync, so set both together.
     */
    var summaryName = ""  // 年月日名字
    //机构名称
    var agencyName = ""
    //业务时间
    var statementDate = ""
    //打印机印时间
    var printTime = ""
    //期末余额
    var total: Double = 0.0
    //期初余额
    var preTotal: Double = 0.0
    //是否含有价格
    var isShowPrice = true
    /**
     * One entry per company. Item.total holds payables and Item.preTotal holds receivables, not
     * opening and closing values.
     */
    val itemList = ArrayList<Item>()

    class Item{
        //名称（按类别名称）
        var name = ""
        //资金或往来单位应付款
        var total: Double = 0.0
        //资金或往来单位应收款
        var preTotal: Double = 0.0
    }
}
