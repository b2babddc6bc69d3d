/*
 * Integer codes that mark a bill as normal (0), red-word (1) or new blue-word (2).
 */
package com.nordenia.erp_phone.manager

class ErpBillRedWord{
    companion object{
        val NORMAL = 0 //普通单据
        val RED = 1    //红字
        val REDBILL = 2  //新蓝字
    }
}
