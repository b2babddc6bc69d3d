/*
 * A mutable data holder for one profit statement to be printed, with a customer name, a date, a
 * price-visibility flag and one instance of each nested section. Each section is created with the
 * model, so none is null, and every total starts at 0.0. Nothing here computes or cross-checks the
 * totals.
 */
package com.nordenia.erp_phone.print.model

import com.nordenia.erp_phone.net.entity.ProfitData

import java.util.ArrayList

class ProfitModel {
        var agencyName: String = ""//客户
        var statementDate: String = ""//日期
        /**
         * These are vars, so a whole section can be swapped for another instance; until then it is
         * the zero-valued default.
         */
        var profitItem: ProfitItem = ProfitItem()//利润
        var purchaseItem: PurchaseItem = PurchaseItem()//采购
        var receivableItem: ReceivableItem = ReceivableItem()//销售
        var payableItem: PayableItem = PayableItem()//采购
        var fundsItem: FundsItem = FundsItem()//资金
        var rechargeItem: RechargeItem = RechargeItem()//充值消费
        var inventoryItem: InventoryItem = InventoryItem()//库存
        /**
         * Defaults to true; nothing in this class reads it.
         */
        var isShowPrice: Boolean = true


    /**
     * The totals are independent fields: incomeTotal, payTotal and amout are not derived from the
     * single-item totals, so setting one leaves the others unchanged.
     */
    class ProfitItem {
            var saleIncomeTotal: Double = 0.0   //销售收入
            var productIncomeTotal: Double = 0.0  //商品利润
            var otherIncomeTotal: Double = 0.0  //其他收入单项合计
            var incomeTotal: Double = 0.0  //收入合计
            var otherPayTotal: Double = 0.0 //部分支出单项合计
            var salePayTotal: Double = 0.0         //销售支出合计
            /**
             * Has no explicit type, but it is inferred as Double from 0.0, the same as its
             * neighbours.
             */
            var feePayTotal = 0.0 //财务类收支
            var productPayTotal: Double = 0.0   //商品采购成本
            var payTotal: Double = 0.0            //支出合计
            var amout: Double = 0.0                       //利润总计
    }


    class PurchaseItem {
            var amout: Double = 0.0                       //采购总计
            var purchaseInTotal: Double = 0.0                            //采购进仓
            var purchaseReturnTotal: Double = 0.0                         //采购退货
    }

    class ReceivableItem {
            var amout: Double = 0.0                             //应收金额
            var originTotal: Double = 0.0                       //期初金额
            var addTotal: Double = 0.0                          //应收变动 增加
            var reduceTotal: Double = 0.0                        //应收变动 减少
    }

    class PayableItem {
            var amout: Double = 0.0                             //应付金额
            var originTotal: Double = 0.0                       //期初金额
            var addTotal: Double = 0.0                          //应付变动 增加
            var reduceTotal: Double = 0.0                        //应付变动 减少
    }

    class FundsItem {
            var amout: Double = 0.0                             //当期现金银行存量
            var preTotal: Double = 0.0                          //预期收入
            var receivableTotal: Double = 0.0                   //应收总计
            var stockTotal: Double = 0.0                        //存货成本
            var bankCash: Double = 0.0                          //银行现金
            /**
             * Because this is a val, the list itself can't be replaced, but entries can still be
             * added or removed. Anyone holding this FundsItem sees the same list.
             */
            val payDetail: ArrayList<ProfitData> = ArrayList()  //支出明细
    }

    /**
     * Carries a single total and no breakdown, unlike the other sections.
     */
    class RechargeItem {
            var amout: Double = 0.0
    }

    class InventoryItem {
            var amout: Double = 0.0                              //库存合计
            var originTotal: Double = 0.0                        //期初金额
            var inTotal: Double = 0.0                            //进仓合计
            var outTotal: Double = 0.0                            //出仓合计
    }
}
