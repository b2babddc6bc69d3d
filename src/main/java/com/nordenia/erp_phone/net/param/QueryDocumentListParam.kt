/*
 * Carries the filters and paging values for a document list query. Each filter typed with a
 * question mark may be left null, while only the three list fields default to new empty lists and
 * the mobile flag defaults to true.
 */
package com.nordenia.erp_phone.net.param

data class QueryDocumentListParam(
    val draft: Boolean,
    val startDate: String,
    val endDate: String,
    val billType: Int?,
    val billCode: String?,
    val companyId: String?,
    val handler: String?,
    val maker: String?,
    val businessType: Int?,
    val settleState: Int?,
    val SkipCount: Int,
    val maxResultCount: Int,
    val shopIds: List<String> = ArrayList(),
    val filterRedWordTypes: List<Int> = ArrayList(),
    val whsIds: List<String> = ArrayList(),
    val isMobile: Boolean = true,
)
