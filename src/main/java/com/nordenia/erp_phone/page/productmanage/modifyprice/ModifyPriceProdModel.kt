/*
 * Flattens a ProductDetail into a read-only display model whose fields are all non-null strings.
 */
package com.nordenia.erp_phone.page.productmanage.modifyprice

import com.nordenia.erp_phone.net.entity.ProductDetail

data class ModifyPriceProdModel(
    val name: String,
    val code: String,
    val pyCode: String,
    val spec: String,
    val model: String,
    val categoryName: String,
    val brandName: String,
    val attribute: String,
    val priceModel: String,
    val imgUrl: String
){
    companion object {
        /**
         * Each nullable source field becomes an empty string, so bindings never get null. The
         * category, attribute and pricing-mode values come from their name fields, not their ids.
         */
        fun buildProdModel(productDetail: ProductDetail) = ModifyPriceProdModel(
            productDetail.name ?: "",
            productDetail.code ?: "",
            productDetail.pyCode ?: "",
            productDetail.spec ?: "",
            productDetail.model ?: "",
            productDetail.productCategoryIdName ?: "",
            productDetail.brandName ?: "",
            productDetail.productAttributeName ?: "",
            productDetail.pricingModeName ?: "",
            productDetail.imgUrl ?: ""
        )
    }
}
