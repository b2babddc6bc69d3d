package com.nordenia.erp_phone.net.param

/**
 * The four id filters default to empty lists, so callers may leave them out.
 */
data class ReportSummaryParam(
        val statisticsType:Int,
        val startDate:String,
        val endDate:String,
        val sorting:String,
        val skipCount:Int,
        val maxResultCount:Int,
        val keywords:String,

        val shopIds:List<String> = ArrayList(),
        val productIds:List<String> = ArrayList(),
        val companyIds:List<String> = ArrayList(),
        val whsIds:List<String> = ArrayList()
)
