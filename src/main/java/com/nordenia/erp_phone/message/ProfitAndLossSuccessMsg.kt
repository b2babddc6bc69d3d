/*
 * Empty class with no fields, so two instances are equal only if identical.
 */
package com.nordenia.erp_phone.message

class ProfitAndLossSuccessMsg
