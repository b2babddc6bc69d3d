/*
 * Dialog that lets the user choose between company-level and store-level price modification. The
 * caller should set listener before showing it. Tapping either option first dismisses the dialog
 * and then calls the matching listener method. If listener was never set, the tap only closes the
 * dialog.
 */
package com.nordenia.erp_phone.page.productmanage.modifyprice

import android.os.Bundle
import android.view.View

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.page.dialog.BaseDialogFragment
import com.nordenia.erp_phone.utils.click

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 选择修改类型弹窗
 */
class ModifyPriceTypeSelectDialog : BaseDialogFragment() {

    // 监听器
    lateinit var listener: SelectListener

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_modify_price_type
    }

    /**
     * 是否点击外部消失
     */
    override fun dismissByClickOutside(): Boolean = true

    /**
     * Sizes the window to 210 by 140 dp through AutoSizeUtils and gives it a rounded white
     * background. The !! on each lookup means the layout must contain both option ids, or this
     * throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 210.0f),
            AutoSizeUtils.dp2px(context, 140.0f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_3)
        view?.findViewById<View>(R.id.tvModifyTypeCompany)!!.click {
            dismiss()
            if (::listener.isInitialized) listener.onSelectCompanyType()
        }
        view?.findViewById<View>(R.id.tvModifyTypeStore)!!.click {
            dismiss()
            if (::listener.isInitialized) listener.onSelectStoreType()
        }
    }

    interface SelectListener {

        /**
         * 选择企业类型修改
         */
        fun onSelectCompanyType()

        /**
         * 选择网点类型修改
         */
        fun onSelectStoreType()
    }
}
