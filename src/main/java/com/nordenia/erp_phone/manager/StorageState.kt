/*
 * Warehouse in/out progress codes. The tens digit gives the stage (1 none, 2 partial, 3 finished)
 * and the units digit gives the direction (0 inbound, 1 outbound); for example, PART_OUT is 21.
 */
package com.nordenia.erp_phone.manager

class StorageState {

    companion object {

        // 未入库
        const val NO_IN = 10

        //部分入库
        const val PART_IN = 20

        // 完全入库
        const val FINISHED_IN = 30

        //未出库
        const val NO_OUT = 11

        //部分出库
        const val PART_OUT = 21

        //完全出库
        const val FINISHED_OUT = 31
    }

}
