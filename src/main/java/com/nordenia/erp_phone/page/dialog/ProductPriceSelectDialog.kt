/*
 * Shows a bottom dialog that loads the price options for one product unit and hands the chosen one
 * back to the caller. Arguments packed by buildArgs are read in onActivityCreated into the fields,
 * and an empty adapter is created there. The first onStart then sends the price request, and its
 * result fills that adapter with options that depend on the bill type. The confirm button reads
 * the adapter's selection, closes the dialog and passes the choice to CallBack.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SelectProductPriceAdapter
import com.nordenia.erp_phone.adapter.model.ProductPriceModel
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ProductPrice
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.GetProductPriceParam
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

class ProductPriceSelectDialog(val callBack: CallBack) :
    BaseDialogFragment() {

    /**
     * Holds one of the ErpBillType values; it decides both the module code sent in the request and
     * which price options are built.
     */
    private var mBillType = 0
    private var mCompanyId: String = ""
    private var mShopId: String = ""
    private var mProductId: String = ""
    private var mStandardId: String = ""

    private lateinit var adapter: SelectProductPriceAdapter

    /**
     * onStart runs again each time the dialog becomes visible, so this flag limits the price
     * request to the first start of this instance.
     */
    private var isFirstInit = true

    override fun getLayoutResourceId(): Int = R.layout.dialog_select_product_price

    override fun dismissByClickOutside(): Boolean = true

    /**
     * Sizes the window to the full screen width and 300dp tall, pinned to the bottom, before the
     * content is set up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val attributes = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        attributes?.width = resources.displayMetrics.widthPixels
        attributes?.height = AutoSizeUtils.dp2px(context, 300f)
        attributes?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = attributes
        // initParam must run before initView, because initView attaches the adapter that initParam
        // creates.
        initParam()
        initView()
    }


    /**
     * onStart comes after onActivityCreated, so the adapter exists before the query result can
     * refresh it.
     */
    override fun onStart() {
        super.onStart()
        if (isFirstInit) {
            isFirstInit = false
            queryPrice()
        }
    }

    private fun initParam() {
        // Absent arguments fall back to 0 or empty strings instead of throwing.
        mBillType = arguments?.getInt("billType") ?: 0
        mCompanyId = arguments?.getString("companyId") ?: ""
        mShopId = arguments?.getString("shopId") ?: ""
        mProductId = arguments?.getString("productId") ?: ""
        mStandardId = arguments?.getString("standardId") ?: ""

        // Starts empty; queryPrice fills it once the response arrives.
        adapter = SelectProductPriceAdapter(
            mBillType, arrayListOf()
        )
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvSelectProductPrice).run {
            this.adapter = this@ProductPriceSelectDialog.adapter
            requireContext().let {
                addItemDecoration(
                    HorizontalDividerItemDecoration
                        .Builder(it)
                        .size(AutoSizeUtils.dp2px(it, 2f))
                        .color(ContextCompat.getColor(it, R.color.bg_color_17))
                        .build()
                )
            }
        }

        // With nothing selected a toast is shown and the dialog stays open; otherwise it is
        // dismissed before the callback runs.
        requireView().findViewById<View>(R.id.tvSelectProductPriceConfirm).click {
            val selectPriceModel = adapter.getSelectPriceModel()
            if (selectPriceModel == null) {
                showShortToast(context, "请选择价格！")
                return@click
            }
            dismiss()
            callBack.onSelectedPrice(selectPriceModel)
        }
    }


    /**
     * Requests prices for a single product, using the module code from getBillModule together with
     * the company and shop ids.
     */
    private fun queryPrice() {
        showLoading()
        val param = GetProductPriceParam(
            getBillModule(mBillType),
            mCompanyId,
            mShopId,
            mutableListOf(mProductId)
        )
        TcSelectorDataSource.instance.getProductPrice(lifecycleOwner, param,
            object : HttpObserver<List<ProductPrice>>() {
                override fun onResult(result: List<ProductPrice>) {
                    // On an empty response the loading indicator is closed and the list stays
                    // empty, so confirm can only show the select-a-price toast.
                    if (result.isEmpty()) {
                        showShortToast(context, "没有获取到商品价格")
                        dismissLoading()
                        return
                    }
                    // Only one product id was sent, so only the first entry is read.
                    val priceItems = result[0].standardPriceItems
                    // The unit is matched by its string form, because mStandardId is stored as a
                    // String; for example, standardId 12 matches "12".
                    val bean = priceItems.firstOrNull { it.standardId.toString() == mStandardId }
                    if (bean == null) {
                        showShortToast(context, "没有获取到商品单位的价格")
                        dismissLoading()
                        return
                    }
                    // Every branch of onResult and onError closes the loading indicator.
                    adapter.refreshData(buildProdPriceModel(bean.priceRule))
                    dismissLoading()
                }

                override fun onError(errorCode: Int, message: String) {
                    "queryPrice   errorMessage: $message".sendCrashReport()
                    showShortToast(context, message)
                    dismissLoading()
                }
            })
    }


    /**
     * Turns one unit's price rule into selectable rows, all initially unselected. Sale-out and
     * sale-return bills get seven rows, purchase-in and purchase-return bills get six, and any
     * other bill type gets none.
     */
    private fun buildProdPriceModel(priceRule: ProductPrice.StandardPriceItemsBean.PriceRuleBean): List<ProductPriceModel> {
        val list = arrayListOf<ProductPriceModel>()
        // Sale rows, in display order: wholesale, retail, latest sale price, then wholesale prices
        // 2 to 5, each tagged with its own code from 1003 to 1009.
        if (mBillType == ErpBillType.SALE_OUT_BILL || mBillType == ErpBillType.SALE_RETURN_BILL) {
            list.add(
                ProductPriceModel(
                    1003,
                    "批发价",
                    priceRule.wholesalePrice,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1008,
                    "零售价",
                    priceRule.retailPrice,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1009,
                    "最近售价",
                    priceRule.latelySalePrice,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1004,
                    "批发价2",
                    priceRule.wholesalePrice2,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1005,
                    "批发价3",
                    priceRule.wholesalePrice3,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1006,
                    "批发价4",
                    priceRule.wholesalePrice4,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1007,
                    "批发价5",
                    priceRule.wholesalePrice5,
                    false
                )
            )
        } else if (mBillType == ErpBillType.PURCHASE_IN_BILL || mBillType == ErpBillType.PURCHASE_RETURN_BILL) {
            // Purchase rows: buying price, latest purchase price, then buying prices 2 to 5. Rows
            // 2 to 5 carry code 1001, the same code as the first buying price.
            list.add(
                ProductPriceModel(
                    1001,
                    "进货价",
                    priceRule.buyingPrice,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1002,
                    "最近进货价",
                    priceRule.latelyInPrice,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1001,
                    "进货价2",
                    priceRule.buyingPrice2,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1001,
                    "进货价3",
                    priceRule.buyingPrice3,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1001,
                    "进货价4",
                    priceRule.buyingPrice4,
                    false
                )
            )
            list.add(
                ProductPriceModel(
                    1001,
                    "进货价5",
                    priceRule.buyingPrice5,
                    false
                )
            )
        }
        // For any other bill type the list is empty, so the adapter shows no rows.
        return list
    }

    /**
     * Maps purchase bills to module 1 and sale bills to module 2. Any other bill type also gets 1,
     * although buildProdPriceModel gives it no rows.
     */
    private fun getBillModule(billType: Int): Int {
        return when (billType) {
            ErpBillType.PURCHASE_IN_BILL,
            ErpBillType.PURCHASE_RETURN_BILL -> 1
            ErpBillType.SALE_OUT_BILL,
            ErpBillType.SALE_RETURN_BILL -> 2
            else -> 1
        }
    }

    companion object {

        /**
         * These keys must match the ones initParam reads; pass the resulting Bundle as the
         * fragment's arguments before showing it.
         */
        fun buildArgs(
            billType: Int,
            companyId: String,
            shopId: String,
            productId: String,
            standardId: String
        ): Bundle =
            Bundle().apply {
                putInt("billType", billType)
                putString("companyId", companyId)
                putString("shopId", shopId)
                putString("productId", productId)
                putString("standardId", standardId)
            }
    }

    /**
     * Called only from the confirm button, after the dismiss call, and always with a non-null
     * model.
     */
    interface CallBack {
        fun onSelectedPrice(priceModel: ProductPriceModel)
    }

}
