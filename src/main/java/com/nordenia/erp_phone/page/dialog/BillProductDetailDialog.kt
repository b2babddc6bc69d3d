/*
 * Shows a read-only popup with the details of one bill line: poster, name, code, standard,
 * quantity in its own unit and in the basic unit, prices, totals and discounts. onActivityCreated
 * first sizes the window and shows or hides rows by bill type, then fills the text views from the
 * ProductModel passed to the constructor. Prices and totals can be masked as "***", depending on
 * two flags read from DataManager.token. Purchase and stock-adjustment bills use the cost-price
 * flag, and sale bills use the wholesale flag. The cancel icon dismisses it, and
 * dismissByClickOutside returns false.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import me.jessyan.autosize.utils.AutoSizeUtils

class BillProductDetailDialog(
    val productModel: ProductModel
) : BaseDialogFragment() {

    /**
     * Both flags are read once, when the dialog object is built, so a token change afterwards does
     * not affect this dialog. A null token gives true, which leaves prices visible.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
    private val isShowWholePrice = DataManager.token?.isVisibleWholePrice ?: true

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_bill_prod_detail
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These six trading bill types get a 280x370 dp window. The four stock types in the next
        // branch get 280x320 dp with the discount rows hidden. Any other type keeps the layout's
        // own size and rows.
        if (productModel.billType == ErpBillType.BUY_BILL
            || productModel.billType == ErpBillType.SALE_BILL
            || productModel.billType == ErpBillType.PURCHASE_RETURN_BILL
            || productModel.billType == ErpBillType.PURCHASE_IN_BILL
            || productModel.billType == ErpBillType.SALE_OUT_BILL
            || productModel.billType == ErpBillType.SALE_RETURN_BILL
        ) {
            // AutoSizeUtils converts the dp sizes to pixels for the current context before they
            // are applied to the dialog window.
            dialog?.window?.setLayout(
                AutoSizeUtils.dp2px(context, 280f),
                AutoSizeUtils.dp2px(context, 370f)
            )
            dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
            // The warehouse row is shown only for company version 1002
            val version = DataManager.token!!.companyVersion
            if (version == 1002) {
                requireView().findViewById<LinearLayout>(R.id.llProductDetailWareHouse).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvProductDetailWareHouse).text = productModel.whsName
            }
        } else if (productModel.billType == ErpBillType.INVENTORY_CHECK
            || productModel.billType == ErpBillType.OVER_FLOW_BILL
            || productModel.billType == ErpBillType.LOSS_BILL
            || productModel.billType == ErpBillType.SAME_PRICE_ALLOT
        ) {
            dialog?.window?.setLayout(
                AutoSizeUtils.dp2px(context, 280f),
                AutoSizeUtils.dp2px(context, 320f)
            )
            dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
            // Stock bills carry no discount rows. The discount fields below are still filled in,
            // but they stay hidden.
            requireView().findViewById<LinearLayout>(R.id.llProductDetailDiscount).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llProductDetailDiscountPrice).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llProductDetailDiscountTotal).visibility = View.GONE
            // Unlike the price flags, this read uses !!, so this branch needs a non-null token. Of
            // these four stock types, only INVENTORY_CHECK gets the warehouse row for company
            // version 1002.
            val version = DataManager.token!!.companyVersion
            if (version == 1002 && productModel.billType == ErpBillType.INVENTORY_CHECK) {
                requireView().findViewById<LinearLayout>(R.id.llProductDetailWareHouse).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvProductDetailWareHouse).text = productModel.whsName
            }
        }
        view?.findViewById<ImageView>(R.id.ivProductDetailCancel)?.click { dismiss() }
        view?.findViewById<ImageView>(R.id.ivProductDetailPoster)?.apply {
            // Glide loads the poster URL into the icon and falls back to the default poster
            // drawable if the load fails.
            Glide.with(this).load(productModel.posterUrl).error(R.drawable.product_default_poster).into(this)
        }
        view?.findViewById<TextView>(R.id.tvProductDetailName)?.text = productModel.name
        view?.findViewById<TextView>(R.id.tvProductDetailCode)?.text = productModel.code
        view?.findViewById<TextView>(R.id.tvProductDetailStandard)?.text = productModel.standardName
        view?.findViewById<TextView>(R.id.tvProductDetailQty)?.text = "${getSubNumber(productModel.qty)} ${productModel.standardName}"
        // The basic quantity is qty multiplied by standardRelation. For example, qty 3 with
        // relation 12 gives 36, which getSubNumber then formats, followed by the basic unit name.
        view?.findViewById<TextView>(R.id.tvProductDetailBasicQty)?.text =
            "${getSubNumber(productModel.qty.mul(productModel.standardRelation))} ${productModel.basicStandardName}"
        // Masking depends on bill type. The discount rate itself is never masked; only the prices
        // and totals are.
        when (productModel.billType) {
            ErpBillType.LOSS_BILL, ErpBillType.OVER_FLOW_BILL,
            ErpBillType.SAME_PRICE_ALLOT, ErpBillType.BUY_BILL,
            ErpBillType.PURCHASE_RETURN_BILL, ErpBillType.PURCHASE_IN_BILL -> {
                // Purchase, loss, overflow and same-price-allot bills show cost figures, so the
                // cost-price flag decides here.
                view?.findViewById<TextView>(R.id.tvProductDetailPrice)?.text =
                    if (isShowCostPrice) getShowPrice(productModel.price) else "***"
                view?.findViewById<TextView>(R.id.tvProductDetailTotal)?.text =
                    if (isShowCostPrice) getShowTotal(productModel.total) else "***"
                view?.findViewById<TextView>(R.id.tvProductDetailDiscount)?.text = getSubNumber(productModel.discount)
                view?.findViewById<TextView>(R.id.tvProductDetailDiscountPrice)?.text =
                    if (isShowCostPrice) getShowPrice(productModel.discountPrice) else "***"
                view?.findViewById<TextView>(R.id.tvProductDetailDiscountTotal)?.text =
                    if (isShowCostPrice) getShowTotal(productModel.discountTotal) else "***"
            }
            ErpBillType.SALE_BILL, ErpBillType.SALE_OUT_BILL, ErpBillType.SALE_RETURN_BILL -> {
                // Sale, sale-out and sale-return bills show selling figures, so the
                // wholesale-price flag decides instead.
                view?.findViewById<TextView>(R.id.tvProductDetailPrice)?.text =
                    if (isShowWholePrice) getShowPrice(productModel.price) else "***"
                view?.findViewById<TextView>(R.id.tvProductDetailTotal)?.text =
                    if (isShowWholePrice) getShowTotal(productModel.total) else "***"
                view?.findViewById<TextView>(R.id.tvProductDetailDiscount)?.text = getSubNumber(productModel.discount)
                view?.findViewById<TextView>(R.id.tvProductDetailDiscountPrice)?.text =
                    if (isShowWholePrice) getShowPrice(productModel.discountPrice) else "***"
                view?.findViewById<TextView>(R.id.tvProductDetailDiscountTotal)?.text =
                    if (isShowWholePrice) getShowTotal(productModel.discountTotal) else "***"
            }
            else -> {
                // Any type not listed above lands here and is shown unmasked. INVENTORY_CHECK is
                // one such case: it shares the stock layout branch but not the masking branch, so
                // its prices appear even when the cost-price flag is false.
                view?.findViewById<TextView>(R.id.tvProductDetailPrice)?.text = getShowPrice(productModel.price)
                view?.findViewById<TextView>(R.id.tvProductDetailTotal)?.text = getShowTotal(productModel.total)
                view?.findViewById<TextView>(R.id.tvProductDetailDiscount)?.text = getSubNumber(productModel.discount)
                view?.findViewById<TextView>(R.id.tvProductDetailDiscountPrice)?.text = getShowPrice(productModel.discountPrice)
                view?.findViewById<TextView>(R.id.tvProductDetailDiscountTotal)?.text = getShowTotal(productModel.discountTotal)
            }
        }
    }

    /**
     * Overrides the base hook with false. The cancel icon wired in onActivityCreated is the
     * dismiss path set up in this class.
     */
    override fun dismissByClickOutside(): Boolean {
        return false
    }
}
