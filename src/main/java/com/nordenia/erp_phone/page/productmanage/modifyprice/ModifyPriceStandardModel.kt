/*
 * Holds one unit of measure of a product for the price-editing page, and builds a list of these
 * from the product's standard beans. The four prices are ObservableFields, so bound views see
 * changes. Id, name, conversion relation and barcode are plain fields, set once while building.
 */
package com.nordenia.erp_phone.page.productmanage.modifyprice

import androidx.databinding.ObservableField

import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.utils.getSubNumber

class ModifyPriceStandardModel {
    var id = ""

    var productId = ""

    // 计量单位
    var standardName = ""

    // 换算关系
    var standardRelation = 1.0

    // 进价
    var buyingPrice = ObservableField<String>()

    // 销售价
    var retailPrice = ObservableField<String>()

    // 会员价
    var memberPrice = ObservableField<String>()

    // 批发价
    var wholesalePrice = ObservableField<String>()

    // 条码
    var barCode = ""

    companion object {
        /**
         * Keeps the input order and returns one model per bean; an empty input gives an empty
         * list.
         */
        fun buildStandModelList(
            standBeanList: List<ProductDetail.BaseProductStandardListBean>
        ): List<ModifyPriceStandardModel> {
            val standModelList = mutableListOf<ModifyPriceStandardModel>()
            standBeanList.forEach {
                val standModel = ModifyPriceStandardModel()
                standModel.id = it.id
                standModel.productId = it.productId
                // A missing conversion relation falls back to 1.0, the same value a new model
                // starts with.
                standModel.standardRelation = it.standardRelation ?: 1.0
                standModel.standardName = it.standardName ?: ""
                // Each price is passed through getSubNumber before it is set, so the field holds
                // that string result rather than the raw bean value.
                standModel.buyingPrice.set(getSubNumber(it.buyingPrice))
                standModel.retailPrice.set(getSubNumber(it.retailPrice))
                standModel.memberPrice.set(getSubNumber(it.memberPrice))
                standModel.wholesalePrice.set(getSubNumber(it.wholesalePrice))
                // Only the first barcode is kept; a null or empty barcode list gives an empty
                // string.
                standModel.barCode = it.baseProductStandardBarCodeList?.let { codeList ->
                    if (codeList.isNotEmpty()) {
                        codeList.first().barCode
                    } else {
                        ""
                    }
                } ?: ""
                standModelList.add(standModel)
            }
            return standModelList
        }
    }
}
