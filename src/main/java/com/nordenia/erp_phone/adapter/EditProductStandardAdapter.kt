/*
 * Shows an editable list of product unit rows, each bound to one BaseProductStandardListBean from
 * dataList, and writes what the user types straight back into that bean. onBindViewHolder fills
 * the fields first. It then installs TextWatchers that are triggered by focus: they parse the
 * input, cut prices and the conversion quantity back to two decimals, store the value on the bean
 * and pass the bean on through OnItemViewClick. Whether cost and wholesale prices are shown is
 * read from the DataManager token once, when the adapter is created. mOnItemViewClick must be
 * assigned before any edit or tap reaches the caller. The owning screen changes the rows and the
 * attribute type through the public methods, most of which call notifyDataSetChanged.
 */
package com.nordenia.erp_phone.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.getSubNumber

/**
 * The suppression covers the literal "***" masks and child-product labels written with setText and
 * text below.
 */
@SuppressLint("SetTextI18n")
class EditProductStandardAdapter(val dataList: MutableList<ProductDetail.BaseProductStandardListBean>) :
    RecyclerView.Adapter<EditProductStandardAdapter.ViewHolder>() {

    /**
     * mProductAttributeType 商品属性类型
     *
     *  mBasicStandardName 基本单位名称
     */
    private var mProductAttributeType: Int = 0
    private var mBasicStandardName: String = ""
    /**
     * Both flags are read only when the adapter is constructed, and a missing token counts as
     * visible, so a later change to the token only takes effect in a new adapter.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true
    private val isVisibleWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true

    /**
     * Every use below checks isInitialized first, so while this is unassigned, edits store nothing
     * on the bean and taps do nothing.
     */
    lateinit var mOnItemViewClick: OnItemViewClick

    /**
     *  监听点击事件
     */
    interface OnItemViewClick {

        /**
         * Besides the row, this gets the adapter position captured at bind time.
         */
        fun clickAddChildProduct(item: ProductDetail.BaseProductStandardListBean, position: Int)

        fun clickDelete(item: ProductDetail.BaseProductStandardListBean)

        fun clickScanCode(item: ProductDetail.BaseProductStandardListBean)

        /**
         * This callback and the price, quantity and barcode callbacks below fire on every text
         * change, after the bean already holds the new value.
         */
        fun clickProductUnit(item: ProductDetail.BaseProductStandardListBean)

        fun clickRelationQty(item: ProductDetail.BaseProductStandardListBean)

        fun clickSalePrice(item: ProductDetail.BaseProductStandardListBean)

        fun clickMemberPrice(item: ProductDetail.BaseProductStandardListBean)

        fun clickPurchasePrice(item: ProductDetail.BaseProductStandardListBean)

        fun clickWholeSalePrice(item: ProductDetail.BaseProductStandardListBean)

        fun clickBarCode(item: ProductDetail.BaseProductStandardListBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed only for layout params; attachToRoot false leaves attaching to
        // RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_edit_product_unit, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = dataList[position]
        // The listeners below capture this row's bean and position, so keeping the holder out of
        // the recycle pool stops them from being reused for a different row.
        holder.setIsRecyclable(false)

        //  1.设置初始化数据
        holder.etProductUnit.setText(data.standardName)
        // A null conversion quantity shows as 0, and retail price also falls back to 0.0, while
        // member, purchase and wholesale prices hand their nullable value to getShowPrice.
        holder.etRelationQty.setText((data.standardRelation ?: 0.0).getSubNumber())
        holder.etMemberPrice.setText(data.memberPrice.getShowPrice())
        holder.etPurchasePrice.isFocusable = isShowCostPrice
        // When cost price is hidden the field shows "***" and cannot take focus, so its focus
        // listener never installs a watcher and buyingPrice is never overwritten from this field.
        holder.etPurchasePrice.setText(if (isShowCostPrice) data.buyingPrice.getShowPrice() else "***")
        holder.etWholeSalePrice.isFocusable = isVisibleWholePrice
        holder.etWholeSalePrice.setText(if (isVisibleWholePrice) data.wholesalePrice.getShowPrice() else "***")
        holder.etSalePrice.setText((data.retailPrice ?: 0.0).getShowPrice())
        // Only the first barcode of the list is shown and edited here; a null or empty list shows
        // an empty field.
        holder.etBarCode.setText(if (data.baseProductStandardBarCodeList.isNullOrEmpty()) "" else data.baseProductStandardBarCodeList[0].barCode)
        // Rows with isUsed lose the delete icon, so clickDelete cannot be triggered for them.
        if (data.isUsed) {
            //  如果被使用则隐藏删除图标
            holder.ivUnitDelete.visibility = View.GONE
        } else {
            holder.ivUnitDelete.visibility = View.VISIBLE
        }

        // A value outside 0 to 3 matches no branch and leaves the child-product button and label
        // as inflated.
        when (mProductAttributeType) {

            //  类型0、3隐藏子商品按钮
            0, 3 -> {
                holder.llChildrenProduct.visibility = View.GONE
            }

            //  类型1显示成分商品
            1 -> {
                holder.llChildrenProduct.visibility = View.VISIBLE
                holder.tvChildrenFlag.text = "成分商品"
            }

            2 -> {
                //  类型2显示母商品
                holder.llChildrenProduct.visibility = View.VISIBLE
                holder.tvChildrenFlag.text = "母商品"
            }
        }

        //  2.设置输入框监听事件
        //  换算数量保留两位小数
        holder.etRelationQty.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.etRelationQty.tag as? TextWatcher)?.let { holder.etRelationQty.removeTextChangedListener(it) }
                // The watcher is added only when the field gains focus, so on the first bind the
                // setText calls above run before any watcher exists. The watcher is kept in the
                // view's tag so that the next focus gain removes it before adding a new one, and
                // it stays attached after focus is lost.
                holder.etRelationQty.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        // Empty or unparseable text counts as 0.0, so clearing the field stores
                        // 0.0 as the conversion.
                        var currentValue = s?.toString()?.toDoubleOrNull() ?: 0.0
                        // Example: the user types "1.234". If checkDecimals reports more than 2,
                        // the last character is removed, leaving "1.23", and setText re-enters
                        // this method with the trimmed text before the value below is taken from
                        // it.
                        if (checkDecimals(currentValue) > 2) {
                            val length = holder.etRelationQty.text?.length ?: 1
                            val deleteText = holder.etRelationQty.text?.delete(length - 1, length)
                            holder.etRelationQty.setText(deleteText)
                            holder.etRelationQty.setSelection(deleteText?.length ?: 0)
                            currentValue = deleteText?.toString()?.toDoubleOrNull() ?: 0.0
                        }

                        if (::mOnItemViewClick.isInitialized) {
                            // The value is written only when a listener is set, and then the same
                            // bean is handed to it.
                            data.standardRelation = currentValue
                            mOnItemViewClick.clickRelationQty(data)
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { holder.etRelationQty.tag = it })
            }
        }
        //  会员价保留两位小数
        holder.etMemberPrice.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.etMemberPrice.tag as? TextWatcher)?.let { holder.etMemberPrice.removeTextChangedListener(it) }
                holder.etMemberPrice.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        // Unlike the conversion quantity, empty or unparseable text stays null
                        // here, so clearing the field stores null in memberPrice.
                        var currentValue = s?.toString()?.toDoubleOrNull()
                        if (checkDecimals((currentValue ?: 0.0)) > 2) {
                            val length = holder.etMemberPrice.text?.length ?: 1
                            val deleteText = holder.etMemberPrice.text?.delete(length - 1, length)
                            holder.etMemberPrice.setText(deleteText)
                            holder.etMemberPrice.setSelection(deleteText?.length ?: 0)
                            currentValue = deleteText?.toString()?.toDoubleOrNull()
                        }

                        if (::mOnItemViewClick.isInitialized) {
                            data.memberPrice = currentValue
                            mOnItemViewClick.clickMemberPrice(data)
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                }.also { holder.etMemberPrice.tag = it })
            }
        }
        //  进货价保留两位小数
        holder.etPurchasePrice.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.etPurchasePrice.tag as? TextWatcher)?.let { holder.etPurchasePrice.removeTextChangedListener(it) }
                holder.etPurchasePrice.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        // The same null handling as member price applies; this field can only get
                        // focus when cost price is visible.
                        var currentValue = s?.toString()?.toDoubleOrNull()
                        if (checkDecimals((currentValue ?: 0.0)) > 2) {
                            val length = holder.etPurchasePrice.text?.length ?: 1
                            val deleteText = holder.etPurchasePrice.text?.delete(length - 1, length)
                            holder.etPurchasePrice.setText(deleteText)
                            holder.etPurchasePrice.setSelection(deleteText?.length ?: 0)
                            currentValue = deleteText?.toString()?.toDoubleOrNull()
                        }

                        if (::mOnItemViewClick.isInitialized) {
                            data.buyingPrice = currentValue
                            mOnItemViewClick.clickPurchasePrice(data)
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { holder.etPurchasePrice.tag = it })
            }
        }
        // 批发价保留两位小数
        holder.etWholeSalePrice.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.etWholeSalePrice.tag as? TextWatcher)?.let { holder.etWholeSalePrice.removeTextChangedListener(it) }
                holder.etWholeSalePrice.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        // The same null handling applies; this watcher is only installed when
                        // wholesale price is visible, because otherwise the field cannot take
                        // focus.
                        var currentValue = s?.toString()?.toDoubleOrNull()
                        if (checkDecimals((currentValue ?: 0.0)) > 2) {
                            val length = holder.etWholeSalePrice.text?.length ?: 1
                            val deleteText = holder.etWholeSalePrice.text?.delete(length - 1, length)
                            holder.etWholeSalePrice.setText(deleteText)
                            holder.etWholeSalePrice.setSelection(deleteText?.length ?: 0)
                            currentValue = deleteText?.toString()?.toDoubleOrNull()
                        }
                        if (::mOnItemViewClick.isInitialized) {
                            data.wholesalePrice = currentValue
                            mOnItemViewClick.clickWholeSalePrice(data)
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { holder.etWholeSalePrice.tag = it })
            }
        }
        // 零售价保留两位小数
        holder.etSalePrice.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.etSalePrice.tag as? TextWatcher)?.let { holder.etSalePrice.removeTextChangedListener(it) }
                holder.etSalePrice.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        // Like the conversion quantity, retail price falls back to 0.0 when the
                        // field is empty or cannot be parsed.
                        var currentValue = s?.toString()?.toDoubleOrNull() ?: 0.0
                        if (checkDecimals(currentValue) > 2) {
                            val length = holder.etSalePrice.text?.length ?: 1
                            val deleteText = holder.etSalePrice.text?.delete(length - 1, length)
                            holder.etSalePrice.setText(deleteText)
                            holder.etSalePrice.setSelection(deleteText?.length ?: 0)
                            currentValue = deleteText?.toString()?.toDoubleOrNull() ?: 0.0
                        }


                        if (::mOnItemViewClick.isInitialized) {
                            data.retailPrice = currentValue
                            mOnItemViewClick.clickSalePrice(data)
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { holder.etSalePrice.tag = it })
            }
        }
        // 名称
        holder.etProductUnit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.etProductUnit.tag as? TextWatcher)?.let { holder.etProductUnit.removeTextChangedListener(it) }
                holder.etProductUnit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (::mOnItemViewClick.isInitialized) {
                            // The name takes any text as typed, with no decimal check; null text
                            // is stored as "".
                            data.standardName = s?.toString() ?: ""
                            mOnItemViewClick.clickProductUnit(data)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { holder.etProductUnit.tag = it })
            }
        }
        //  条码
        holder.etBarCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (holder.etBarCode.tag as? TextWatcher)?.let { holder.etBarCode.removeTextChangedListener(it) }
                holder.etBarCode.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        val inputText = s?.toString() ?: ""

                        if (::mOnItemViewClick.isInitialized) {
                            // A null or empty list is replaced by a new list holding a single
                            // entry with the typed text.
                            if (data.baseProductStandardBarCodeList.isNullOrEmpty()) {
                                data.baseProductStandardBarCodeList = ArrayList()
                                data.baseProductStandardBarCodeList.add(
                                    ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean()
                                        .apply {
                                            barCode = inputText
                                        })
                            } else if (inputText.length - count + before == 0 && !data.baseProductStandardBarCodeList[0].barCode.isNullOrEmpty()) {
                                data.baseProductStandardBarCodeList.add(0,
                                    ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean()
                                        .apply {
                                            barCode = inputText
                                        })
                            } else {
                                // In every other case the edit overwrites the first entry in
                                // place.
                                data.baseProductStandardBarCodeList[0].barCode = inputText
                            }


                            // A first entry left blank is removed, so clearing the field drops
                            // that barcode and the next one moves to the front.
                            if (data.baseProductStandardBarCodeList.size > 0 && data.baseProductStandardBarCodeList[0].barCode.isNullOrEmpty()) {
                                data.baseProductStandardBarCodeList.removeAt(0)
                            }

                            // The listener is told only after the list has been adjusted.
                            mOnItemViewClick.clickBarCode(data)
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { holder.etBarCode.tag = it })
            }
        }

        //  3.设置监听事件
        holder.ivScanCode.click {
            // The scan, delete and child-product taps are ignored while no listener is set.
            if (::mOnItemViewClick.isInitialized)
                mOnItemViewClick.clickScanCode(data)
        }

        holder.ivUnitDelete.click {
            if (::mOnItemViewClick.isInitialized)
                mOnItemViewClick.clickDelete(data)
        }

        holder.llChildrenProduct.click {
            if (::mOnItemViewClick.isInitialized)
                // position is the value from this bind, captured by the lambda.
                mOnItemViewClick.clickAddChildProduct(data, position)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     *  替换全部数据并设置基本单位名称
     */
    fun addDataList(dataList: MutableList<ProductDetail.BaseProductStandardListBean>, basicStandardName: String) {
        // Rows are copied into the adapter's own list; passing this.dataList itself would clear it
        // before the copy and leave it empty.
        this.dataList.clear()
        this.dataList.addAll(dataList)
        mBasicStandardName = basicStandardName
        notifyDataSetChanged()
    }

    /**
     *  添加数据
     */
    fun addData(data: ProductDetail.BaseProductStandardListBean) {
        // There is no notify here, so the caller must refresh the adapter for the new row to
        // appear.
        dataList.add(data)
    }

    /**
     * 删除数据
     */
    fun removeData(data: ProductDetail.BaseProductStandardListBean) {
        // The bean is removed by equality; there is no notify here either, so the caller refreshes
        // the adapter.
        dataList.remove(data)
    }

    fun setBasicDataList(basicStandardName: String) {
        // This stores the name and then rebinds every row.
        mBasicStandardName = basicStandardName
        notifyDataSetChanged()
    }

    /**
     * 设置商品属性类型
     */
    fun setProductAttributeType(type: Int) {
        // A full refresh rebinds every row, so the child-product button and label match the new
        // type.
        mProductAttributeType = type
        notifyDataSetChanged()
    }

    /**
     * 清空数据
     */
    fun clearDate() {
        // This empties, in place, the list passed to the constructor, so any other holder of that
        // same list sees it emptied too.
        dataList.clear()
        notifyDataSetChanged()
    }


    /**
     * Each row view is looked up once when the holder is created; an id missing from
     * layout_item_edit_product_unit makes findViewById return null and the non-null field
     * assignment throw.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //  定义控件
        //  单位名称
        val etProductUnit: EditText = itemView.findViewById(R.id.etProductUnit)

        //  和基本单位换算关系
        val etRelationQty: EditText = itemView.findViewById(R.id.etRelationQty)

        //  零售价格
        val etSalePrice: EditText = itemView.findViewById(R.id.etSalePrice)

        //  会员价格
        val etMemberPrice: EditText = itemView.findViewById(R.id.etMemberPrice)

        //  进货价格
        val etPurchasePrice: EditText = itemView.findViewById(R.id.etPurchasePrice)

        //  批发价格
        val etWholeSalePrice: EditText = itemView.findViewById(R.id.etWholeSalePrice)

        //  条码
        val etBarCode: EditText = itemView.findViewById(R.id.etBarCode)

        //  删除按钮
        val ivUnitDelete: ImageView = itemView.findViewById(R.id.ivUnitDelete)

        //  扫描按钮
        val ivScanCode: ImageView = itemView.findViewById(R.id.ivScanCode)

        //  子商品按钮
        val llChildrenProduct: LinearLayout = itemView.findViewById(R.id.llChildrenProduct)

        //  子商品提示文字
        val tvChildrenFlag: TextView = itemView.findViewById(R.id.tvChildrenFlag)
    }
}
