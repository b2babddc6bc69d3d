package com.nordenia.erp_phone.net.param

class VerifyProdNoStockParam {
    var shopId: String = ""
    var whsId: String = ""
    var checks: List<Product> = ArrayList()

    /**
     * Each product carries its own whsId beside the request's top-level whsId.
     */
    data class Product(
        var ProductId: String = "",
        var Qty: Double = 0.0,
        var whsId: String = ""
    )
}
