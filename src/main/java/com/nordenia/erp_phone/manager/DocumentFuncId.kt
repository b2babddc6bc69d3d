package com.nordenia.erp_phone.manager

/**
 * Filter ids are grouped by the blank lines. 1005 is unused, so the run jumps from thridDay (1004)
 * to accounted (1006).
 */
class DocumentFuncId {

    companion object {
        val today = 1001
        val yesterday = 1002
        val sevenDay = 1003
        val thridDay = 1004

        val accounted = 1006
        val draft = 1007

        val allBillType = 1008
        val allBusinessType = 1009
        val retail = 1010
        val wholeSale = 1011

        val allAccountState = 1012
        val notPayState = 1013
        val payPartState = 1014
        val payState = 1015

        val dashOrNoBill = 1016
        val normalBill = 1017
        val dashBill = 1018

        val inventoryFinished = 1019
        val inventoryUnFinish = 1020
        val inventoryAllBill = 1021

        val deliverCheckAll = 1022
        val deliverCheckNot = 1023
        val deliverCheckComplete = 1024
        val deliverCheckPart = 1025
    }
}
