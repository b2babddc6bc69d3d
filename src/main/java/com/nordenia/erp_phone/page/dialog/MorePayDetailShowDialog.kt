/*
 * Shows a read-only list of payment ways in a fixed-size rounded dialog. The constructor takes the
 * list and a bill type, and both are passed to ShowPayDetailAdapter in onActivityCreated. That
 * method also sizes the window, attaches the adapter with a vertical layout and dividers, and
 * makes the confirm button close the dialog.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ShowPayDetailAdapter
import com.nordenia.erp_phone.adapter.model.PayWayModel
import com.nordenia.erp_phone.utils.click
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

class MorePayDetailShowDialog(private val payWayModelList: List<PayWayModel>, val billType: Int) : BaseDialogFragment() {

    private var mPayDetailAdapter: ShowPayDetailAdapter? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_show_pay_detail
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after super.onActivityCreated, so the window exists; 272 by 260 dp are
        // converted to pixels through AutoSizeUtils.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 272f),
                AutoSizeUtils.dp2px(context, 260f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_3)

        // toMutableList builds a new list, so the adapter never holds the constructor's list
        // object itself.
        mPayDetailAdapter = ShowPayDetailAdapter(R.layout.layout_pay_detail_item, payWayModelList.toMutableList(), billType)

        view?.findViewById<RecyclerView>(R.id.rvShowPayDetail)?.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rvShowPayDetail)?.adapter = mPayDetailAdapter
        // The divider is added only when a context is present; it is inset 16 dp on each side and
        // is 1.5 dp thick.
        context?.let {
            view?.findViewById<RecyclerView>(R.id.rvShowPayDetail)?.addItemDecoration(HorizontalDividerItemDecoration.Builder(it)
                    .margin(AutoSizeUtils.dp2px(it, 16F), AutoSizeUtils.dp2px(it, 16F))
                    .size(AutoSizeUtils.dp2px(it, 1.5f))
                    .color(ContextCompat.getColor(it, R.color.bg_color_17))
                    .build())
        }

        // Unlike the nullable lookups above, requireView throws if the view is absent.
        requireView().findViewById<View>(R.id.tvShowPayDetailConfirm).click {
            dismiss()
        }
    }

    override fun dismissByClickOutside(): Boolean = false
}
