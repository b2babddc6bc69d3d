/*
 * Keeps the products picked for an inventory count and shows, for each one, the counted quantity,
 * that quantity in the basic unit, and the gain or loss against recorded stock. Entries are keyed
 * by standardId. addProduct and addAllProduct add an incoming product's qty onto an existing entry
 * with the same standardId, or otherwise insert it at the top, stamped with the warehouse if one
 * is given. Every change to dataList (add, merge, delete, clear) redraws all rows and then reports
 * the new row count through productChangeListener when it is set.
 */
package com.nordenia.erp_phone.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.sub

class InventorySelectedProductAdapter(layoutId:Int, val dataList:MutableList<ProductModel>):BaseQuickAdapter<ProductModel, BaseViewHolder>(layoutId, dataList){
    override fun convert(holder: BaseViewHolder, item: ProductModel) {

        holder.getView<ImageView>(R.id.ivInventoryProdPoster)?.let {
            Glide.with(holder.itemView).load(item.posterUrl)
                    .error(R.drawable.product_default_poster)
                    .into(it)
        }
        holder.getView<TextView>(R.id.tvInventoryProdName).text = item.code + "--" + item.name
        holder.getView<TextView>(R.id.tvInventoryProdStandard).text = "单位: ${item.standardName}"
        holder.getView<TextView>(R.id.tvInventoryProdStockQty).text = "库存余量: ${getSubNumber(item.inventoryQty)} ${item.basicStandardName}"

        holder.getView<TextView>(R.id.tvInventoryProdQty).text = "盘点数量: ${getSubNumber(item.qty)}${item.standardName}"

        // Counted qty times standardRelation gives the basic quantity; for example, qty 3 with
        // relation 12 gives 36, and with inventoryQty 40 the next line shows 36 − 40 = −4.
        val basicQty = mul(item.qty, item.standardRelation)
        holder.getView<TextView>(R.id.tvInventoryProdBasicQty).text = "盘点基本数量: ${getSubNumber(basicQty)}${item.basicStandardName}"
        //盈亏数量
        holder.getView<TextView>(R.id.tvInventoryProdProfitAndLossQty).text = "盈亏基本数量: ${getSubNumber(sub(basicQty, item.inventoryQty))}${item.basicStandardName}"

        // Deletion goes through deleteProduct so the count callback fires as well.
        holder.getView<ImageView>(R.id.ivInventoryProdDelete).click {
            deleteProduct(item)
        }

        holder.itemView.click {
            if(::productChangeListener.isInitialized) productChangeListener.onItemClick(item)
        }

    }

    /**
     * remove drops the first element equal to productModel; nothing changes if it is absent, but
     * the count is still reported.
     */
    fun deleteProduct(productModel: ProductModel){
        dataList.remove(productModel)
        notifyDataSetChanged()

        if(::productChangeListener.isInitialized) productChangeListener.onItemCountChange(dataList.size)
    }

    fun addProduct(productModel: ProductModel, wareHouseModel:WareHouseModel?){
       // Only the first entry with the same standardId is merged into.
       val list = dataList.filter { it.standardId == productModel.standardId }.toList()
        //如果未拥有相同产品，则直接add，否则累加数量及金额
        if(list.isEmpty()){
            // The warehouse is stamped only on newly inserted products; a merged entry keeps the
            // warehouse it already had.
            wareHouseModel?.let{
                productModel.whsName = it.name
                productModel.whsId = it.id
            }
            // Inserting at index 0 keeps the most recently added product at the top.
            dataList.add(0, productModel)
        }else{
            val model = list[0]
            model.qty = add(model.qty, productModel.qty)
            // The merged entry is passed to calProductModel once its qty has been summed.
            calProductModel(model)
        }
        notifyDataSetChanged()

        if(::productChangeListener.isInitialized) productChangeListener.onItemCountChange(dataList.size)
    }

    fun addAllProduct(list:List<ProductModel>, wareHouseModel: WareHouseModel?){
        // Each incoming item is matched against dataList as it grows, so two items sharing a
        // standardId in one call also merge: adding A(qty 2) and A(qty 3) to an empty list gives
        // one row with qty 5.
        list.forEach { productModel->
            val selectedList = dataList.filter { it.standardId == productModel.standardId }.toList()
            //如果未拥有相同产品，则直接add，否则累加数量
            if(selectedList.isEmpty()){
                wareHouseModel?.let{
                    productModel.whsName = wareHouseModel.name
                    productModel.whsId = wareHouseModel.id
                }
                dataList.add(0, productModel)
            }else{
                val model = selectedList[0]
                model.qty = add(model.qty, productModel.qty)
            }
        }

        // A single full redraw and count report follow the whole batch rather than each item.
        notifyDataSetChanged()

        if(::productChangeListener.isInitialized) productChangeListener.onItemCountChange(dataList.size)
    }

    fun clear(){
        dataList.clear()
        notifyDataSetChanged()
        // After clear, the listener always receives 0.
        if(::productChangeListener.isInitialized) productChangeListener.onItemCountChange(dataList.size)
    }

    /**
     * lateinit, so every call site checks isInitialized first.
     */
    lateinit var productChangeListener:InventoryProdChangeListener

    interface InventoryProdChangeListener{
        fun onItemClick(productModel:ProductModel)
        fun onItemCountChange(itemCount:Int)
    }

}
