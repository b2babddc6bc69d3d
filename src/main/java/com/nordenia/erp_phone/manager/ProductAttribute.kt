/*
 * Product kind codes 0 to 3: common, bound, level and service products.
 */
package com.nordenia.erp_phone.manager

class ProductAttribute {
    companion object {
        const val CommonProduct = 0

        const val BindProduct = 1

        const val LevelProduct = 2

        const val ServiceProduct = 3
    }
}
