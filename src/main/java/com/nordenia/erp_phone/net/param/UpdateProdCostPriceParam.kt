/*
 * Carries a shop id and mutable per-product cost price entries, each with an optional warehouse
 * id.
 */
package com.nordenia.erp_phone.net.param

class UpdateProdCostPriceParam {
    var shopId: String = ""
    var info: MutableList<Product> = ArrayList()

    data class Product(
            val ProductId: String,
            val Price: Double,
            var whsId: String = ""
    )
}
