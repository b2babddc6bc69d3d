package com.nordenia.erp_phone.print.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Uses Java serialization without a serialVersionUID, so the id is computed from the class shape;
 * adding, removing or renaming fields stops older serialized copies from being read.
 */
class PurchaseAndSaleModel : Serializable {
    var billType = 0                    //订单类型
    var printTimes = 1                  //打印份数
    var billTypeName = ""                //单据类型名称
    var billStatusName = ""              //单据状态名称
    var agencyName = ""                  //机构名（客户名称）
    var billNumber = ""                  //单号
    var billDate = ""                    //日期
    var companyCode = ""                 //公司编码
    var companyName = ""                 //公司名称
    var companyPhone = ""                //电话
    var companyAddress = ""              //地址
    /**
     * Totals, prices and quantities are stored as ready-formatted strings, so no arithmetic or
     * rounding happens in this model.
     */
    var total = ""                       //总计
    var discountTotal = ""               //折扣总计
    var finalTotal = ""                  //合计金额
    var payTotal = ""                    //已付
    var handlerName = ""                 //经手人
    var handlerPhone = ""                //手机
    var comment = ""                     //备注
    var whsName = ""                     //仓库名称
    val products: ArrayList<Product> = ArrayList()    //单据商品
    val payInfo = ArrayList<PayDetail>()      //订单支付详情
    var companyCodeTitle = ""    //公司编码标题
    var companyNameTitle = ""    //公司名称标题
    var companyPhoneTitle = ""    //公司电话标题
    var companyAddressTitle = ""    //公司地址标题
    var finalTotalTitle = ""    //合计金额标题
    var payTitle = ""    //已付标题


    /**
     * Must stay Serializable, as must PayDetail: products and payInfo hold them, and serializing
     * the model throws NotSerializableException otherwise.
     */
    class Product : Serializable {
        var isGift = false                               //是否为赠品
        var productName = ""                     //商品名称
        var qty = ""                             //数量
        var price = ""                           //单价
        var total = ""                           //合计
        var productUnitName = ""                 //单位名称
        var serialNumber: ArrayList<String> = ArrayList()                      //序列号
        var whsName = ""                         //仓库名称
        var productCode = ""                     //商品编码
        var barCode = ""                     //商品条码
    }

    class PayDetail:Serializable {
        var paymentName = ""    //支付方式
        var payMoney = ""       //支付金额
    }

}
