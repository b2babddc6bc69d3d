/*
 * Shows the update prompt as a full-screen, bottom-anchored window that a tap outside cannot
 * dismiss. It fills in the old and new version texts and passes update button taps to the
 * listener. All window setup and view binding happen in onActivityCreated, after the base class
 * has created the dialog and inflated dialog_update.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.nordenia.erp_phone.R

class UpdateDialogFragment(var newVersionCode: String, var oldVersionCode: String, var mUpdateListener: UpdateListener?) : BaseDialogFragment() {
    override fun dismissByClickOutside(): Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.dialog_update

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置Dialog的背景和动画
        val layoutParams = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.UpdateDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_update_dialog_bg)
        layoutParams?.width = resources.displayMetrics.widthPixels
        layoutParams?.height = resources.displayMetrics.heightPixels
        layoutParams?.gravity = Gravity.BOTTOM
        // Writing the edited attributes back applies the screen-sized width and height and the
        // bottom gravity to the window.
        dialog?.window?.attributes = layoutParams
        requireView().findViewById<TextView>(R.id.tvOldVersionCode).text = oldVersionCode
        requireView().findViewById<TextView>(R.id.tvNewVersionCode).text = newVersionCode
        // With a null listener the button does nothing, and the dialog is not dismissed here.
        requireView().findViewById<TextView>(R.id.tvUpdate).setOnClickListener { mUpdateListener?.confirmUpdate() }
    }

    interface UpdateListener {
        fun confirmUpdate()
    }
}
