package com.nordenia.erp_phone.manager

/**
 * Error codes start at 5001. Each comment names the condition its code marks.
 */
class ErpErrorCode {
    companion object {
        //单据禁止编号重复
        val BILL_CODE_REPEAT = 5001

        //当前仓库某商品库存不足
        val INVENTORY_SHORTAGE = 5002

        //商品 [商品名] 出库价格为0
        val ZERO_PRICE = 5003
    }
}
