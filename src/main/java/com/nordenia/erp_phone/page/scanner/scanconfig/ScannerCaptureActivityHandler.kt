/*
 * Runs a barcode scanning loop between the main thread and a decode thread. This main-thread
 * handler asks the camera for a preview frame addressed as a DECODE message to decodeHandler. The
 * decode thread reads it with a MultiFormatReader and replies with DECODE_SUCCEEDED or
 * DECODE_FAILED. A failure asks for the next frame, while a success hands the result to the
 * activity. After a success, nothing more is scanned until restartPreviewAndDecode is called;
 * quitSynchronously ends the loop and the thread.
 */
package com.nordenia.erp_phone.page.scanner.scanconfig

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.nordenia.erp_phone.zxing.camera.CameraManager
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import java.util.EnumMap
import java.util.EnumSet

/**
 * 扫码页的消息处理：在主线程上管理预览/解码的状态，解码在单独的线程里进行，
 * 解出结果后交给 ScannerActivity.handleDecode
 */
class ScannerCaptureActivityHandler(
    private val activity: ScannerActivity,
    decodeFormats: Collection<BarcodeFormat>?,
    baseHints: Map<DecodeHintType, *>?,
    characterSet: String?,
    private val cameraManager: CameraManager?
) : Handler(Looper.getMainLooper()) {

    /**
     * PREVIEW means a frame request is outstanding, SUCCESS that scanning waits for a restart,
     * DONE that the handler has shut down.
     */
    private enum class State { PREVIEW, SUCCESS, DONE }

    private var state: State
    private val decodeThread = HandlerThread("ScannerDecodeThread")
    private val decodeHandler: Handler
    private val reader = MultiFormatReader()

    init {
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        // Caller hints are copied without their null-valued entries.
        baseHints?.forEach { (key, value) -> if (value != null) hints[key] = value }
        // Set after the caller hints, so it overrides any POSSIBLE_FORMATS among them.
        // EnumSet.copyOf throws on an empty collection, so null or empty formats fall back to
        // DEFAULT_FORMATS.
        hints[DecodeHintType.POSSIBLE_FORMATS] =
            if (decodeFormats.isNullOrEmpty()) DEFAULT_FORMATS else EnumSet.copyOf(decodeFormats)
        if (characterSet != null) {
            hints[DecodeHintType.CHARACTER_SET] = characterSet
        }
        reader.setHints(hints)

        // The thread has to run before its looper can back decodeHandler.
        decodeThread.start()
        decodeHandler = object : Handler(decodeThread.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    DECODE -> decode(msg.obj as ByteArray, msg.arg1, msg.arg2)
                    QUIT -> Looper.myLooper()?.quit()
                }
            }
        }

        // 开始预览和解码
        state = State.SUCCESS
        cameraManager?.startPreview()
        // restartPreviewAndDecode acts only from SUCCESS, set just above, so this sends the first
        // frame request.
        restartPreviewAndDecode()
    }

    /**
     * 解码线程：解一帧，成功则带上条码缩略图回到主线程，失败则请求下一帧
     */
    private fun decode(data: ByteArray, width: Int, height: Int) {
        var rawResult: Result? = null
        val source = cameraManager?.buildLuminanceSource(data, width, height)
        if (source != null) {
            try {
                rawResult = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            } catch (e: ReaderException) {
                // 这一帧没有条码
            } finally {
                // Clears the reader's state after every frame, found or not, so nothing carries
                // into the next decode.
                reader.reset()
            }
        }
        if (rawResult != null && source != null) {
            // obtainMessage on this handler routes the reply to the main thread, not back to the
            // decode thread.
            val message = obtainMessage(DECODE_SUCCEEDED, rawResult)
            val pixels = source.renderThumbnail()
            val thumbnailWidth = source.thumbnailWidth
            val bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, source.thumbnailHeight, Bitmap.Config.ARGB_8888)
            message.data = Bundle().apply {
                putParcelable(BARCODE_BITMAP, bitmap)
                // Thumbnail width over frame width, e.g. a 240-pixel thumbnail of a 480-pixel
                // frame gives 0.5.
                putFloat(BARCODE_SCALED_FACTOR, thumbnailWidth.toFloat() / source.width)
            }
            message.sendToTarget()
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget()
        }
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            DECODE_SUCCEEDED -> {
                // Replies arriving after a success or after quitSynchronously are dropped, so
                // handleDecode runs at most once per restart.
                if (state != State.PREVIEW) return
                state = State.SUCCESS
                val bundle = message.data
                @Suppress("DEPRECATION")
                val barcode = bundle?.getParcelable<Bitmap>(BARCODE_BITMAP)
                val scaleFactor = bundle?.getFloat(BARCODE_SCALED_FACTOR) ?: 1.0f
                activity.handleDecode(message.obj as Result, barcode, scaleFactor)
            }
            DECODE_FAILED -> {
                if (state != State.PREVIEW) return
                // Each failed frame asks for the next one, so scanning continues until a code is
                // found.
                cameraManager?.requestPreviewFrame(decodeHandler, DECODE)
            }
        }
    }

    /**
     * 显示结果后重新开始扫码；正在扫码时不重复请求
     */
    fun restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW
            cameraManager?.requestPreviewFrame(decodeHandler, DECODE)
            activity.drawViewfinder()
        }
    }

    /**
     * 停止预览和解码线程，等解码线程退出后返回
     */
    fun quitSynchronously() {
        // DONE comes first so that a reply still in flight is ignored by handleMessage.
        state = State.DONE
        cameraManager?.stopPreview()
        // Queued frames are dropped before QUIT ends the decode looper; the join then waits at
        // most 500 ms.
        decodeHandler.removeMessages(DECODE)
        Message.obtain(decodeHandler, QUIT).sendToTarget()
        try {
            decodeThread.join(500L)
        } catch (e: InterruptedException) {
            // 继续退出
        }
        // Removes replies the decode thread posted while it was stopping.
        removeMessages(DECODE_SUCCEEDED)
        removeMessages(DECODE_FAILED)
    }

    companion object {
        /**
         * DECODE and QUIT go to decodeHandler, the other two to this handler.
         */
        private const val DECODE = 1
        private const val QUIT = 2
        private const val DECODE_SUCCEEDED = 3
        private const val DECODE_FAILED = 4
        private const val BARCODE_BITMAP = "barcode_bitmap"
        private const val BARCODE_SCALED_FACTOR = "barcode_scaled_factor"

        private val DEFAULT_FORMATS: Set<BarcodeFormat> = EnumSet.of(
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX
        )
    }
}
