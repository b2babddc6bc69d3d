/*
 * Turns bill detail entities, list entities and report results into the print models that the
 * printing layer lays out. Each builder creates a new model and fills in the header texts and the
 * bill status first. It then sets the totals, and after that appends one product row per bill line
 * and one payment row per payment line. Price visibility comes from flags on DataManager.token,
 * and each amount that is hidden becomes the literal "***". Nothing is shared between calls except
 * that read of DataManager.token. The receiver forms at the end only forward to the top-level
 * builders.
 */
package com.nordenia.erp_phone.utils

import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillRedWord
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.CashBankSummary
import com.nordenia.erp_phone.net.entity.CustomerSummary
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.entity.ErpStockState
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.entity.ProfitData
import com.nordenia.erp_phone.net.entity.PurchaseOrSalesSummary
import com.nordenia.erp_phone.net.entity.SupplierSummary
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.print.model.CashBankModel
import com.nordenia.erp_phone.print.model.CompanyRecordModel
import com.nordenia.erp_phone.print.model.DeliveryCheckModel
import com.nordenia.erp_phone.print.model.FundModel
import com.nordenia.erp_phone.print.model.InventoryModel
import com.nordenia.erp_phone.print.model.ProfitModel
import com.nordenia.erp_phone.print.model.PurchaseAndSaleModel
import com.nordenia.erp_phone.print.model.StockManageModel
import com.nordenia.erp_phone.print.model.SummaryModel

/**
 * 用于根据详情页不同类型的单据获取打印需要的model的公共方法
 */
//采购销售单据(采购入库单，采购退货单，销售出库单，销售退货单)
fun buildPurchaseOrSalePrintModel(entity: ErpPurchaseSaleBillDetail): PurchaseAndSaleModel {
    //是否显示成本价格
    val showCostPrice = DataManager.token?.isVisibleCostPrice() ?: true
    //是否显示零售价格
    val showRetailPrice = DataManager.token?.isVisibleWholePrice() ?: true
    // Builds the print model for the four purchase and sale bill types. Purchase bills are gated
    // by isVisibleCostPrice and sale bills by isVisibleWholePrice. When DataManager.token is null,
    // both flags fall back to true, so every amount prints in full.
    val model = PurchaseAndSaleModel()
    // billType is copied as it is. A value outside the four handled types leaves billTypeName,
    // total, finalTotal and payTotal unassigned by this function.
    model.billType = entity.billType
    //单据名称
    when (entity.billType) {
        // The four branches differ only in the name and in which flag gates the amounts.
        // finalTotal is sub(total, discountTotal) formatted by getSubNumber, and the existing
        // comments call it the after-discount total.
        ErpBillType.PURCHASE_IN_BILL -> {
            model.billTypeName = "采购入库单"
            model.total = if (showCostPrice) entity.total.getSubNumber() else "***"
            model.discountTotal = entity.discountTotal.getSubNumber()
            model.finalTotal = if (showCostPrice) sub(
                entity.total,
                entity.discountTotal
            ).getSubNumber() else "***"
            // payTotal comes from the bill's own settleTotal. buildPurchasePrintModel and
            // buildSalePrintModel instead sum the paySerial rows.
            model.payTotal = if (showCostPrice) entity.settleTotal.getSubNumber() else "***"
        }
        ErpBillType.PURCHASE_RETURN_BILL -> {
            model.billTypeName = "采购退货单"
            model.total = if (showCostPrice) entity.total.getSubNumber() else "***"
            model.discountTotal = entity.discountTotal.getSubNumber()
            model.finalTotal = if (showCostPrice) sub(
                entity.total,
                entity.discountTotal
            ).getSubNumber() else "***"
            model.payTotal = if (showCostPrice) entity.settleTotal.getSubNumber() else "***"
        }
        ErpBillType.SALE_OUT_BILL -> {
            model.billTypeName = "销售出库单"
            model.total = if (showRetailPrice) entity.total.getSubNumber() else "***"
            model.discountTotal = entity.discountTotal.getSubNumber()
            model.finalTotal = if (showRetailPrice) sub(
                entity.total,
                entity.discountTotal
            ).getSubNumber() else "***"
            model.payTotal = if (showRetailPrice) entity.settleTotal.getSubNumber() else "***"
        }
        ErpBillType.SALE_RETURN_BILL -> {
            model.billTypeName = "销售退货单"
            model.total = if (showRetailPrice) entity.total.getSubNumber() else "***"
            model.discountTotal = entity.discountTotal.getSubNumber()
            model.finalTotal = if (showRetailPrice) sub(
                entity.total,
                entity.discountTotal
            ).getSubNumber() else "***"
            model.payTotal = if (showRetailPrice) entity.settleTotal.getSubNumber() else "***"
        }
    }
    //单据状态
    model.billStatusName = when {
        // The red-word check runs before the draft check. A bill whose redWord is not NORMAL
        // prints 已红冲 even when isDraft is also true. Only a normal bill can show 草稿 or 已过账.
        entity.redWord != ErpBillRedWord.NORMAL -> {
            "已红冲"
        }
        entity.isDraft -> {
            "草稿"
        }
        else -> {
            "已过账"
        }
    }
    //营业机构
    model.agencyName = entity.storeName
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //客户（供应商）编号
    model.companyCode = entity.companyCode ?: ""
    //客户（供应商）名称
    model.companyName = entity.companyName ?: ""
    //客户（供应商）电话
    model.companyPhone = entity.companyPhone ?: ""
    //客户（供应商）地址
    model.companyAddress = entity.companyAddress ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""
    //仓库
    model.whsName = entity.whsName ?: ""
    //客户（供应商）编号
    model.companyCodeTitle = if (entity.billType == ErpBillType.SALE_OUT_BILL || entity.billType == ErpBillType.SALE_RETURN_BILL) {
        "客户编号: "
    } else if (entity.billType == ErpBillType.PURCHASE_IN_BILL || entity.billType == ErpBillType.PURCHASE_RETURN_BILL) {
        "供应商编号: "
    } else {
        "供应商编号: "
    }
    //客户（供应商）名称
    model.companyNameTitle = if (entity.billType == ErpBillType.SALE_OUT_BILL || entity.billType == ErpBillType.SALE_RETURN_BILL) {
        "客户名称: "
    } else if (entity.billType == ErpBillType.PURCHASE_IN_BILL || entity.billType == ErpBillType.PURCHASE_RETURN_BILL) {
        "供应商名称: "
    } else {
        "供应商名称: "
    }
    //客户（供应商）电话
    model.companyPhoneTitle = if (entity.billType == ErpBillType.SALE_OUT_BILL || entity.billType == ErpBillType.SALE_RETURN_BILL) {
        "客户电话: "
    } else if (entity.billType == ErpBillType.PURCHASE_IN_BILL || entity.billType == ErpBillType.PURCHASE_RETURN_BILL) {
        "供应商电话: "
    } else {
        "客户电话: "
    }
    //客户（供应商）地址
    model.companyAddressTitle = if (entity.billType == ErpBillType.SALE_OUT_BILL || entity.billType == ErpBillType.SALE_RETURN_BILL) {
        "客户地址: "
    } else if (entity.billType == ErpBillType.PURCHASE_IN_BILL || entity.billType == ErpBillType.PURCHASE_RETURN_BILL) {
        "供应商地址: "
    } else {
        "客户地址: "
    }
    // The title follows the bill's direction: a sale return prints 应退金额, a sale out prints 应收金额,
    // and every other type, including both purchase types, prints 应付金额.
    model.finalTotalTitle = when (entity.billType) {
        ErpBillType.SALE_RETURN_BILL -> {
            "应退金额: "
        }
        ErpBillType.SALE_OUT_BILL -> {
            "应收金额: "
        }
        else -> {
            "应付金额: "
        }
    }
    model.payTitle = when (entity.billType) {
        ErpBillType.SALE_OUT_BILL -> {
            "收款金额: "
        }
        ErpBillType.SALE_RETURN_BILL -> {
            "退款金额: "
        }
        else -> {
            "退款金额: "
        }
    }
    //商品
    entity.billSerial.forEach { bean ->
        val product = PurchaseAndSaleModel.Product()
        // Each billSerial line becomes one Product. Price and line total use the after-discount
        // fields discountPrice and discountTotal, gated by the same flag as the bill totals, so a
        // hidden cost price masks purchase rows too.
        model.products.add(product.apply {
            productName = bean.productInfo.name
            qty = bean.qty.getSubNumber()
            if (entity.billType == ErpBillType.PURCHASE_IN_BILL || entity.billType == ErpBillType.PURCHASE_RETURN_BILL) {
                price = if (showCostPrice) bean.discountPrice.getSubNumber() else "***"
                total = if (showCostPrice) bean.discountTotal.getSubNumber() else "***"
            } else if (entity.billType == ErpBillType.SALE_RETURN_BILL || entity.billType == ErpBillType.SALE_OUT_BILL) {
                price = if (showRetailPrice) bean.discountPrice.getSubNumber() else "***"
                total = if (showRetailPrice) bean.discountTotal.getSubNumber() else "***"
            }
            // The unit name is the standardName of the entry in productInfo.standards whose
            // standardId equals the line's standardId. When no entry matches, the unit name is the
            // empty string.
            productUnitName =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.standardName
                    ?: ""
            // isGift is copied straight from isGiveaway, so giveaway lines stay in products and in
            // the same list order as the bill.
            isGift = bean.isGiveaway
            // When sequenceNumberArray is null, an empty list is added, so the product keeps no
            // serial numbers and nothing fails.
            serialNumber.addAll(bean.sequenceNumberArray ?: arrayListOf())
            whsName = bean.whsName ?: ""
            productCode = bean.productInfo.code
            // The barcode is the first entry of the matched standard's productBarCodeList. A
            // missing standard, a null list or an empty list all give the empty string. For
            // example, a list holding two codes prints only the first one.
            barCode =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.let {
                    if (it.productBarCodeList?.isNotEmpty() == true) {
                        it.productBarCodeList!!.first()
                    } else {
                        ""
                    }
                } ?: ""
        })
    }
    //支付方式明细
    entity.paySerial.forEach { bean ->
        val payDetail = PurchaseAndSaleModel.PayDetail()
        // One PayDetail is added per paySerial line, named by projectName. Its amount is masked by
        // the flag for the bill's side, so on a sale bill with isVisibleWholePrice false each
        // payment prints "***".
        model.payInfo.add(payDetail.apply {
            paymentName = bean.projectName
            if (entity.billType == ErpBillType.PURCHASE_IN_BILL || entity.billType == ErpBillType.PURCHASE_RETURN_BILL) {
                payMoney = if (showCostPrice) bean.total.getSubNumber() else "***"
            } else if (entity.billType == ErpBillType.SALE_RETURN_BILL || entity.billType == ErpBillType.SALE_OUT_BILL) {
                payMoney = if (showRetailPrice) bean.total.getSubNumber() else "***"
            }
        })
    }
    // A new model is returned on each call and nothing is cached, so callers may change it freely.
    return model
}

// 配送验收单
fun buildDeliveryCheckPrintModel(bill: DeliveryCheckBillDetail): DeliveryCheckModel {
    // Builds the print model for a delivery acceptance bill. All amounts are gated by
    // isVisibleDeliveryPrice, which defaults to true when DataManager.token is null.
    val model = DeliveryCheckModel()
    val showPrice = DataManager.token?.isVisibleDeliveryPrice() ?: true
    model.billType = ErpBillType.DELIVER_CHECK_BILL
    model.billTypeName = "配送验收单"
    // Only the draft flag is consulted here. No red-word state is read, so the status is either 草稿
    // or 已过账.
    model.billStatusName = if (bill.draft) "草稿" else "已过账"
    model.toAgencyName = bill.toShopName
    model.fromAgencyName = bill.fromShopName
    model.billNumber = bill.billCode
    model.billDate = bill.billDate
    // The total quantity is the sum of checkedQty over all lines. For example, lines of 2.0 and
    // 3.5 give 5.5 before getSubNumber formats it, and an empty billSerial gives 0.0.
    model.checkQty = bill.billSerial.sumByDouble { it.checkedQty }.getSubNumber()
    // The accepted total is not read from the bill. It is recomputed as the sum of mul(checkedQty,
    // price) per line, so it follows the accepted quantities rather than the quantities sent.
    model.checkTotal = if (showPrice) {
        bill.billSerial.sumByDouble { mul(it.checkedQty, it.price) }.getSubNumber()
    } else "***"
    model.handlerName = bill.handlerName ?: ""
    model.handlerPhone = bill.handlerPhone ?: ""
    model.comment = bill.comment
    model.toWhsName = bill.toWhsName ?: ""
    model.fromWhsName = bill.fromWhsName ?: ""
    bill.billSerial.forEach { bean ->
        model.products.add(DeliveryCheckModel.Product().apply {
            productCode = bean.productInfo.code
            productName = bean.productInfo.name
            checkQty = bean.checkedQty.getSubNumber()
            // The unit price and the line total are masked together with checkTotal, so a hidden
            // delivery price hides every amount on the printout.
            price = if (showPrice) bean.price.getSubNumber() else "***"
            // The line total uses the same mul(checkedQty, price) as checkTotal, so the product
            // rows and the footer come from one formula.
            total = if (showPrice) mul(bean.checkedQty, bean.price).getSubNumber() else "***"
            productUnitName =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.standardName
                    ?: ""
            // Only the accepted serial numbers, checkedSequenceNumberArray, are printed. A null
            // array adds none.
            serialNumber.addAll(bean.checkedSequenceNumberArray ?: arrayListOf())
            // Unlike the purchase and sale builders, the barcode here is the matched standard's
            // single barCode field. No productBarCodeList is read.
            barCode = bean.productInfo.standards.find { it.standardId == bean.standardId }?.barCode
                ?: ""
        })
    }
    return model
}

// 要货单
fun buildApplyGoodsPrintModel(bill: ApplyGoodsParam): DeliveryCheckModel {
    // Builds a request-goods print model from the request parameters and reuses
    // DeliveryCheckModel. No price, total or warehouse pair is assigned, so only quantities reach
    // the printout.
    val model = DeliveryCheckModel()
    model.billType = ErpBillType.APPLY_GOODS_BILL
    model.billTypeName = "要货单"
    // Only the draft flag decides the status, so this form never prints 已红冲.
    model.billStatusName = if (bill.draft) "草稿" else "已过账"
    // The requesting shop fills toAgencyName. fromAgencyName is left unassigned here.
    model.toAgencyName = bill.shopName
    model.billNumber = bill.billCode
    // billDate is copied as it is. The detail overload below passes it through getBillDateTime
    // first.
    model.billDate = bill.billDate
    // The total requested quantity is the sum of each line's qty, and it is 0.0 when there are no
    // lines.
    model.checkQty = bill.billSerial.sumByDouble { it.qty }.getSubNumber()
    model.handlerName = bill.handlerName ?: ""
    model.handlerPhone = bill.handlerPhone
    model.comment = bill.comment
    model.whsName = bill.whsName ?: ""
    // The line fields are read flat from the bean (code, productName, standardName, barCode). No
    // standards list is searched.
    bill.billSerial.forEach { bean ->
        model.products.add(DeliveryCheckModel.Product().apply {
            productCode = bean.code
            productName = bean.productName
            checkQty = bean.qty.getSubNumber()
            productUnitName = bean.standardName
            barCode = bean.barCode
        })
    }
    return model
}

// 要货单
fun buildApplyGoodsPrintModel(bill: ApplyGoodsBillDetail): DeliveryCheckModel {
    // This overload takes the saved request-goods detail. Which overload runs is chosen by the
    // argument's static type, ApplyGoodsParam or ApplyGoodsBillDetail.
    val model = DeliveryCheckModel()
    model.billType = ErpBillType.APPLY_GOODS_BILL
    model.billTypeName = "要货单"
    // A normal bill prints 草稿 or 已过账 by its draft flag. Any other redWord value prints 已红冲
    // whatever the draft flag is.
    model.billStatusName = if (bill.redWord == ErpBillRedWord.NORMAL) {
        if (bill.draft) "草稿" else "已过账"
    } else {
        "已红冲"
    }
    model.toAgencyName = bill.storeName
    model.billNumber = bill.billCode
    // The date goes through getBillDateTime, so its printed form can differ from the
    // ApplyGoodsParam form of the same bill.
    model.billDate = getBillDateTime(bill.billDate)
    model.checkQty = bill.billSerial.sumByDouble { it.qty }.getSubNumber()
    model.handlerName = bill.handlerName ?: ""
    model.handlerPhone = bill.handlerPhone
    model.comment = bill.comment
    model.whsName = bill.whsName ?: ""
    bill.billSerial.forEach { bean ->
        model.products.add(DeliveryCheckModel.Product().apply {
            productCode = bean.productInfo.code
            productName = bean.productInfo.name
            checkQty = bean.qty.getSubNumber()
            // This lookup matches the standard's id field against standardId. Most other builders
            // here compare the standard's standardId field instead.
            productUnitName =
                bean.productInfo.standards.find { it.id == bean.standardId }?.standardName ?: ""
            barCode = bean.productInfo.standards.find { it.id == bean.standardId }?.barCode ?: ""
        })
    }
    return model
}

//采购销售明细单据(采购订单，销售订单)
fun buildBuyBillPrintModel(entity: ErpBuyBill, billType: Int): PurchaseAndSaleModel {
    //显示成本价（采购）或者零售价（销售）
    val showPrice =
        when (billType) {
            // BUY_BILL reads the cost-price flag. Every other billType, SALE_BILL included, reads
            // isVisibleWholePrice. A null token shows prices.
            ErpBillType.BUY_BILL -> {
                DataManager.token?.isVisibleCostPrice() ?: true
            }
            else -> {
                DataManager.token?.isVisibleWholePrice() ?: true
            }
        }
    val model = PurchaseAndSaleModel()
    // billType comes from the caller rather than the entity, so the same ErpBuyBill can print as a
    // purchase order or a sale order.
    model.billType = billType
    //单据名称
    when (billType) {
        // Only BUY_BILL and SALE_BILL assign the name and the four company titles. Any other
        // billType leaves them unassigned.
        ErpBillType.BUY_BILL -> {
            model.billTypeName = "采购订单"
            model.companyCodeTitle = "供应商编号: "
            model.companyNameTitle = "供应商名称: "
            model.companyPhoneTitle = "供应商电话: "
            model.companyAddressTitle = "供应商地址: "
        }
        ErpBillType.SALE_BILL -> {
            model.billTypeName = "销售订单"
            model.companyCodeTitle = "客户编号: "
            model.companyNameTitle = "客户名称: "
            model.companyPhoneTitle = "客户电话: "
            model.companyAddressTitle = "客户地址: "
        }
    }
    //单据状态
    model.billStatusName = if (entity.isDraft) "草稿" else "已过账"
    //营业机构
    model.agencyName = entity.agencyName
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //客户（供应商）编号
    model.companyCode = entity.companyCode ?: ""
    //客户（供应商）名称
    model.companyName = entity.companyName ?: ""
    //客户（供应商）电话
    model.companyPhone = entity.companyPhone ?: ""
    //客户（供应商）地址
    model.companyAddress = entity.companyAddress ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //合计金额(订货金额)
    model.total = if (showPrice) entity.total.getSubNumber() else "***"
    //优惠金额
    model.discountTotal = entity.discountTotal.getSubNumber()
    //优惠后合计（应付金额）
    model.finalTotal = if (showPrice) sub(entity.total, entity.discountTotal).getSubNumber() else "***"
    // Both order types print 优惠后金额, the after-discount amount. The other branches only matter when
    // a caller passes a non-order billType.
    model.finalTotalTitle = when (billType) {
        ErpBillType.BUY_BILL, ErpBillType.SALE_BILL -> {
            "优惠后金额: "
        }
        ErpBillType.PURCHASE_RETURN_BILL -> {
            "应退金额: "
        }
        ErpBillType.PURCHASE_IN_BILL -> {
            "应付金额: "
        }
        else -> {
            "应付金额: "
        }
    }
    //支付明细合计（预收订金），（预付订金）
    model.payTotal = entity.paySerial.sumByDouble { it.total }.getSubNumber()
    //业务员
    model.handlerName = entity.handlerName
    //备注
    model.comment = entity.comment ?: ""
    //仓库名称
    model.whsName = entity.whsName ?: ""
    // Deposits are labelled by direction: a sale order shows 预收订金, which is received, and a
    // purchase order shows 预付订金, which is paid.
    model.payTitle = when (billType) {
        ErpBillType.SALE_BILL -> {
            "预收订金: "
        }
        ErpBillType.BUY_BILL -> {
            "预付订金: "
        }
        ErpBillType.PURCHASE_RETURN_BILL -> {
            "退款金额: "
        }
        ErpBillType.PURCHASE_IN_BILL -> {
            "付款金额: "
        }
        else -> {
            "付款金额: "
        }
    }
    //商品
    entity.billSerial.forEach { bean ->
        model.products.add(PurchaseAndSaleModel.Product().apply {
            // Order lines carry product data as flat fields. Price and total use the
            // after-discount values, gated by the one showPrice flag chosen above.
            productName = bean.productName
            qty = bean.qty.getSubNumber()
            //订货单价和订货金额
            price = if (showPrice) bean.discountPrice.getSubNumber() else "***"
            total = if (showPrice) bean.discountTotal.getSubNumber() else "***"
            // The unit name is taken from the bean directly, and no serial numbers are added for
            // order lines.
            productUnitName = bean.standardName
            //是否赠品
            isGift = bean.isGiveaway
            whsName = bean.whsName ?: ""
            productCode = bean.productCode
            barCode = bean.productBarCode
        })
    }
    //支付方式明细
    entity.paySerial.forEach { bean ->
        model.payInfo.add(PurchaseAndSaleModel.PayDetail().apply {
            // The payment name comes from payWayName, because this entity's pay lines use that
            // field rather than projectName.
            paymentName = bean.payWayName
            payMoney = bean.total.getSubNumber()
        })
    }
    return model
}

/**
 * Builds the print model for a saved purchase-order or sale-order detail. The bill's own billType
 * picks the branch, and the cost or wholesale flag gates the amounts.
 */
fun buildBuyPrintModel(entity: ErpBuyBillDetail): PurchaseAndSaleModel {
    //是否显示成本价格
    val showCostPrice = DataManager.token?.isVisibleCostPrice() ?: true
    //是否显示零售价格
    val showRetailPrice = DataManager.token?.isVisibleWholePrice() ?: true
    val model = PurchaseAndSaleModel()
    model.billType = entity.billType
    //单据名称
    when (entity.billType) {
        // BUY_BILL amounts are gated by isVisibleCostPrice. A billType other than BUY_BILL or
        // SALE_BILL leaves the name and the totals unassigned.
        ErpBillType.BUY_BILL -> {
            model.billTypeName = "采购订单"
            model.total = if (showCostPrice) entity.total.getSubNumber() else "***"
            model.discountTotal = entity.discountTotal.getSubNumber()
            model.finalTotal = if (showCostPrice) sub(
                entity.total,
                entity.discountTotal
            ).getSubNumber() else "***"
            // paySerial may be null here. The safe call then passes null to getSubNumber instead
            // of a sum, and that helper decides what prints.
            model.payTotal = entity.paySerial?.sumByDouble { it.total }.getSubNumber()
        }
        ErpBillType.SALE_BILL -> {
            model.billTypeName = "销售订单"
            model.total = if (showRetailPrice) entity.total.getSubNumber() else "***"
            model.discountTotal = entity.discountTotal.getSubNumber()
            model.finalTotal = if (showRetailPrice) sub(
                entity.total,
                entity.discountTotal
            ).getSubNumber() else "***"
            model.payTotal = entity.paySerial?.sumByDouble { it.total }.getSubNumber()
        }
    }
    //单据状态
    model.billStatusName = when {
        // Red-word state again takes precedence over the draft flag when choosing the status text.
        entity.redWord != ErpBillRedWord.NORMAL -> {
            "已红冲"
        }
        entity.isDraft -> {
            "草稿"
        }
        else -> {
            "已过账"
        }
    }
    //营业机构
    model.agencyName = entity.storeName
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //客户（供应商）编号
    model.companyCode = entity.companyCode ?: ""
    //客户（供应商）名称
    model.companyName = entity.companyName ?: ""
    //客户（供应商）电话
    model.companyPhone = entity.companyPhone ?: ""
    //客户（供应商）地址
    model.companyAddress = entity.companyAddress ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""
    //仓库
    model.whsName = entity.whsName ?: ""
    //客户（供应商）编号
    model.companyCodeTitle = if (entity.billType == ErpBillType.SALE_BILL) {
        "客户编号: "
    } else if (entity.billType == ErpBillType.BUY_BILL) {
        "供应商编号: "
    } else {
        "供应商编号: "
    }
    //客户（供应商）名称
    model.companyNameTitle =
        if (entity.billType == ErpBillType.SALE_BILL) {
            "客户名称: "
        } else if (entity.billType == ErpBillType.BUY_BILL) {
            "供应商名称: "
        } else {
            "供应商名称: "
        }
    //客户（供应商）电话
    model.companyPhoneTitle =
        if (entity.billType == ErpBillType.SALE_BILL) {
            "客户电话: "
        } else if (entity.billType == ErpBillType.BUY_BILL) {
            "供应商电话: "
        } else {
            "客户电话: "
        }
    //客户（供应商）地址
    model.companyAddressTitle =
        if (entity.billType == ErpBillType.SALE_BILL) {
            "客户地址: "
        } else if (entity.billType == ErpBillType.BUY_BILL) {
            "供应商地址: "
        } else {
            "客户地址: "
        }
    // Both branches print 优惠后金额, so the title does not depend on the order type.
    model.finalTotalTitle =
        when (entity.billType) {
            ErpBillType.SALE_BILL -> {
                "优惠后金额: "
            }
            else -> {
                "优惠后金额: "
            }
        }
    // A sale order shows 预收订金. Every other type falls to 预付订金.
    model.payTitle = when (entity.billType) {
        ErpBillType.SALE_BILL -> {
            "预收订金: "
        }
        else -> {
            "预付订金: "
        }
    }
    //商品
    entity.billSerial.forEach { bean ->
        val product = PurchaseAndSaleModel.Product()
        model.products.add(product.apply {
            productName = bean.productInfo.name
            qty = bean.qty.getSubNumber()
            // The row price uses the same type-to-flag rule as the bill totals. A row on an
            // unhandled type keeps price and total unassigned.
            if (entity.billType == ErpBillType.BUY_BILL) {
                price = if (showCostPrice) bean.discountPrice.getSubNumber() else "***"
                total = if (showCostPrice) bean.discountTotal.getSubNumber() else "***"
            } else if (entity.billType == ErpBillType.SALE_BILL) {
                price = if (showRetailPrice) bean.discountPrice.getSubNumber() else "***"
                total = if (showRetailPrice) bean.discountTotal.getSubNumber() else "***"
            }
            productUnitName =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.standardName
                    ?: ""
            isGift = bean.isGiveaway
            whsName = bean.whsName ?: ""
            productCode = bean.productInfo.code
            // The barcode rule matches buildPurchaseOrSalePrintModel: it is the first
            // productBarCodeList entry of the matched standard, or the empty string.
            barCode =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.let {
                    if (it.productBarCodeList?.isNotEmpty() == true) {
                        it.productBarCodeList!!.first()
                    } else {
                        ""
                    }
                } ?: ""
        })
    }
    //支付方式明细
    entity.paySerial?.forEach { bean ->
        val payDetail = PurchaseAndSaleModel.PayDetail()
        // Because of the safe call above, a null paySerial adds no payment rows.
        model.payInfo.add(payDetail.apply {
            paymentName = bean.projectName
            payMoney = bean.total.getSubNumber()
        })
    }
    return model
}

//采购单据(采购入库单，采购退货单)
fun buildPurchasePrintModel(entity: ErpPurchaseBill, billType: Int): PurchaseAndSaleModel {
    //是否显示成本价格
    val showCostPrice = DataManager.token?.isVisibleCostPrice() ?: true
    // Builds the print model for purchase-in and purchase-return bills taken from the list entity.
    // The caller supplies billType, and every amount is gated by isVisibleCostPrice.
    val model = PurchaseAndSaleModel()
    model.billType = billType
    //单据名称
    when (billType) {
        ErpBillType.PURCHASE_IN_BILL -> {
            model.billTypeName = "采购入库单"
        }
        ErpBillType.PURCHASE_RETURN_BILL -> {
            model.billTypeName = "采购退货单"
        }
    }
    //单据状态
    model.billStatusName = if (entity.isDraft) "草稿" else "已过账"
    //营业机构
    model.agencyName = entity.agencyName
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //客户（供应商）编号
    model.companyCode = entity.companyCode ?: ""
    //客户（供应商）名称
    model.companyName = entity.companyName
    //客户（供应商）电话
    model.companyPhone = entity.companyPhone ?: ""
    //客户（供应商）地址
    model.companyAddress = entity.companyAddress ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //合计金额
    model.total = if (showCostPrice) entity.total.getSubNumber() else "***"
    //优惠金额
    model.discountTotal = entity.discountTotal.getSubNumber()
    //优惠后合计（应付金额）
    model.finalTotal = if (showCostPrice) sub(entity.total, entity.discountTotal).getSubNumber() else "***"
    //支付明细合计
    model.payTotal =
        if (showCostPrice) {
            // payTotal is the sum of the payment lines. For example, payments of 30.0 and 70.0
            // give 100.0 before formatting, and no lines give 0.0.
            entity.paySerial.sumByDouble { it.total }.getSubNumber()
        } else {
            "***"
        }
    //备注
    model.comment = entity.comment ?: ""
    // The company titles are always supplier titles, whatever billType was passed.
    model.companyCodeTitle = "供应商编号: "
    model.companyNameTitle = "供应商名称: "
    model.companyPhoneTitle = "供应商电话: "
    model.companyAddressTitle = "供应商地址: "
    //仓库名称
    model.whsName = entity.whsName ?: ""
    // A purchase-in prints 应付金额 and a purchase-return prints 应退金额. Any other value falls back to
    // 应付金额.
    model.finalTotalTitle = when (billType) {
        ErpBillType.PURCHASE_IN_BILL -> {
            "应付金额: "
        }
        ErpBillType.PURCHASE_RETURN_BILL -> {
            "应退金额: "
        }
        else -> {
            "应付金额: "
        }
    }
    // The payment title follows the same split: 付款金额 for purchase-in and 退款金额 for a return.
    model.payTitle = when (billType) {
        ErpBillType.PURCHASE_IN_BILL -> {
            "付款金额: "
        }
        ErpBillType.PURCHASE_RETURN_BILL -> {
            "退款金额: "
        }
        else -> {
            "付款金额: "
        }
    }
    //商品
    entity.billSerial.forEach { bean ->
        model.products.add(PurchaseAndSaleModel.Product().apply {
            productName = bean.productName
            qty = bean.qty.getSubNumber()
            //单价和金额
            price = if (showCostPrice) bean.discountPrice.getSubNumber() else "***"
            // The line amounts use discountPrice and discountTotal, so the rows show
            // after-discount figures like the footer does.
            total = if (showCostPrice) bean.discountTotal.getSubNumber() else "***"
            productUnitName = bean.standardName
            //是否赠品
            isGift = bean.isGiveaway
            // Serial numbers are appended when present. A null array leaves the list empty.
            serialNumber.addAll(bean.sequenceNumberArray ?: arrayListOf())
            whsName = bean.whsName ?: ""
            productCode = bean.productCode
            barCode = bean.productBarCode
        })
    }
    //支付方式明细
    entity.paySerial.forEach { bean ->
        model.payInfo.add(PurchaseAndSaleModel.PayDetail().apply {
            paymentName = bean.payWayName
            // Each payment amount is masked by the same cost flag as the totals, so a hidden cost
            // hides payments too.
            payMoney = if (showCostPrice) bean.total.getSubNumber() else "***"
        })
    }
    return model
}

/**
 * Builds the print model for sale-out and sale-return bills taken from the list entity. The caller
 * supplies billType, and every amount is gated by isVisibleWholePrice.
 */
fun buildSalePrintModel(entity: ErpSaleOutBill, billType: Int): PurchaseAndSaleModel {
    //是否显示零售价格
    val showRetailPrice = DataManager.token?.isVisibleWholePrice() ?: true
    val model = PurchaseAndSaleModel()
    model.billType = billType
    //单据名称
    when (billType) {
        ErpBillType.SALE_OUT_BILL -> {
            model.billTypeName = "销售出库单"
        }
        ErpBillType.SALE_RETURN_BILL -> {
            model.billTypeName = "销售退货单"
        }
    }
    //单据状态
    model.billStatusName = if (entity.isDraft) "草稿" else "已过账"
    //营业机构
    model.agencyName = entity.agencyName
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //客户（供应商）编号
    model.companyCode = entity.companyCode ?: ""
    //客户（供应商）名称
    model.companyName = entity.companyName
    //客户（供应商）电话
    model.companyPhone = entity.companyPhone ?: ""
    //客户（供应商）地址
    model.companyAddress = entity.companyAddress ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //合计金额
    model.total = if (showRetailPrice) entity.total.getSubNumber() else "***"
    //优惠金额
    model.discountTotal = entity.discountTotal.getSubNumber()
    //优惠后合计（应收金额）
    model.finalTotal = if (showRetailPrice) sub(entity.total, entity.discountTotal).getSubNumber() else "***"
    //支付明细合计
    model.payTotal =
        if (showRetailPrice) {
            // payTotal is the sum of paySerial totals, formatted only when prices are visible.
            entity.paySerial.sumByDouble { it.total }.getSubNumber()
        } else {
            "***"
        }
    //备注
    model.comment = entity.comment ?: ""
    // The company titles are always customer titles for this builder.
    model.companyCodeTitle = "客户编号: "
    model.companyNameTitle = "客户名称: "
    model.companyPhoneTitle = "客户电话: "
    model.companyAddressTitle = "客户地址: "
    //仓库名称
    model.whsName = entity.whsName ?: ""
    // A sale-out prints 应收金额. A sale-return, and any other value, prints 应退金额.
    model.finalTotalTitle = when (billType) {
        ErpBillType.SALE_OUT_BILL -> {
            "应收金额: "
        }
        ErpBillType.SALE_RETURN_BILL -> {
            "应退金额: "
        }
        else -> {
            "应退金额: "
        }
    }
    // The payment title is 收款金额 for sale-out and 退款金额 otherwise.
    model.payTitle = when (billType) {
        ErpBillType.SALE_OUT_BILL -> {
            "收款金额: "
        }
        ErpBillType.SALE_RETURN_BILL -> {
            "退款金额: "
        }
        else -> {
            "退款金额: "
        }
    }
    //商品
    entity.billSerial.forEach { bean ->
        model.products.add(PurchaseAndSaleModel.Product().apply {
            productName = bean.productName
            qty = bean.qty.getSubNumber()
            //单价和金额
            price = if (showRetailPrice) bean.price.getSubNumber() else "***"
            // This entity's lines use price and total rather than the discount fields that the
            // purchase builders read.
            total = if (showRetailPrice) bean.total.getSubNumber() else "***"
            productUnitName = bean.standardName
            //是否赠品
            isGift = bean.giveaway
            serialNumber.addAll(bean.sequenceNumberArray ?: arrayListOf())
            whsName = bean.whsName ?: ""
            productCode = bean.productCode
            barCode = bean.productBarCode
        })
    }
    //支付方式明细
    entity.paySerial.forEach { bean ->
        model.payInfo.add(PurchaseAndSaleModel.PayDetail().apply {
            // The payment name comes from the pay line's paymentName field.
            paymentName = bean.paymentName
            payMoney = if (showRetailPrice) bean.total.getSubNumber() else "***"
        })
    }
    return model
}

//费用收款单据(付款单，收款单，其他收入单，其他费用单)
fun buildFundPrintModel(entity: ErpFundsBill): FundModel {
    // Builds the print model for payment, receipt, other-income and other-fee bills from the list
    // entity. No price-visibility flag is read, so every amount prints. A preTotal exactly equal
    // to 0.0 prints as an empty string rather than a formatted zero.
    val model = FundModel()
    //单据类型
    model.billType = entity.billType
    //要显示的总金额（其他单据）
    var showTotal: Double = 0.0
    //单据名称
    when (entity.billType) {
        // Payment and receipt bills set the supplier or customer titles and the prepayment title.
        // The two other bill types leave those titles unassigned.
        ErpBillType.PAY_BILL -> {
            model.billTypeName = "付款单"
            model.companyCodeTitle = "供应商编号: "
            model.companyNameTitle = "供应商名称: "
            model.preTotalTitleName = "预付款: "
            model.finalTotalTitleName = "实付金额: "
            // For payment and receipt bills, the shown total is sub(total, discountTotal). Other
            // income and other fee use realTotal instead, and any other type keeps the 0.0 it
            // started with.
            showTotal = sub(entity.total, entity.discountTotal)
        }
        ErpBillType.RECEIPT_PAYMENT -> {
            model.billTypeName = "收款单"
            model.companyCodeTitle = "客户编号: "
            model.companyNameTitle = "客户名称: "
            model.preTotalTitleName = "预收款: "
            model.finalTotalTitleName = "实收金额: "
            showTotal = sub(entity.total, entity.discountTotal)
        }
        ErpBillType.OTHER_INCOME_BILL -> {
            model.billTypeName = "其他收入单"
            model.finalTotalTitleName = "收款金额: "
            showTotal = entity.realTotal
        }
        ErpBillType.OTHER_FEE_BILL -> {
            model.billTypeName = "其他费用单"
            model.finalTotalTitleName = "付款金额: "
            showTotal = entity.realTotal
        }
    }
    //单据状态
    model.billStatusName = if (entity.isDraft) "草稿" else "已过账"
    //营业机构
    model.agencyName = entity.shopName ?: ""
    //单据编号
    model.billCode = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //客户（供应商）编号
    model.companyCode = entity.companyCode ?: ""
    //客户（供应商）名称
    model.companyName = entity.companyName ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""

    //实际总金额
    model.finalTotal = showTotal.getShowTotal()
    //优惠金额
    model.discountTotal = entity.discountTotal.getShowTotal()
    //合计金额(单据总金额)
    model.total = entity.total.getShowTotal()
    //预收款/预付款
    model.preTotal = if (entity.preTotal == 0.0) "" else entity.preTotal.getShowTotal()

    // Only other-fee and other-income bills list their fund items, and only they get the single
    // payWayName line.
    if (entity.billType == ErpBillType.OTHER_FEE_BILL || entity.billType == ErpBillType.OTHER_INCOME_BILL) {
        entity.billSerial.forEach { bean ->
            model.fundList.add(FundModel.Fund().apply {
                fundName = bean.projectName
                // fundMoney takes bean.total unformatted, while the detail overload formats it
                // with getShowTotal.
                fundMoney = bean.total
            })
        }
        // payWayName is the projectName of the first payment line. A null or empty paySerial gives
        // the empty string.
        model.payWayName =
            if (entity.paySerial.isNullOrEmpty()) "" else entity.paySerial.first().projectName
    }
    //收款/付款方式
    entity.paySerial.forEach { bean ->
        model.payInfo.add(FundModel.PayDetail().apply {
            // Every bill type lists its payment lines. A null projectName prints as the empty
            // string.
            paymentName = bean.projectName ?: ""
            payMoney = bean.total.getShowTotal()
        })
    }
    return model
}

fun buildFundPrintModel(entity: ErpFundsBillDetail): FundModel {
    // Builds the same FundModel from the saved funds detail. Unlike the list form, finalTotal is
    // sub(total, discountTotal) for every bill type, and the status checks the red word.
    val model = FundModel()
    //单据类型
    model.billType = entity.billType
    //单据名称
    when (entity.billType) {
        // Title assignments mirror the list overload. Only payment and receipt bills get company
        // and prepayment titles.
        ErpBillType.PAY_BILL -> {
            model.billTypeName = "付款单"
            model.companyCodeTitle = "供应商编号: "
            model.companyNameTitle = "供应商名称: "
            model.preTotalTitleName = "预付款: "
            model.finalTotalTitleName = "实付金额: "
        }
        ErpBillType.RECEIPT_PAYMENT -> {
            model.billTypeName = "收款单"
            model.companyCodeTitle = "客户编号: "
            model.companyNameTitle = "客户名称: "
            model.preTotalTitleName = "预收款: "
            model.finalTotalTitleName = "实收金额: "
        }
        ErpBillType.OTHER_INCOME_BILL -> {
            model.billTypeName = "其他收入单"
            model.finalTotalTitleName = "收款金额: "
        }
        ErpBillType.OTHER_FEE_BILL -> {
            model.billTypeName = "其他费用单"
            model.finalTotalTitleName = "付款金额: "
        }
    }
    //单据状态
    model.billStatusName = when {
        // A red-reversed bill prints 已红冲 before draft is considered.
        entity.redWord != ErpBillRedWord.NORMAL -> {
            "已红冲"
        }
        entity.isDraft -> {
            "草稿"
        }
        else -> {
            "已过账"
        }
    }
    //营业机构
    model.agencyName = entity.shopName ?: ""
    //单据编号
    model.billCode = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //客户（供应商）编号
    model.companyCode = entity.companyCode ?: ""
    //客户（供应商）名称
    model.companyName = entity.companyName ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""

    //合计金额(单据总金额)
    model.total = entity.total.getShowTotal()
    //实际总金额
    model.finalTotal = sub(entity.total, entity.discountTotal).getShowTotal()
    //优惠金额
    model.discountTotal = entity.discountTotal.getShowTotal()
    //预收款/预付款
    model.preTotal = if (entity.preTotal == 0.0) "" else entity.preTotal.getShowTotal()

    // The fund lines and payWayName are again filled only for other-fee and other-income bills.
    if (entity.billType == ErpBillType.OTHER_FEE_BILL || entity.billType == ErpBillType.OTHER_INCOME_BILL) {
        entity.billSerial.forEach { bean ->
            model.fundList.add(FundModel.Fund().apply {
                fundName = bean.projectName
                // Each fund line's amount is formatted with getShowTotal.
                fundMoney = bean.total.getShowTotal()
            })
        }
        model.payWayName =
            if (entity.paySerial.isNullOrEmpty()) "" else entity.paySerial.first().projectName
    }
    //收款/付款方式
    entity.paySerial.forEach { bean ->
        model.payInfo.add(FundModel.PayDetail().apply {
            // The payment name field depends on the bill type. Other-fee and other-income use
            // projectName, while payment and receipt use paymentWayName. Any other type leaves
            // paymentName unassigned.
            when {
                entity.billType == ErpBillType.OTHER_FEE_BILL || entity.billType == ErpBillType.OTHER_INCOME_BILL -> {
                    paymentName = bean.projectName ?: ""
                }
                entity.billType == ErpBillType.PAY_BILL || entity.billType == ErpBillType.RECEIPT_PAYMENT -> {
                    paymentName = bean.paymentWayName ?: ""
                }
            }
            // The amount is formatted the same way for every type.
            payMoney = bean.total.getShowTotal()
        })
    }
    return model
}

//入库单据(同价调拨单，报损单，报溢单)
fun buildAllotBillPrintModel(entity: ErpAllotBillDetail): StockManageModel {
    //显示成本价
    val showPrice = DataManager.token?.isVisibleCostPrice() ?: true
    // Builds the print model for a same-price transfer detail. The name is always 同价调拨单 whatever
    // billType holds, and amounts are gated by the cost-price flag.
    val model = StockManageModel()
    //单据类型
    model.billType = entity.billType
    //单据名称
    model.billTypeName = "同价调拨单"
    //单据状态
    model.billStatusName = when {
        // Red-word state is checked before the draft flag.
        entity.redWord != ErpBillRedWord.NORMAL -> {
            "已红冲"
        }
        entity.isDraft -> {
            "草稿"
        }
        else -> {
            "已过账"
        }
    }
    //营业机构
    model.agencyName = entity.outShopName ?: ""
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //调出机构
    model.outShopName = entity.outShopName ?: ""
    //调入机构
    model.inShopName = entity.inShopName ?: ""
    //调出仓库
    model.fromWhsName = entity.outWhsName ?: ""
    //调入仓库
    model.toWhsName = entity.inWhsName ?: ""
    //合计数量
    model.qtyTotal = entity.billSerial.sumByDouble { it.qty }
    //合计金额
    model.total = if (showPrice) entity.total.getShowPrice() else "***"
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""

    //商品
    entity.billSerial.forEach { bean ->
        model.products.add(StockManageModel.Product().apply {
            // Each line copies the product code and name from productInfo. qty stays a raw Double.
            productCode = bean.productInfo.code
            //商品名称
            productName = bean.productInfo.name
            //数量
            qty = bean.qty
            // Prices in the stock builders go through getShowPrice rather than getSubNumber.
            price = if (showPrice) bean.price.getShowPrice() else "***"
            total = if (showPrice) bean.total.getShowPrice() else "***"
            //单位名称
            productUnitName =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.standardName
                    ?: ""
            //序列号编号
            serialNumber.addAll(bean.sequenceNumberArray ?: arrayListOf())
            //条形码
            barCode =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.barCode ?: ""
        })
    }
    // The shop that sends the goods also serves as agencyName on the printout.
    return model
}

/**
 * Builds the print model for overflow and loss bills, and also for same-price transfer bills that
 * arrive in this detail shape. Amounts are gated by the cost-price flag.
 */
fun buildStockManagePrintModel(entity: ErpFrmLossBillDetail): StockManageModel {
    //显示成本价
    val showPrice = DataManager.token?.isVisibleCostPrice() ?: true
    val model = StockManageModel()
    //单据类型
    model.billType = entity.billType
    //单据名称
    when (entity.billType) {
        // The name is chosen by billType. Any other value leaves billTypeName unassigned.
        ErpBillType.OVER_FLOW_BILL -> {
            model.billTypeName = "报溢单"
        }
        ErpBillType.LOSS_BILL -> {
            model.billTypeName = "报损单"
        }
        ErpBillType.SAME_PRICE_ALLOT -> {
            model.billTypeName = "同价调拨单"
        }
    }
    //单据状态
    model.billStatusName = when {
        // Red-word state is checked before the draft flag.
        entity.redWord != ErpBillRedWord.NORMAL -> {
            "已红冲"
        }
        entity.isDraft -> {
            "草稿"
        }
        else -> {
            "已过账"
        }
    }
    //营业机构
    model.agencyName = entity.shopName
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //合计数量
    model.qtyTotal = entity.billSerial.sumByDouble { it.qty }
    //合计金额
    model.total = if (showPrice) entity.total.getShowPrice() else "***"
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""
    //仓库
    model.whsName = entity.whsName ?: ""

    //商品
    entity.billSerial.forEach { bean ->
        model.products.add(StockManageModel.Product().apply {
            // Product rows follow the same pattern as buildAllotBillPrintModel: unit name and
            // barcode come from the standard whose standardId matches.
            productCode = bean.productInfo.code
            //商品名称
            productName = bean.productInfo.name
            //数量
            qty = bean.qty
            // A hidden cost price masks both the unit price and the line total.
            price = if (showPrice) bean.price.getShowPrice() else "***"
            total = if (showPrice) bean.total.getShowPrice() else "***"
            //单位名称
            productUnitName =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.standardName
                    ?: ""
            //序列号编号
            serialNumber.addAll(bean.sequenceNumberArray ?: arrayListOf())
            //条形码
            barCode =
                bean.productInfo.standards.find { it.standardId == bean.standardId }?.barCode ?: ""
        })
    }
    // Transfer shop and warehouse pairs are not set here. Only the single whsName is filled.
    return model
}

/**
 * Builds a stock print model from the list entity. Only the draft flag decides the status, so 已红冲
 * never appears.
 */
fun buildStockManagePrintModel(entity: ErpStockManage): StockManageModel {
    //显示成本价
    val showPrice = DataManager.token?.isVisibleCostPrice() ?: true
    val model = StockManageModel()
    //单据类型
    model.billType = entity.billType
    // Warehouse fields depend on the type. Overflow and loss fill the single whsName, while a
    // transfer fills fromWhsName and toWhsName from whsOutName and whsInName.
    when (entity.billType) {
        ErpBillType.OVER_FLOW_BILL -> {
            model.billTypeName = "报溢单"
            model.whsName = entity.whsName ?: ""
        }
        ErpBillType.LOSS_BILL -> {
            model.billTypeName = "报损单"
            model.whsName = entity.whsName ?: ""
        }
        ErpBillType.SAME_PRICE_ALLOT -> {
            model.billTypeName = "同价调拨单"
            model.fromWhsName = entity.whsOutName ?: ""
            model.toWhsName = entity.whsInName ?: ""
        }
    }
    //单据状态
    model.billStatusName = if (entity.draft) "草稿" else "已过账"
    //营业机构
    model.agencyName = entity.outShopName ?: ""
    //单据编号
    model.billNumber = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //调出机构
    model.outShopName = entity.outShopName ?: ""
    //调入机构
    model.inShopName = entity.inShopName ?: ""
    //合计数量
    model.qtyTotal = entity.billSerial.sumByDouble { it.qty }
    //合计金额
    model.total = if (showPrice) entity.total.getShowPrice() else "***"
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""
    //商品
    entity.billSerial.forEach { bean ->
        model.products.add(StockManageModel.Product().apply {
            // The line data is flat on the bean. A null productName or standardName prints as the
            // empty string.
            productCode = bean.code
            //商品名称
            productName = bean.productName ?: ""
            //数量
            qty = bean.qty
            // The line amounts are masked by the cost flag, like the bill total.
            price = if (showPrice) bean.price.getShowPrice() else "***"
            total = if (showPrice) bean.total.getShowPrice() else "***"
            //单位名称
            productUnitName = bean.standardName ?: ""
            //序列号编号
            serialNumber.addAll(bean.sequenceNumberArray ?: arrayListOf())
            //条形码
            barCode = bean.barCode
        })
    }
    return model
}

/**
 * Builds the print model for a finished stock-count detail. The status is fixed to 已盘点, and no
 * price appears.
 */
fun buildInventoryPrintModel(entity: InventoryBillDetail): InventoryModel {
    // Each line records both the counted qty and profitAndLossQty, the difference that the count
    // produced.
    val model = InventoryModel()
    //单据类型
    model.billType = entity.billType
    //单据名称
    model.billTypeName = "盘点单"
    //单据状态
    model.billStatusName = "已盘点"
    //营业机构
    model.agencyName = entity.shopName ?: ""
    //单据编号
    model.billCode = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""
    //仓库名称
    model.whsName = entity.whsName ?: ""
    //商品
    entity.billSerial.forEach { bean ->
        val standard = bean.productInfo.standards.find { it.standardId == bean.standardId }
        // The matching standard is looked up once per line and reused for the unit and the
        // barcode. The barcode is the first productBarCodeList entry, or the empty string when the
        // list is null, empty or has no standard behind it.
        model.products.add(InventoryModel.Product().apply {
            // A null product code prints as the empty string.
            productCode = bean.productInfo.code ?: ""
            //商品名称
            productName = bean.productInfo.name
            //盈亏数量
            profitAndLossQty = bean.profitAndLossQty.getSubNumber()
            //盘点数量
            inventoryQty = bean.qty.getSubNumber()
            //单位名称
            productUnitName = standard?.standardName
                ?: ""
            //仓库
            whsName = bean.whsName ?: ""
            //条形码
            barCode =
                if (standard?.productBarCodeList.isNullOrEmpty()) "" else standard?.productBarCodeList?.first()
                    ?: ""
        })
    }
    return model
}

/**
 * Builds the print model for a stock count still in progress. billType is fixed to
 * INVENTORY_CHECK, the status to 盘点中, and the rows come from stockSerial rather than billSerial.
 */
fun buildInventoryPrintModel(entity: InventoryBill): InventoryModel {
    val model = InventoryModel()
    //单据类型
    model.billType = ErpBillType.INVENTORY_CHECK
    //单据名称
    model.billTypeName = "盘点单"
    //单据状态
    model.billStatusName = "盘点中"
    //营业机构
    model.agencyName = entity.shopName ?: ""
    //单据编号
    model.billCode = entity.billCode ?: ""
    //单据时间
    model.billDate = entity.billDate ?: ""
    //仓库名称
    model.whsName = entity.whsName ?: ""
    //业务员
    model.handlerName = entity.handlerName ?: ""
    //业务员电话
    model.handlerPhone = entity.handlerPhone ?: ""
    //备注
    model.comment = entity.comment ?: ""
    //商品
    entity.stockSerial.forEach { bean ->
        model.products.add(InventoryModel.Product().apply {
            // The rows copy flat fields directly, so no standards lookup takes place.
            productCode = bean.productCode
            //商品名称
            productName = bean.productName
            //盈亏数量
            profitAndLossQty = bean.profitAndLossQty.getSubNumber()
            //盘点数量
            inventoryQty = bean.qty.getSubNumber()
            //单位名称
            productUnitName = bean.standardName
            //仓库
            whsName = bean.whsName ?: ""
            //条形码
            barCode = bean.barCode
        })
    }
    return model
}

//汇总统计表
fun buildSummaryPrintModel(
    entity: PurchaseOrSalesSummary,
    time: String,
    mAgencyName: String,
    mWhsName: String,
    type: Int
): SummaryModel {
    // Builds a purchase or sales summary report. type selects the layout: 1 is by supplier, 2 by
    // purchased product, 3 by customer and 4 by sold product. Any other value leaves summaryName
    // and isShowPrice unassigned.
    val model = SummaryModel()
    //1 供应商采购，2 商品采购，3 客户销售，4 商品销售
    when (type) {
        // Purchase summaries, types 1 and 2, use the cost-price flag. Sales summaries, types 3 and
        // 4, use isVisibleWholePrice.
        1 -> {
            model.summaryName = "供应商采购汇总"
            //是否显示成本
            model.isShowPrice =
                DataManager.token?.isVisibleCostPrice() ?: true
        }
        2 -> {
            model.summaryName = "商品采购汇总"
            //是否显示成本
            model.isShowPrice =
                DataManager.token?.isVisibleCostPrice() ?: true
        }
        3 -> {
            model.summaryName = "客户销售汇总"
            //是否显示零售价
            model.isShowPrice =
                DataManager.token?.isVisibleWholePrice() ?: true
        }
        4 -> {
            model.summaryName = "商品销售汇总"
            //是否显示零售价
            model.isShowPrice =
                DataManager.token?.isVisibleWholePrice() ?: true
        }
    }
    //统计类型
    model.summaryType = type
    //统计日期
    model.statementDate = time
    //营业机构
    model.agencyName = mAgencyName
    //仓库
    model.whsName = mWhsName
    //打印时间
    model.printTime = getCurrentTime()
    // The footer totals are not summed from the items. They are taken from the report's own stat
    // entries, named exactly "Qty" and "Total".
    val totalQty = entity.reportSummaryStat.items.filter {
        it.name == "Qty"
    }
    val total = entity.reportSummaryStat.items.filter {
        it.name == "Total"
    }
    //合计总数量
    model.totalQty = if (totalQty.isNotEmpty()) {
        // Only the first matching entry is used, and its string value is parsed. For example,
        // "12.5" gives 12.5, and text that does not parse, or no entry at all, gives 0.0.
        totalQty[0].value.toDoubleOrNull() ?: 0.0
    } else {
        0.0
    }
    //合计总金额
    model.total = if (total.isNotEmpty()) {
        total[0].value.toDoubleOrNull() ?: 0.0
    } else {
        0.0
    }
    // One Item is added per result row, with qty and total copied as they are.
    entity.items.forEach { bean ->
        //汇总项
        model.itemList.add(SummaryModel.Item().apply {
            //要显示的名称
            when (type) {
                // Company summaries set only the name.
                1 -> {
                    name = bean.companyName
                }
                // Product summaries also set the code and the barcode. The barcode comes from the
                // standard whose id equals standardId, or the empty string.
                2 -> {
                    name = bean.productName
                    productCode = bean.productCode
                    productBarCode =
                        (bean.standards.find { it.id == bean.standardId })?.barCode ?: ""
                }
                3 -> {
                    name = bean.companyName
                }
                4 -> {
                    name = bean.productName
                    productCode = bean.productCode
                    productBarCode =
                        (bean.standards.find { it.id == bean.standardId })?.barCode ?: ""
                }
            }
            //数量
            qty = bean.qty
            //总金额
            this.total = bean.total
        })
    }
    // The print time comes from getCurrentTime at the moment the model is built, not from the
    // report data.
    return model
}

//库存状况表
fun buildStockStatePrintModel(
    dataList: List<ErpStockState.ItemsBean>,
    sumQty: Double,
    sumCostTotal: Double,
    time: String,
    mAgencyName: String,
    type: Int
): SummaryModel {
    // Builds the stock status report. The totals are taken from the caller rather than summed from
    // dataList, so they must match the list the caller passes.
    val model = SummaryModel()
    model.summaryName = "库存状况表"
    //统计类型
    model.summaryType = type
    //统计日期
    model.statementDate = time
    //营业机构
    model.agencyName = mAgencyName
    //打印时间
    model.printTime = getCurrentTime()
    //合计总数量
    model.totalQty = sumQty
    //合计总成本
    model.total = sumCostTotal
    //要显示成本
    model.isShowPrice =
        DataManager.token?.isVisibleCostPrice() ?: true
    // Each row's total is set from bean.costPrice, and qty from stockQty.
    dataList.forEach { bean ->
        //汇总项
        model.itemList.add(SummaryModel.Item().apply {
            //要显示的名称
            name = bean.productName
            //数量
            qty = bean.stockQty
            //总金额
            total = bean.costPrice
            // A null product code or barcode prints as the empty string.
            productCode = bean.productCode ?: ""
            productBarCode = bean.barCode ?: ""
        })
    }
    return model
}

//现金银行汇总表
fun buildCashBankPrintModel(
    entity: CashBankSummary,
    time: String,
    mAgencyName: String
): CashBankModel {
    // Builds the cash and bank summary. No visibility flag is read, and the print time uses
    // getDateString instead of getCurrentTime.
    val model = CashBankModel()
    //营业机构
    model.agencyName = mAgencyName
    //统计时间
    model.statementDate = time
    //打印时间
    model.printTime = getDateString()
    //合计总金额
    model.total = entity.sum.total
    // Each item carries only projectName and total. The footer total is the report's sum.total.
    entity.items.forEach { bean ->
        //汇总项
        model.itemList.add(CashBankModel.Item().apply {
            //要显示的名称
            name = bean.projectName
            //总金额
            total = bean.total
        })
    }
    return model
}

//对账表(供应商，客户)
fun buildSupplierPrintModel(
    entity: SupplierSummary,
    time: String,
    mAgencyName: String,
    type: Int
): CompanyRecordModel {
    // Builds the supplier statement. The name is fixed to 供应商对账表, and type is only stored for the
    // layout.
    val model = CompanyRecordModel()
    model.summaryName = "供应商对账表"
    //统计类型
    model.summaryType = type
    //统计日期
    model.statementDate = time
    //营业机构
    model.agencyName = mAgencyName
    //打印时间
    model.printTime = getCurrentTime()
    //合计期初金额
    model.preTotal = entity.sum.preTotal
    //合计金额
    model.total = entity.sum.total
    //是否显示成本
    model.isShowPrice =
        DataManager.token?.isVisibleCostPrice() ?: true
    // Each supplier row carries its opening balance preTotal as well as total. The footer values
    // come from entity.sum.
    entity.items.forEach { bean ->
        //汇总项
        model.itemList.add(CompanyRecordModel.Item().apply {
            //要显示的名称
            name = bean.companyName
            //总金额
            total = bean.total
            preTotal = bean.preTotal
        })
    }
    return model
}

//对账表(供应商，客户)
fun buildCustomerPrintModel(
    entity: CustomerSummary,
    time: String,
    mAgencyName: String,
    type: Int
): CompanyRecordModel {
    // Builds the customer statement. It matches the supplier form except for its name and its use
    // of isVisibleWholePrice.
    val model = CompanyRecordModel()
    model.summaryName = "客户对账表"
    //统计类型
    model.summaryType = type
    //统计日期
    model.statementDate = time
    //营业机构
    model.agencyName = mAgencyName
    //打印时间
    model.printTime = getCurrentTime()
    //合计期初金额
    model.preTotal = entity.sum.preTotal
    //合计金额
    model.total = entity.sum.total
    //是否显示零售价
    model.isShowPrice =
        DataManager.token?.isVisibleWholePrice() ?: true
    // The rows copy the company name, total and preTotal directly.
    entity.items.forEach { bean ->
        //汇总项
        model.itemList.add(CompanyRecordModel.Item().apply {
            //要显示的名称
            name = bean.companyName
            //总金额
            total = bean.total
            preTotal = bean.preTotal
        })
    }
    return model
}

//经营状况表
fun buildProfitPrintModel(
    result: List<ProfitData>,
    time: String,
    mAgencyName: String
): ProfitModel {
    // Builds the operating-status report from a flat list of rows grouped by level. Levels 1, 2
    // and 3 fill the headline amounts, their breakdowns and the sub-items. A missing level is
    // simply skipped.
    val model = ProfitModel()
    //营业机构
    model.agencyName = mAgencyName
    //统计时间
    model.statementDate = time
    //是否显示成本价
    model.isShowPrice =
        DataManager.token?.isVisibleCostPrice() ?: true
    //分组
    val groupList = result.groupBy { it.level }
    //第一层（利润，进货，应收，应付，资金，储值，库存）
    val firstLevel = groupList[1]
    // Rows are classified by a substring of their name, and the first branch that matches wins.
    // For example, a name containing both 利润 and 库存 fills only profitItem, because 利润 is tested
    // first.
    firstLevel?.forEach { data ->
        when {
            // The values are written to the fields named amout as they stand. A later row matching
            // the same branch overwrites an earlier one.
            data.name.contains("利润") -> {
                model.profitItem.amout = data.amount
            }
            data.name.contains("进货") -> {
                model.purchaseItem.amout = data.amount
            }
            data.name.contains("应收") -> {
                model.receivableItem.amout = data.amount
            }
            data.name.contains("应付") -> {
                model.payableItem.amout = data.amount
            }
            data.name.contains("资金") -> {
                model.fundsItem.amout = data.amount
            }
            data.name.contains("储值") -> {
                model.rechargeItem.amout = data.amount
            }
            data.name.contains("库存") -> {
                model.inventoryItem.amout = data.amount
            }
        }
    }
    //用于第三层数据是否是详情项
    var parId = ""
    //第二层
    val secondLevel = groupList[2]
    // Second-level rows fill the breakdown fields by name in the same first-match way. Rows
    // matching no keyword are dropped.
    secondLevel?.forEach { data ->
        when {
            data.name.contains("总收入") -> {
                model.profitItem.incomeTotal = data.amount
            }
            data.name.contains("总支出") -> {
                model.profitItem.payTotal = data.amount
            }
            data.name.contains("采购入库") -> {
                model.purchaseItem.purchaseInTotal = data.amount
            }
            data.name.contains("采购退货") -> {
                model.purchaseItem.purchaseReturnTotal = data.amount
            }
            // The specific 期初应收, 增加应收 and 减少应收 names are tested before 应收合计. Moving the 应收合计
            // branch earlier does not change which rows it matches, because none of those three
            // names contains it.
            data.name.contains("期初应收") -> {
                model.receivableItem.originTotal = data.amount
            }
            data.name.contains("增加应收") -> {
                model.receivableItem.addTotal = data.amount
            }
            data.name.contains("减少应收") -> {
                model.receivableItem.reduceTotal = data.amount
            }
            data.name.contains("期初应付") -> {
                model.payableItem.originTotal = data.amount
            }
            data.name.contains("增加应付") -> {
                model.payableItem.addTotal = data.amount
            }
            data.name.contains("减少应付") -> {
                model.payableItem.reduceTotal = data.amount
            }
            // The cash and bank total row also records its id in parId. The third level relies on
            // this, so level 2 must be processed before level 3. When several rows match, the last
            // one's id is kept.
            data.name.contains("现金银行合计") -> {
                model.fundsItem.bankCash = data.amount
                parId = data.id
            }
            data.name.contains("应收合计") -> {
                model.fundsItem.receivableTotal = data.amount
            }
            data.name.contains("预付账款") -> {
                model.fundsItem.preTotal = data.amount
            }
            data.name.contains("库存金额") -> {
                model.fundsItem.stockTotal = data.amount
            }
            data.name.contains("期初金额") -> {
                model.inventoryItem.originTotal = data.amount
            }
            data.name.contains("入库金额") -> {
                model.inventoryItem.inTotal = data.amount
            }
            data.name.contains("出库金额") -> {
                model.inventoryItem.outTotal = data.amount
            }
        }
    }
    //第三层
    val thirdLevel = groupList[3]
    // Third-level rows first try the profit breakdown keywords. Only rows that match none of them
    // can become cash and bank detail lines.
    thirdLevel?.forEach { data ->
        when {
            data.name.contains("销售收入") -> {
                model.profitItem.saleIncomeTotal = data.amount
            }
            data.name.contains("商品类收入") -> {
                model.profitItem.productIncomeTotal = data.amount
            }
            data.name.contains("其他收入") -> {
                model.profitItem.otherIncomeTotal = data.amount
            }
            data.name.contains("销售成本") -> {
                model.profitItem.salePayTotal = data.amount
            }
            data.name.contains("商品类支出") -> {
                model.profitItem.productPayTotal = data.amount
            }
            // 费用合计 is tested before 其他费用, so a name containing both sets only feePayTotal.
            data.name.contains("费用合计") -> {
                model.profitItem.feePayTotal = data.amount
            }
            data.name.contains("其他费用") -> {
                model.profitItem.otherPayTotal = data.amount
            }
            // A remaining row whose parId equals the recorded cash and bank id is added whole to
            // payDetail, in list order.
            data.parId == parId -> {
                model.fundsItem.payDetail.add(data)
            }
        }
    }
    // The fields of the report that no row matched are left as the model sets them.
    return model
}

/**
 * Receiver forms of the builders above, as callers also write them (bill.buildSalePrintModel(billType)).
 */
@JvmName("buildPurchaseOrSalePrintModelOf")
fun ErpPurchaseSaleBillDetail.buildPurchaseOrSalePrintModel(): PurchaseAndSaleModel = buildPurchaseOrSalePrintModel(this)

/**
 * Each receiver form needs its own JvmName. Compiled, an extension takes its receiver as the first
 * parameter, which would give it the same JVM signature as the top-level builder it forwards to.
 */
@JvmName("buildDeliveryCheckPrintModelOf")
fun DeliveryCheckBillDetail.buildDeliveryCheckPrintModel(): DeliveryCheckModel = buildDeliveryCheckPrintModel(this)

/**
 * Inside the extension, the call with an explicit argument resolves to the top-level builder. The
 * extension itself takes no value argument, so the call does not recurse.
 */
@JvmName("buildApplyGoodsPrintModelOf")
fun ApplyGoodsParam.buildApplyGoodsPrintModel(): DeliveryCheckModel = buildApplyGoodsPrintModel(this)

/**
 * The receiver forms that take billType pass it through unchanged, so the caller still decides
 * between the two bill types.
 */
@JvmName("buildBuyBillPrintModelOf")
fun ErpBuyBill.buildBuyBillPrintModel(billType: Int): PurchaseAndSaleModel = buildBuyBillPrintModel(this, billType)

@JvmName("buildPurchasePrintModelOf")
fun ErpPurchaseBill.buildPurchasePrintModel(billType: Int): PurchaseAndSaleModel = buildPurchasePrintModel(this, billType)

@JvmName("buildSalePrintModelOf")
fun ErpSaleOutBill.buildSalePrintModel(billType: Int): PurchaseAndSaleModel = buildSalePrintModel(this, billType)

@JvmName("buildFundPrintModelOf")
fun ErpFundsBill.buildFundPrintModel(): FundModel = buildFundPrintModel(this)

@JvmName("buildAllotBillPrintModelOf")
fun ErpAllotBillDetail.buildAllotBillPrintModel(): StockManageModel = buildAllotBillPrintModel(this)

/**
 * Two extensions can share this JvmName because their receiver types differ, which keeps their JVM
 * parameter lists distinct.
 */
@JvmName("buildStockManagePrintModelOf")
fun ErpFrmLossBillDetail.buildStockManagePrintModel(): StockManageModel = buildStockManagePrintModel(this)

@JvmName("buildStockManagePrintModelOf")
fun ErpStockManage.buildStockManagePrintModel(): StockManageModel = buildStockManagePrintModel(this)

/**
 * The stock-count receiver forms also share one JvmName. The receiver type, finished detail or
 * in-progress list, picks which status is printed.
 */
@JvmName("buildInventoryPrintModelOf")
fun InventoryBillDetail.buildInventoryPrintModel(): InventoryModel = buildInventoryPrintModel(this)

@JvmName("buildInventoryPrintModelOf")
fun InventoryBill.buildInventoryPrintModel(): InventoryModel = buildInventoryPrintModel(this)
