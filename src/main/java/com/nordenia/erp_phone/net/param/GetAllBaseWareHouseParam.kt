/*
 * Warehouse query parameters: paging starts at 0 with a fixed 5000-item page; store ids are added
 * in place.
 */
package com.nordenia.erp_phone.net.param

import java.util.ArrayList

class GetAllBaseWareHouseParam {
    var skipCount: Int = 0
        private set
    val maxResultCount: Int = 5000
    // 仓库Id
    val storeIdList = ArrayList<String>()
}
