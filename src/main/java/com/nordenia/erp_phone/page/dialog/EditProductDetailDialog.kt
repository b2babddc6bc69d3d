/*
 * Bottom-sheet dialog for editing one line item of a bill: quantity, unit price, line total,
 * discount ratio, gift flag, warehouse, remark and serial numbers. On creation the ProductModel
 * values are copied into working fields. Four text watchers recompute the derived amounts and
 * redraw every field through updateProductTotal. Nothing is written back to the same ProductModel
 * until confirm is tapped, after which ModifyProductCallback is notified. Warehouse and serial
 * number picks arrive from other screens as EventBus messages, so the dialog registers in onCreate
 * and unregisters in onDestroy.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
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
import com.nordenia.erp_phone.adapter.model.ProductPriceModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.SerialNumberMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.serial.InputSerialNumberActivity
import com.nordenia.erp_phone.page.serial.SelectedSerialNumberActivity
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.div
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditProductDetailDialog : BaseDialogFragment {

    /**
     * The line item being edited; confirm mutates this instance in place, so the caller sees the
     * result through its own reference.
     */
    private val productModel: ProductModel

    private val mAgency: AgencyModel

    /**
     * Seeded from the product's warehouse in initData and replaced whenever a WareHouseMessage
     * arrives.
     */
    private var mWareHouseModel: WareHouseModel? = null

    private val callback: ModifyProductCallback

    /**
     * Working copies of the amounts; the product itself keeps its opened values until confirm,
     * which lets initCancelGiftData restore them.
     */
    private var mQty: Double = 0.0

    private var mPrice: Double = 0.0

    private var mTotal: Double = 0.0

    /**
     * Multiplier ratio, where 1.0 means no discount: mDiscountPrice is mPrice times this ratio
     * rounded to 4 decimals, and mDiscountTotal is mQty times mDiscountPrice; e.g. price 12.5 and
     * ratio 0.8 give 10.0, and qty 3 then gives 30.0.
     */
    private var mDiscount: Double = 1.0

    private var mDiscountPrice: Double = 0.0

    private var mDiscountTotal: Double = 0.0

    /**
     * To confirm a serial-enabled item outside SALE_BILL and BUY_BILL, this list's size must equal
     * mQty times standardRelation.
     */
    private var mSerialNumberList: ArrayList<String> = arrayListOf()

    private var mIsGift: Boolean = false

    /**
     * When false, price and total inputs are not focusable and every amount is displayed as "***".
     */
    private val showPrice: Boolean

    private val enableChangeWhs: Boolean

    private val companyId: String

    /**
     * When no token is available, the price-visibility flags fall back to true, so prices are
     * shown.
     */
    constructor(productModel: ProductModel, mAgency: AgencyModel,companyId:String, callback: ModifyProductCallback, enableChangeWhs: Boolean = true) : super() {
        this.productModel = productModel
        this.mAgency = mAgency
        this.callback = callback
        this.enableChangeWhs = enableChangeWhs
        this.companyId = companyId
        // Purchase bills follow the cost-price permission, sale bills the wholesale-price permission
        this.showPrice = when (this.productModel.billType) {
            ErpBillType.BUY_BILL, ErpBillType.PURCHASE_IN_BILL, ErpBillType.PURCHASE_RETURN_BILL -> {
                DataManager.getToken()?.isVisibleCostPrice ?: true
            }
            ErpBillType.SALE_BILL, ErpBillType.SALE_OUT_BILL, ErpBillType.SALE_RETURN_BILL -> {
                DataManager.getToken()?.isVisibleWholePrice ?: true
            }
            else -> {
                true
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_edit_product_dialog
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    /**
     * Window is full screen width, 520dp tall and pinned to the bottom. initData must run before
     * initView, because initView's changeGift and updateProductTotal read the working fields.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.apply {

            dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
            dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
            width = resources.displayMetrics.widthPixels
            height = AutoSizeUtils.dp2px(context, 520f)

            gravity = Gravity.BOTTOM
            dialog?.window?.attributes = this
        }

        initData()
        initView()
        setInputEnable()
        // Appended rather than replaced; the serial buttons only read this list later, on click.
        mSerialNumberList.addAll(productModel.sequenceNumber)
    }

    private fun initData() {
        mQty = productModel.qty
        mPrice = productModel.price
        mTotal = productModel.total
        mDiscount = productModel.discount
        mDiscountPrice = productModel.discountPrice
        mDiscountTotal = productModel.discountTotal
        mWareHouseModel = WareHouseModel(productModel.whsId, mAgency?.id
                ?: "", "", productModel.whsName, true)
    }

    /**
     * Restores only the amounts from the product, not mQty, so turning gift off keeps the edited
     * quantity but discards any price edits.
     */
    private fun initCancelGiftData() {
        mPrice = productModel.price
        mTotal = productModel.total
        mDiscount = productModel.discount
        mDiscountPrice = productModel.discountPrice
        mDiscountTotal = productModel.discountTotal
    }

    private fun initView() {

        if (!showPrice) {
            view?.findViewById<EditText>(R.id.etModifyProdPrice)?.isFocusable = false
            view?.findViewById<EditText>(R.id.etModifyProdTotal)?.isFocusable = false
        }

        // Serial label depends on bill type and on whether serials already exist: PURCHASE_IN_BILL
        // and SALE_RETURN_BILL get the input wording, SALE_OUT_BILL and PURCHASE_RETURN_BILL the
        // selection wording, matching which screen the serial button opens below.
        if (productModel.billType == ErpBillType.SALE_BILL || productModel.billType == ErpBillType.BUY_BILL) {
            view?.findViewById<ImageView>(R.id.ivEditProdPriceSelect)?.visibility = View.GONE
        } else if (productModel.billType == ErpBillType.SALE_OUT_BILL) {
            if (productModel.sequenceNumber.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号选择"
            } else {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号..."
            }
        }
        else if (productModel.billType == ErpBillType.SALE_RETURN_BILL) {

            if (productModel.sequenceNumber.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号输入"
            } else {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号..."
            }
        }
        else if (productModel.billType == ErpBillType.PURCHASE_IN_BILL) {
            if (productModel.sequenceNumber.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号输入"
            } else {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号..."
            }
        }
        else if (productModel.billType == ErpBillType.PURCHASE_RETURN_BILL) {
            if (productModel.sequenceNumber.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号选择"
            } else {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号..."
            }
        }

        // The !! requires a token here. The warehouse selector is made visible only for
        // companyVersion 1002; otherwise the layout's own visibility stands.
        if (DataManager.getToken()!!.companyVersion != null &&DataManager.getToken()!!.companyVersion
            == 1002) {
            view?.findViewById<TextView>(R.id.tvSelectWareHouse)?.visibility = View.VISIBLE
        }

        // With enableChangeWhs false the label is still shown but has no click handler.
        if(enableChangeWhs)
        {
            view?.findViewById<TextView>(R.id.tvSelectWareHouse)?.click {
                if (mAgency != null) {
                    // An agency id of "0" is treated like no agency; the chosen warehouse comes
                    // back later as a WareHouseMessage.
                    if (mAgency?.id != "0") {
                        ChooseWareHouseActivity.startPage(requireContext(), mAgency.id, productModel.whsId, false, true)
                    } else {
                        showShortToast(context, "请先选择机构")
                    }
                } else {
                    showShortToast(context, "请先选择机构")
                }
            }
        }



        // The serial button shows only for serial-enabled products on bill types other than
        // SALE_BILL and BUY_BILL.
        if (productModel.isEnableSerialNumber) {
            if(productModel.billType!= ErpBillType.SALE_BILL &&productModel.billType!=ErpBillType.BUY_BILL)
            {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.visibility = View.VISIBLE
            }
            else
            {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.visibility = View.GONE
            }

        } else {
            view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.visibility = View.GONE
        }

        view?.findViewById<TextView>(R.id.tvModifyProdName)?.text = productModel.name
        view?.findViewById<TextView>(R.id.tvSelectWareHouse)?.text = if (productModel.whsName.isEmpty()) {
            "选择仓库"
        } else {
            "仓库  " + productModel.whsName
        }
        Glide.with(requireContext()).load(productModel.posterUrl).error(R.drawable.product_default_poster).into(requireView().findViewById<ImageView>(R.id.ivModifyProdPoster))
        view?.findViewById<TextView>(R.id.tvModifyProdCode)?.text = productModel.code
        view?.findViewById<TextView>(R.id.tvModifyProdStandard)?.text = productModel.standardName
        view?.findViewById<TextView>(R.id.tvModifyProdInventory)?.text = getSubNumber(productModel.inventoryQty)
        view?.findViewById<TextView>(R.id.tvModifyProdSpec)?.text = productModel.spec
        view?.findViewById<EditText>(R.id.etModifyProdRemark)?.setText(productModel.remark)

        view?.findViewById<ImageView>(R.id.ivModifyProdCancel)?.click {
            dismiss()
        }

        view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.click {

            if (productModel.billType == ErpBillType.PURCHASE_IN_BILL || productModel.billType == ErpBillType.SALE_RETURN_BILL) {

                // Expected serial count is quantity times standardRelation; e.g. qty 2 with
                // standardRelation 12 asks for 24 serials. Both screens report back through
                // SerialNumberMessage.
                InputSerialNumberActivity.startPage(requireContext(), mSerialNumberList, mul(mQty,productModel.standardRelation))

            } else if (productModel.billType == ErpBillType.SALE_OUT_BILL || productModel.billType == ErpBillType.PURCHASE_RETURN_BILL) {

                SelectedSerialNumberActivity.startPage(requireContext(), mAgency, mWareHouseModel?.id
                        ?: "", productModel.productId, mul(mQty,productModel.standardRelation), mSerialNumberList)

            }
        }

        // Gift state and the first redraw happen before the watchers are attached below, so these
        // setText calls do not trigger any recalculation.
        mIsGift = productModel.isGift
        changeGift()
        updateProductTotal()

        view?.findViewById<LinearLayout>(R.id.llModifyProdGift)?.click {
            // Switching gift on zeroes the working amounts; switching it off reloads them from the
            // product.
            mIsGift = !mIsGift
            changeGift()
            updateProductTotal()
        }

        // Once attached, each updateProductTotal call re-fires all four watchers; they stop
        // because the parsed text equals the working value and they return early.
        view?.findViewById<EditText>(R.id.etModifyProdQty)?.addTextChangedListener(mQtyTextWatcher)
        view?.findViewById<EditText>(R.id.etModifyProdPrice)?.addTextChangedListener(mPriceTextWatcher)
        view?.findViewById<EditText>(R.id.etModifyProdTotal)?.addTextChangedListener(mTotalTextWatcher)
        view?.findViewById<EditText>(R.id.etModifyProdDiscount)?.addTextChangedListener(mDiscountTextWatcher)

        view?.findViewById<TextView>(R.id.tvModifyProdConfirm)?.click {

            if(productModel.discount > 1){
                showShortToast(context, "折扣比率不能大于1")
            }

            // Exact double comparison: qty 1.5 with standardRelation 2 needs exactly 3 serials, or
            // confirm is refused and nothing is written.
            if (productModel.billType != ErpBillType.BUY_BILL &&productModel.billType!=ErpBillType.SALE_BILL&& ((mQty*productModel.standardRelation) != mSerialNumberList.size.toDouble()) &&
                    productModel.isEnableSerialNumber) {
                showShortToast(context, "商品数量和序列号数量不等")
                return@click
            }

            productModel.isGift = mIsGift

            productModel.remark = view?.findViewById<EditText>(R.id.etModifyProdRemark)?.text?.toString()
                    ?: ""

            // A non-gift copies every working value. A gift keeps the product's stored price,
            // discount and discount price, and recomputes both totals from those and the new
            // quantity.
            if (!mIsGift) {
                productModel.qty = mQty
                productModel.price = mPrice
                productModel.total = mTotal
                productModel.discount = mDiscount
                productModel.discountPrice = mDiscountPrice
                productModel.discountTotal = mDiscountTotal
                productModel.whsName = mWareHouseModel?.name ?: ""
                productModel.whsId = mWareHouseModel?.id ?: ""

                productModel.sequenceNumber.clear()
                productModel.sequenceNumber.addAll(mSerialNumberList)
            } else {
                productModel.qty = mQty
                productModel.total = mul(productModel.price,productModel.qty)
                productModel.discountTotal = mul(productModel.discountPrice,productModel.qty)
                productModel.whsName = mWareHouseModel?.name ?: ""
                productModel.whsId = mWareHouseModel?.id ?: ""

                productModel.sequenceNumber.clear()
                productModel.sequenceNumber.addAll(mSerialNumberList)
            }

            // Dismisses first, then lets the caller refresh from the mutated product.
            dismiss()
            callback.onModifyFinished()
        }

        // Hides the icon only for items that were already gifts when opened; the click handler
        // below is attached regardless.
        if (productModel.isGift) {
            view?.findViewById<ImageView>(R.id.ivEditProdPriceSelect)?.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.ivEditProdPriceSelect).click {
            showPriceSelectDialog()
        }
    }

    /**
     * A picked price replaces mPrice and recomputes total, discount price to 4 decimals, and
     * discount total, keeping the current quantity and ratio.
     */
    private fun showPriceSelectDialog() {
        val dialog = ProductPriceSelectDialog(object : ProductPriceSelectDialog.CallBack {
            override fun onSelectedPrice(priceModel: ProductPriceModel) {
                mPrice = priceModel.price
                mTotal = mul(mQty, mPrice)
                mDiscountPrice = mul(mPrice,mDiscount,4)
                mDiscountTotal = mul(mQty,mDiscountPrice)
                updateProductTotal()
            }
        })

        dialog.arguments = ProductPriceSelectDialog.buildArgs(productModel.billType,companyId, mAgency.id, productModel.productId, productModel.standardId)
        dialog.show(childFragmentManager, "")
    }

    /**
     * Gift mode disables price, total and discount inputs but leaves quantity editable, and forces
     * the ratio to 1.0 with all amounts at 0.0.
     */
    private fun changeGift() {
        view?.findViewById<LinearLayout>(R.id.llModifyProdGift)?.setBackgroundResource(if (mIsGift) {
            R.drawable.shape_bg_gift_selected
        } else {
            R.drawable.shape_bg_gift_normal
        })
        view?.findViewById<TextView>(R.id.tvModifyProdGift)?.text = if (mIsGift) "取消赠送" else "设为赠品"
        setInputEnable()

        if (mIsGift) {
            mPrice = 0.0
            mTotal = 0.0
            mDiscount = 1.0
            mDiscountPrice = 0.0
            mDiscountTotal = 0.0
        } else {
            initCancelGiftData()
        }
    }

    private fun setInputEnable() {
        view?.findViewById<EditText>(R.id.etModifyProdPrice)?.isEnabled = !mIsGift
        view?.findViewById<EditText>(R.id.etModifyProdTotal)?.isEnabled = !mIsGift
        view?.findViewById<EditText>(R.id.etModifyProdDiscount)?.isEnabled = !mIsGift
    }

    private fun updateProductTotal() {

        val qtyStr = getSubNumber(mQty)
        view?.findViewById<EditText>(R.id.etModifyProdQty)?.setText(qtyStr)
        view?.findViewById<EditText>(R.id.etModifyProdQty)?.setSelection(qtyStr.length)

        val priceStr = if (showPrice) getSubNumber(mPrice) else "***"
        view?.findViewById<EditText>(R.id.etModifyProdPrice)?.setText(priceStr)
        view?.findViewById<EditText>(R.id.etModifyProdPrice)?.setSelection(priceStr.length)

        val totalStr = if(showPrice) getSubNumber(mTotal) else "***"
        view?.findViewById<EditText>(R.id.etModifyProdTotal)?.setText(totalStr)
        view?.findViewById<EditText>(R.id.etModifyProdTotal)?.setSelection(totalStr.length)

        view?.findViewById<TextView>(R.id.tvModifyProdDiscountPrice)?.text = if (showPrice) getShowPrice(mDiscountPrice) else "***"
        view?.findViewById<TextView>(R.id.tvModifyProdDiscountTotal)?.text = if(showPrice) getShowTotal(mDiscountTotal) else "***"

        val discountPercent = getSubNumber(mDiscount)
        view?.findViewById<EditText>(R.id.etModifyProdDiscount)?.setText(discountPercent)
        view?.findViewById<EditText>(R.id.etModifyProdDiscount)?.setSelection(discountPercent.length)
    }

    /**
     * Quantity is derived from the serial count: 24 serials with standardRelation 12 give 2.0, and
     * 5 serials with standardRelation 2 give 2.5. Totals follow the new quantity at the current
     * unit and discount prices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IllegalAccessException::class)
    fun getSerialNumber(message: SerialNumberMessage) {
        mSerialNumberList.clear()
        mSerialNumberList.addAll(message.serialNumberList)
        mQty = div(mSerialNumberList.size.toDouble(),productModel.standardRelation,2)
        mTotal = mul(mQty,mPrice)
        mDiscountTotal = mul(mQty,mDiscountPrice)
        updateProductTotal()
        // An empty list restores the bill type's select or input wording; any serials switch the
        // label to the short form.
        if (mSerialNumberList.isEmpty()) {
            if (productModel.billType == ErpBillType.SALE_OUT_BILL) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号选择"
            } else if (productModel.billType == ErpBillType.SALE_RETURN_BILL) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号输入"
            } else if (productModel.billType == ErpBillType.PURCHASE_IN_BILL) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号输入"
            } else if (productModel.billType == ErpBillType.PURCHASE_RETURN_BILL) {
                view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号选择"
            }

        } else {
            view?.findViewById<TextView>(R.id.tvSelectSerialNumber)?.text = "序列号..."
        }
    }

    /**
     * Quantity input: empty text means 0, and more than 2 decimals drops the last typed character;
     * e.g. "1.234" becomes 1.23, and the redraw writes "1.23" back. Total and discount total are
     * then recomputed from the unchanged prices.
     */
    private val mQtyTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s == null || s.isEmpty()) {
                    mQty = 0.00
                } else {
                    val qty = s?.toString()?.toDouble()
                    if (mQty == qty) {
                        return
                    }
                    mQty = qty ?: 0.00
                    if (checkDecimals(mQty) > 2) {
                        val ss = s.subSequence(0, s.length - 1)
                        mQty = ss.toString().toDoubleOrNull() ?: mQty
                    }
                }
                mTotal = mul(mQty, mPrice)
                mDiscountTotal = mul(mQty, mDiscountPrice)
                updateProductTotal()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Price input allows up to 4 decimals and otherwise trims the last character like the quantity
     * watcher. It recomputes total, discount price and discount total.
     */
    private val mPriceTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s == null || s.isEmpty()) {
                    mPrice = 0.00
                } else {
                    val price = s?.toString()?.toDouble()
                    if (mPrice == price) {
                        return
                    }
                    mPrice = price ?: 0.00
                    if (checkDecimals(mPrice) > 4) {
                        val ss = s.subSequence(0, s.length - 1)
                        mPrice = ss.toString().toDoubleOrNull() ?: mPrice
                    }
                }
                mTotal = mul(mQty, mPrice)
                mDiscountPrice = mul(mPrice, mDiscount,4)
                mDiscountTotal = mul(mQty, mDiscountPrice)
                updateProductTotal()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Line total input works backwards: unit price becomes total divided by quantity to 4
     * decimals; e.g. total 10 with qty 3 gives 3.3333. Discount price and discount total then
     * follow from that rounded price.
     */
    private val mTotalTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s == null || s.isEmpty()) {
                    mTotal = 0.00
                } else {
                    val total = s?.toString()?.toDouble()
                    if (mTotal == total) {
                        return
                    }
                    mTotal = total ?: 0.00
                    if (checkDecimals(mTotal) > 2) {
                        val ss = s.subSequence(0, s.length - 1)
                        mTotal = ss.toString().toDoubleOrNull() ?: mTotal
                    }
                }

                mPrice = div(mTotal, mQty, 4)
                mDiscountPrice = mul(mPrice, mDiscount,4)
                mDiscountTotal = mul(mQty,mDiscountPrice)
                updateProductTotal()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Discount input: empty text sets the ratio to 0, which makes discount price and discount
     * total 0. At most 2 decimals are kept, and the ratio is not bounded here.
     */
    private val mDiscountTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (s == null || s.isEmpty()) {
                    mDiscount = 0.00
                } else {
                    val discount = s?.toString()?.toDouble()
                    if (mDiscount == discount) {
                        return
                    }
                    mDiscount = discount ?: 0.00
                    if (checkDecimals(mDiscount) > 2) {
                        val ss = s.subSequence(0, s.length - 1)
                        mDiscount = ss.toString().toDoubleOrNull() ?: mDiscount
                    }
                }

                mDiscountPrice = mul(mPrice, mDiscount,4)
                mDiscountTotal = mul(mQty,mDiscountPrice)
                updateProductTotal()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so SerialNumberMessage and WareHouseMessage reach the subscriber methods.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregisters before the base teardown so no further messages reach this destroyed dialog.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only the working warehouse and its label change; the product's warehouse is written on
     * confirm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage)
    {
        Log.e("sss","弹框收到")
        // Only the first selected warehouse is used. The message must carry at least one element,
        // or this throws.
        mWareHouseModel = message.selectedWareHouse[0]
        view?.findViewById<TextView>(R.id.tvSelectWareHouse)?.let{
           it.text = "仓库  "+mWareHouseModel!!.name
        }
    }

    /**
     * Invoked once per successful confirm, after the product has been updated and the dialog
     * dismissed.
     */
    interface ModifyProductCallback {
        fun onModifyFinished()
    }
}
