/*
 * Carries a single confirm flag; as a plain class, instances compare by identity.
 */
package com.nordenia.erp_phone.message

class UpdateProductPageScInfoMsg (val confirm: Boolean)
