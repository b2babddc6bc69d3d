/*
 * Closes the scan page after five minutes with no activity, using one delayed task on the main
 * looper.
 */
package com.nordenia.erp_phone.zxing.android

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * 一段时间内没有扫码结果时关闭扫码页
 */
class InactivityTimer(private val activity: Activity) {

    private val handler = Handler(Looper.getMainLooper())
    private val finishTask = Runnable { activity.finish() }

    /**
     * 每次扫到码重新计时
     */
    fun onActivity() {
        // Any pending task is removed before the new post, so only one countdown is ever waiting.
        handler.removeCallbacks(finishTask)
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS)
    }

    fun onResume() {
        onActivity()
    }

    /**
     * A paused page never closes itself; onResume starts a full new countdown.
     */
    fun onPause() {
        handler.removeCallbacks(finishTask)
    }

    fun shutdown() {
        handler.removeCallbacks(finishTask)
    }

    companion object {
        private const val INACTIVITY_DELAY_MS = 5 * 60 * 1000L
    }
}
