/*
 * Binds a product detail's component list into rows of the given layout, showing each component's
 * name, standard name and quantity. The base adapter calls convert once per row it binds.
 */
package com.nordenia.erp_phone.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.utils.getSubNumber

class ChildrenProductAdapter(layoutId:Int, dataList: MutableList<ProductDetail.BaseProductStandardListBean.BaseProductComponentListBean>)
    : BaseQuickAdapter<ProductDetail.BaseProductStandardListBean.BaseProductComponentListBean, BaseViewHolder>(layoutId, dataList) {
    /**
     * Runs again on every rebind of a recycled row, so it must set every field each time.
     */
    override fun convert(helper: BaseViewHolder, item: ProductDetail.BaseProductStandardListBean.BaseProductComponentListBean) {
        helper.getView<TextView>(R.id.tv_productName).text = item.productName
        helper.getView<TextView>(R.id.tv_productStandard).text = item.standardName
        helper.getView<TextView>(R.id.tvTotal).text = getSubNumber(item.qty)
    }
}
