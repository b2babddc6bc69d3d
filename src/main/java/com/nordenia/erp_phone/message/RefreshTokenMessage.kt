/*
 * Fieldless plain class, so instances compare by reference, not by content.
 */
package com.nordenia.erp_phone.message

class RefreshTokenMessage
