/*
 * Draws the scan overlay from the CameraManager's framing rectangle. The area outside it is
 * darkened, corner marks are drawn at its edges, and a line steps down inside it. Each draw
 * schedules the next one.
 */
package com.nordenia.erp_phone.zxing.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.nordenia.erp_phone.zxing.camera.CameraManager

/**
 * 盖在相机预览上的取景框：框外变暗，框内画四角和一条上下移动的扫描线
 */
class ViewfinderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cameraManager: CameraManager? = null
    private var laserOffset = 0

    fun setCameraManager(cameraManager: CameraManager?) {
        this.cameraManager = cameraManager
    }

    fun drawViewfinder() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Draws nothing until setCameraManager gives a manager.
        val manager = cameraManager ?: return
        val frame = manager.getFramingRect(width, height)
        paint.color = MASK_COLOR
        // Four rectangles cover above, left, right and below the frame, so the frame itself stays
        // clear.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), paint)
        canvas.drawRect(frame.right.toFloat(), frame.top.toFloat(), width.toFloat(), frame.bottom.toFloat(), paint)
        canvas.drawRect(0f, frame.bottom.toFloat(), width.toFloat(), height.toFloat(), paint)

        val density = resources.displayMetrics.density
        val corner = 16 * density
        val thick = 3 * density
        paint.color = FRAME_COLOR
        val l = frame.left.toFloat()
        val t = frame.top.toFloat()
        val r = frame.right.toFloat()
        val b = frame.bottom.toFloat()
        // Eight bars, two per corner, each 16 dp long and 3 dp thick, both in the frame color.
        canvas.drawRect(l, t, l + corner, t + thick, paint)
        canvas.drawRect(l, t, l + thick, t + corner, paint)
        canvas.drawRect(r - corner, t, r, t + thick, paint)
        canvas.drawRect(r - thick, t, r, t + corner, paint)
        canvas.drawRect(l, b - thick, l + corner, b, paint)
        canvas.drawRect(l, b - corner, l + thick, b, paint)
        canvas.drawRect(r - corner, b - thick, r, b, paint)
        canvas.drawRect(r - thick, b - corner, r, b, paint)

        // 扫描线
        val step = (4 * density).toInt().coerceAtLeast(1)
        // The line moves 4 dp (at least 1 px) per draw and wraps to the top at the frame height.
        // At density 3 with a 720 px frame it cycles every 60 draws.
        laserOffset = if (laserOffset + step >= frame.height()) 0 else laserOffset + step
        canvas.drawRect(l + thick, t + laserOffset, r - thick, t + laserOffset + 2 * density, paint)

        // Only the frame area is redrawn about every 20 ms, which keeps the line moving while the
        // view is shown.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom)
    }

    companion object {
        private const val ANIMATION_DELAY_MS = 20L
        private val MASK_COLOR = Color.parseColor("#60000000")
        private val FRAME_COLOR = Color.parseColor("#FF6D1B")
    }
}
