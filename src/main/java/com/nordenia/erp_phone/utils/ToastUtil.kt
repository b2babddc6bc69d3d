package com.nordenia.erp_phone.utils

import android.content.Context
import android.widget.Toast

import com.nordenia.erp_phone.ErpApp

/**
 * 短toast
 */
fun showShortToast(context: Context? = null, msg: String) {
    ErpApp.app.postToMainLooper({
        // With a null context the application context is used.
        Toast.makeText(context ?: ErpApp.app, msg, Toast.LENGTH_SHORT).show()
    }, 0)
}

/**
 * 长toast
 */
fun showLongToast(context: Context?, content: String) {
    ErpApp.app.postToMainLooper({
        Toast.makeText(context ?: ErpApp.app, content, Toast.LENGTH_LONG).show()
    }, 0)
}

/**
 * Receiver forms of the helpers above, as callers also write them (context.showShortToast(text)).
 */
@JvmName("showShortToastIn")
fun Context?.showShortToast(msg: String) = showShortToast(this, msg)
