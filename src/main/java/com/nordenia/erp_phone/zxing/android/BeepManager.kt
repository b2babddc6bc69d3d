/*
 * Plays a short beep and a vibration when a scan succeeds. updatePrefs must run first, because it
 * decides whether to beep and creates the tone generator. Call close when the page goes away.
 */
package com.nordenia.erp_phone.zxing.android

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Vibrator

/**
 * 扫码成功的提示音和震动
 */
class BeepManager(private val activity: Activity) {

    private var toneGenerator: ToneGenerator? = null
    private var playBeep = false

    /**
     * 静音或震动模式下不响，只震动
     */
    @Synchronized
    fun updatePrefs() {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only the normal ringer mode allows the beep; silent and vibrate modes still get the
        // vibration below.
        playBeep = audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
        if (playBeep && toneGenerator == null) {
            // The generator is made once and reused. If creating it throws, it stays null and the
            // beep is skipped.
            toneGenerator = try {
                ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME)
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    @Synchronized
    fun playBeepSoundAndVibrate() {
        if (playBeep) {
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS)
        }
        // The vibration does not depend on playBeep, and a missing vibrator service is simply
        // skipped.
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(VIBRATE_DURATION_MS)
    }

    @Synchronized
    fun close() {
        toneGenerator?.release()
        toneGenerator = null
    }

    companion object {
        private const val BEEP_VOLUME = 80
        private const val BEEP_DURATION_MS = 150
        private const val VIBRATE_DURATION_MS = 200L
    }
}
