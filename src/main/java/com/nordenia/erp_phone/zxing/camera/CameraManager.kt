/*
 * Opens the first back-facing camera, or camera 0, on a SurfaceHolder. It picks a preview size and
 * a focus mode, then hands single preview frames to a Handler on request. openDriver must come
 * first: it fixes rotation, the surface size and the preview size that startPreview,
 * requestPreviewFrame and buildLuminanceSource depend on. startPreview starts a repeating
 * autofocus loop only in FOCUS_MODE_AUTO, and stopPreview and closeDriver cancel it.
 * buildLuminanceSource rotates a frame's luminance to screen orientation. It then crops the frame
 * to the rectangle that getFramingRect also gives the overlay.
 */
package com.nordenia.erp_phone.zxing.camera

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.google.zxing.PlanarYUVLuminanceSource
import java.io.IOException

/**
 * 相机管理：打开相机、预览、自动对焦，并把预览帧交给解码线程
 *
 * framingTopDp / framingSizeDp：扫码框距预览区顶部的距离和扫码框边长（dp）
 */
@Suppress("DEPRECATION")
class CameraManager(private val context: Context, private val framingTopDp: Int, private val framingSizeDp: Int) {

    /**
     * Non-null from a successful Camera.open in openDriver until closeDriver; isOpen reports
     * exactly this.
     */
    private var camera: Camera? = null
    /**
     * Stops startPreview and stopPreview from starting or stopping the camera twice.
     */
    private var previewing = false
    /**
     * True only when FOCUS_MODE_AUTO was chosen. Continuous focus needs no timed autofocus calls.
     */
    private var useAutoFocus = false
    /**
     * The preview size the camera actually reports after setup, in sensor orientation (not
     * rotated), sent as arg1 and arg2 of each frame message.
     */
    private var previewWidth = 0
    private var previewHeight = 0
    /**
     * The surface size captured at open. While it is still 0, buildLuminanceSource uses the
     * frame's own size instead.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    /**
     * 预览画面相对相机传感器顺时针旋转的角度
     */
    private var rotation = 0

    private val autoFocusHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself 2000 ms after each autofocus finishes, or after autoFocus throws. The loop
     * runs until cancelAutoFocusHandler removes it.
     */
    private val autoFocusTask: Runnable = object : Runnable {
        override fun run() {
            try {
                camera?.autoFocus { _, _ -> autoFocusHandler.postDelayed(this, AUTO_FOCUS_INTERVAL_MS) }
            } catch (e: RuntimeException) {
                autoFocusHandler.postDelayed(this, AUTO_FOCUS_INTERVAL_MS)
            }
        }
    }

    val isOpen: Boolean
        @Synchronized get() = camera != null

    @Synchronized
    @Throws(IOException::class)
    fun openDriver(holder: SurfaceHolder) {
        // A second call while open does nothing, so the earlier surface and parameters stay in
        // effect.
        if (camera != null) {
            return
        }
        var cameraId = 0
        val info = Camera.CameraInfo()
        // Takes the first back-facing camera. If there is none, cameraId stays 0.
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i
                break
            }
        }
        val theCamera = Camera.open(cameraId) ?: throw IOException("Camera.open() failed")
        camera = theCamera
        // Read again for the chosen id, because when no camera is back-facing the loop leaves info
        // holding the last camera's data.
        Camera.getCameraInfo(cameraId, info)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayDegrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Sensor orientation minus display rotation, kept in 0..359. For example, sensor 90 with
        // the display at 0 gives 90, and with the display at 90 gives 0.
        rotation = (info.orientation - displayDegrees + 360) % 360
        val frame = holder.surfaceFrame
        surfaceWidth = frame.width()
        surfaceHeight = frame.height()
        try {
            val parameters = theCamera.parameters
            // 传感器方向下的预览区宽高
            val portrait = rotation % 180 != 0
            val targetWidth = if (portrait) surfaceHeight else surfaceWidth
            val targetHeight = if (portrait) surfaceWidth else surfaceHeight
            findPreviewSize(parameters, targetWidth, targetHeight)?.let {
                parameters.setPreviewSize(it.width, it.height)
            }
            // A null focus-mode list is treated as empty, which leaves the default focus and no
            // autofocus loop.
            val focusModes = parameters.supportedFocusModes ?: emptyList<String>()
            useAutoFocus = false
            when {
                // Continuous picture focus is preferred. Auto focus is used only without it, and
                // then the timed loop is turned on.
                focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ->
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) -> {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    useAutoFocus = true
                }
            }
            theCamera.parameters = parameters
        } catch (e: RuntimeException) {
            // 部分机型不支持设置的参数，使用默认参数预览
        }
        // Read back from the camera, so a rejected setParameters still leaves the real default
        // size in use.
        val size = theCamera.parameters.previewSize
        previewWidth = size.width
        previewHeight = size.height
        theCamera.setDisplayOrientation(rotation)
        // The camera is already stored when this throws IOException, so isOpen is true and
        // closeDriver will release it.
        theCamera.setPreviewDisplay(holder)
    }

    /**
     * 宽高比最接近预览区、面积不超过 1920x1080 的最大预览尺寸
     */
    private fun findPreviewSize(parameters: Camera.Parameters, width: Int, height: Int): Camera.Size? {
        // Sizes over 1920x1080 pixels are dropped. The rest are ranked first by aspect gap times
        // ten, rounded, then by larger area. For 1920x1080, both 1920x1080 and 1280x720 rank 0 and
        // the larger wins, while 1440x1080 (gap 0.44) ranks 4.
        val sizes = parameters.supportedPreviewSizes ?: return null
        if (width <= 0 || height <= 0) return null
        val aspect = width.toFloat() / height
        return sizes.filter { it.width * it.height <= MAX_PREVIEW_PIXELS }
            .minWithOrNull(compareBy<Camera.Size>({ Math.round(Math.abs(it.width.toFloat() / it.height - aspect) * 10) }, { -it.width * it.height }))
    }

    @Synchronized
    fun closeDriver() {
        // Cancels focus before stopping, then releases. A call while closed only clears camera.
        cancelAutoFocusHandler()
        camera?.let {
            stopPreview()
            it.release()
        }
        camera = null
    }

    @Synchronized
    fun startPreview() {
        val theCamera = camera ?: return
        if (!previewing) {
            theCamera.startPreview()
            previewing = true
            if (useAutoFocus) {
                // The autofocus loop starts only with the first start of each preview.
                autoFocusHandler.post(autoFocusTask)
            }
        }
    }

    @Synchronized
    fun stopPreview() {
        cancelAutoFocusHandler()
        val theCamera = camera ?: return
        if (previewing) {
            // Clears a pending one-shot request so no frame is delivered after the preview stops.
            theCamera.setOneShotPreviewCallback(null)
            theCamera.stopPreview()
            previewing = false
        }
    }

    /**
     * Not synchronized: it removes the queued task and cancels a running autofocus only in AUTO
     * mode, ignoring a camera error.
     */
    fun cancelAutoFocusHandler() {
        autoFocusHandler.removeCallbacks(autoFocusTask)
        if (useAutoFocus) {
            try {
                camera?.cancelAutoFocus()
            } catch (e: RuntimeException) {
            }
        }
    }

    /**
     * 请求一帧预览数据，送到 handler，消息的 arg1/arg2 是帧宽高，obj 是 NV21 数据
     */
    @Synchronized
    fun requestPreviewFrame(handler: Handler, message: Int) {
        val theCamera = camera ?: return
        if (previewing) {
            // One request yields at most one frame, so the decoder must ask again for the next
            // one. Nothing happens while not previewing.
            theCamera.setOneShotPreviewCallback { data, _ ->
                handler.obtainMessage(message, previewWidth, previewHeight, data).sendToTarget()
            }
        }
    }

    /**
     * 扫码框在宽 width、高 height 的预览区中的位置
     */
    fun getFramingRect(width: Int, height: Int): Rect {
        val density = context.resources.displayMetrics.density
        // The side is framingSizeDp in pixels, capped by the shorter side. For example, density 3,
        // size 240, top 100 in 1080x1920 gives 720, left 180, top 300: Rect(180, 300, 900, 1020).
        val size = Math.min((framingSizeDp * density).toInt(), Math.min(width, height))
        val left = (width - size) / 2
        val top = Math.max(0, Math.min((framingTopDp * density).toInt(), height - size))
        return Rect(left, top, left + size, top + size)
    }

    /**
     * 把预览帧转成屏幕方向，并裁出扫码框内的部分
     */
    fun buildLuminanceSource(data: ByteArray, width: Int, height: Int): PlanarYUVLuminanceSource {
        // The data is assumed to start with a width*height luminance plane. Only that plane is
        // rotated, so chroma is dropped.
        val rotated = rotateLuminance(data, width, height, rotation)
        // A 90 or 270 turn swaps the sides. A 1920x1080 frame becomes 1080x1920.
        val frameWidth = if (rotation % 180 != 0) height else width
        val frameHeight = if (rotation % 180 != 0) width else height
        val viewWidth = if (surfaceWidth > 0) surfaceWidth else frameWidth
        val viewHeight = if (surfaceHeight > 0) surfaceHeight else frameHeight
        val rect = getFramingRect(viewWidth, viewHeight)
        // The view-space rectangle is scaled to frame space with integer division. For example,
        // top 300 in a 2160-high view over a 1920-high frame gives 266.
        val left = rect.left * frameWidth / viewWidth
        val top = rect.top * frameHeight / viewHeight
        // Right and bottom are clamped to the frame, so the crop never runs past the luminance
        // data.
        val right = Math.min(frameWidth, rect.right * frameWidth / viewWidth)
        val bottom = Math.min(frameHeight, rect.bottom * frameHeight / viewHeight)
        return PlanarYUVLuminanceSource(rotated, frameWidth, frameHeight, left, top, right - left, bottom - top, false)
    }

    /**
     * 只转亮度（Y）平面，顺时针旋转 degrees 度
     */
    private fun rotateLuminance(data: ByteArray, width: Int, height: Int, degrees: Int): ByteArray {
        // With no rotation, the caller's own array is returned, not a copy.
        if (degrees == 0) return data
        val out = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val value = data[y * width + x]
                // At 90 degrees pixel (x, y) moves to row x, column height-1-y. In a 4x2 frame,
                // (0,0) lands at out[1], the top-right of the 2x4 result. The remaining case is
                // 270.
                when (degrees) {
                    90 -> out[x * height + (height - 1 - y)] = value
                    180 -> out[(height - 1 - y) * width + (width - 1 - x)] = value
                    else -> out[(width - 1 - x) * height + y] = value
                }
            }
        }
        return out
    }

    companion object {
        /**
         * The wait between the end of one autofocus and the next attempt.
         */
        private const val AUTO_FOCUS_INTERVAL_MS = 2000L
        /**
         * Upper bound on width times height of a chosen preview size. 1920x1080 itself is allowed.
         */
        private const val MAX_PREVIEW_PIXELS = 1920 * 1080
    }
}
