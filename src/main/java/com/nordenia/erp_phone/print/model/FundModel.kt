package com.nordenia.erp_phone.print.model

import java.io.Serializable

/**
 * description 筹资单
 */
class FundModel : Serializable{
    //类型
    var billType = 0
    //单据名称 如：采购单、销售单
    var billTypeName = ""
    //单据名称 如：作废、红冲
    var billStatusName = ""
    //辅助公司，如发给品牌商等
    var agencyName = ""
    //单据编号
    var billCode = ""
    //时间
    var billDate = ""
    //往来单位编码
    var companyCode = ""
    //往来单位名称
    var companyName = ""
    //收款人名字
    var handlerName = ""
    //收款人电话
    var handlerPhone = ""
    //制单备注
    var comment = ""
    //合计金额
    var total = ""
    //优惠金额
    var discountTotal = ""
    //结算金额
    var finalTotal = ""
    //结算金额标题名称
    var finalTotalTitleName = ""
    //预收时为 “收款方式”，其它单据为“预收款”
    var preTotal: String = ""
    //预收款标题名称
    var preTotalTitleName: String = ""
    //打印次数
    var printTimes = 1

    //往来单位类型(客户或供应商)
    var companyCodeTitle = ""
    /**
     * Label paired with companyCodeTitle, naming the company type shown before companyName.
     */
    var companyNameTitle = ""
    //默认支付方式
    var payWayName = ""

    //资金分配列表
    val fundList = ArrayList<Fund>()
    //Payments:[]本次支付 （预收\预付时）
    val payInfo = ArrayList<PayDetail>()

    /**
     * Amounts are strings. total, discountTotal and finalTotal are never checked against each
     * other in this class.
     */
    class Fund : Serializable {
        //资金名称
        var fundName = ""
        //金额
        var fundMoney = ""
    }

    /**
     * Filled only for advance receipts or payments, so it may stay empty.
     */
    class PayDetail : Serializable{
        var paymentName = ""
        var payMoney = ""
    }
}
