package com.nordenia.erp_phone.net.param

/**
 * Body of the apply-goods (要货单) create and update calls. Ids go out as numbers; whsId is null
 * when no warehouse is chosen.
 */
class ApplyGoodsParam {
    var id: String = ""
    var shopId: Long = 0
    var shopName: String = ""
    var billCode: String = ""
    var billDate: String = ""
    var handler: Long = 0
    var handlerName: String = ""
    var handlerPhone: String = ""
    var maker: Long = 0
    var makeTime: String = ""
    var draft: Boolean = false
    var remark: String = ""
    var comment: String = ""
    var whsId: Long? = null
    var whsName: String = ""
    var billSerial: List<ItemBean> = ArrayList()

    class ItemBean {
        var id: Long = 0
        var shopId: Long = 0
        var productId: Long = 0
        var productName: String = ""
        var standardId: Long = 0
        var standardName: String = ""
        var basicStandardId: Boolean = false
        var qty: Double = 0.0
        var basicStandardQty: Double = 0.0
        var remark: String = ""
        var barCode: String = ""
        var code: String = ""
    }
}
