package com.nordenia.erp_phone.net.param

import java.util.ArrayList

/**
 * Paged query: skipCount 40 with maxResultCount 20 asks for the third page of 20 bills.
 */
data class DeliveryCheckBillListParam(
    //单据编号
    val billCode: String,
    //调出仓库id
    val fromShopIds: ArrayList<String>?,
    //调入仓库id
    val toShopIds: ArrayList<String>?,
    //经手人
    val handlerIds: ArrayList<String>?,
    //单据状态
    val billState: Int?,
    //开始时间
    val startDate: String,
    //结束时间
    val endDate:String,
    //验货状态
    val acceptanceState: Int?,
    //请求数量
    val maxResultCount: Int,
    //跳过数量
    val skipCount: Int
)
