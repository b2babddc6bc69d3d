/*
 * Integer codes for an agency's attribute: 0 for head shop, 1 for delivery centre.
 */
package com.nordenia.erp_phone.manager

class AgencyAttribute {
    companion object {
        /**
         * 总店
         */
        const val Shop = 0

        /**
         * 配送中心
         */
        const val DeliveryCenter = 1
    }
}
