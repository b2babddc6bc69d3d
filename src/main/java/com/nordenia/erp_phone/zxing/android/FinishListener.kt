/*
 * Closes the given activity when a dialog button is clicked or the dialog is cancelled.
 */
package com.nordenia.erp_phone.zxing.android

import android.app.Activity
import android.content.DialogInterface

/**
 * 对话框确认或取消时关闭页面
 */
class FinishListener(private val activityToFinish: Activity) : DialogInterface.OnClickListener,
    DialogInterface.OnCancelListener {

    /**
     * Cancelling the dialog with back or an outside touch closes the page the same way a button
     * does.
     */
    override fun onCancel(dialog: DialogInterface?) {
        activityToFinish.finish()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activityToFinish.finish()
    }
}
