/*
 * Settlement state codes run from 1 (unsettled) through 2 to 3 (settled).
 */
package com.nordenia.erp_phone.manager

class ErpSettleState {
    companion object {

        val UNBANLANCE = 1  //未平

        val APART = 2       //未平

        val COMPLETE = 3    //已平

    }

}
