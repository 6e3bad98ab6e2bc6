/*
 * Flies icons as a draw-only overlay. startAnimation reads the points stored by setStart and
 * setEnd when it is called, builds a Flight and drives it with a ValueAnimator. Each animator
 * frame moves the Flight's pos and invalidates, and onDraw paints the started Flights. When the
 * animator ends, it removes the Flight from the shared list and then notifies the callback.
 */
package com.alvalin.baselibrary.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.alvalin.baselibrary.R
import java.util.Random

/**
 * Overlay that flies prize icons along a quadratic Bezier curve from the start point to the end
 * point (both in window coordinates). Each startAnimation(type) is one flight and ends with one
 * CallBack.onAnimEnd(). Flights started together leave 100 ms apart on slightly different curves.
 */
class BezierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface CallBack {
        fun onAnimEnd()
    }

    /**
     * pos starts at p0 and is moved by the animator. started stays false until the first frame, so
     * a Flight still in its start delay is not drawn.
     */
    private class Flight(val icon: Bitmap, val p0: PointF, val p1: PointF, val p2: PointF) {
        val pos = PointF(p0.x, p0.y)
        var started = false
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Decoded bitmaps keyed by mipmap resource id, kept for the life of the view.
     */
    private val icons = SparseArray<Bitmap>()
    /**
     * Flights in the air or waiting to leave; the end listener removes each one.
     */
    private val flights = mutableListOf<Flight>()
    private val random = Random()
    private val start = PointF()
    private val end = PointF()
    private var callBack: CallBack? = null

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    fun setStart(x: Int, y: Int) {
        start.set(x.toFloat(), y.toFloat())
    }

    fun setEnd(x: Int, y: Int) {
        end.set(x.toFloat(), y.toFloat())
    }

    /**
     * type is the prize: 0 coin, 1 hint, 2 drum, 3 brush (anything else flies a coin).
     */
    fun startAnimation(type: Int) {
        // The endpoints are in window coordinates, so subtracting this view's window offset makes
        // them local. For example, start (300, 900) with the view at (0, 200) gives p0 = (300,
        // 700).
        val loc = IntArray(2)
        getLocationInWindow(loc)
        val p0 = PointF(start.x - loc[0], start.y - loc[1])
        val p2 = PointF(end.x - loc[0], end.y - loc[1])
        // the control point sits above the higher end, shifted sideways at random
        val spread = (width / 4).coerceAtLeast(1)
        // y lands 100 to 299 px above the higher end. For example, ends at y 700 and 100 give a
        // control y from -199 to 0.
        val p1 = PointF(
            (p0.x + p2.x) / 2 + random.nextInt(spread * 2) - spread,
            Math.min(p0.y, p2.y) - 100 - random.nextInt(200)
        )
        val flight = Flight(icon(type), p0, p1, p2)
        // Counted before this flight is added: with two flights still waiting, this one waits 200
        // ms.
        val waiting = flights.count { !it.started }
        flights.add(flight)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            startDelay = waiting * 100L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // Quadratic Bezier u²·p0 + 2ut·p1 + t²·p2. At t = 0.5 the point is a quarter of
                // p0, half of p1 and a quarter of p2.
                val t = it.animatedValue as Float
                val u = 1 - t
                flight.pos.set(
                    u * u * p0.x + 2 * u * t * p1.x + t * t * p2.x,
                    u * u * p0.y + 2 * u * t * p1.y + t * t * p2.y
                )
                flight.started = true
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // One callback per flight, fired after the flight has left the list and a
                    // redraw is queued.
                    flights.remove(flight)
                    invalidate()
                    callBack?.onAnimEnd()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (flight in flights) {
            if (flight.started) {
                // Offset by half the bitmap size so the icon is centred on pos.
                canvas.drawBitmap(
                    flight.icon,
                    flight.pos.x - flight.icon.width / 2f,
                    flight.pos.y - flight.icon.height / 2f,
                    paint
                )
            }
        }
    }

    private fun icon(type: Int): Bitmap {
        val res = when (type) {
            1 -> R.mipmap.ic_luck_hint
            2 -> R.mipmap.ic_luck_drum
            3 -> R.mipmap.ic_luck_brush
            else -> R.mipmap.ic_luck_coin
        }
        return icons.get(res) ?: BitmapFactory.decodeResource(resources, res).also { icons.put(res, it) }
    }
}
