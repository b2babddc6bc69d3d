/*
 * Shows a bottom sheet for editing the checked quantity and checked serial numbers of one product
 * line of a delivery check bill. onActivityCreated copies the quantity and three serial lists from
 * the product model into working fields. The quantity text watcher and SerialNumberMessage events,
 * which arrive after the serial selection page is opened, then change those copies. Only the
 * confirm button writes them back to the model, dismisses and calls the callback. The dialog is
 * registered on the default EventBus from onCreate to onDestroy so that selection results can
 * reach it.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.message.SerialNumberMessage
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.page.serial.SelectedSerialNumberActivity
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.div
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.layout_edit_delivery_check__product_dialog.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditDeliveryCheckProductDialog(
    val productModel: DeliveryCheckBillDetail.BillSerialBean,
    private val mAgency: AgencyModel,
    private val mWhsId: String,
    private val callback: ModifyProductCallback
) : BaseDialogFragment() {

    /**
     * Working quantity in the line's own standard, starting from the model's checkedQty.
     */
    private var mQty: Double = .0
    /**
     * Set only by the quantity watcher, as quantity times the line price.
     */
    private var mTotal = .0
    /**
     * The product standard whose standardId matches the line, or null if none matches.
     */
    private var mStandard: DeliveryCheckBillDetail.BillSerialBean.ProductInfoBean.StandardsBean? = null
    /**
     * Every serial number on the bill line; it is handed to the selection page as the choices.
     */
    private val mSerialNumberList = ArrayList<String>()
    private val mCheckSerialNumberList = ArrayList<String>()
    /**
     * Serial numbers from the bill line that are not among the checked ones.
     */
    private val mBackCheckSerialNumberList = ArrayList<String>()

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_edit_delivery_check__product_dialog
    }

    /**
     * Tapping outside closes the dialog without writing anything back to the model.
     */
    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        // Sets the window to full screen width, 320dp high and pinned to the bottom.
        layoutParams?.width = resources.displayMetrics.widthPixels
        layoutParams?.height = AutoSizeUtils.dp2px(context, 320f)
        layoutParams?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = layoutParams

        mQty = productModel.checkedQty

        val mSequenceNumberArray = productModel.sequenceNumberArray
        val mCheckedSequenceNumberArray = productModel.checkedSequenceNumberArray
        val mCheckedBackSequenceNumberArray = productModel.checkedBackSequenceNumberArray
        // A null array from the model becomes an empty list, so later code can use these lists
        // without null checks.
        mSerialNumberList.addAll(mSequenceNumberArray ?: ArrayList())
        mCheckSerialNumberList.addAll(mCheckedSequenceNumberArray ?: ArrayList())
        mBackCheckSerialNumberList.addAll(mCheckedBackSequenceNumberArray ?: ArrayList())

        mStandard = productModel.productInfo.standards.find {
            it.standardId == productModel.standardId
        }
        initView()
    }

    private fun initView() {
        tvModifyInventoryProdName?.text = productModel.productInfo.name
        Glide.with(context!!).load(productModel.productInfo.imgUrl)
            .error(R.drawable.product_default_poster).into(ivModifyInventoryProdPoster)
        tvModifyInventoryProdCode?.text = productModel.productInfo.code
        tvModifyInventoryProdStandard?.text = productModel.productInfo.standards.find {
            it.standardId == productModel.standardId
        }?.standardName ?: ""
        // The current quantity goes in the hint, so the field starts empty.
        etModifyInventoryProdQty?.hint = getSubNumber(mQty)

        ivModifyInventoryProdCancel?.click {
            dismiss()
        }

        if (mCheckSerialNumberList.isEmpty())
            tvSelectSerialNumber.text = "序列号选择"
        else
            tvSelectSerialNumber.text = "序列号..."
        if (productModel.productInfo.enableSerialNumber) {
            tvSelectSerialNumber.visibility = View.VISIBLE
        } else
            tvSelectSerialNumber.visibility = View.GONE
        tvSelectSerialNumber?.click {
            // Opens the selection page with the bill's serials and the current checked ones. The
            // chosen list comes back through getSerialNumber.
            SelectedSerialNumberActivity.startPage(
                context!!,
                mAgency,
                mWhsId,
                productModel.productId.toString(),
                productModel.basicStandardDeliveryQty,
                mSerialNumberList,
                mCheckSerialNumberList,
                true
            )
        }

        etModifyInventoryProdQty?.addTextChangedListener(mQtyTextWatcher)
        tvModifyInventoryProdConfirm?.click {
            val standardRelation = productModel.productInfo.standards.find {
                it.standardId == productModel.standardId
            }?.standardRelation ?: 1.0
            // Quantity times the standard relation must equal the number of checked serials. For
            // example, a quantity of 2 with a relation of 12 needs 24 serials. The check applies
            // only when the product uses serial numbers.
            if (mQty * standardRelation != mCheckSerialNumberList.size.toDouble() && productModel.productInfo.enableSerialNumber) {
                context?.showShortToast("商品数量和序列号数量不等")
                return@click
            }

            // Changes reach the model only here, after the serial check passes.
            productModel.checkedQty = mQty
            productModel.total = mTotal
            productModel.basicStandardCheckedQty = mul(productModel.checkedQty, standardRelation)

            // An existing list is cleared and reused, not replaced, before the working list is
            // copied in.
            if (productModel.checkedSequenceNumberArray == null) productModel.checkedSequenceNumberArray =
                ArrayList()
            else productModel.checkedSequenceNumberArray.clear()

            if (productModel.checkedBackSequenceNumberArray == null) productModel.checkedBackSequenceNumberArray =
                ArrayList()
            else productModel.checkedBackSequenceNumberArray.clear()

            productModel.checkedSequenceNumberArray.addAll(mCheckSerialNumberList)
            productModel.checkedBackSequenceNumberArray.addAll(mBackCheckSerialNumberList)
            dismiss()
            callback.onModifyFinished()
        }
    }

    private val mQtyTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s == null || s.isEmpty()) {
                    mQty = .0
                } else {
                    val qty = s.toString().toDouble()
                    // setText below fires this watcher again, and this early return on an
                    // unchanged value stops that loop.
                    if (mQty == qty) return
                    mQty = qty
                    // More than two decimals: drop the last typed character
                    if (checkDecimals(mQty) > 2) {
                        // Typing 1.234 gives 3 decimals, so the last character is dropped and the
                        // quantity becomes 1.23.
                        mQty = s.subSequence(0, s.length - 1).toString().toDoubleOrNull() ?: mQty
                    }
                }
                // If no standard matched, the non-null assertion throws. The catch below prints
                // the error and leaves the field as typed.
                productModel.basicStandardCheckedQty =
                    mul(mQty, mStandard!!.standardRelation!!)
                mTotal = mul(mQty,productModel.price)
                val qtyStr = getSubNumber(mQty)
                etModifyInventoryProdQty?.setText(qtyStr)
                // Moves the cursor to the end of the rewritten text.
                etModifyInventoryProdQty?.setSelection(qtyStr.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSerialNumber(message: SerialNumberMessage) {
        // Replaces the working checked list with the page's selection, then rebuilds the returned
        // list from it.
        mCheckSerialNumberList.clear()
        mBackCheckSerialNumberList.clear()
        mCheckSerialNumberList.addAll(message.serialNumberList)
        // Serial numbers of the bill that are not checked are collected as returned ones
        productModel.sequenceNumberArray.forEach { tempSerialNumber ->
            val search = mCheckSerialNumberList.filter {
                tempSerialNumber == it
            }
            if (search.isEmpty()) {
                mBackCheckSerialNumberList.add(tempSerialNumber)
            }
        }
        val standardRelation = productModel.productInfo.standards.find {
            it.standardId == productModel.standardId
        }?.standardRelation ?: 1.0
        // The quantity is found from the serial count, so 24 serials with a relation of 12 give 2.
        // Setting the text also runs the watcher, which recomputes the total.
        mQty = div(mCheckSerialNumberList.size.toDouble(), standardRelation, 2)
        etModifyInventoryProdQty.setText(getSubNumber(mQty))
        if (mCheckSerialNumberList.isEmpty()) tvSelectSerialNumber.text = "序列号选择"
        else tvSelectSerialNumber.text = "序列号..."
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen before the selection page sends its message, or the result is
        // lost.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Called after the model has been updated and the dialog dismissed.
     */
    interface ModifyProductCallback {
        fun onModifyFinished()
    }

}
