/*
 * Pairs a title with its content as one value.
 */
package com.nordenia.erp_phone.message

data class ChangeAccountingTextMsg(
    val title: String,
    val content: String
)
