/*
 * Holds a summary report query made of a statistics type, date range, sorting, paging window,
 * keywords and four id filter lists.
 */
package com.nordenia.erp_phone.net.param

data class ReportSummaryParam(
        val statisticsType:Int,
        val startDate:String,
        val endDate:String,
        val sorting:String,
        val skipCount:Int,
        val maxResultCount:Int,
        val keywords:String,

        val shopIds:MutableList<String> = ArrayList(),
        val productIds:MutableList<String> = ArrayList(),
        val companyIds:MutableList<String> = ArrayList(),
        val whsIds:MutableList<String> = ArrayList()
)
