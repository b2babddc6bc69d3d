/*
 * Immutable parameters for looking up prices of several products at once, for one bill module,
 * company and shop.
 */
package com.nordenia.erp_phone.net.param

data class GetProductPriceParam(
    // 单据模块类型（1:购货、2:销货、3:存货、4:往来、5:资金、6:物流）
    val billModule: Int,
    // 往来单位Id
    val companyId: String,
    // 仓库(网点)Id
    val shopId: String,
    // 商品Id
    val productIds: List<String>
) {
    /**
     * Named codes for billModule, numbered 1 to 6 as in that field's comment.
     */
    companion object {
        //单据模块网络类型：采购
        const val BILL_MODULE_PURCHASE = 1
        //单据模块网络类型：销售
        const val BILL_MODULE_SALE = 2
        //单据模块网络类型：存货
        const val BILL_MODULE_INVENTORY = 3
        //单据模块网络类型：往来
        const val BILL_MODULE_COMPANY = 4
        //单据模块网络类型：资金
        const val BILL_MODULE_FINANCE = 5
        //单据模块网络类型：物流
        const val BILL_MODULE_DELIVERY = 6
    }
}
