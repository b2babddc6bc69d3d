package com.nordenia.erp_phone.net.param

class VerifyProductInventoryParam {
    var ShopId: String = ""
    var Products: List<Product> = ArrayList()

    /**
     * This is a plain class, not a data class, so it has no generated equals or copy.
     */
    class Product {
        var Qty: Double = 0.0
        var ProductId: String = ""
        var WhsId: String = ""
    }
}
