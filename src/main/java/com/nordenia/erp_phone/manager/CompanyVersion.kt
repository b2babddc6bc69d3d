/*
 * Integer codes for the company edition, starting at 1001: standard, then Business, then Group.
 */
package com.nordenia.erp_phone.manager

class CompanyVersion {
    companion object {
        /**
         * 标准版
         */
        const val StandardVersion = 1001

        /**
         * Business版
         */
        const val BusinessVersion = 1002

        /**
         * Group版
         */
        const val GroupVersion = 1003
    }
}
