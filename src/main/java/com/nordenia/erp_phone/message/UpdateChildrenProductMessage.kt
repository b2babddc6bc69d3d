/*
 * Pairs a nullable product-standard bean with an integer position in one data-class value.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.net.entity.ProductDetail

data class UpdateChildrenProductMessage(val mStandard: ProductDetail.BaseProductStandardListBean?, val position:Int)
