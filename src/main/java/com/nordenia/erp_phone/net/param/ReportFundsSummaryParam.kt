/*
 * Holds a funds summary query made of a date range, sort order, paging window and optional shop
 * and project filters.
 */
package com.nordenia.erp_phone.net.param

data class ReportFundsSummaryParam(
        val startDate:String,
        val endDate:String,
        val sorting:String,
        val skipCount:Int,
        val maxResultCount:Int,
        val shopIds:List<String>?,
        val projectIds:List<String>?
)
