/*
 * String payment-way codes in two families, YH001–YH006 and 00001–00004, declared out of numeric
 * order. Compare them with string equality, because the leading zeros and the prefix rule out
 * numeric comparison.
 */
package com.nordenia.erp_phone.manager

class PaymentWayCode {
    companion object {
        const val COUPON = "YH004"

        const val MO_LIN = "YH001"

        const val CASH = "00001"

        const val GRASP_PAY = "00002"

        const val MEMBER_PAY = "00003"

        const val MEMBER_POINT = "00004"

        const val PROMOTION = "YH002"

        const val GIFT = "YH003"

        const val FREE = "YH005"

        const val MEMBER_POINT_CHANGE = "YH006"
    }
}
