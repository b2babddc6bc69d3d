/*
 * Holds the serial numbers as a mutable ArrayList, so whoever receives this message shares that
 * same list reference.
 */
package com.nordenia.erp_phone.message

import java.util.ArrayList

data class SerialNumberMessage(val serialNumberList: ArrayList<String>)
