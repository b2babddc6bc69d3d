/*
 * Holds one product's cost-price entry for one warehouse, and its companion turns NoStockResult
 * rows into these entries, keeping one entry per product and warehouse pair.
 */
package com.nordenia.erp_phone.adapter.model

import com.nordenia.erp_phone.net.entity.NoStockResult

import java.io.Serializable

/**
 *
 * @Package:        com.nordenia.erp_phone.adapter.model
 * @ClassName:      InputProdCostPriceModel
 * @Description:     输入商品成本价 model
 */
data class InputProdCostPriceModel(
    val productId:String,
    val productName:String,
    val standardName:String,
    var costPrice:Double?,
    var whsId:String,
    var whsName:String,
    val isNewProduct:Boolean
):Serializable{
    companion object {
        fun buildBillProdModelList(productList: List<NoStockResult>): MutableList<InputProdCostPriceModel> {
            val modelList = mutableListOf<InputProdCostPriceModel>()

            //过滤相同的商品
            val modelMap = hashMapOf<String, InputProdCostPriceModel>()

            productList.forEach {
                // The key is productId followed by whsId, and the first row for a key wins: two
                // rows for product P1 in warehouse W1 give one entry, and the later row is
                // ignored.
                if (!modelMap.containsKey(it.productId+it.whsId)){
                    // A null warehouse name is stored as an empty string.
                    modelMap[it.productId+it.whsId] = InputProdCostPriceModel(
                        it.productId,
                        it.name,
                        it.standardName,
                        it.costPrice,
                        it.whsId,
                        it.whsName ?: "",
                        it.isNewProduct
                    )
                }
            }
            // The list follows the HashMap's iteration order, not the input order.
            modelList.addAll(modelMap.values)
            return modelList
        }
    }
}
