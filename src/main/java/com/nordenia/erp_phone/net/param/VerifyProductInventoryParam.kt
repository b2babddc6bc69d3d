/*
 * Builds an inventory verification request of a shop id and product lines, each giving a quantity,
 * product id and warehouse id.
 */
package com.nordenia.erp_phone.net.param

import com.google.gson.annotations.SerializedName

class VerifyProductInventoryParam {
    /**
     * The SerializedName annotations fix capitalised JSON keys here and in Product, whatever the
     * Kotlin property names are.
     */
    @SerializedName("ShopId") var shopId: String = ""
    @SerializedName("Products") var products: MutableList<Product> = ArrayList()

    class Product {
        @SerializedName("Qty") var qty: Double = 0.0
        @SerializedName("ProductId") var productId: String = ""
        @SerializedName("WhsId") var whsId: String = ""
    }
}
