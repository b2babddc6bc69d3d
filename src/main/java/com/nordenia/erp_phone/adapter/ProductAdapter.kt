/*
 * Shows one product row per item for a bill, with poster, name, code, unit, inventory, quantity
 * and discounted total. Taps on a row's add button are passed to AddToScListener together with the
 * button's position in the window. The adapter owns a mutable list: addDataList appends to it,
 * clear empties it, and both redraw every row. Whether totals show real amounts or a masked "***元"
 * is decided by the bill type and by two flags read once from DataManager.token when the adapter
 * is built.
 */
package com.nordenia.erp_phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber

class ProductAdapter(private val dataList: MutableList<ProductModel>, val billType: Int) :
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
    /**
     * Must be assigned before taps are reported; the click handler checks isInitialized, so taps
     * do nothing until it is set.
     */
    lateinit var addToScListener: AddToScListener
    interface AddToScListener {
        fun addToSc(position: Int, productModel: ProductModel, viewPositionArray: IntArray)
    }

    /**
     * Read once at construction; when there is no token, or the call returns null, prices are
     * shown.
     */
    private val isShowCostPrice =
        if (DataManager.token?.isVisibleCostPrice() != null) DataManager.token?.isVisibleCostPrice()!! else true

    private val isShowWholePrice =
        if (DataManager.token?.isVisibleWholePrice() != null) DataManager.token?.isVisibleWholePrice()!! else true

    /**
     * Recomputed on every read from the current list, keeping only items whose qty is above zero.
     */
    val scProdList: List<ProductModel>
        get() = dataList.filter { it.qty > 0.0 }

    fun addDataList(list: List<ProductModel>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the first item whose standardId matches, or null when none does.
     */
    fun findProdItem(standardId: String): ProductModel?
            = dataList.firstOrNull { it.standardId == standardId }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_product, parent, false)
        )

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val model = dataList[position]
        // Glide shows the default poster when loading posterUrl fails.
        holder.ivProductPoster?.let {
            Glide.with(holder.itemView)
                .load(model.posterUrl)
                .error(R.drawable.product_default_poster)
                .into(it)
        }
        holder.tvProductName.text = model.name
        holder.tvProductCode.text = "编号: ${model.code}"
        holder.tvProductStandard.text = "单位: ${model.standardName}"
        //库存
        holder.tvProductInventory.text = showInventoryBasicQty(model)
        holder.tvProductQty.text = "${model.qty.getSubNumber()}"
        //金额
        holder.tvProductTotalMoney.text = if (billType == ErpBillType.SALE_BILL ||
            billType == ErpBillType.SALE_OUT_BILL || billType == ErpBillType.SALE_RETURN_BILL) {
            if (isShowWholePrice) {
                //销售类单据批发价
                "${model.discountTotal.getShowTotal()}元"
            } else {
                "***元"
            }
        } else {
            if (isShowCostPrice) {
                //其它单据成本价
                "${model.discountTotal.getShowTotal()}元"
            } else {
                "***元"
            }
        }
        holder.ivProductAddToSc.setOnClickListener {
            // layoutPosition is read at tap time, so the position passed is the row's current
            // place, not the one it was bound at.
            if (this::addToScListener.isInitialized) {
                // Receives the button's x and y in window coordinates.
                val location = IntArray(2)
                holder.ivProductAddToSc.getLocationInWindow(location)
                addToScListener.addToSc(holder.layoutPosition, model, location)
            }
        }
    }

    /**
     * When the row's unit differs from the basic unit and stock is not zero, the stock is split
     * into whole units of the row's unit plus a remainder in basic units. For example,
     * inventoryQty 25 with standardRelation 12 gives 25 / 12 = 2.08, shown as 2 whole units, and
     * 25 % 12 leaves 1 basic unit. A zero whole part or a zero remainder is left out of the text.
     */
    private fun showInventoryBasicQty(item: ProductModel): String {
        val showInventoryQty = item.inventoryQty
        var fmtInventoryQty = "库存: ${showInventoryQty?.getSubNumber()}${item.basicStandardName}"

        // Otherwise the text built above stays, with the stock given only in basic units.
        if (item.standardId != item.basicStandardId && showInventoryQty != 0.0) {
            var unitQty = showInventoryQty / item.standardRelation
            fmtInventoryQty = "库存: "
            if (unitQty.toInt() != 0)
                fmtInventoryQty += "${unitQty.toInt()}${item.standardName}"
            unitQty = item.inventoryQty % item.standardRelation
            if (unitQty != 0.0)
                fmtInventoryQty += "${unitQty?.getSubNumber()}${item.basicStandardName}"
        }

        return fmtInventoryQty
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProductPoster: ImageView = itemView.findViewById(R.id.ivProductPoster)
        val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        val tvProductCode: TextView = itemView.findViewById(R.id.tvProductCode)
        val tvProductStandard: TextView = itemView.findViewById(R.id.tvProductStandard)
        val tvProductInventory: TextView = itemView.findViewById(R.id.tvProductInventory)
        val tvProductQty: TextView = itemView.findViewById(R.id.tvProductQty)
        val tvProductTotalMoney: TextView = itemView.findViewById(R.id.tvProductTotalMoney)
        val ivProductAddToSc: ImageView = itemView.findViewById(R.id.ivProductAddToSc)
    }
}
