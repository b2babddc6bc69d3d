/*
 * Tab ids for the main page: first (1001), statement (1002) and my (1003).
 */
package com.nordenia.erp_phone.manager

class MainPageTabId {

    companion object {
        const val FIRST = 1001

        const val STATEMENT = 1002

        const val MY = 1003

    }
}
