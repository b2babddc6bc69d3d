/*
 * Integer codes 1 and 2 that select the maker or the handler.
 */
package com.nordenia.erp_phone.manager

class MakerOrHandlerType {
    companion object {
        const val MAKER = 1

        const val HANDLER = 2
    }
}
