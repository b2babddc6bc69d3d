/*
 * Holds the products picked for a goods request, showing each one's name, unit and quantity, and
 * forwards row taps and delete-icon taps to a listener. addProduct treats standardId as the key,
 * so adding a product whose standardId is already listed increases that row's quantity instead of
 * adding a new row. After each mutation the adapter calls notifyDataSetChanged and then
 * calTotalMoney. calTotalMoney sums all quantities and reports the total and the row count to the
 * listener. Because the listener is lateinit, the listener must be set before any mutation,
 * otherwise the totals are skipped without any error.
 */
package com.nordenia.erp_phone.adapter

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber

/**
 * @Description: 要货单选择商品适配器
 */

class ApplyGoodsSelectProductAdapter(
    layoutResId: Int,
    val dataList: MutableList<ProductModel>
) : BaseQuickAdapter<ProductModel, BaseViewHolder>(
    layoutResId,
    dataList
) {
    override fun convert(holder: BaseViewHolder, item: ProductModel) {
        holder.getView<TextView>(R.id.tvApplyGoodsProdName).text = item.name
        holder.getView<TextView>(R.id.tvApplyGoodsStandardName).text = "单位: ${item.standardName}"
        holder.getView<TextView>(R.id.tvApplyGoodsQty).text =
            "要货数量: ${getSubNumber(item.qty)} ${item.standardName}"

        val ivPoster = holder.getView<ImageView>(R.id.ivApplyGoodsProdPoster)
        ivPoster.run {
            Glide.with(holder.itemView)
                .load(item.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(this)
        }
        // Handlers are set again on every bind; the isInitialized guard makes taps before the
        // listener is assigned do nothing.
        holder.itemView.click {
            if (::productChangeListener.isInitialized) {
                productChangeListener.onItemClick(item)
            }
        }

        // The delete icon only notifies the listener; the row is removed only when the caller then
        // calls deleteProduct.
        holder.getView<View>(R.id.ivApplyGoodsProdDelete).click {
            if (::productChangeListener.isInitialized) {
                productChangeListener.onDelete(item)
            }
        }
    }

    lateinit var productChangeListener: StoreManageProdChangeListener

    //添加商品
    fun addProduct(productModel: ProductModel) {
        // Matching uses standardId alone, so two entries with the same standardId always merge
        // here.
        val filterProducts = dataList.filter { it.standardId == productModel.standardId }
        if (filterProducts.isNullOrEmpty()) {
            // New products are inserted at the top of the list.
            dataList.add(0, productModel)
        } else {
            val model = filterProducts[0]
            // For example, an existing quantity of 2 plus an incoming 3 becomes 5 through the add
            // helper, and the updated model is then passed to calProductModel.
            model.qty = add(model.qty, productModel.qty)
            calProductModel(model)
        }
        notifyDataSetChanged()
        calTotalMoney()
    }

    /**
     * 计算总数量
     */
    fun calTotalMoney() {
        // Despite its name, this totals quantities: rows with quantities 1.5 and 2 report
        // onProductChanged(3.5, 2).
        if (::productChangeListener.isInitialized) {
            var totalQty = 0.0
            dataList.forEach {
                totalQty = add(totalQty, it.qty)
            }
            productChangeListener.onProductChanged(totalQty, dataList.size)
        }
    }

    //删除商品
    fun deleteProduct(productModel: ProductModel) {
        // remove deletes the first element equal to the argument.
        dataList.remove(productModel)
        notifyDataSetChanged()

        calTotalMoney()
    }


    /**
     * 追加数据
     */
    fun addAllProduct(list: List<ProductModel>) {
        // Unlike addProduct, this does not merge by standardId, so the same product can appear in
        // more than one row.
        dataList.addAll(list)
        notifyDataSetChanged()
        calTotalMoney()
    }

    /**
     * 清空数据
     */
    fun clear() {
        // After clearing, the listener receives a total of 0.0 and a count of 0.
        dataList.clear()
        notifyDataSetChanged()
        calTotalMoney()
    }

    interface StoreManageProdChangeListener {
        //删除和添加商品
        fun onProductChanged(totalQty: Double, dataCount: Int)

        //点击item
        fun onItemClick(productModel: ProductModel)

        fun onDelete(productModel: ProductModel)
    }
}
