/*
 * Wraps one scanned code string, so data-class equality compares only that string.
 */
package com.nordenia.erp_phone.message

data class ScannerMessage(val scanCode:String)
