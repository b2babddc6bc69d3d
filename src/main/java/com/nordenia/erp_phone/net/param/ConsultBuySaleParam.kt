package com.nordenia.erp_phone.net.param

/**
 * Query of the orders a purchase or sale bill can be made from (参照单据): store, warehouse,
 * company, date range (yyyy-MM-dd) and an optional bill code.
 */
class ConsultBuySaleParam {
    var shopId: String = ""
    var whsId: String = ""
    var companyId: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var billCode: String = ""
}
