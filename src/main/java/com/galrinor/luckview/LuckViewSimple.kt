/*
 * Draws a prize wheel: a stretched background bitmap, then one colored pie slice per LuckBean with
 * its text and a rotated icon, then a pointer bitmap over the center. start(endPos) animates
 * mStartAngle over five seconds with deceleration, and each frame repaints every slice offset by
 * that angle. Redraws go through postInvalidate, which sends a message to a WeakHandler that calls
 * invalidate. onMeasure makes the view square and sets mDiameter and mCenter, which the first
 * onDraw uses to build mRange. setLucks replaces the slice data and icons; lucks, mImages and
 * mItemCount must stay the same length, because drawPiece and drawIcon index all of them by slice.
 */
package com.galrinor.luckview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.alvalin.baselibrary.utils.WeakHandler

import java.util.Random
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class LuckViewSimple : View {
    var mCallback: CallBack? = null
    private var mColors = intArrayOf(
        Color.parseColor("#FFDCE4"),
        Color.parseColor("#FFC4CB"),
        Color.parseColor("#FFDCE4"),
        Color.parseColor("#FFC4CB"),
        Color.parseColor("#FFDCE4"),
        Color.parseColor("#FFC4CB"),
        Color.parseColor("#FFDCE4"),
        Color.parseColor("#FFC4CB")
    )
    private var mStrs = arrayListOf("0","1","2","3","4","5","6","7")
    private var mImages = mutableListOf<Bitmap>()
    var isFirst = false
    var mIndexImg: Bitmap? = null
    var mBackgroundImg: Bitmap? = null
    var mStartAngle = 0f
    var mRange: RectF? = null
    var mRoundCount = 1800f
    /**
     * Set in onMeasure: mDiameter is the wheel's diameter and mCenter is half the square side;
     * every drawing step measures from these two.
     */
    var mDiameter = 0
    var mCenter = 0
    var mPadding = 0
    var mArcPaint = Paint()
    var mTextPaint = Paint()
    var mItemCount = 8
    /**
     * 360 / 8 = 45 degrees per slice; it follows mItemCount, which setLucks sets.
     */
    val mSweepAngle get() = 360f / mItemCount
    lateinit var mHolder: SurfaceHolder
    val HANDLER_REDRAW = 1
    /**
     * Holds one entry per slice; drawPiece reads color, text and text_color from it, in slice
     * order.
     */
    val lucks = mutableListOf<LuckBean>()


    /**
     * Turns HANDLER_REDRAW messages into invalidate(); the overridden postInvalidate is the only
     * sender shown.
     */
    var mHandler = WeakHandler(Handler.Callback {
        if (it.what == HANDLER_REDRAW) invalidate()
        true
    })

    /**
     * Seeds eight default LuckBean entries, each with the same test bitmap, so the wheel can draw
     * before setLucks is called; also decodes the pointer and background bitmaps that the draw
     * steps read with !!.
     */
    private fun init() {
        for (i in 0 until mItemCount) {
            lucks.add(LuckBean())
            var bitmap = BitmapFactory.decodeResource(resources,R.drawable.test)
            mImages.add(bitmap)

        }

        mIndexImg = BitmapFactory.decodeResource(resources,R.drawable.ic_luck_index)
        mBackgroundImg = BitmapFactory.decodeResource(resources,R.drawable.bg_luck)
        mArcPaint.isAntiAlias = true
        mArcPaint.isDither = true
        mTextPaint.color = Color.parseColor("#DB425A")
        mTextPaint.textSize = 50f

    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    override fun isVisibleToUserForAutofill(virtualId: Int): Boolean {
        return super.isVisibleToUserForAutofill(virtualId)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!isFirst) {
            isFirst = true
            // Built on the first draw, after onMeasure has set mDiameter; later size changes don't
            // rebuild it.
            mRange = RectF(
                paddingLeft.toFloat(),
                paddingLeft.toFloat(),
                mDiameter + paddingLeft.toFloat(),
                mDiameter + paddingLeft.toFloat()
            )
        }
        canvas?.let { doDraw(it) }
    }

    /**
     * Replaces the platform behavior: the redraw is queued as a handler message rather than posted
     * directly.
     */
    override fun postInvalidate() {
        mHandler.sendEmptyMessage(HANDLER_REDRAW)
    }


    /**
     * The order sets the layering: the background goes first, the slices are painted over it, and
     * the pointer goes last, on top.
     */
    private fun doDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawPiece(canvas)
        drawIndex(canvas)

    }

    private fun drawBackground(canvas: Canvas) {
        // Covers the whole view and ignores the bitmap's aspect ratio.
        val rect = Rect(0,0,width,height)
        canvas.drawBitmap(mBackgroundImg!!,null,rect,null)

    }

    private fun drawPiece(canvas: Canvas) {
        var startAngle = mStartAngle
        // Each slice begins where the previous one ended. With mStartAngle 0 and eight items,
        // slice 0 covers canvas angles 0..45, starting at three o'clock and going clockwise.
        for (i in 0 until mItemCount) {
            mArcPaint.color = lucks[i].color
            canvas.drawArc(mRange!!, startAngle, mSweepAngle, true, mArcPaint)
            drawText(canvas, startAngle, mSweepAngle, lucks[i].text, lucks[i].text_color)
            drawIcon(canvas, startAngle, i)
            startAngle += mSweepAngle

        }
    }

    private fun drawText(canvas: Canvas, startAngle: Float, sweepAngle: Float, string: String,color : Int) {
        val path = Path()
        path.addArc(mRange, startAngle, sweepAngle)
        // The label follows the straight chord between the arc's two ends rather than the curve,
        // so the text sits flat across the slice.
        val chordPath = Path()
        var measure = PathMeasure(path, false)
        var pos = FloatArray(2)
        var tan = FloatArray(2)
        measure.getPosTan(0f, pos, tan)
        chordPath.moveTo(pos[0], pos[1])

        var endPos = FloatArray(2)
        var endTan = FloatArray(2)
        measure.getPosTan(measure.length, endPos, endTan)
        chordPath.lineTo(endPos[0], endPos[1])

        var textWidth = mTextPaint.measureText(string)
        // Half the slice's arc length (π·mDiameter/n/2) minus half the text width centers the label.
        // Example: mDiameter 800, n 8 gives 157 - width/2.
        val hOffset = (Math.PI * mDiameter / mItemCount / 2 - textWidth / 2).toFloat()
        // Example: mDiameter 800 gives 800/2/6 + 100 ≈ 166.7 px off the chord.
        val vOffset = mDiameter/2/6f+100
        mTextPaint.color=color
        canvas.drawTextOnPath(string, chordPath, hOffset, vOffset, mTextPaint)
    }

    private fun drawIcon(canvas: Canvas, startAngle: Float, i: Int) {
        // Only the 120x120 size of imgRect carries into the final placement below.
        val angle = (startAngle + 20)
        var x = (mCenter + ((mDiameter / 3) * cos(angle * (Math.PI / 180)))).toInt()
        var y = (mCenter + ((mDiameter / 3) * sin(angle * (Math.PI / 180)))).toInt()
        var imgRect = Rect(x - 60, y - 60, x + 60, y + 60)

        val matrix = Matrix()
        matrix.postScale(
            imgRect.width().toFloat() / mImages[i].width,
            imgRect.height().toFloat() / mImages[i].height
        )
        matrix.postTranslate(imgRect.left.toFloat(), imgRect.top.toFloat())
        matrix.postRotate(
            180-(mSweepAngle / 2f) + startAngle,
            imgRect.centerX().toFloat(),
            imgRect.centerY().toFloat()
        )

        // Place the icon along the slice's bisector and rotate it to face outward
        val xy = getXY(mDiameter.toFloat(),startAngle+(mSweepAngle/2f))
        val path = Path()
        path.moveTo(mCenter.toFloat(),mCenter.toFloat())
        path.lineTo(xy[0],xy[1])
        val pathMeasure = PathMeasure(path,false)
        val pos = FloatArray(2)
        val tan = FloatArray(2)
        // Distance is integer math first: mDiameter 800 gives 800/5*2 - 5 = 315 px out from the
        // center along the bisector.
        pathMeasure.getPosTan(mDiameter/5*2-5.toFloat(),pos,tan)
        // atan2 of the tangent gives the bisector's direction in degrees. Adding 90 rotates the
        // bitmap's top from pointing up to pointing along that direction, away from the center.
        val degrees = (atan2(tan[1].toDouble(),tan[0].toDouble())*180.0/Math.PI).toFloat()
        matrix.reset()
        // The steps run in a fixed order: rotate about the bitmap's own center, scale it to
        // 120x120, then shift it so its center lands on pos. For example, pos (715, 400) gives a
        // top-left corner at (655, 340).
        matrix.postRotate(degrees+90,mImages[i].width/2f,mImages[i].height/2f)
        matrix.postScale(imgRect.width().toFloat() / mImages[i].width,
            imgRect.height().toFloat() / mImages[i].height)
        matrix.postTranslate(pos[0]-imgRect.width()/2,pos[1] - imgRect.height()/2)

        canvas.drawBitmap(mImages[i], matrix,null)
    }

    private fun drawIndex(canvas: Canvas) {
        // Draws a 300x300 box centered on mCenter, whatever the view's size.
        val rect = Rect(mCenter-150,mCenter-150,mCenter+150,mCenter+150)
        canvas.drawBitmap(mIndexImg!!, null,rect,null)
    }

    fun setCallBack(callBack: CallBack) {
        mCallback = callBack
    }


    interface CallBack {
        fun onAnimEnd(index: Int)
    }

    fun start(endPos: Int) {
        // Example: for endPos = 2 the wheel stops at 270 - 90 + 1800 - (5..44), i.e. 1936..1975. Canvas
        // angle 270 is twelve o'clock, so slice endPos, which starts at mStartAngle + 45·endPos, comes to
        // rest under the top with 5 to 44 degrees of it past the pointer, never on a slice edge.
        // 1800 adds five full turns.
        val endAngle =
            (270 - (mSweepAngle * endPos)) + mRoundCount - (Random().nextInt((mSweepAngle - 5).toInt()) + 5)
        // Resetting to 0 makes endAngle an absolute target, so the landing slice does not depend
        // on where the previous spin stopped.
        mStartAngle = 0f
        val valueAnim = ValueAnimator.ofFloat(mStartAngle, endAngle)
        valueAnim.duration = 5000
        valueAnim.interpolator = DecelerateInterpolator()
        valueAnim.addUpdateListener {
            mStartAngle = it.animatedValue as Float
            postInvalidate()
            // Fires once, on the frame where the animation reaches its end value; the index
            // reported is endPos as passed in.
            if (it.animatedFraction == 1f) {
                mCallback?.onAnimEnd(endPos)
            }
        }
        valueAnim.start()
    }



    /**
     * The wheel's item count follows the new list. An empty list leaves nothing for drawPiece to
     * draw.
     */
    fun setLucks(luckbeans: List<LuckBean>) {
        lucks.clear()
        lucks.addAll(luckbeans)
        this.mItemCount = lucks.size
        // Recycles the old icons, including the test bitmaps from init, before they are dropped,
        // so the next draw must only use the newly decoded ones.
        for (bitmap in mImages){
            bitmap.recycle()
        }
        mImages.clear()
        for (item in lucks) {
            // item.icon is treated as a drawable resource id.
            var bitmap = BitmapFactory.decodeResource(resources,item.icon)
            mImages.add(bitmap)
        }
        postInvalidate()
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The smaller measured side becomes both dimensions. With padding 40 and 40 on an 880-wide
        // view, for example, mDiameter is 800.
        var width = Math.min(measuredWidth, measuredHeight)
        // mDiameter is the full side minus horizontal padding: the wheel's diameter in
        // mRange.
        mDiameter = width - paddingLeft - paddingRight
        mPadding = paddingLeft
        // mCenter ignores padding. It matches the center of mRange only when paddingLeft equals
        // paddingRight; for example, 40 + 800/2 = 440 = 880/2.
        mCenter = width / 2
        setMeasuredDimension(width, width)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }
    private fun getXY(radius: Float, degree: Float): FloatArray {
        // Returns the point at that radius and angle around mCenter, with canvas angles measured
        // clockwise from three o'clock because y grows downward. drawIcon passes mDiameter as the
        // radius only to get a direction for its path.
        val x = mCenter + radius*cos((degree*Math.PI/180))
        val y = mCenter + radius*sin((degree*Math.PI/180))
        return floatArrayOf(x.toFloat(),y.toFloat())
    }
}
