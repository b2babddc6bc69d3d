/*
 * Carries no data, so only the class type tells receivers anything.
 */
package com.nordenia.erp_phone.message

class RefreshInventoryListMsg
