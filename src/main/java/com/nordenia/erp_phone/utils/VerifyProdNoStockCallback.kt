/*
 * Reports the result of a no-stock check, with the affected products when there are any.
 */
package com.nordenia.erp_phone.utils

import com.nordenia.erp_phone.net.entity.NoStockResult

interface VerifyProdNoStockCallback {
    fun onResult(
        success: Boolean,
        errorMessage: String,
        noStockProdList: List<NoStockResult>?
    )
}
