/*
 * Reports the result of an inventory check, listing products without enough stock when there are
 * any.
 */
package com.nordenia.erp_phone.utils

import com.nordenia.erp_phone.net.entity.InventoryNoEnoughProduct

interface VerifyProdInventoryCallback {
    fun onResult(
        success: Boolean,
        errorMessage: String,
        noEnoughProductList: List<InventoryNoEnoughProduct>?
    )
}
