/*
 * Shows a bottom sheet where the user picks one payment method for a business document. The list
 * is fetched once for `billType`, and the entry whose id matches `payWayModel` starts out
 * selected. On confirm, the chosen `PayWayModel` is posted on the default EventBus and the dialog
 * closes, so whoever opened it must subscribe to receive the choice.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseSinglePaymentAdapter
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBillPayWay
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * 业务单据 选择支付方式
 */
class PaymentWaySingleChooseDialog(private val billType: Int, private val payWayModel: PayWayModel?) :
    BaseDialogFragment() {
    /**
     * Stays null until onActivityCreated builds it; the confirm handler and the network callback
     * both read it.
     */
    private var mPaymentWayAdapter: ChooseSinglePaymentAdapter? = null
    /**
     * Makes onResume fetch only once, so coming back to the dialog does not reload the list and
     * wipe the user's current selection.
     */
    private var isFirstInit: Boolean = true

    override fun getLayoutResourceId(): Int = R.layout.layout_paymentway_choose_dialog
    /**
     * Touches outside are ignored, so the user leaves only through the cancel icon or a successful
     * confirm.
     */
    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val layoutParams = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        layoutParams?.width = resources.displayMetrics.widthPixels
        // The sheet spans the full screen width and has a fixed height of 450 dp, sized through
        // AutoSizeUtils.
        layoutParams?.height = AutoSizeUtils.dp2px(context, 450.0F)
        layoutParams?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = layoutParams

        view?.findViewById<RecyclerView>(R.id.rvPaymentWay)?.layoutManager =
            LinearLayoutManager(context)

        view?.findViewById<RecyclerView>(R.id.rvPaymentWay)?.let { recyclerView ->
            val builder: HorizontalDividerItemDecoration.Builder = HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 1.0F))
            recyclerView
                .addItemDecoration(builder.color(ContextCompat.getColor(requireContext(), R.color.bg_color_17)).build())
        }
        mPaymentWayAdapter = ChooseSinglePaymentAdapter(R.layout.layout_single_paymengway_item, mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rvPaymentWay).adapter = mPaymentWayAdapter
        requireView().findViewById<View>(R.id.ivSelectPayWayCancel).click { dismiss() }
        // Hidden with INVISIBLE rather than GONE, so it still takes up layout space.
        requireView().findViewById<TextView>(R.id.textView5).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.tvChoosePaymentWayConfirm).click {

            // the last selected entry wins
            val paymentModel = mPaymentWayAdapter!!.dataList.lastOrNull { it.isSelected }
            // With nothing selected, a toast is shown and the dialog stays open.
            if (paymentModel == null) {
                requireContext().showShortToast("请选择支付方式")
                return@click
            }
            // The dialog is dismissed before the event is posted, so subscribers react after it
            // has started closing.
            dismiss()
            EventBus.getDefault().post(paymentModel)
        }

    }

    override fun onResume() {
        super.onResume()
        if (isFirstInit) {
            isFirstInit = false
            loadPayWay()
        }
    }

    /**
     * The loading indicator shown here is cleared on both the error and result paths.
     */
    private fun loadPayWay() {
        showLoading()
        TcSelectorDataSource.getInstance().getErpBillPayWay(lifecycleOwner, billType, object : HttpObserver<List<ErpBillPayWay>>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("PaymentWayChooseDialog loadPayWay  onError  message: $message")
                // On failure the list stays empty and the dialog stays open, so the user can only
                // cancel.
                context.showShortToast("获取支付方式失败，请退出重试")
            }

            override fun onResult(result: List<ErpBillPayWay>) {
                dismissLoading()
                // An empty result leaves the list empty, so confirm will keep showing the "select"
                // toast.
                if (result.isEmpty()) {
                    context.showShortToast("未获取到可用的结算方式")
                    return
                }
                mPaymentWayAdapter?.refreshData(buildPayWayModel(result))
            }
        })
    }

    /**
     * The amount is set to 0.0 and the text field to "". An entry is selected only if a
     * preselected model exists and its id matches. For example, with preselected id 3 and fetched
     * ids [1, 3, 5], only the second entry is selected. With a null `payWayModel`, nothing is
     * selected.
     */
    private fun buildPayWayModel(itemList: List<ErpBillPayWay>): MutableList<PayWayModel> {
        val dataList = mutableListOf<PayWayModel>()
        for (payWay in itemList) {
            dataList.add(PayWayModel(payWay.id, payWay.name, 0.0, "", payWayModel != null && payWayModel.id == payWay.id))
        }
        return dataList
    }


}
