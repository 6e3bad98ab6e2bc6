/*
 * Draws a mask bitmap that sweeps horizontally across the view. The animator stores each
 * horizontal offset in current and invalidates the view. onDraw then draws the bitmap shifted by
 * that offset and stretched to the view height. The sweep is cancelled when the window turns
 * invisible or gone.
 */
package com.alvalin.baselibrary.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.R

/**
 * 1、动画头部和尾部可能需要适配物体本身的坐标，如果是用于文字遮罩的话，开始坐标应该从文字的最左边开始，结束坐标应该在文字的最右边，这个坐标都需要实际的遮罩View这边绘制出来
 */
class MaskAnimView : View {
    lateinit var bitmap: Bitmap
    lateinit var paint: Paint

    var anim: ValueAnimator? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Horizontal offset of the mask bitmap
     */
    var current = 0f

    lateinit var maskMatrix: Matrix

    fun init(context: Context?) {
        bitmap = BitmapFactory.decodeResource(context!!.resources, R.mipmap.anim_guang)
        paint = Paint()
        // The bitmap starts just off the left edge, so nothing shows before start().
        current = -bitmap.width.toFloat()
        maskMatrix = Matrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        maskMatrix.setTranslate(current, 0f)
        // Only y is scaled, so the x offset is kept; a 50 px tall bitmap in a 200 px tall view
        // gets a scale of 4.
        maskMatrix.postScale(1f, height.toFloat() / (bitmap.height))
        canvas.drawBitmap(bitmap, maskMatrix, paint)
    }

    fun start() {
        start(0)
    }

    fun start(repeat: Int) {
        // Uses the current width, so it must run after layout. For example, a 100 px wide bitmap
        // in a 400 px view animates from -100 to 400; if width is still 0, the sweep ends at 0.
        anim = ValueAnimator.ofFloat(-bitmap.width.toFloat(), width.toFloat())
        anim?.let { anim ->
            anim.duration = 2500L
            // A repeat count of 0, as start() passes, plays the sweep once.
            anim.repeatCount = repeat
            anim.addUpdateListener {
                current = it.animatedValue as Float
                Log.e("gyp", "mask anim current:" + current)
                invalidate()
            }
            anim.start()

        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            // Cancelling leaves current at its last value, and nothing here restarts the sweep
            // when the window becomes visible again.
            anim?.cancel()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
