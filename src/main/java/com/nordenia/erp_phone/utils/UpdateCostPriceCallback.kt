/*
 * Reports whether a cost-price update succeeded, with an error message.
 */
package com.nordenia.erp_phone.utils

interface UpdateCostPriceCallback {
    fun onResult(success: Boolean, errorMessage: String)
}
