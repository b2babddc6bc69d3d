/*
 * Throttles view clicks: after one click, further clicks within delayTime milliseconds are
 * dropped.
 */
package com.nordenia.erp_phone.utils

import android.view.View

import java.util.concurrent.TimeUnit

fun View.click(delayTime: Long = 1000, onClick: (v: View) -> Unit) {
    RxClick(this).throttleFirst(delayTime, TimeUnit.MILLISECONDS)
        .subscribe {
            onClick(this)
        }
}
