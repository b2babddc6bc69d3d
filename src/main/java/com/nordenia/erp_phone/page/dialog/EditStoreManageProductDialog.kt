/*
 * Edits one product line of a loss or overflow bill in a bottom dialog: its quantity, stock price
 * and serial numbers. initView copies the model's quantity, price and serial list into local
 * fields and binds them to the views. Two text watchers then keep the total price and base-unit
 * quantity in step as the user types. The serial page opened depends on the bill type, and its
 * result comes back as a SerialNumberMessage over EventBus, replacing the list and resetting the
 * quantity. The ProductModel itself is written only by the confirm button, which then runs
 * calProductModel, dismisses and calls the callback.
 */
package com.nordenia.erp_phone.page.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.SerialNumberMessage
import com.nordenia.erp_phone.page.serial.InputSerialNumberActivity
import com.nordenia.erp_phone.page.serial.SelectedSerialNumberActivity
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.div
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.showShortToast

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditStoreManageProductDialog(private val productModel: ProductModel,
                                   private val mAgency: AgencyModel,
                                   private val mWhsId: String,
                                   private val callback: ModifyProductCallback) :
    BaseDialogFragment() {

    /**
     * Quantity in the product's own unit; times standardRelation it gives the base-unit count,
     * e.g. 2 × 12 = 24, which is also the serial count confirm requires.
     */
    private var mQty = 0.0
    /**
     * Always mQty × stockPrice; used only for the total shown on screen.
     */
    private var mTotalPrice = 0.0
    private var stockPrice = 0.0
    /**
     * Working copy of the serial numbers; the model's list is replaced only on confirm, so
     * cancelling leaves it as it was.
     */
    private val mSerialNumberList = ArrayList<String>()
    /**
     * With no token loaded, cost prices are shown; when hidden, price and total show "***"
     * instead.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
    /**
     * The window exists by now, so it is sized to full width, 450dp high and pinned to the bottom
     * before the views are filled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lp = dialog?.window?.attributes
        //设置动画，这个动画也可以自定义
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        //设置宽高
        lp?.width = resources.displayMetrics.widthPixels
        lp?.height = AutoSizeUtils.dp2px(context, 450F)
        //设置dialog出现的位置，底部
        lp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
        initView()
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_edit_store_manage_product_dialog
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val context = requireContext()
        // Other bill types keep the layout's default labels; the serial label changes once serial
        // numbers already exist.
        when (productModel.billType) {
            ErpBillType.LOSS_BILL -> {
                requireView().findViewById<TextView>(R.id.tvQtyDes).text = "报损数量"
                productModel.sequenceNumber.let {
                    if (it.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号选择"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号..."
                    }
                }
            }
            ErpBillType.OVER_FLOW_BILL -> {
                requireView().findViewById<TextView>(R.id.tvQtyDes).text = "报溢数量"
                productModel.sequenceNumber.let {
                    if (it.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号输入"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号..."
                    }
                }
            }
        }
        if (productModel.isEnableSerialNumber) {
            requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).visibility = View.GONE
        }
        // Loss bills pick from existing serials of this agency, warehouse and product; overflow
        // bills type new ones. Both are given the required base-unit count and the current list,
        // and the result arrives in getSerialNumber.
        requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).setOnClickListener {
            if (productModel.billType == ErpBillType.LOSS_BILL) {
                SelectedSerialNumberActivity.startPage(context, mAgency, mWhsId, productModel.productId,
                    mul(mQty, productModel.standardRelation), mSerialNumberList)
            } else {
                InputSerialNumberActivity.startPage(context, mSerialNumberList, mul(mQty, productModel.standardRelation))
            }
        }
        // The watchers are attached before the setText calls below, so those calls fire them.
        requireView().findViewById<EditText>(R.id.etModifyProdQty).addTextChangedListener(mQtyTextWatcher)
        requireView().findViewById<EditText>(R.id.etModifyProdStockPrice).addTextChangedListener(mPriceTextWatcher)
        // These fields must be set before the setText calls, so the watchers see an unchanged
        // value and return early. When prices are hidden, "***" fails to parse, and the catch
        // leaves stockPrice as is.
        mQty = productModel.qty
        stockPrice = productModel.price
        mSerialNumberList.addAll(productModel.sequenceNumber)

        requireView().findViewById<EditText>(R.id.etModifyProdQty).setText(getSubNumber(productModel.qty))
        // Moves the cursor to the end of the prefilled quantity.
        requireView().findViewById<EditText>(R.id.etModifyProdQty).setSelection(getSubNumber(mQty).length)
        requireView().findViewById<EditText>(R.id.etModifyProdStockPrice).setText(if (isShowCostPrice) getSubNumber(stockPrice) else "***")
        requireView().findViewById<TextView>(R.id.tvStockPriceTotal).text = if (isShowCostPrice) getSubNumber(mul(mQty, stockPrice)) else "***"
        requireView().findViewById<TextView>(R.id.tvBasicQty).text = getSubNumber(mul(mQty, productModel.standardRelation))

        requireView().findViewById<TextView>(R.id.tvModifyProdCode).text = productModel.code
        requireView().findViewById<TextView>(R.id.tvModifyProdName).text = productModel.name
        requireView().findViewById<TextView>(R.id.tvModifyProdStandard).text = productModel.standardName
        requireView().findViewById<TextView>(R.id.tvModifyProdInventory).text = "${getSubNumber(productModel.inventoryQty)} ${productModel.basicStandardName}"
        Glide.with(context).load(productModel.posterUrl)
            .error(R.drawable.product_default_poster)
            .into(requireView().findViewById<ImageView>(R.id.ivModifyProdPoster))

        // Overflow bills keep the price they came with; the field cannot be edited.
        if (productModel.billType == ErpBillType.OVER_FLOW_BILL)
            requireView().findViewById<EditText>(R.id.etModifyProdStockPrice).setEnabled(false)
        requireView().findViewById<View>(R.id.tvModifyProdConfirm).click {
            // Only checked when serials are enabled, and equality is exact: qty 1.5 with
            // standardRelation 2 needs exactly 3 serials.
            if (mQty * productModel.standardRelation != mSerialNumberList.size.toDouble() && productModel.isEnableSerialNumber) {
                showShortToast(requireContext(), "商品数量和序列号数量不等")
                return@click
            }
            // Quantity is read from the field text, not mQty; text that does not parse saves 0.0.
            // Price comes from stockPrice because the field may show "***".
            productModel.qty = requireView().findViewById<EditText>(R.id.etModifyProdQty).text.toString().toDoubleOrNull() ?: 0.0
            productModel.price = stockPrice
            productModel.sequenceNumber.clear()
            productModel.sequenceNumber.addAll(mSerialNumberList)
            // The model is fully updated before calProductModel runs, and the callback fires only
            // after dismiss.
            calProductModel(productModel)
            dismiss()
            callback.onModifyFinished()
        }
        requireView().findViewById<View>(R.id.ivModifyProdCancel).click {
            dismiss()
        }
    }

    /**
     * An empty field means 0. A value equal to mQty returns at once, which stops the loop caused
     * by this watcher's own setText. More than two decimals drops the last typed character:
     * "1.234" becomes 1.23. Text that cannot be parsed, like ".", throws and is caught, so nothing
     * on screen updates.
     */
    private val mQtyTextWatcher = object : TextWatcher {
        @SuppressLint("SetTextI18n")
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s == null || s.isEmpty()) {
                    mQty = 0.0
                } else {
                    val num = s.toString().toDouble()
                    if (mQty == num) {
                        return
                    } else {
                        mQty = num
                        if (checkDecimals(mQty) > 2) {
                            mQty = s.subSequence(0, s.length - 1).toString().toDoubleOrNull() ?: mQty
                        }
                    }
                }
                mTotalPrice = mul(mQty, stockPrice)
                requireView().findViewById<TextView>(R.id.tvStockPriceTotal).text = if (isShowCostPrice) getSubNumber(mTotalPrice) else "***"
                requireView().findViewById<TextView>(R.id.tvBasicQty).text = getSubNumber(mul(mQty, productModel.standardRelation))
                // Rewrites the field in formatted form and moves the cursor to the end. This
                // re-enters the watcher, which then finds the same value and returns.
                requireView().findViewById<EditText>(R.id.etModifyProdQty).setText(getSubNumber(mQty))
                requireView().findViewById<EditText>(R.id.etModifyProdQty).setSelection(getSubNumber(mQty).length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}

    }

    /**
     * Same scheme as the quantity watcher, but allows four decimals and leaves the base-unit
     * quantity alone: "2.34567" is cut back to 2.3456.
     */
    private val mPriceTextWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s == null || s.isEmpty()) {
                    stockPrice = 0.0
                } else {
                    val num = s.toString().toDouble()
                    if (stockPrice == num) {
                        return
                    } else {
                        stockPrice = num
                        if (checkDecimals(stockPrice) > 4) {
                            stockPrice = s.subSequence(0, s.length - 1).toString().toDoubleOrNull() ?: stockPrice
                        }
                    }
                }
                mTotalPrice = mul(mQty, stockPrice)
                requireView().findViewById<TextView>(R.id.tvStockPriceTotal).text = if (isShowCostPrice) getSubNumber(mTotalPrice) else "***"
                // Rewrites the field only after the total is updated; the re-entered watcher
                // returns early on the equal value.
                requireView().findViewById<EditText>(R.id.etModifyProdStockPrice).setText(getSubNumber(stockPrice))
                requireView().findViewById<EditText>(R.id.etModifyProdStockPrice).setSelection(getSubNumber(stockPrice).length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}

    }

    /**
     * Called once per confirmed edit, after the dialog is dismissed.
     */
    interface ModifyProductCallback {
        fun onModifyFinished()
    }

    /**
     * Registered for the fragment's whole life, so the serial page's reply arrives while that page
     * is in front; onDestroy undoes this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Quantity is derived from the serial count, rounded to two places: 30 serials with
     * standardRelation 12 gives 2.5. mQty is set before the field text, so the watcher fired by
     * setText sees a matching value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    @Throws(IllegalAccessException::class)
    fun getSerialNumber(message: SerialNumberMessage) {
        mSerialNumberList.clear()
        mSerialNumberList.addAll(message.serialNumberList)
        mQty = div(mSerialNumberList.size.toDouble(), productModel.standardRelation, 2)
        mTotalPrice = mul(mQty, stockPrice)
        requireView().findViewById<TextView>(R.id.tvStockPriceTotal).text = if (isShowCostPrice) getSubNumber(mTotalPrice) else "***"
        requireView().findViewById<TextView>(R.id.tvBasicQty).text = getSubNumber(mul(mQty, productModel.standardRelation))
        requireView().findViewById<EditText>(R.id.etModifyProdQty).setText(getSubNumber(mQty))
        // Same labels as initView, but based on the new list rather than the model.
        when (productModel.billType) {
            ErpBillType.LOSS_BILL -> {
                if (mSerialNumberList.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号选择"
                } else {
                    requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号..."
                }
            }
            ErpBillType.OVER_FLOW_BILL -> {
                if (mSerialNumberList.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号输入"
                } else {
                    requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text = "序列号..."
                }
            }
        }
    }

}
