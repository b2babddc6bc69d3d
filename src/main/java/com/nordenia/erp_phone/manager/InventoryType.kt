/*
 * Inventory count modes: ALL (1) for a full count and SPOT (2) for a spot count.
 */
package com.nordenia.erp_phone.manager

class InventoryType {
    companion object {
        const val ALL = 1 //全盘盘点

        const val SPOT = 2 //点盘盘点
    }
}
