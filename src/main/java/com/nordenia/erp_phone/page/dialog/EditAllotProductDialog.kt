/*
 * A bottom-sheet dialog that edits the quantity and serial numbers of one product line in an allot
 * order. It works on private copies (quantity, price, total and a serial list) and writes them
 * back to the ProductModel only when the confirm button is pressed. Typing a quantity recomputes
 * the total. Picking serials in SelectedSerialNumberActivity comes back through an EventBus
 * message, which resets the quantity from the serial count. The dialog is registered with EventBus
 * from onCreate to onDestroy, so it still receives that message while the serial page is in front.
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
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.SerialNumberMessage
import com.nordenia.erp_phone.page.serial.SelectedSerialNumberActivity
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.div
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditAllotProductDialog(
    private val productModel: ProductModel,
    private val mAgency: AgencyModel,
    private val mWhsId: String,
    private val callback: ModifyProductCallback
) : BaseDialogFragment() {

    /**
     * Working copies of the line's figures, loaded by initData. Only mQty is written back; mPrice
     * stays fixed because the price field is disabled.
     */
    private var mQty = 0.0
    private var mPrice = 0.0
    private var mTotal = 0.0
    /**
     * When there is no token, cost figures are shown; when hidden, price and total display as
     * asterisks.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
    /**
     * Working serial list. It is copied into productModel.sequenceNumber only on confirm, so
     * closing with the cancel icon discards changes.
     */
    private val mSerialNumberList: ArrayList<String> = arrayListOf()

    override fun getLayoutResourceId(): Int = R.layout.layout_edit_product_dialog

    override fun dismissByClickOutside(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val wlp = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        wlp?.width = resources.displayMetrics.widthPixels
        wlp?.height = AutoSizeUtils.dp2px(context, 550f)
        wlp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = wlp

        // Serials are copied before initView, because initView picks the serial button label by
        // whether this list is empty.
        mSerialNumberList.addAll(productModel.sequenceNumber)
        initData()
        initView()
    }

    private fun initData() {
        mQty = productModel.qty
        mPrice = productModel.price
        mTotal = productModel.total
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text =
            if (mSerialNumberList.isEmpty()) "序列号选择" else "序列号..."
        if (productModel.isEnableSerialNumber) {
            requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).visibility = View.GONE
        }
        view?.findViewById<TextView>(R.id.tvModifyProdName)?.text = productModel.name
        Glide.with(requireContext()).load(productModel.posterUrl)
            .error(R.drawable.product_default_poster)
            .into(requireView().findViewById<ImageView>(R.id.ivModifyProdPoster))
        view?.findViewById<TextView>(R.id.tvModifyProdCode)?.text = productModel.code
        view?.findViewById<TextView>(R.id.tvModifyProdStandard)?.text =
            productModel.standardName
        // 无调入库存时显示商品库存
        val allotStockQty = productModel.allotStockQty
        if (allotStockQty.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.tvModifyProdInventory)?.text =
                getSubNumber(
                    productModel.inventoryQty
                ) + "  " + productModel.basicStandardName
        } else {
            view?.findViewById<TextView>(R.id.tvModifyProdInventory)?.text = allotStockQty
        }
        view?.findViewById<TextView>(R.id.tvModifyProdSpec)?.text =
            productModel?.spec
        requireView().findViewById<LinearLayout>(R.id.llModifyProdGift).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llDiscount).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llDiscountPrice).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llDiscountTotal).visibility = View.GONE
        requireView().findViewById<View>(R.id.view1).visibility = View.GONE
        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
        requireView().findViewById<View>(R.id.view4).visibility = View.GONE

        // Price and total are read-only here; quantity is the only editable figure.
        view?.findViewById<EditText>(R.id.etModifyProdPrice)?.isEnabled = false
        view?.findViewById<EditText>(R.id.etModifyProdTotal)?.isEnabled = false
        view?.findViewById<ImageView>(R.id.ivModifyProdCancel)?.click {
            dismiss()
        }
        // The fields are filled before the watcher is attached, so this first setText does not run
        // onTextChanged.
        updateProductTotal()
        view?.findViewById<EditText>(R.id.etModifyProdQty)?.addTextChangedListener(
            mQtyTextWatcher
        )
        view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.click {
            // The quantity is passed in basic units. For example, mQty 2 with standardRelation 12
            // passes 24.
            SelectedSerialNumberActivity.startPage(
                requireContext(),
                mAgency,
                mWhsId,
                productModel.productId,
                (mQty.mul(productModel.standardRelation)),
                mSerialNumberList
            )
        }
        view?.findViewById<TextView>(R.id.tvModifyProdConfirm)?.click {
            // Applies the edits to the shared model and hands it to calProductModel before
            // dismissing and notifying the caller.
            productModel?.qty = mQty
            productModel?.sequenceNumber?.clear()
            productModel?.sequenceNumber?.addAll(mSerialNumberList)
            calProductModel(productModel)
            dismiss()
            callback.onModifyFinished()
        }
    }

    private val mQtyTextWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // updateProductTotal rewrites this same field, which runs this handler again. The early
        // return when the parsed value equals mQty ends that loop. Text that does not parse, such
        // as ".", throws, is caught, and leaves mQty unchanged.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                // Empty text counts as 0.0. The field is then rewritten from 0.0, and the re-entry
                // returns early because the values match.
                mQty = if (s.isNullOrEmpty()) 0.0 else {
                    val changeQty = s.toString().toDouble()
                    if (mQty == changeQty) return
                    mQty = changeQty
                    // When checkDecimals reports more than two, the last typed character is
                    // dropped. For example, "1.234" is reparsed as "1.23", and the field is then
                    // rewritten to that value.
                    if (mQty.checkDecimals() > 2) {
                        mQty = s.subSequence(0, s.length - 1).toString().toDoubleOrNull() ?: mQty
                    }
                    mQty
                }
                mTotal = mQty.mul(mPrice)
                updateProductTotal()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Writes all three figures back to the fields and moves the cursor to the end of the quantity
     * text, so typing continues after the last digit.
     */
    private fun updateProductTotal() {
        view?.findViewById<EditText>(R.id.etModifyProdQty)
            ?.setText(mQty.getSubNumber())
        view?.findViewById<EditText>(R.id.etModifyProdQty)?.setSelection(
            mQty.getSubNumber().length
        )
        view?.findViewById<EditText>(R.id.etModifyProdPrice)?.setText(
            if (isShowCostPrice) {
                "${getSubNumber(mPrice)}"
            } else {
                "***"
            }
        )
        view?.findViewById<EditText>(R.id.etModifyProdTotal)?.setText(
            if (isShowCostPrice) {
                "${mTotal.getSubNumber()}"
            } else {
                "***"
            }
        )
    }

    /**
     * Delivered on the main thread when the serial page posts its selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IllegalAccessException::class)
    fun getSerialNumber(message: SerialNumberMessage) {
        mSerialNumberList.clear()
        mSerialNumberList.addAll(message.serialNumberList)
        // The quantity becomes the serial count divided by standardRelation, to two decimals. For
        // example, 6 serials with standardRelation 3 give 2.0. The setText below then runs the
        // watcher, which recomputes mTotal.
        mQty = div(mSerialNumberList.size.toDouble(), productModel.standardRelation, 2)
        requireView().findViewById<EditText>(R.id.etModifyProdQty)
            .setText("${getSubNumber(mQty)}")
        requireView().findViewById<TextView>(R.id.tvSelectSerialNumber).text =
            if (mSerialNumberList.isEmpty()) "序列号选择" else "序列号..."
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts for the whole fragment lifetime, not only while the view is visible,
        // so a selection made on the serial page is still delivered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Lets the owner refresh after the model has been changed and recalculated.
     */
    interface ModifyProductCallback {
        fun onModifyFinished()
    }
}
