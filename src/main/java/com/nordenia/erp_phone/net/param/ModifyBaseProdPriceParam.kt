package com.nordenia.erp_phone.net.param

/**
 * Body of the base-product price change. A price left null is sent as null.
 */
class ModifyBaseProdPriceParam {
    var setStorePrice: Boolean = false
    var productStandardList: MutableList<ProductStandardListBean> = ArrayList()

    class ProductStandardListBean {
        var id: String = ""
        var productId: String = ""
        var buyingPrice: Double? = null
        var retailPrice: Double? = null
        var memberPrice: Double? = null
        var wholesalePrice: Double? = null
    }
}
