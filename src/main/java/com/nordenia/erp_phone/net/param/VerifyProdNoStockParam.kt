/*
 * Describes a stock check request: a shop, a warehouse and mutable product quantity entries to
 * verify.
 */
package com.nordenia.erp_phone.net.param

import com.google.gson.annotations.SerializedName

class VerifyProdNoStockParam {
    var shopId: String = ""
    var whsId: String = ""
    var checks: MutableList<Product> = ArrayList()

    data class Product(
        @SerializedName("ProductId") var productId: String = "",
        @SerializedName("Qty") var qty: Double = 0.0,
        var whsId: String = ""
    )
}
