/*
 * A bottom-sheet dialog for picking payment ways and their amounts for a bill. onActivityCreated
 * lays out the window and attaches an empty adapter. On the first onResume, loadPayWay fetches the
 * bill type's pay ways, and buildPayWayModel fills in amounts carried over from
 * originalPayWayModelList. Confirm sums the chosen amounts, rejects any total above maxValue with
 * a toast, and otherwise dismisses and posts SelectPayWayMessage on EventBus.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChoosePaymentAdapter
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.message.SelectPayWayMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillPayWay
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * 选择支付方式弹框
 */
class PaymentWayChooseDialog(private val billType: Int, private val originalPayWayModelList: List<PayWayModel>, val maxValue: Double) : BaseDialogFragment() {

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_paymentway_choose_dialog
    }

    private var mPaymentWayAdapter: ChoosePaymentAdapter? = null

    /**
     * This makes the request run only on the first onResume of this instance, so later resumes
     * keep the adapter's data and any amounts already entered.
     */
    private var isFirstInit = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // The attributes are read, changed and written back: full screen width, 450 dp high,
        // anchored to the bottom.
        val params = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        params?.width = resources.displayMetrics.widthPixels
        params?.height = AutoSizeUtils.dp2px(context, 450f)
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params

        mPaymentWayAdapter = ChoosePaymentAdapter(R.layout.layout_paymengway_item, ArrayList())

        requireView().findViewById<RecyclerView>(R.id.rvPaymentWay).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvPaymentWay).adapter = mPaymentWayAdapter

        requireView().findViewById<View>(R.id.ivSelectPayWayCancel).click {
            dismiss()
        }

        requireView().findViewById<View>(R.id.tvChoosePaymentWayConfirm).click {
            val list = mPaymentWayAdapter?.getUsePayWay()
            // A null or empty selection skips the limit check, yet is still posted, so receivers
            // must accept a null or empty list.
            if (list == null || list.isEmpty()) {
                dismiss()
                EventBus.getDefault().post(SelectPayWayMessage(list))
                return@click
            }

            // With amounts 30.0 and 25.5 the total is 55.5; if maxValue is 50.0, the toast shows
            // and the dialog stays open.
            var totalMoney = 0.0
            list.forEach {
                totalMoney += it.money
            }

            if (totalMoney > maxValue) {
                showShortToast(context, "超过了待支付金额$maxValue")
                return@click
            }

            // The dialog is dismissed before posting, the same order as the empty branch.
            dismiss()
            EventBus.getDefault().post(SelectPayWayMessage(list))
        }
    }

    override fun onResume() {
        super.onResume()

        if (isFirstInit) {
            isFirstInit = false
            loadPayWay()
        }
    }

    private fun loadPayWay() {

        // Both callbacks below dismiss this loading indicator.
        showLoading()

        TcSelectorDataSource.getInstance().getErpBillPayWay(lifecycleOwner, billType, object : HttpObserver<List<ErpBillPayWay>>() {
            override fun onResult(result: List<ErpBillPayWay>) {

                dismissLoading()

                // An empty result leaves the adapter empty, and only a toast tells the user.
                if (result.isEmpty()) {
                    showShortToast(context, "未获取到可用的结算方式")
                    return
                }
                mPaymentWayAdapter?.refreshData(buildPayWayModel(result))
            }

            override fun onError(errorCode: Int, message: String) {

                dismissLoading()

                // On failure the message goes to sendCrashReport and the list stays empty.
                sendCrashReport("PaymentWayChooseDialog loadPayWay  onError  message: $message")

                showShortToast(context, "获取支付方式失败，请退出重试")
            }
        })

    }

    /**
     * Output order follows the server list, and earlier entries whose id the server no longer
     * returns are dropped. With server items [1 cash, 2 card] and originals [2 with 40.0], the
     * result is [1 cash 0.0, 2 card 40.0]. If several originals share an id, the first one's money
     * is used.
     */
    private fun buildPayWayModel(itemList: List<ErpBillPayWay>): List<PayWayModel> {

        return itemList.map {

            val payWayModels = originalPayWayModelList.filter { payWayModel -> payWayModel.id == it.id }

            return@map PayWayModel(it.id,
                    it.name,
                    if (payWayModels.isEmpty()) 0.0 else payWayModels[0].money)
        }
    }


    override fun dismissByClickOutside(): Boolean = false
}
