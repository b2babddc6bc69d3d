/*
 * Lists the units of one product, each with its prices and first barcode. addDataList replaces the
 * rows and stores the basic unit name and the product attribute, which every row reads when drawn.
 * Until it is called the name is empty and the attribute 0 hides the header. Purchase and
 * wholesale prices are masked as "***" when the token's visibility flags say so, and are shown
 * when there is no token.
 */
package com.nordenia.erp_phone.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.getSubNumber

class ProductDetailStandardAdapter(layoutId: Int, dataList: MutableList<ProductDetail.BaseProductStandardListBean>) :
        BaseQuickAdapter<ProductDetail.BaseProductStandardListBean, BaseViewHolder>(layoutId, dataList) {

    private var mBasicStandardName = ""

    private var mProductAttribute = 0
    private val isShowCostPrice =
        if (DataManager.token?.isVisibleCostPrice() != null) DataManager.token?.isVisibleCostPrice() else true
    private val isShowWholePrice =
        if (DataManager.token?.isVisibleWholePrice() != null) DataManager.token?.isVisibleWholePrice() else true

    override fun convert(holder: BaseViewHolder, item: ProductDetail.BaseProductStandardListBean) {
        holder.getView<TextView>(R.id.tvProductStandard)?.text = item.standardName

        // Attribute 2 or 1 shows the header with one of two titles; any other value hides it.
        if (mProductAttribute == 2 || mProductAttribute == 1) {
            holder.getView<LinearLayout>(R.id.llTitleMotherSon)?.visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvDataTitle)?.text = if (mProductAttribute == 2) "母商品" else "成分商品"
        } else {
            holder.getView<LinearLayout>(R.id.llTitleMotherSon)?.visibility = View.GONE
        }

        // A relation of exactly 1.0 marks the basic unit, which gets no conversion line.
        if (item.standardRelation == 1.0) {
            holder.getView<TextView>(R.id.tvBasicUnitTransform)?.visibility = View.GONE
            holder.getView<TextView>(R.id.tvUnitNameFlag)?.text = "基础单位"
        } else {
            holder.getView<TextView>(R.id.tvBasicUnitTransform)?.visibility = View.VISIBLE
            // For example, relation 12.0 on a unit named X with basic unit Y gives "1X = ", then
            // 12 formatted by getSubNumber, then Y.
            holder.getView<TextView>(R.id.tvBasicUnitTransform)?.text =
                    "1${item.standardName} = ${item.standardRelation.getSubNumber()}${mBasicStandardName}"
            holder.getView<TextView>(R.id.tvUnitNameFlag)?.text = "辅助单位"
        }

        // A missing retail price is shown as 0.0.
        holder.getView<TextView>(R.id.tvProductSalePrice)?.text = (item.retailPrice ?: 0.0).getShowPrice()
        holder.getView<TextView>(R.id.tvPurchasePrice)?.text =
                if (isShowCostPrice!!) item.buyingPrice.getShowPrice() else "***"
        val barCodeList = item.baseProductStandardBarCodeList
        // Only the first barcode is shown; a null or empty list gives empty text.
        holder.getView<TextView>(R.id.tvProductBarCode)?.text =
                if (barCodeList == null || barCodeList.isEmpty()) "" else barCodeList!![0].barCode
        holder.getView<TextView>(R.id.tvMemberPrice)?.text = item.memberPrice.getShowPrice()
        holder.getView<TextView>(R.id.tvWholeSalePrice)?.text =
                if (isShowWholePrice!!) item.wholesalePrice.getShowPrice() else "***"
    }

    fun addDataList(dataList: List<ProductDetail.BaseProductStandardListBean>, basicStandardName: String, productAttribute: Int) {
        data.clear()
        data.addAll(dataList)
        this.mBasicStandardName = basicStandardName
        this.mProductAttribute = productAttribute
        notifyDataSetChanged()
    }
}
