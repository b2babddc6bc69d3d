/*
 * Callback interface that reports whether a print job succeeded, with an optional message.
 */
package com.gm.grasp.pos.print

/**
 * @Description: 打印回调接口
 */
interface PrintResultCallback {
    fun onPrintResult(isSuccess: Boolean, message: String?)
}
