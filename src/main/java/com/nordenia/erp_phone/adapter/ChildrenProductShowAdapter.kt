/*
 * Shows child product models as rows with name, unit and quantity. It uses the same row fields as
 * the component list but fills them from ChildrenProductModel.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ChildrenProductModel
import com.nordenia.erp_phone.utils.getSubNumber

class ChildrenProductShowAdapter(layoutId:Int, dataList: MutableList<ChildrenProductModel>)
    : BaseQuickAdapter<ChildrenProductModel, BaseViewHolder>(layoutId, dataList) {
    override fun convert(helper: BaseViewHolder, item: ChildrenProductModel) {
        helper.getView<TextView>(R.id.tv_productName).text = item.productName
        helper.getView<TextView>(R.id.tv_productStandard).text = item.productUnit
        // qty may be null, and a missing quantity is passed to getSubNumber as 0.0.
        helper.getView<TextView>(R.id.tvTotal).text = getSubNumber(item.qty?:0.0)
    }
}
