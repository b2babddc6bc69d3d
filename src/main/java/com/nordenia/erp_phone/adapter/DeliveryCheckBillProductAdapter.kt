/*
 * Binds each line of a delivery check bill as an editable row: image, name, delivered quantity
 * with the unit of the matching standard, price and amount masked by a permission flag, and inputs
 * for checked quantity and remark. Edits flow back into the bound BillSerialBean. A TextWatcher is
 * attached only when a field gains focus, and it is kept in that field's tag. For the quantity,
 * the watcher clamps the value, recomputes total and basic-unit quantity, then notifies the
 * optional OnCheckQtyChanged listener. The tag lets a rebind or a later focus remove the previous
 * watcher before another is added.
 */
package com.nordenia.erp_phone.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul

class DeliveryCheckBillProductAdapter(
    @LayoutRes layoutId: Int
    , val dataList: MutableList<DeliveryCheckBillDetail.BillSerialBean>
)
    : BaseQuickAdapter<DeliveryCheckBillDetail.BillSerialBean, BaseViewHolder>(layoutId, dataList) {
    /**
     * Read once when the adapter is built; with no token, prices are shown, and a later change of
     * the token's flag is not seen until a new adapter is made.
     */
    private val isVisibleDeliveryPrice = DataManager.getToken()?.isVisibleDeliveryPrice ?: true
    /**
     * Optional: when never assigned, the isInitialized check in the quantity watcher skips the
     * callback; otherwise it runs after every quantity change the watcher handles, clamped ones
     * included.
     */
    lateinit var mOnCheckQtyChanged: OnCheckQtyChanged


    override fun convert(
        holder: BaseViewHolder,
        item: DeliveryCheckBillDetail.BillSerialBean
    ) {
        // Null when no standard has the item's standardId; the unit name then shows as empty and
        // the conversion factor falls back to 1.0.
        val curStandard = item.productInfo.standards.find { it.standardId == item.standardId }

        Glide.with(holder.itemView)
            .load(item.productInfo.imgUrl)
            .error(R.drawable.product_default_poster)
            .into(holder.getView<ImageView>(R.id.ivDeliveryCheckProdPoster))

        holder.getView<TextView>(R.id.tvDeliveryCheckProdName).text = item.productInfo.name

        holder.getView<TextView>(R.id.tvDeliverQty).text = "配送数量:  ${getSubNumber(item.deliveryQty)}${curStandard?.standardName?:""}"


        // A recycled row still holds the watchers of the product it showed before; they go before
        // the new values are set, so those values are not written into that product.
        (holder.getView<EditText>(R.id.etCheckQty).tag as? TextWatcher)?.let { holder.getView<EditText>(R.id.etCheckQty).removeTextChangedListener(it) }
        (holder.getView<EditText>(R.id.etProductComment).tag as? TextWatcher)?.let { holder.getView<EditText>(R.id.etProductComment).removeTextChangedListener(it) }
        holder.getView<EditText>(R.id.etCheckQty).setText(getSubNumber(item.checkedQty))   //验收数量

        holder.getView<TextView>(R.id.tvProductPrice).text = "单价:  ${if (isVisibleDeliveryPrice) getShowTotal(item.price) else "***"}"

        holder.getView<TextView>(R.id.tvProductTotal).text = "金额:  ${if (isVisibleDeliveryPrice)  getShowTotal(item.total) else "***"}"

        holder.getView<EditText>(R.id.etProductComment).setText(item.remark)

        holder.getView<TextView>(R.id.tvStandardName).text = curStandard?.standardName ?: ""

        // setOnFocusChangeListener replaces the listener from the previous bind, so only the
        // current item's closure acts; the watcher is added on focus gain, not on bind, and is not
        // removed on focus loss.
        holder.getView<EditText>(R.id.etCheckQty).setOnFocusChangeListener{v: View, focus: Boolean ->
            if (focus){
                (holder.getView<EditText>(R.id.etCheckQty).tag as? TextWatcher)?.let { holder.getView<EditText>(R.id.etCheckQty).removeTextChangedListener(it) }
                holder.getView<EditText>(R.id.etCheckQty).addTextChangedListener(object : TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty or unparsable text, such as "" or ".", counts as 0.0, so clearing
                        // the field sets checkedQty and total to zero.
                        var changedCheckQty = s?.toString()?.toDoubleOrNull() ?: 0.0
                        //超过两位小数时删除最后输入的字符
                        if (checkDecimals(changedCheckQty) > 2) {
                            // Removes the final character of the field, which is the one just
                            // typed when the cursor is at the end; the shortened text is set back,
                            // the cursor moved to its end and the value parsed again.
                            val deletePosition = holder.getView<EditText>(R.id.etCheckQty).text?.length ?: 1
                            val deletedText = holder.getView<EditText>(R.id.etCheckQty).text?.delete(deletePosition - 1, deletePosition)
                            holder.getView<EditText>(R.id.etCheckQty).setText(deletedText)
                            holder.getView<EditText>(R.id.etCheckQty).setSelection(deletedText?.length ?: 0)
                            changedCheckQty = deletedText?.toString()?.toDoubleOrNull() ?: 0.0
                        }
                        // Clamps to the delivered quantity: with deliveryQty 10 and input 12, the
                        // field is rewritten to getSubNumber(10) and checkedQty becomes 10; input
                        // 8 is kept as 8.
                        if (changedCheckQty > item.deliveryQty) {
                            holder.getView<EditText>(R.id.etCheckQty).setText(getSubNumber(item.deliveryQty))
                            item.checkedQty = item.deliveryQty
                        } else {
                            item.checkedQty = changedCheckQty
                        }
                        //根据验收数量和价格，计算总额
                        item.total = mul(item.checkedQty, item.price)
                        // The amount label is refreshed here because nothing in the watcher
                        // rebinds the row while the user types.
                        holder.getView<TextView>(R.id.tvProductTotal).text = "金额:  ${if (isVisibleDeliveryPrice) getShowTotal(item.total) else "***"}"
                        //基本标准单位的验收数量 根据验收数量和单位换算系数，计算转换后的基本标准单位的验收数量
                        val standardRelation = curStandard?.standardRelation ?: 1.0
                        // With checkedQty 3 in a standard whose standardRelation is 12, this
                        // stores mul(3, 12); a missing standard uses factor 1.0.
                        item.basicStandardCheckedQty = mul(item.checkedQty, standardRelation)

                        if (this@DeliveryCheckBillProductAdapter::mOnCheckQtyChanged.isInitialized) {
                            mOnCheckQtyChanged.checkQtyChange()
                        }
                    }
                }.also { holder.getView<EditText>(R.id.etCheckQty).tag = it })
            }
        }

        holder.getView<EditText>(R.id.etProductComment).setOnFocusChangeListener{v: View, focus: Boolean ->
            if (focus){
                (holder.getView<EditText>(R.id.etProductComment).tag as? TextWatcher)?.let { holder.getView<EditText>(R.id.etProductComment).removeTextChangedListener(it) }
                holder.getView<EditText>(R.id.etProductComment).addTextChangedListener(object: TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every keystroke writes the whole current text into the item, and null
                        // text stores a null remark.
                        val remark = s?.toString()
                        item.remark = remark
                    }
                }.also { holder.getView<EditText>(R.id.etProductComment).tag = it })
            }
        }
    }

    /**
     * Appends to the current rows without clearing them, then redraws the whole list.
     */
    fun refreshData(data: MutableList<DeliveryCheckBillDetail.BillSerialBean>) {
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Receives no arguments, so an implementation has to read the updated values from the item
     * list itself.
     */
    interface OnCheckQtyChanged{
        fun checkQtyChange()
    }
}
