/*
 * Product selection modes: common products (1) or stock-managed products (2).
 */
package com.nordenia.erp_phone.manager

/**
 * 商品选择类型
 */
class ProductChooseType {
    companion object {
        const val CommonProduct = 1

        const val StockManageProduct = 2
    }
}
