package com.nordenia.erp_phone.print.model

import java.io.Serializable

/**
 * Every field type, including the nested Product and its serialNumber list, must stay
 * Serializable. Otherwise writing an instance throws NotSerializableException.
 */
class DeliveryCheckModel : Serializable{
    //类型
    var billType = 0
    //单据名称 如：销售单、
    var billTypeName = ""
    //打印次数
    var printTimes = 1
    //单据名称 如：作废、红冲
    var billStatusName = ""
    //发给公司 辅助客SO、供应商PO
    var toAgencyName = ""
    //来自公司 如：XX公司
    var fromAgencyName = ""
    //单据编号
    var billNumber = ""
    //时间
    var billDate = ""
    //数量 流水单、购货单、调货单、销售单、拣货单
    var checkQty = ""
    //订单为商品总额（不含优惠），其他为商品总额（含优惠）
    var checkTotal = ""
    //收货人名字
    var handlerName = ""
    //收货人电话
    var handlerPhone = ""
    //制单备注
    var comment = ""
    //发给仓库，调单 ，to_warehouse_name，supply_warehouse
    var toWhsName = ""
    //来自仓库，调单 ，to_warehouse_name，receive_warehouse ,110E调单，from_warehouse_name，to_warehouse_name
    var fromWhsName = ""
    //存放仓库，流水单，supply_warehouse ,其他单据，(from_warehouse_name || to_warehouse_name || warehouse_name || supply_warehouse_name || receive_warehouse_name) ，拣货单，supply_warehouse_name
    var whsName = ""

    //商品列表
    val products = ArrayList<Product>()

    /**
     * Quantities and amounts are kept as display strings, so no arithmetic happens on them here.
     */
    class Product : Serializable {
        //物料编号
        var productCode = ""
        //物料名称
        var productName = ""
        //单位_数量
        var checkQty = ""
        //含税金额
        var price= ""
        //总额
        var total= ""
        //条码
        var barCode = ""
        //计量单位
        var productUnitName = ""
        //商品sn码
        var serialNumber = ArrayList<String>()
    }
}
