/*
 * Ties a list of PurchaseInProductModel items to a caller-chosen row layout through
 * BaseQuickAdapter, which makes one row per item.
 */
package com.nordenia.erp_phone.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.adapter.model.PurchaseInProductModel

class PurchaseInProductAdapter(@LayoutRes layoutId: Int, dataList: MutableList<PurchaseInProductModel>) : BaseQuickAdapter<PurchaseInProductModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(holder: BaseViewHolder, item: PurchaseInProductModel) {

    }
}
