/*
 * Turns bill and product entities from the network layer into the editable ProductModel lines and
 * PayWayModel payment lines that bills work with, and keeps a line's amounts consistent. Product
 * search results expand into one model per unit standard, priced by bill type and, for sale and
 * purchase bills, by a preset price index. Saved bills map each line to the standard it
 * references. calProductModel is the shared recalculation step, which buildProdModelByBuyBill runs
 * whenever it replaces the server quantity. The two preset-name functions label the same index
 * values that getWholePrice and getInPrice read, and the receiver forms at the end only forward to
 * the top-level builders.
 */
package com.nordenia.erp_phone.utils

import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.entity.ProductDetail

/**
 * Expands product search items into selectable bill lines, one per unit standard of each item.
 * Every line starts with qty, total and discountTotal at zero, discount 1.0 and an empty serial
 * list. The two preset arguments only matter for sale and purchase bill types. Left at -1, they
 * fall to the else branch of getWholePrice or getInPrice, so those lines start at price 0.0.
 */
fun buildProductModel(
    itemList: List<ErpProduct.ItemsBean>,
    billType: Int,
    whsId: String,
    customerPresetWholePriceType: Int = -1,
    supplierPresetInPrice: Int = -1
): MutableList<ProductModel> {
    val dataList = mutableListOf<ProductModel>()
    itemList.forEach {
        // Chooses the basic unit for every line of this item: the first standard flagged basic,
        // else the first standard's id, else an empty string when the item has no standards.
        val basicStandard = if (it.standards.filter { standard -> standard.isBasicStandardId }.isEmpty()) {
            it.standards.firstOrNull()?.standardId ?: ""
        } else {
            it.standards.filter { standard -> standard.isBasicStandardId }[0].standardId
        }
        // An item without standards yields no line at all, so the result can be shorter than
        // itemList.
        if (it.standards.isNotEmpty()) {
            // When no standard is flagged basic, basicStandardName below stays empty even though
            // basicStandard fell back to the first standard's id.
            val basicStandards = it.standards.filter { standard -> standard.isBasicStandardId }
            it.standards.forEach { standard ->
                val price = if (billType == ErpBillType.LOSS_BILL || billType == ErpBillType.OVER_FLOW_BILL || billType == ErpBillType.INVENTORY_CHECK || billType == ErpBillType.SAME_PRICE_ALLOT) {
                    // Loss, overflow, inventory-check and same-price allot bills price by cost.
                    // The price is the item's costPrice scaled by this standard's standardRelation
                    // through mul, with 4 as the last argument. A unit holding 12 basic units
                    // therefore gets 12 times the basic cost.
                    mul(it.costPrice, standard.standardRelation, 4)
                } else if (billType == ErpBillType.SALE_BILL || billType == ErpBillType.SALE_OUT_BILL || billType == ErpBillType.SALE_RETURN_BILL) {
                    // Sale, sale-out and sale-return bills take the customer's preset wholesale
                    // slot from this standard.
                    getWholePrice(customerPresetWholePriceType, standard)
                } else if (billType == ErpBillType.PURCHASE_IN_BILL || billType == ErpBillType.PURCHASE_RETURN_BILL) {
                    // Purchase-in and purchase-return bills take the supplier's preset purchase
                    // slot.
                    getInPrice(supplierPresetInPrice, standard)
                } else {
                    // Every other bill type defaults to the standard's buying price.
                    standard.buyingPrice
                }
                // The first barcode stands for the whole standard. inventoryQty is the item-level
                // qty, so every standard of one item shows the same stock figure.
                dataList.add(
                    ProductModel(
                        productId = it.id,
                        standardId = standard.standardId,
                        posterUrl = it.imgUrl ?: "",
                        name = it.name ?: "",
                        code = it.code ?: "",
                        barCode = if (standard.productBarCodeList.isNullOrEmpty()) "" else standard.productBarCodeList.first() ?: "",
                        price = price,
                        standardName = standard.standardName ?: "",
                        basicStandardName = if (basicStandards.isEmpty()) "" else basicStandards[0].standardName,
                        spec = it.spec ?: "",
                        inventoryQty = it.qty,
                        qty = 0.0,
                        total = 0.0,
                        isGift = false,
                        discountPrice = standard.buyingPrice,
                        discountTotal = 0.0,
                        isBasicStandardId = standard.isBasicStandardId,
                        basicStandardId = basicStandard,
                        standardRelation = standard.standardRelation,
                        productAttribute = it.productAttribute,
                        remark = "",
                        billType = billType,
                        profitAndLossQty = 0.0,
                        discount = 1.0,
                        isActive = it.isActive,
                        sequenceNumber = arrayListOf(),
                        isEnableSerialNumber = it.isEnableSerialNumber,
                        whsId = whsId
                    )
                )
            }
        }
    }
    return dataList
}

/**
 * Maps the customer preset index to a price field of the standard: 0 is the latest sale price, 1
 * to 5 are the wholesale tiers and 6 is the retail price, the same order getPresetWholePriceName
 * labels. Any other index, including the -1 default used by buildProductModel, returns 0.0 rather
 * than failing.
 */
private fun getWholePrice(customerPresetWholePriceType: Int, standard: ErpProduct.ItemsBean.StandardsBean): Double {
    return when (customerPresetWholePriceType) {
        0 -> {
            standard.latelySalePrice
        }
        1 -> {
            standard.wholesalePrice
        }
        2 -> {
            standard.wholesalePrice2
        }
        3 -> {
            standard.wholesalePrice3
        }
        4 -> {
            standard.wholesalePrice4
        }
        5 -> {
            standard.wholesalePrice5
        }
        6 -> {
            standard.retailPrice
        }
        else -> {
            0.0
        }
    }
}

/**
 * Maps the supplier preset index to a purchase price field: 0 is the latest purchase price and 1
 * to 5 are the buying-price tiers, matching getPresetInPriceName. Any other index, -1 included,
 * returns 0.0.
 */
private fun getInPrice(supplierPresetInPrice: Int, standard: ErpProduct.ItemsBean.StandardsBean): Double {
    return when (supplierPresetInPrice) {
        0 -> {
            // With no latest purchase price on record, index 0 falls back to the first
            // buying-price tier instead of zero.
            standard.latelyInPrice ?: standard.buyingPrice
        }
        1 -> {
            standard.buyingPrice
        }
        2 -> {
            standard.buyingPrice2
        }
        3 -> {
            standard.buyingPrice3
        }
        4 -> {
            standard.buyingPrice4
        }
        5 -> {
            standard.buyingPrice5
        }
        else -> {
            0.0
        }
    }
}

/**
 * Builds lines from basic product details, one per entry of baseProductStandardList, with no bill
 * context. Price, stock and amounts are zero, billType is -1, no standard is marked basic and no
 * warehouse is set. A product with an empty standard list produces no line.
 */
fun buildBasicProductModel(itemList: List<ProductDetail>): MutableList<ProductModel> {
    val dataList = mutableListOf<ProductModel>()
    itemList.forEach {
        for (prodStandard in it.baseProductStandardList) {
            // Image paths are made absolute. A null or empty path becomes an empty string, a path
            // that already contains the media host prefix is kept, and any other path gets that
            // prefix prepended.
            val imgUrl = if (it.imgUrl.isNullOrEmpty()) {
                ""
            } else {
                if (it.imgUrl.contains("https://media.example")) {
                    it.imgUrl
                } else {
                    "https://media.example" + it.imgUrl
                }
            }
            dataList.add(
                ProductModel(
                    productId = it.id,
                    standardId = prodStandard.id,
                    posterUrl = imgUrl,
                    name = it.name ?: "",
                    code = it.code ?: "",
                    barCode = it.barCode ?: "",
                    price = 0.0,
                    standardName = prodStandard.standardName ?: "",
                    basicStandardName = "",
                    spec = it.spec ?: "",
                    inventoryQty = 0.0,
                    qty = 0.0,
                    total = 0.0,
                    isGift = false,
                    discountPrice = 0.0,
                    discountTotal = 0.0,
                    isBasicStandardId = false,
                    basicStandardId = "",
                    standardRelation = prodStandard.standardRelation,
                    productAttribute = it.productAttribute,
                    remark = "",
                    billType = -1,
                    profitAndLossQty = 0.0,
                    discount = 1.0,
                    isActive = it.isActive,
                )
            )
        }
    }
    return dataList
}

/**
 * Recomputes a line's amounts in place from price, qty and discount. Order matters: discountTotal
 * is built from the discountPrice set one line earlier, so swapping these steps would use a stale
 * discount price. For price 10, qty 3 and discount 0.9, total becomes 30, discountPrice 9 and
 * discountTotal 27.
 */
fun calProductModel(productModel: ProductModel) {
    productModel.total = mul(productModel.price, productModel.qty)
    productModel.discountPrice = mul(productModel.discount, productModel.price, 4)
    productModel.discountTotal = mul(productModel.qty, productModel.discountPrice)
}

/**
 * Turns the lines of a fetched buy or sale bill into editable lines. With isInWhs set, the result
 * serves a warehouse bill that points back to this bill. Each line then records fromBillId and its
 * own serial id. A blank remark is filled with a label plus billCode: the purchase order label for
 * purchase-in bills, the sales order label for any other.
 */
fun buildProdModelByBuyBill(
    dataList: List<ErpBuyBillDetail.BillSerialDTO>,
    billType: Int,
    isInWhs: Boolean = false,
    fromBillId: String? = null,
    billCode: String = "",
): MutableList<ProductModel> {
    val list = mutableListOf<ProductModel>()
    dataList.forEach {
        // && binds tighter than ||. For purchase-in and sale-out bills, only lines with unQty
        // above zero are kept; for other bill types, every line is kept.
        if (billType != ErpBillType.PURCHASE_IN_BILL && billType != ErpBillType.SALE_OUT_BILL || it.unQty > 0) {
            val basicStandards = it.productInfo.standards.filter { standard -> standard.isBasicStandard }
            // A line becomes a model for each standard whose standardId equals the line's
            // standardId. With no match, the line is dropped.
            it.productInfo.standards.forEach { standard ->
                if (it.standardId == standard.standardId) {
                    // When qty was replaced by unQty, the copied server total and discountTotal
                    // still describe the full quantity, so the trailing also block reruns
                    // calProductModel. For price 5, qty 10 and unQty 4, a server total of 50 is
                    // recomputed to 20.
                    list.add(
                        ProductModel(
                            productId = it.productId,
                            standardId = it.standardId,
                            posterUrl = it.productInfo.imgUrl ?: "",
                            name = it.productInfo.name ?: "",
                            spec = it.productInfo.spec ?: "",
                            code = it.productInfo.code ?: "",
                            barCode = if (standard.productBarCodeList.isNullOrEmpty()) "" else standard.productBarCodeList.first(),
                            price = it.price,
                            inventoryQty = it.qty,
                            qty = if (billType == ErpBillType.PURCHASE_IN_BILL || billType == ErpBillType.SALE_OUT_BILL) {
                                // Only the unfinished quantity is carried into the new line, while
                                // finishedQty keeps the line's realQty.
                                it.unQty
                            } else {
                                it.qty
                            },
                            total = it.total,
                            isGift = it.isGiveaway,
                            discount = it.discount,
                            discountPrice = it.discountPrice,
                            discountTotal = it.discountTotal,
                            isBasicStandardId = it.isBasicStandardId,
                            basicStandardId = if (basicStandards.isEmpty()) "" else basicStandards[0].id,
                            standardRelation = standard.standardRelation,
                            productAttribute = it.productInfo.productAttribute,
                            remark = if (!it.remark.isNullOrEmpty()) it.remark else if (isInWhs) (if (billType == ErpBillType.PURCHASE_IN_BILL) "采购订单" else "销售订单") + billCode else "",
                            billType = billType,
                            isEnableSerialNumber = it.productInfo.isIsEnableSerialNumber,
                            whsId = it.whsId ?: "",
                            whsName = it.whsName ?: "",
                            fromBillId = fromBillId,
                            fromBillSerialId = if (isInWhs) it.id else null,
                            finishedQty = it.realQty,
                            basicStandardName = if (basicStandards.isEmpty()) "" else basicStandards[0].standardName,
                            standardName = standard.standardName
                        ).also { model -> if (model.qty != it.qty) calProductModel(model) }
                    )
                }
            }
        }
    }
    return list
}

/**
 * Maps the lines of a saved purchase or sale bill onto models, matching each line to its standard
 * by standardId. Quantities, prices and amounts are copied as stored, with no recalculation, and
 * inventoryQty is set to the line qty too. A line whose standardId matches no standard is dropped.
 * Unlike buildProdModelByBuyBill, no line is filtered by unQty.
 */
fun buildProdModelByServerBill(
    dataList: List<ErpPurchaseSaleBillDetail.BillSerialBean>,
    billType: Int
): MutableList<ProductModel> {
    val list = mutableListOf<ProductModel>()
    dataList.forEach {
        // The basic unit comes from the product's standards, not from the line. basicStandardId
        // and basicStandardName both stay empty when no standard is flagged basic.
        val basicStandards = it.productInfo.standards.filter { standard -> standard.isBasicStandard }
        it.productInfo.standards.forEach { standard ->
            if (it.standardId == standard.standardId) {
                // productAttribute is read from the line itself here, while the other builders
                // read it from productInfo.
                list.add(
                    ProductModel(
                        productId = it.productId,
                        standardId = it.standardId,
                        posterUrl = it.productInfo.imgUrl ?: "",
                        name = it.productInfo.name ?: "",
                        spec = it.productInfo.spec ?: "",
                        code = it.productInfo.code ?: "",
                        barCode = if (standard.productBarCodeList.isNullOrEmpty()) "" else standard.productBarCodeList.first(),
                        price = it.price,
                        inventoryQty = it.qty,
                        qty = it.qty,
                        total = it.total,
                        isGift = it.isGiveaway,
                        discount = it.discount,
                        discountPrice = it.discountPrice,
                        discountTotal = it.discountTotal,
                        isBasicStandardId = it.isBasicStandardId,
                        basicStandardId = if (basicStandards.isEmpty()) "" else basicStandards[0].id,
                        standardRelation = standard.standardRelation,
                        productAttribute = it.productAttribute,
                        remark = it.remark ?: "",
                        billType = billType,
                        sequenceNumber = it.sequenceNumberArray ?: arrayListOf(),
                        isEnableSerialNumber = it.productInfo.enableSerialNumber,
                        whsId = it.whsId ?: "",
                        whsName = it.whsName ?: "",
                        basicStandardName = if (basicStandards.isEmpty()) "" else basicStandards[0].standardName,
                        standardName = standard.standardName
                    )
                )
            }
        }
    }
    return list
}

/**
 * Maps saved allot bill lines to models. Unlike the purchase and sale builders, it matches on the
 * standard's id field rather than standardId. It also fixes billType to SAME_PRICE_ALLOT whatever
 * the bill, and passes no whsId or whsName.
 */
fun buildAllotProdModelByServerBill(
    dataList: List<ErpAllotBillDetail.BillSerialBean>
): MutableList<ProductModel> {
    val list = mutableListOf<ProductModel>()
    dataList.forEach {
        val basicStandards = it.productInfo.standards.filter { standard -> standard.isBasicStandard }
        it.productInfo.standards.forEach { standard ->
            if (standard.id == it.standardId) {
                // No discount applies to an allot line: discount is 1.0, discountTotal equals
                // total and discountPrice is 0.0. The basic flag is read from the matched
                // standard, and the line's stockQty goes through getSubNumber into allotStockQty.
                list.add(
                    ProductModel(
                        productId = it.productId,
                        standardId = it.standardId,
                        posterUrl = it.productInfo.imgUrl ?: "",
                        name = it.productInfo.name ?: "",
                        spec = it.productInfo.spec ?: "",
                        code = it.productInfo.code ?: "",
                        barCode = if (standard.productBarCodeList.isNullOrEmpty()) "" else standard.productBarCodeList.first(),
                        price = it.price,
                        inventoryQty = it.qty,
                        qty = it.qty,
                        total = it.total,
                        isGift = false,
                        discount = 1.0,
                        discountPrice = 0.0,
                        discountTotal = it.total,
                        isBasicStandardId = standard.isBasicStandard,
                        basicStandardId = if (basicStandards.isEmpty()) "" else basicStandards[0].id,
                        standardRelation = standard.standardRelation,
                        productAttribute = it.productInfo.productAttribute,
                        remark = it.remark ?: "",
                        billType = ErpBillType.SAME_PRICE_ALLOT,
                        allotStockQty = getSubNumber(it.stockQty),
                        sequenceNumber = it.sequenceNumberArray ?: arrayListOf(),
                        isEnableSerialNumber = it.productInfo.enableSerialNumber,
                        basicStandardName = if (basicStandards.isEmpty()) "" else basicStandards[0].standardName,
                        standardName = standard.standardName
                    )
                )
            }

        }
    }
    return list
}

/**
 * Maps saved loss or overflow bill lines to models, matching on the standard's id. inventoryQty
 * comes from the line's stockQty rather than its qty. The discount fields are neutral: discount
 * 1.0, with discountPrice and discountTotal at 0.0.
 */
fun buildFrmLossProductModelByServerBill(
    dataList: List<ErpFrmLossBillDetail.BillSerialBean>,
    billType: Int
): MutableList<ProductModel> {
    val list = mutableListOf<ProductModel>()
    dataList.forEach {
        // The basic flag is read through isIsBasicStandard on this entity's standards, and the
        // same flag fills isBasicStandardId below.
        val basicStandards = it.productInfo.standards.filter { standard -> standard.isIsBasicStandard }
        it.productInfo.standards.forEach { standard ->
            if (it.standardId == standard.id) {
                list.add(
                    ProductModel(
                        productId = it.productId,
                        standardId = it.standardId,
                        posterUrl = it.productInfo.imgUrl ?: "",
                        name = it.productInfo.name ?: "",
                        spec = it.productInfo.spec ?: "",
                        code = it.productInfo.code ?: "",
                        barCode = if (standard.productBarCodeList.isNullOrEmpty()) "" else standard.productBarCodeList.first(),
                        price = it.price,
                        inventoryQty = it.stockQty,
                        qty = it.qty,
                        total = it.total,
                        isGift = false,
                        discount = 1.0,
                        discountPrice = 0.0,
                        discountTotal = 0.0,
                        isBasicStandardId = standard.isIsBasicStandard,
                        basicStandardId = if (basicStandards.isEmpty()) "" else basicStandards[0].id,
                        standardRelation = standard.standardRelation,
                        productAttribute = it.productInfo.productAttribute,
                        remark = it.remark ?: "",
                        billType = billType,
                        sequenceNumber = it.sequenceNumberArray ?: arrayListOf(),
                        isEnableSerialNumber = it.productInfo.enableSerialNumber,
                        whsId = it.whsId ?: "",
                        basicStandardName = if (basicStandards.isEmpty()) "" else basicStandards[0].standardName,
                        standardName = standard.standardName
                    )
                )
            }
        }
    }
    return list
}

/**
 * Maps saved inventory-check lines to models, matching on the standard's id. Each line keeps its
 * counted qty, its stockQty as inventoryQty and its profitAndLossQty, while total and every
 * discount amount start at zero. The basic flag comes from the line, not the standard, and no
 * serial numbers are copied.
 */
fun buildInventoryProductModelByServerBill(
    dataList: List<InventoryBillDetail.BillSerialBean>,
    billType: Int
): MutableList<ProductModel> {
    val list = mutableListOf<ProductModel>()
    dataList.forEach {
        val basicStandards = it.productInfo.standards.filter { standard -> standard.isBasicStandard }
        it.productInfo.standards.forEach { standard ->
            if (it.standardId == standard.id) {
                list.add(
                    ProductModel(
                        productId = it.productId,
                        standardId = it.standardId,
                        posterUrl = it.productInfo.imgUrl ?: "",
                        name = it.productInfo.name ?: "",
                        spec = it.productInfo.spec ?: "",
                        code = it.productInfo.code ?: "",
                        barCode = if (standard.productBarCodeList.isNullOrEmpty()) "" else standard.productBarCodeList.first(),
                        price = it.price,
                        inventoryQty = it.stockQty,
                        qty = it.qty,
                        total = 0.0,
                        isGift = false,
                        discount = 1.0,
                        discountPrice = 0.0,
                        discountTotal = 0.0,
                        isBasicStandardId = it.isIsBasicStandardId,
                        basicStandardId = if (basicStandards.isEmpty()) "" else basicStandards[0].id,
                        standardRelation = standard.standardRelation,
                        productAttribute = it.productInfo.productAttribute,
                        remark = it.remark ?: "",
                        billType = billType,
                        profitAndLossQty = it.profitAndLossQty,
                        whsId = it.whsId ?: "",
                        whsName = it.whsName ?: "",
                        basicStandardName = if (basicStandards.isEmpty()) "" else basicStandards[0].standardName,
                        standardName = standard.standardName
                    )
                )
            }
        }
    }
    return list
}

/**
 * Turns a buy bill's payment rows into payment-way models, one per row in the same order, keeping
 * project id, name and total. An empty list gives an empty result.
 */
fun buildPayDetailByBuyBill(dataList: List<ErpBuyBillDetail.PaySerialDTO>): MutableList<PayWayModel> {
    val list = mutableListOf<PayWayModel>()
    dataList.forEach {
        list.add(PayWayModel(id = it.projectId, name = it.projectName, money = it.total))
    }
    return list
}

/**
 * Applies the same mapping as buildPayDetailByBuyBill to a saved purchase or sale bill's payment
 * rows.
 */
fun buildPayDetailByServerBill(dataList: List<ErpPurchaseSaleBillDetail.PaySerialBean>): MutableList<PayWayModel> {
    val list = mutableListOf<PayWayModel>()
    dataList.forEach {
        list.add(PayWayModel(id = it.projectId, name = it.projectName, money = it.total))
    }
    return list
}

/**
 * Reports whether any serial number appears more than once across the serial-enabled lines,
 * including twice within one line. Lines with serial numbers disabled are ignored, even if they
 * carry numbers. It stops at the first duplicate, and returns false for an empty list or when no
 * line is serial-enabled. For lines holding S1, S2 and S2, S2 counts twice and the result is true.
 */
fun checkRepeatSerialNumber(dataList: MutableList<ProductModel>): Boolean {
    //序列号列表
    val sequenceNumberList = dataList.filter { productModel -> productModel.isEnableSerialNumber }
        .flatMap { it.sequenceNumber }
    // Every number is counted again against the full pooled list, so the work grows with the
    // square of the serial count.
    dataList.forEach {
        if (it.isEnableSerialNumber) {
            it.sequenceNumber.forEach { serialNumber ->
                if (sequenceNumberList.count { number -> number == serialNumber } > 1) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Maps a funds bill's payment rows to payment-way models, naming each by its paymentWayName and
 * keeping the row remark. Null names and remarks become empty strings.
 */
fun buildPayModelByServerBill(dataList: List<ErpFundsBillDetail.PaySerialBean>): MutableList<PayWayModel> {
    val list = mutableListOf<PayWayModel>()
    dataList.forEach {
        list.add(PayWayModel(
            id = it.projectId,
            name = it.paymentWayName ?: "",
            money = it.total,
            remark = it.remark ?: ""
        ))
    }
    return list
}

/**
 * Maps a funds bill's fee or income rows the same way, but names each by projectName instead of
 * the payment way.
 */
fun buildOtherFeeAndInComeByServerBill(dataList: List<ErpFundsBillDetail.BillSerialBean>): MutableList<PayWayModel> {
    val list = mutableListOf<PayWayModel>()
    dataList.forEach {
        list.add(PayWayModel(
            id = it.projectId,
            name = it.projectName ?: "",
            money = it.total,
            remark = it.remark ?: ""
        ))
    }
    return list
}

/**
 * 获取预设进货价名称
 */
fun getPresetInPriceName(supplierPresetInPrice: Int): String {
    // -1 is the no-preset choice, which is the default buildProductModel uses. An index outside -1
    // to 5 gets an empty label.
    return when (supplierPresetInPrice) {
        -1 -> {
            "不预设进货价"
        }
        0 -> {
            "最近进价"
        }
        1 -> {
            "进货价"
        }
        2 -> {
            "进货价2"
        }
        3 -> {
            "进货价3"
        }
        4 -> {
            "进货价4"
        }
        5 -> {
            "进货价5"
        }
        else -> {
            ""
        }
    }
}

/**
 * 获取预设批发价名称
 * @param customerPresetWholePriceType PRESET_WHOLE_RECENT = 0  WHOLE_PRICE = 1  RETAIL_PRICE = 6  WHOLE_PRICE_2 = 2 WHOLE_PRICE_3 = 3  WHOLE_PRICE_4 = 4 WHOLE_PRICE_5 = 5
 */
fun getPresetWholePriceName(customerPresetWholePriceType: Int): String {
    // Index 6 is the retail price here and in getWholePrice. Anything outside -1 to 6 gets an
    // empty label.
    return when (customerPresetWholePriceType) {
        -1 -> {
            "不预设批发价"
        }
        0 -> {
            "最近售价"
        }
        1 -> {
            "批发价"
        }
        2 -> {
            "批发价2"
        }
        3 -> {
            "批发价3"
        }
        4 -> {
            "批发价4"
        }
        5 -> {
            "批发价5"
        }
        6 -> {
            "零售价"
        }
        else -> {
            ""
        }
    }
}

/**
 * Receiver forms of the builders above, as callers also write them (result.items.buildProductModel(billType, whsId)).
 */
@JvmName("buildProductModelOf")
fun List<ErpProduct.ItemsBean>.buildProductModel(
    billType: Int,
    whsId: String,
    customerPresetWholePriceType: Int = -1,
    supplierPresetInPrice: Int = -1
): MutableList<ProductModel> =
    buildProductModel(this, billType, whsId, customerPresetWholePriceType, supplierPresetInPrice)

/**
 * Each receiver form needs its own JvmName. On the JVM it compiles to a static method with the
 * same parameters as the top-level function it forwards to, and the two would clash without the
 * rename.
 */
@JvmName("calProductModelOf")
fun ProductModel.calProductModel() = calProductModel(this)

/**
 * The defaults mirror those of the top-level builder, so a call without isInWhs produces lines
 * with no back-reference to a source bill.
 */
@JvmName("buildProdModelByBuyBillOf")
fun List<ErpBuyBillDetail.BillSerialDTO>.buildProdModelByBuyBill(
    billType: Int,
    isInWhs: Boolean = false,
    fromBillId: String? = null,
    billCode: String = "",
): MutableList<ProductModel> = buildProdModelByBuyBill(this, billType, isInWhs, fromBillId, billCode)

/**
 * Forwards billType unchanged. inventoryQty in the result still mirrors each line's qty.
 */
@JvmName("buildProdModelByServerBillOf")
fun List<ErpPurchaseSaleBillDetail.BillSerialBean>.buildProdModelByServerBill(billType: Int): MutableList<ProductModel> =
    buildProdModelByServerBill(this, billType)

@JvmName("buildAllotProdModelByServerBillOf")
fun List<ErpAllotBillDetail.BillSerialBean>.buildAllotProdModelByServerBill(): MutableList<ProductModel> =
    buildAllotProdModelByServerBill(this)

@JvmName("buildFrmLossProductModelByServerBillOf")
fun List<ErpFrmLossBillDetail.BillSerialBean>.buildFrmLossProductModelByServerBill(billType: Int): MutableList<ProductModel> =
    buildFrmLossProductModelByServerBill(this, billType)

@JvmName("buildInventoryProductModelByServerBillOf")
fun List<InventoryBillDetail.BillSerialBean>.buildInventoryProductModelByServerBill(billType: Int): MutableList<ProductModel> =
    buildInventoryProductModelByServerBill(this, billType)

@JvmName("buildPayDetailByServerBillOf")
fun List<ErpPurchaseSaleBillDetail.PaySerialBean>.buildPayDetailByServerBill(): MutableList<PayWayModel> =
    buildPayDetailByServerBill(this)

/**
 * The receiver is a MutableList to match the top-level signature, so a read-only List receiver
 * does not resolve to this form.
 */
@JvmName("checkRepeatSerialNumberOf")
fun MutableList<ProductModel>.checkRepeatSerialNumber(): Boolean = checkRepeatSerialNumber(this)

/**
 * Payment rows and fee or income rows of a funds bill are different element types, so each has its
 * own receiver form and JvmName.
 */
@JvmName("buildPayModelByServerBillOf")
fun List<ErpFundsBillDetail.PaySerialBean>.buildPayModelByServerBill(): MutableList<PayWayModel> =
    buildPayModelByServerBill(this)

@JvmName("buildOtherFeeAndInComeByServerBillOf")
fun List<ErpFundsBillDetail.BillSerialBean>.buildOtherFeeAndInComeByServerBill(): MutableList<PayWayModel> =
    buildOtherFeeAndInComeByServerBill(this)
