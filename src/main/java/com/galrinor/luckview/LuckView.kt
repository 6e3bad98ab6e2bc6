/*
 * Draws a prize wheel on a transparent SurfaceView: a background bitmap, one coloured slice per
 * LuckBean with its text and icon, and a pointer bitmap on top. Every redraw goes through the
 * overridden postInvalidate, which queues a message for mHandler; the handler locks the holder's
 * canvas and paints the layers. onMeasure must run before surfaceCreated, which builds mRange from
 * the measured diameter. start animates mStartAngle with a decelerating ValueAnimator that
 * requests a redraw on each frame. setLucks replaces the slices and icons, keeping lucks, mImages
 * and mItemCount the same size.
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
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.animation.DecelerateInterpolator
import com.alvalin.baselibrary.utils.WeakHandler
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class LuckView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : SurfaceView(context,attrs,defStyleAttr),SurfaceHolder.Callback {
    lateinit var mHolder: SurfaceHolder
    var mRange:RectF?=null
    var mCenter: Int=0
    var mDiameter:Int=0
    /**
     * Rotation of slice 0 in degrees, with 0 at three o'clock and angles growing clockwise as on
     * the canvas.
     */
    var mStartAngle=0f
    var mRoundCount:Float=360f*5 //要转的圈数
    var mArcPaint=Paint()//弧线画笔
    var mTextPaint=Paint()//文字画笔
    var mIndexImg:Bitmap?=null//箭头
    var mBackgroundImg:Bitmap?=null//背景

    var mItemCount:Int=8//总奖品个数
    /**
     * With the default 8 items each slice spans 45 degrees.
     */
    val mSweepAngle:Float get()=360f/mItemCount//每个item的弧度大小
    var mPadding:Int=0
    /**
     * One decoded icon per entry in lucks, indexed by the same i in drawIcon.
     */
    private var mImages:MutableList<Bitmap> = mutableListOf()//icon bits

    val HANDLER_REDRAW=1


    constructor(context: Context):this(context,null,0)
    constructor(context: Context, attrs: AttributeSet):this(context,attrs,0)

    private var mColors =intArrayOf(Color.parseColor("#FFDCE4"),Color.parseColor("#FFC4CB"),Color.parseColor("#FFDCE4"),Color.parseColor("#FFC4CB"),Color.parseColor("#FFDCE4"),Color.parseColor("#FFC4CB"),Color.parseColor("#FFDCE4"),Color.parseColor("#FFC4CB"));

    private var mStrs= arrayListOf("0","1","2","3","4","5","6","7") //按顺时针顺序
    val lucks = mutableListOf<LuckBean>()
    override fun surfaceCreated(holder: SurfaceHolder?) {

        // This square runs from paddingLeft to paddingLeft+mDiameter on both axes. With width 800
        // and padding 20 it spans 20..780.
        mRange= RectF(paddingLeft.toFloat(),paddingLeft.toFloat(),(paddingLeft+mDiameter).toFloat(),(paddingLeft+mDiameter).toFloat())
        // mRange must be set before any draw because drawPiece reads it with !!.
        mHandler.post { postInvalidate() }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square of the smaller side: an 800x1000 measure with 20 px padding gives width
        // 800, mDiameter 760 and mCenter 400.
        val width=Math.min(measuredWidth,measuredHeight);
        mDiameter=width-paddingLeft-paddingRight//直径
        mPadding=paddingLeft;
        mCenter=width/2

        setMeasuredDimension(width,width)
    }


    /**
     * Fills 8 placeholder beans and bitmaps so drawPiece can index lucks and mImages before
     * setLucks is called.
     */
    private fun init(){

        Log.e("gyp","init")
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT) //背景透明
        mHolder=holder
        // Registers for surface callbacks; surfaceCreated then triggers the first draw.
        mHolder.addCallback(this)

        /**奖品单元 **/
        for(i in 0 until mItemCount){
            lucks.add(LuckBean())

            val bitmap=BitmapFactory.decodeResource(resources, R.drawable.test)
            mImages.add(bitmap)
        }



        mIndexImg= BitmapFactory.decodeResource(resources, R.drawable.ic_luck_index) //指针箭头
        mBackgroundImg= BitmapFactory.decodeResource(resources,R.drawable.bg_luck)//背景
        mArcPaint.isAntiAlias=true
        mArcPaint.isDither=true
        mTextPaint.color=Color.parseColor("#DB425A") //文字颜色
        mTextPaint.textSize=50f
    }

    /***
     * postInvalidate() sends a redraw message here,
     *   the handler redraws the SurfaceView
     */
    var mHandler=WeakHandler( Handler.Callback { message ->
            when (message!!.what) {
                HANDLER_REDRAW -> drawAction()
            }
        true
    })

    /**
     * Must stay below every field init() touches, since Kotlin runs initializers in declaration
     * order.
     */
    init {

        init();
    }

    /**
     * Instead of invalidating the view, queues HANDLER_REDRAW so drawAction repaints the surface;
     * start and setLucks both rely on this.
     */
    override fun postInvalidate() {
        mHandler.sendEmptyMessage(HANDLER_REDRAW)
    }

    /****
     * redraw by lockCanvas
     */
    private fun drawAction() {

        Log.e("gyp","drawAction")
        try{
            // If the surface is not ready, lockCanvas can return null; assigning that to a
            // non-null Canvas throws, and the catch skips the frame.
            val canvas:Canvas = mHolder.lockCanvas()
            doDraw(canvas);
            mHolder.unlockCanvasAndPost(canvas);
           Log.e("gyp","unlockCanvasAndPost")
        } catch (e1:Exception) {
            e1.printStackTrace()
        }
    }





    /**
     * The call order sets the layering: background, then slices, then the pointer on top.
     */
    private fun doDraw(canvas: Canvas) {
        drawBackground(canvas);
        drawPiece(canvas);
        drawIndex(canvas)
    }

    private fun drawBackground(canvas: Canvas){
        Log.e("gyp","drawBackground")

        canvas.drawColor(Color.RED)
        val dst= Rect(0,0,width,height)

        canvas.drawBitmap(mBackgroundImg!!,null,dst,null)
    }

    /****
     * draw bg pieces & text
     */
    private fun drawPiece(canvas: Canvas){
        // Each slice starts where the previous one ended: with mStartAngle 10 and 8 items, slice 0
        // covers 10..55 and slice 1 covers 55..100.
        var startAngle=mStartAngle //开始角度

        // Reads lucks[i] and mImages[i], so both must hold at least mItemCount entries.
        for( i in 0 until mItemCount){
            mArcPaint.color=lucks[i].color;
            canvas.drawArc(mRange!!,startAngle,mSweepAngle,true,mArcPaint);//画弧形区域
            drawText(canvas, startAngle, mSweepAngle, lucks[i].text);

            drawIcon(canvas,startAngle,i)

            startAngle+=mSweepAngle
        }
    }
    //draw text

    private fun drawText(canvas: Canvas, startAngle: Float, sweepAngle: Float, string: String) {
        val path = Path();
        path.addArc(mRange, startAngle, sweepAngle);


        // A straight chord between the arc's two end points makes the label run straight across
        // the slice instead of curving.
        val chordPath = Path();
        val pathMeasure = PathMeasure(path, false);
        val pos = FloatArray(2)
        pathMeasure.getPosTan(0f, pos, FloatArray(2));
        chordPath.moveTo(pos[0], pos[1]);
        val endPos = FloatArray(2)
        val tan = FloatArray(2)
        pathMeasure.getPosTan(pathMeasure.length, endPos, tan);
        chordPath.lineTo(endPos[0], endPos[1]);

        val tWidth = mTextPaint.measureText(string);//text width
        // Half the arc length of one slice, mDiameter*PI/mItemCount/2, minus half the text width
        // centres the text. With 760, 8 items and width 50 this is about 149.2 - 25 = 124.2.
        val hOffset = mDiameter * Math.PI / mItemCount / 2 - tWidth / 2;
        // mDiameter / 2 is integer division before / 6f: with 760 the vertical offset is 380/6 +
        // 100 ≈ 163.3, which moves the text off the chord toward the centre.
        canvas.drawTextOnPath(string, chordPath, hOffset.toFloat(), mDiameter / 2 / 6f+100, mTextPaint);//text position/
    }

    /***
     * 画用户图标
     *
     */
    private fun drawIcon(canvas: Canvas, startAngle: Float, i: Int) {
        val angle=(20+startAngle).toDouble() //角度
        val x=(mCenter+mDiameter/3*cos(angle*(Math.PI/180))).toInt()
        val y=(mCenter+mDiameter/3*sin(angle*(Math.PI/180))).toInt()


        //icon position& range
        var rect=Rect(x-60,y-60,x+60,y+60)

        //icon scale
        var matrix=Matrix()
        matrix.postScale(rect.width()/mImages[i].width.toFloat() ,rect.height()/mImages[i].height.toFloat())
        matrix.postTranslate(rect.left.toFloat(),rect.top.toFloat())
        //icon rotate

        matrix.postRotate(180-mSweepAngle/2+startAngle,rect.centerX().toFloat(),rect.centerY().toFloat())//根据中间点为中心旋转

        // This line runs from the centre along the slice's bisector for mDiameter pixels, longer
        // than the radius, so the distance measured below falls on it.
        val xy=getXY(mDiameter.toFloat(),startAngle+mSweepAngle/2)
        var path=Path()
        path.moveTo(mCenter.toFloat(),mCenter.toFloat())
        path.lineTo(xy[0],xy[1])
        val pathMeasure = PathMeasure(path, false);
        val pos = FloatArray(2)
        val tan=FloatArray(2)

        //获取线段的斜率
        // mDiameter/2 is the radius: the icon sits one icon width inside the rim.
        pathMeasure.getPosTan((mDiameter/2-rect.width()).toFloat(), pos, tan);//the point on path

        // For a slice centred straight up (270 degrees) the tangent is (0, -1), and atan2 gives
        // -90.
        var degrees=Math.atan2(tan[1].toDouble(),tan[0].toDouble())*180.0/Math.PI //tan 换算为角度
        matrix.reset()

        // Adding 90 turns the bitmap's top outward along the bisector. Rotating about the bitmap
        // centre, then scaling to 120x120 and translating by pos minus 60 centres the icon on pos,
        // 380 - 120 = 260 px from the centre when the diameter is 760.
        matrix.postRotate(degrees.toFloat()+90,mImages[i].width/2f,mImages[i].height/2f)
        matrix.postScale(rect.width()/mImages[i].width.toFloat()  ,rect.height()/mImages[i].height.toFloat())
        matrix.postTranslate((pos[0]-rect.width()/2),(pos[1]-rect.height()/2))
        canvas.drawBitmap(mImages[i],matrix,null)

    }

    /**
     * Returns the point at distance r from (mCenter, mCenter) at the given canvas angle; 0 degrees
     * gives (mCenter + r, mCenter).
     */
    private fun getXY( r:Float,degrees:Float):FloatArray {
      return floatArrayOf((mCenter+r*cos(degrees*Math.PI/180)).toFloat(),(mCenter+r*sin(degrees*Math.PI/180)).toFloat())
    }

    //draw index
    private fun drawIndex(canvas: Canvas) {
        // Scales the pointer into a fixed 400x400 square centred on the wheel, whatever mDiameter
        // is.
        val rangeIndex=Rect((mCenter-200),(mCenter-200),(mCenter+200),(mCenter+200))
        canvas.drawBitmap(mIndexImg!!,null,rangeIndex,null)

    }

    /***注意控制时间*/
    fun start(endPos:Int){
        //随机区分想要的起始位置
        val angle:Float=270-(endPos .toFloat()*mSweepAngle)+mRoundCount-(Random().nextInt((mSweepAngle-5).toInt())+5).toFloat() //角度
        // The target angle, animated up from 0, puts the 270-degree top direction inside slice
        // endPos. With 8 items the random offset is 5..44, so endPos 2 gives 1980 minus 5..44;
        // slice 2 then starts at 270 minus that offset and spans past 270.
        mStartAngle=0f
        var valueAnim=ValueAnimator.ofFloat(mStartAngle,angle) //属性动画
        valueAnim.duration=5000
        // The wheel slows toward the end of the 5000 ms run.
        valueAnim.interpolator=DecelerateInterpolator()
        valueAnim.addUpdateListener {

            // Each frame stores the new angle and queues a redraw through the handler.
            mStartAngle= it.animatedValue as Float
            postInvalidate();
        }

        valueAnim.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.e("gyp","random:"+ Math.random())

        return super.onTouchEvent(event)
    }

    /**init the lucks drawing data.**/
    fun setLucks(luckbeans:MutableList<LuckBean>) {
        // mItemCount follows the new list's size, so an empty list leaves no slice drawn.
        lucks.clear()
        lucks.addAll(luckbeans)
        mItemCount=lucks.size
        // Old icons are recycled before the list is cleared. New ones are decoded from each bean's
        // icon resource, one per bean even when resources repeat.
        for(item in mImages){
            item.recycle()
        }
        mImages.clear()

        for(item in lucks){
            val bitmap= BitmapFactory.decodeResource(resources,item.icon)
            mImages.add(bitmap)
        }
        postInvalidate()
    }
}
