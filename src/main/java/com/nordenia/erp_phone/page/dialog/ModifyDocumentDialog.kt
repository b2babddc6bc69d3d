/*
 * Shows a small action dialog for one ERP bill and runs the action the user picks. When the
 * fragment's activity is created, it shows or hides the posting, red-reversal, delete,
 * force-complete and stock in/out buttons and resizes the window. That choice depends on isDraft,
 * the bill type and the storage state. Each click first checks an ErpPermission key and, for sale
 * or purchase in/return bills, a price-visibility flag from the token, then calls ErpDataSource.
 * Posting may first pass a stock check that stacks ConfirmDialog and InputProdCostPriceDialog.
 * After a successful action the dialog dismisses itself and notifies mBillOperationListener.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ErpBillPosting
import com.nordenia.erp_phone.net.entity.ErpBillPostingResult
import com.nordenia.erp_phone.net.entity.ErpDocument
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.page.purchasein.PurchaseInActivity
import com.nordenia.erp_phone.page.saleout.SaleOutActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.getDateString
import com.nordenia.erp_phone.utils.showShortToast

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * documentModel supplies every id, code, type and state the dialog uses. isDraft switches between
 * the draft action set (posting, delete) and the posted action set (red reversal, force complete,
 * stock in/out).
 */
class ModifyDocumentDialog(val documentModel: ErpDocument.ItemsBean,
                           val isDraft: Boolean) : BaseDialogFragment() {

    /**
     * The caller assigns this before showing the dialog. accountBill, deleteBill and redWord check
     * isInitialized and skip both dismissing and notifying when it was never set.
     */
    lateinit var mBillOperationListener: OnBillOperationListener
    /**
     * Read once when the dialog is constructed. With no token, both flags default to true, so the
     * price checks in the click handlers pass.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
    private val isShowWholePrice = DataManager.token?.isVisibleWholePrice ?: true

    /**
     * All view setup and click wiring happens here, so it runs after the dialog's view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Default size is 230x130 dp, converted to pixels by AutoSizeUtils. The branches below
        // override the height to match how many action rows stay visible.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 230f), AutoSizeUtils.dp2px(context, 130f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_3)
        view?.findViewById<TextView>(R.id.tvDocumentTypeName)?.apply { text = documentModel.billTypeName }
        view?.findViewById<TextView>(R.id.tvDocumentCode)?.apply { text = documentModel.billCode }
        // Draft bills can be posted or deleted but not red-reversed, so tvRedDash is hidden in
        // both draft cases.
        if (isDraft) {
            // Inventory-check drafts keep only the delete row. Posting is hidden as well, so the
            // window shrinks to 100 dp.
            if (documentModel.billType == ErpBillType.INVENTORY_CHECK) {
                //盘点单
                dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 230f), AutoSizeUtils.dp2px(context, 100f))
                view?.findViewById<TextView>(R.id.tvAccounting)?.apply { visibility = View.GONE }
                view?.findViewById<TextView>(R.id.tvRedDash)?.apply { visibility = View.GONE }
                view?.findViewById<TextView>(R.id.tvDeleteDocument)?.apply { visibility = View.VISIBLE }
            } else {
                dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 230f), AutoSizeUtils.dp2px(context, 130f))
                view?.findViewById<TextView>(R.id.tvAccounting)?.apply { visibility = View.VISIBLE }
                view?.findViewById<TextView>(R.id.tvRedDash)?.apply { visibility = View.GONE }
                // Delete is hidden when businessType equals 1 and shown for any other value.
                view?.findViewById<TextView>(R.id.tvDeleteDocument)?.apply { visibility = if (documentModel.businessType == 1) View.GONE else View.VISIBLE }
            }
        } else {
            //采购和销售可手动强制完成和入库出库
            if (documentModel.billType != ErpBillType.BUY_BILL && documentModel.billType != ErpBillType.SALE_BILL) {
                //红冲
                dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 230f), AutoSizeUtils.dp2px(context, 100f))
            } else {
                // A force-completed buy or sale order only offers red reversal, so the window is
                // 100 dp tall.
                if (documentModel.isForceComplete) {
                    //只能红冲
                    dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 230f), AutoSizeUtils.dp2px(context, 100f))
                } else {
                    // Worked heights: storageState 20 or 21 gives 140 dp, and any other state
                    // gives 160 dp. For example, a buy order in state 10 gets 160 dp and one in
                    // state 20 gets 140 dp.
                    if (documentModel.storageState == 21 || documentModel.storageState == 20) {
                        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 230f), AutoSizeUtils.dp2px(context, 140f))
                    } else {
                        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 230f), AutoSizeUtils.dp2px(context, 160f))
                    }
                }
            }
            // Defaults for every posted bill: posting and delete hidden, red reversal shown. Only
            // buy and sale orders override these in the when below.
            view?.findViewById<TextView>(R.id.tvAccounting)?.apply { visibility = View.GONE }
            view?.findViewById<TextView>(R.id.tvRedDash)?.apply { visibility = View.VISIBLE }
            view?.findViewById<TextView>(R.id.tvDeleteDocument)?.apply { visibility = View.GONE }
            when (documentModel.billType) {
                ErpBillType.BUY_BILL -> {
                    // Buy orders: red reversal shows only when force-completed or in storageState
                    // 10. The force-complete and stock-in rows show only when not force-completed
                    // and in state 10 or 20. Example: state 20 and not forced shows force-complete
                    // and stock-in but no red reversal. State 10 shows all three.
                    view?.findViewById<TextView>(R.id.tvRedDash)?.apply { visibility = if (documentModel.isForceComplete || documentModel.storageState == 10) View.VISIBLE else View.GONE }
                    // view!! throws if the view is null, unlike the safe-call lookups around it.
                    view!!.findViewById<TextView>(R.id.tvForceCompleteDocument).visibility = if (documentModel.isForceComplete || (documentModel.storageState != 10 && documentModel.storageState != 20)) View.GONE else View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tvInWhsDocument).visibility = if (documentModel.isForceComplete || (documentModel.storageState != 10 && documentModel.storageState != 20)) View.GONE else View.VISIBLE
                    // Each order action checks its own permission key. On failure it shows a toast
                    // and returns before any network call.
                    view?.findViewById<TextView>(R.id.tvForceCompleteDocument)?.click {
                        if (ErpPermission.notEnable("BuyOrderBillQuery.ForceComplete")) {
                            context!!.showShortToast("没有采购订单强制完成权限")
                            return@click
                        }
                        forceComplete()
                    }
                    // The stock-in button routes through inWhs, which picks the target screen by
                    // bill type.
                    view?.findViewById<TextView>(R.id.tvInWhsDocument)?.click {
                        if (ErpPermission.notEnable("BuyOrderBillQuery.InStock")) {
                            context!!.showShortToast("没有采购订单入库权限")
                            return@click
                        }
                        inWhs()

                    }
                }
                // Sale orders use the same layout with states 11 and 21 in place of 10 and 20.
                ErpBillType.SALE_BILL -> {
                    view?.findViewById<TextView>(R.id.tvRedDash)?.apply { visibility = if (documentModel.isForceComplete || documentModel.storageState == 11) View.VISIBLE else View.GONE }
                    view!!.findViewById<TextView>(R.id.tvForceCompleteDocument).visibility = if (documentModel.isForceComplete || (documentModel.storageState != 11 && documentModel.storageState != 21)) View.GONE else View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tvInWhsDocument).visibility = if (documentModel.isForceComplete || (documentModel.storageState != 11 && documentModel.storageState != 21)) View.GONE else View.VISIBLE
                    // The stock-in row is reused for sale orders by replacing its label, so the
                    // same view id serves both order types.
                    view!!.findViewById<TextView>(R.id.tvInWhsDocument).text = "出库"
                    view?.findViewById<TextView>(R.id.tvForceCompleteDocument)?.click {
                        if (ErpPermission.notEnable("SaleOrderBillQuery.ForceComplete")) {
                            context!!.showShortToast("没有销售订单强制完成权限")
                            return@click
                        }
                        forceComplete()
                    }
                    view?.findViewById<TextView>(R.id.tvInWhsDocument)?.click {
                        if (ErpPermission.notEnable("SaleOrderBillQuery.OutStock")) {
                            context!!.showShortToast("没有销售订单出库权限")
                            return@click
                        }
                        inWhs()
                    }
                }
            }
        }

        //记账
        view?.findViewById<TextView>(R.id.tvAccounting)?.click {
            // The permission key is looked up per bill type, so one handler covers every bill
            // kind.
            if (ErpPermission.notEnable(ErpPermission.getBillAccountPermission(documentModel.billType))) {
                context!!.showShortToast("没有此类单据的记账权限")
                return@click
            }
            // Sale out/return bills need wholesale-price visibility and purchase in/return bills
            // need cost visibility. Other bill types skip this gate. The red-reversal and delete
            // handlers repeat the same rule.
            if (documentModel.billType == ErpBillType.SALE_OUT_BILL || documentModel.billType == ErpBillType.SALE_RETURN_BILL) {
                if (!isShowWholePrice) {
                    context!!.showShortToast("没有批发价权限,无法操作")
                    return@click
                }
            } else if (documentModel.billType == ErpBillType.PURCHASE_IN_BILL || documentModel.billType == ErpBillType.PURCHASE_RETURN_BILL) {
                if (!isShowCostPrice) {
                    context!!.showShortToast("没有成本查看权限,无法操作")
                    return@click
                }
            }
            // Loading is shown before branching. Each path later hides it through accountBill's
            // callbacks, a dialog cancel or a check error.
            showLoading()
            //检查token是否允许进行负库存校验
            if (DataManager.token?.isAllowNoStockSale == true && (documentModel.billType == ErpBillType.SALE_OUT_BILL
                            || documentModel.billType == ErpBillType.PURCHASE_RETURN_BILL
                            || documentModel.billType == ErpBillType.SAME_PRICE_ALLOT
                            || documentModel.billType == ErpBillType.LOSS_BILL)) {
                verifyNoStock()
            } else if (documentModel.billType == ErpBillType.SALE_RETURN_BILL || documentModel.billType == ErpBillType.OVER_FLOW_BILL) {
                verifyNoStockForIn()
            } else {
                accountBill()
            }
        }

        //红冲
        view?.findViewById<TextView>(R.id.tvRedDash)?.click {
            // Same permission-then-price gating as posting, but keyed to red-reversal rights.
            if (ErpPermission.notEnable(ErpPermission.getBillRedRushPermission(documentModel.billType))) {
                context!!.showShortToast("没有此类单据的红冲权限")
                return@click
            }
            if (documentModel.billType == ErpBillType.SALE_OUT_BILL || documentModel.billType == ErpBillType.SALE_RETURN_BILL) {
                if (!isShowWholePrice) {
                    context!!.showShortToast("没有批发价权限,无法操作")
                    return@click
                }
            } else if (documentModel.billType == ErpBillType.PURCHASE_IN_BILL || documentModel.billType == ErpBillType.PURCHASE_RETURN_BILL) {
                if (!isShowCostPrice) {
                    context!!.showShortToast("没有成本查看权限,无法操作")
                    return@click
                }
            }
            // Loading is not shown here. redWord shows it only after the user has entered a
            // reason.
            redWord()
        }

        //删除单据
        view?.findViewById<TextView>(R.id.tvDeleteDocument)?.click {
            // Same gating as posting, keyed to delete rights. deleteBill shows its own loading.
            if (ErpPermission.notEnable(ErpPermission.getBillDeletePermission(documentModel.billType))) {
                context!!.showShortToast("没有此类单据的删除权限")
                return@click
            }
            if (documentModel.billType == ErpBillType.SALE_OUT_BILL || documentModel.billType == ErpBillType.SALE_RETURN_BILL) {
                if (!isShowWholePrice) {
                    context!!.showShortToast("没有批发价权限,无法操作")
                    return@click
                }
            } else if (documentModel.billType == ErpBillType.PURCHASE_IN_BILL || documentModel.billType == ErpBillType.PURCHASE_RETURN_BILL) {
                if (!isShowCostPrice) {
                    context!!.showShortToast("没有成本查看权限,无法操作")
                    return@click
                }
            }
            deleteBill()
        }
    }


    /**
     * Asks the server which products fail the stock check for this bill. An empty list posts at
     * once. Otherwise a confirm dialog appears. If any results are new products, have negative
     * cost or lack a recent in-price, a cost-entry dialog is stacked on top of it. Prices entered
     * there fill updateProdCostPriceParam and negativeCostProdList, which the confirm callback
     * reads later. So the cost dialog has to be confirmed before the confirm dialog for the
     * entered values to be used.
     */
    private fun verifyNoStock() {
        ErpDataSource.instance.verifyNoStockByPosting(lifecycleOwner, documentModel.billCode, documentModel.billId,
                object : HttpObserver<List<NoStockResult>>() {
                    // A failed check leaves nothing posted. It logs the bill code, hides loading
                    // and shows the server message.
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("verifyNoStock   billCode: ${documentModel.billCode}  onError    message: $message")
                        dismissLoading()
                        context.showShortToast(message)
                    }

                    override fun onResult(result: List<NoStockResult>) {
                        if (result.isNotEmpty()) {
                            ///更新成本价格参数
                            var updateProdCostPriceParam: UpdateProdCostPriceParam? = null
                            //负库存的数据
                            val negativeCostProdList = arrayOf<ErpBillPosting.NegativeCostProdDetail>().toMutableList()
                            // The callbacks capture updateProdCostPriceParam and
                            // negativeCostProdList by reference. They see whatever the cost dialog
                            // has added by the time the user confirms.
                            val confirmDialog = ConfirmDialog("负库存校验",
                                    "商品有负库存或库存成本异常，是否记账？",
                                    object : ConfirmDialog.CmdCallBack {
                                        override fun onCancel() {
                                            //取消更新成本
                                            dismissLoading()
                                        }

                                        // When cost updates were collected, the costs are saved
                                        // first and the bill is posted with the negative-cost
                                        // details. Otherwise accountBill runs with its empty
                                        // default list, so negativeCostProdList is not sent on
                                        // this path.
                                        override fun onConfirm() {
                                            //确认更新成本
                                            if (updateProdCostPriceParam?.info != null && updateProdCostPriceParam?.info?.isNotEmpty()!!) {
                                                //更新成本
                                                ErpDataSource.instance.updateCostPrice(lifecycleOwner, updateProdCostPriceParam!!,
                                                        object : HttpObserver<Boolean>() {
                                                            override fun onError(errorCode: Int, message: String) {
                                                                sendCrashReport("updateCostPrice onError  errorCode：$errorCode  message: $message")
                                                                dismissLoading()
                                                                context.showShortToast(message)
                                                            }

                                                            // Posting starts only after the cost update
                                                            // succeeds. On error, the bill stays unposted and
                                                            // loading is hidden.
                                                            override fun onResult(result: Boolean) {
                                                                accountBill(negativeCostProdList)
                                                            }
                                                        })
                                            } else {
                                                //不用更新成本
                                                accountBill()
                                            }
                                        }

                                    })

                            // Shown before the cost dialog, so the cost dialog added afterwards on
                            // the same child manager appears above it.
                            confirmDialog.show(childFragmentManager, "")
                            //成本异常的所有数据(含新商品和入库成本小于0的商品)
                            val zeroCostPriceProds = arrayOf<NoStockResult>().toMutableList()
                            result.takeIf { it.isNotEmpty() }?.let {
                                it.forEach {
                                    // A result is flagged when any one of the three conditions
                                    // holds. For example, costPrice 3.0 with isNewProduct true is
                                    // still flagged.
                                    if (it.isNewProduct || it.costPrice < 0.0 || it.isNoLatelyInPrice) {
                                        zeroCostPriceProds.add(it)
                                    }
                                }
                            }
                            if (zeroCostPriceProds.isNotEmpty()) {
                                // The parameter exists only when some product is flagged, and it
                                // takes the shop id of the first result. With no flagged products
                                // it stays null and the confirm path posts without a cost update.
                                updateProdCostPriceParam = UpdateProdCostPriceParam().apply {
                                    shopId = result[0].shopId
                                }
                                val dialog2 = InputProdCostPriceDialog()
                                dialog2.arguments = InputProdCostPriceDialog.buildArgs(InputProdCostPriceModel.buildBillProdModelList(zeroCostPriceProds)
                                        , object : InputProdCostPriceDialog.CmdCallBack {
                                    // Cancelling cost entry also closes the confirm dialog and
                                    // hides loading, so the bill is not posted.
                                    override fun onCancel() {
                                        dismissLoading()
                                        confirmDialog.dismiss()
                                    }

                                    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
                                        // Entries left with a null cost are skipped entirely.
                                        for (product in prodList) {
                                            if (product.costPrice != null) {
                                                // For overflow bills an entered price only becomes a
                                                // negative-cost detail and is never added to the
                                                // cost-update list.
                                                if(documentModel.billType == ErpBillType.OVER_FLOW_BILL){
                                                    // A detail is added only when the same product and
                                                    // warehouse had costPrice at or below zero. Example:
                                                    // a new product at warehouse 1 with cost 5.0 gets no
                                                    // detail, but in the other branch its price still
                                                    // goes into the cost update.
                                                    zeroCostPriceProds.find { it.productId == product.productId && it.whsId == product.whsId && it.costPrice<=0.0 }?.let {
                                                        negativeCostProdList.add(ErpBillPosting.NegativeCostProdDetail().apply {
                                                            implementCostPrice = product.costPrice
                                                            this.productId = product.productId
                                                            this.whsId = product.whsId
                                                        })
                                                    }
                                                }else{
                                                    // info?.add adds nothing when info is null. In that
                                                    // case the confirm callback sees no updates and
                                                    // posts directly.
                                                    updateProdCostPriceParam?.info?.add(UpdateProdCostPriceParam.Product(product.productId, product.costPrice!!, product.whsId))
                                                    zeroCostPriceProds.find { it.productId == product.productId && it.whsId == product.whsId && it.costPrice<=0.0 }?.let {
                                                        negativeCostProdList.add(ErpBillPosting.NegativeCostProdDetail().apply {
                                                            implementCostPrice = product.costPrice
                                                            this.productId = product.productId
                                                            this.whsId = product.whsId
                                                        })
                                                    }
                                                }
                                            }
                                        }
                                    }
                                })
                                dialog2.show(childFragmentManager, "")
                            }
                        } else {
                            accountBill()
                        }
                    }

                })
    }

    /**
     * Stock check for incoming bills. It follows the same dialog flow as verifyNoStock, but never
     * updates stored costs. Entered prices are only sent as negative-cost details with the
     * posting.
     */
    private fun verifyNoStockForIn() {
        ErpDataSource.instance.verifyNoStockByPostingIn(lifecycleOwner, documentModel.billCode, documentModel.billId,
                object : HttpObserver<List<NoStockResult>>() {
                    // Logs with the same tag as verifyNoStock, then hides loading and shows the
                    // server message.
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("verifyNoStock   billCode: ${documentModel.billCode}  onError    message: $message")
                        dismissLoading()
                        context.showShortToast(message)
                    }

                    override fun onResult(result: List<NoStockResult>) {
                        if (result.isEmpty()) {
                            accountBill()
                        } else {
                            //负库存的数据
                            val negativeCostProdList = arrayOf<ErpBillPosting.NegativeCostProdDetail>().toMutableList()
                            val confirmDialog = ConfirmDialog("负库存校验",
                                    "商品有负库存或库存成本异常，是否记账？",
                                    object : ConfirmDialog.CmdCallBack {
                                        // Cancel only hides loading. The bill is not posted.
                                        override fun onCancel() {
                                            dismissLoading()
                                        }

                                        // Loading is shown again before posting, and the details
                                        // collected from the cost dialog are passed along.
                                        override fun onConfirm() {
                                            showLoading()
                                            accountBill(negativeCostProdList)
                                        }

                                    })

                            // Shown first so the cost dialog below stacks on top of it.
                            confirmDialog.show(childFragmentManager, "")
                            //成本异常的所有数据(含新商品和入库成本小于0的商品)
                            val zeroCostPriceProds = result.filter { it.isNewProduct || it.costPrice < 0.0 || it.isNoLatelyInPrice }
                            if (zeroCostPriceProds.isNotEmpty()) {
                                val dialog2 = InputProdCostPriceDialog()
                                dialog2.arguments = InputProdCostPriceDialog.buildArgs(InputProdCostPriceModel.buildBillProdModelList(zeroCostPriceProds)
                                        , object : InputProdCostPriceDialog.CmdCallBack {
                                    // Cancelling cost entry also dismisses the confirm dialog, so
                                    // nothing is posted.
                                    override fun onCancel() {
                                        dismissLoading()
                                        confirmDialog.dismiss()
                                    }

                                    override fun onConfirm(prodList: List<InputProdCostPriceModel>) {
                                        for (product in prodList) {
                                            if (product.costPrice != null) {
                                                // A detail is recorded only for a product and
                                                // warehouse pair whose cost was at or below zero.
                                                // Flagged products with positive cost are left out
                                                // even when a price was entered.
                                                zeroCostPriceProds.find { it.productId == product.productId && it.whsId == product.whsId && it.costPrice<=0.0 }?.let {
                                                    negativeCostProdList.add(ErpBillPosting.NegativeCostProdDetail().apply {
                                                        implementCostPrice = product.costPrice
                                                        this.productId = product.productId
                                                        this.whsId = product.whsId
                                                    })
                                                }
                                            }
                                        }
                                    }
                                })
                                dialog2.show(childFragmentManager, "")
                            }
                        }
                    }

                })
    }

    /**
     * Posts the bill, with an empty negative-cost list by default. The poster is the token's
     * userId, or empty when there is no token. postTime is the current date string. Overflow bills
     * also set isSkipZeroCost.
     */
    fun accountBill(negativeCostProdList: MutableList<ErpBillPosting.NegativeCostProdDetail> = arrayListOf()) {
        val erpBillPosting = ErpBillPosting().apply {
            id = documentModel.billId
            billCode = documentModel.billCode
            poster = DataManager.token?.userId ?: ""
            isChecking = true
            postTime = getDateString()
            billType = documentModel.billType
            negativeCostProdDetailList = negativeCostProdList
            if (documentModel.billType == ErpBillType.OVER_FLOW_BILL) {
                isSkipZeroCost = true
            }
        }
        // The bill type is passed again beside the request body, so the data source can pick the
        // endpoint per type.
        ErpDataSource.instance.erpBillPosting(lifecycleOwner, erpBillPosting, documentModel.billType,
                object : HttpObserver<ErpBillPostingResult>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        sendCrashReport("ModifyDocumentDialog   accountBill   onError    message: $message")
                        context!!.showShortToast(message)
                    }

                    // On success the dialog closes and the caller is notified, but only when the
                    // listener was set. Otherwise it only hides loading and stays open.
                    override fun onResult(result: ErpBillPostingResult) {
                        dismissLoading()
                        if (::mBillOperationListener.isInitialized) {
                            dismiss()
                            mBillOperationListener.onSuccess()
                        }
                    }
                })
    }

    /**
     * Deletes the bill by id and type. A false result shows the failure toast and keeps the dialog
     * open.
     */
    private fun deleteBill() {
        showLoading()
        ErpDataSource.instance.deleteBill(lifecycleOwner, documentModel.billId, documentModel.billType,
                object : HttpObserver<Boolean>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        sendCrashReport("ModifyDocumentDialog   deleteBill   onError    message: $message")
                        context!!.showShortToast(message)
                    }

                    // Success needs a true result, not just a response without error.
                    override fun onResult(result: Boolean) {
                        dismissLoading()
                        if (result) {
                            context.showShortToast("单据删除成功")
                            if (::mBillOperationListener.isInitialized) {
                                dismiss()
                                mBillOperationListener.onSuccess()
                            }
                        } else {
                            context.showShortToast("单据删除失败")
                        }
                    }
                })
    }

    /**
     * Opens a reason dialog. The red-reversal request is sent only after a reason is returned,
     * with the bill id, type and that reason.
     */
    private fun redWord() {
        val redWordInputReasonDialog = RedWordInputReasonDialog()
        redWordInputReasonDialog.mGetInputReasonListener = object : RedWordInputReasonDialog.GetInputReasonListener {
            override fun getReason(reason: String) {
                showLoading()
                val erpBilLRedParam = ErpBilLRedParam(documentModel.billId, documentModel.billType, reason)
                ErpDataSource.instance.erpBillRed(lifecycleOwner, erpBilLRedParam, object : HttpObserver<Any>() {
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        sendCrashReport("ModifyDocumentDialog   redWord   onError    message: $message")
                        context!!.showShortToast(message)
                    }

                    // The response body is ignored. Any successful response counts as done.
                    override fun onResult(result: Any) {
                        dismissLoading()
                        if (::mBillOperationListener.isInitialized) {
                            dismiss()
                            mBillOperationListener.onSuccess()
                        }
                    }
                })
            }
        }
        // If the reason dialog is closed without a reason, no request is sent.
        redWordInputReasonDialog.show(childFragmentManager, "")
    }

    /**
     * Asks for confirmation, then force-completes the order. This call uses viewLifecycleOwner,
     * while the other requests use lifecycleOwner.
     */
    private fun forceComplete() {
        val confirmDialog = ConfirmDialog("", "你确定强制完成订单吗？", object : ConfirmDialog.CmdCallBack {
            override fun onConfirm() {
                showLoading()
                ErpDataSource.instance.forceComplete(viewLifecycleOwner, documentModel.billType, documentModel.billId,
                        object : HttpObserver<Boolean>() {
                            override fun onError(errorCode: Int, message: String) {
                                dismissLoading()
                                context.showShortToast(message)
                            }

                            // On true it closes the dialog and notifies the listener. On false it
                            // keeps the dialog open with a failure toast.
                            override fun onResult(result: Boolean) {
                                dismissLoading()
                                if (result) {
                                    context.showShortToast("强制完成成功")
                                    dismiss()
                                    mBillOperationListener.onSuccess()
                                } else {
                                    context.showShortToast("强制完成失败")
                                }
                            }
                        })
            }

            // Cancel does nothing, since loading was never shown for this dialog.
            override fun onCancel() {
            }
        })
        confirmDialog.show(childFragmentManager, "")
    }

    /**
     * Opens the purchase stock-in or sale stock-out screen for this order's id and closes the
     * dialog. Other bill types do nothing.
     */
    private fun inWhs() {
        when (documentModel.billType) {
            ErpBillType.BUY_BILL -> {
                PurchaseInActivity.startPageFormInWhs(context!!, documentModel.billId)
                dismiss()
            }
            ErpBillType.SALE_BILL -> {
                SaleOutActivity.startPageFormOutWhs(context!!, documentModel.billId)
                dismiss()
            }
        }
    }

    /**
     * Returning true lets a tap outside close the dialog.
     */
    override fun dismissByClickOutside(): Boolean {
        return true
    }

    /**
     * The layout must contain every view id that onActivityCreated looks up.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_modify_document
    }

    /**
     * Single callback for any completed action; the caller uses it after a change.
     */
    interface OnBillOperationListener {
        fun onSuccess()
    }
}
