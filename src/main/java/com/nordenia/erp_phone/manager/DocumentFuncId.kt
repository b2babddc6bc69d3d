package com.nordenia.erp_phone.manager

/**
 * Filter ids are grouped by the blank lines. 1005 is unused, so the run jumps from ThridDay (1004)
 * to Accounted (1006).
 */
class DocumentFuncId {

    companion object {
        val Today = 1001
        val Yesterday = 1002
        val SevenDay = 1003
        val ThridDay = 1004

        val Accounted = 1006
        val Draft = 1007

        val AllBillType = 1008
        val AllBusinessType = 1009
        val Retail = 1010
        val WholeSale = 1011

        val AllAccountState = 1012
        val NotPayState = 1013
        val PayPartState = 1014
        val PayState = 1015

        val DashOrNoBill = 1016
        val NormalBill = 1017
        val DashBill = 1018

        val InventoryFinished = 1019
        val InventoryUnFinish = 1020
        val InventoryAllBill = 1021

        val DeliverCheckAll = 1022
        val DeliverCheckNot = 1023
        val DeliverCheckComplete = 1024
        val DeliverCheckPart = 1025
    }
}
