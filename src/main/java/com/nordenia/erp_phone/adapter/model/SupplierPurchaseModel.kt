/*
 * Purchase row whose quantity and price can change, while its identifying fields stay fixed.
 */
package com.nordenia.erp_phone.adapter.model

data class SupplierPurchaseModel(val number:String,
                                 val id:String,
                                 val supplierName:String,var qty:Double,var price:Double)
