/*
 * Data class holding one error text, so equality compares only that string.
 */
package com.nordenia.erp_phone.message

data class OfflineMessage(val errorMessage: String)
