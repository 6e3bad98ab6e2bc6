/*
 * Draws a circular progress button made of a filled disc, a larger backing disc while selected,
 * and a clockwise arc whose sweep is progress over total. Below 100 percent the center shows
 * either the set text or the computed percentage. At 100 percent or more, a check mark replaces
 * the text; onDraw animates it by posting delayed redraws and keeping the stroke lengths in fields
 * between frames, then calls the done callback. Styling comes from XML attributes read once in the
 * constructor, and setCircleColor picks black or white for the text and mark from the background
 * brightness.
 */
package com.alvalin.roundbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belsavio.loglibrary.Log;

public class RoundButton extends View {
    private float mRadius;
    private float mStrokeWidth;
    private int mCircleColor;
    private int mRingColor;
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mTextPaint;
    private int mTextColor;
    private int mTotalProgress = 100;
    private int mProgress = 50;
    private int mXCenter;
    private int mYCenter;
    private float mRingRadius;
    private float mTxtWidth;
    private float mTxtHeight;
    private int mBigCircleColor;
    private Paint mBigPaint;
    private boolean isGradual = false;

    /**
     * Offsets of the check mark's first, down-right stroke, grown one pixel per frame; nothing in
     * this class resets them, so the mark animates once per view.
     */
    private int mLine1_x = 0;
    private int mLine1_y = 0;

    /**
     * End offsets of the second, up-right stroke, seeded from the first stroke's end and then
     * moved 3 pixels right and up per frame.
     */
    private int mLine2_x = 0;
    private int mLine2_y = 0;

    private Paint mRightPaint;
    private boolean mIsRightDone = false;

    private String text = null;
    private boolean isSelect = false;
    private OnDoneCallback callback = null;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs
                , R.styleable.RoundButton, 0, 0);
        // Dimensions come back in pixels; absent attributes fall back to a 20 px radius and a 5 px
        // stroke.
        mRadius = typedArray.getDimension(R.styleable.RoundButton_radius, 20);
        mStrokeWidth = typedArray.getDimension(R.styleable.RoundButton_strokeWidth,5);
        mCircleColor = typedArray.getColor(R.styleable.RoundButton_circleColor, Color.BLUE);
        mRingColor = typedArray.getColor(R.styleable.RoundButton_ringColor, Color.RED);
        mTotalProgress = typedArray.getInt(R.styleable.RoundButton_totalProgress, 100);
        mTextColor = typedArray.getColor(R.styleable.RoundButton_textColor, Color.WHITE);
        mBigCircleColor = typedArray.getColor(R.styleable.RoundButton_bigCircleColor, Color.WHITE);
        isGradual = typedArray.getBoolean(R.styleable.RoundButton_gradual, false);
        // Recycling must follow the last read, since the array may not be used afterwards.
        typedArray.recycle();
        initVariable();
    }

    public RoundButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on, so only the attribute set and theme supply values.
        this(context, attrs);
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mRadius - 5);

        mBigPaint = new Paint();
        mBigPaint.setColor(mBigCircleColor);
        mBigPaint.setAntiAlias(true);
        mBigPaint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // This ascent-to-descent height is later used to place the baseline near the vertical
        // center.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);

        // A stroke is centered on its path, so radius 20 with stroke 5 gives 22.5, and the ring
        // covers 20 to 25, just outside the disc.
        mRingRadius = mRadius + mStrokeWidth / 2;

        mCirclePaint.setColor(mCircleColor);

        // No color is set here, so the mark uses the Paint default until setCircleColor runs.
        mRightPaint = new Paint();
        mRightPaint.setStrokeWidth(5);
        mRightPaint.setStyle(Paint.Style.STROKE);
        mRightPaint.setAntiAlias(true);
    }

    /**
     * Reused across frames so that onDraw allocates no new bounds.
     */
    RectF arcBounds = new RectF();

    boolean gradientApplied = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isGradual && !gradientApplied) {
            isGradual = true;
            int[] colors = new int[]
                    {
                            Color.parseColor("#FF4BD7"),
                            Color.parseColor("#34EEFF"),
                            Color.parseColor("#FFFC00")
                    };

            float[] positions = new float[]{
                    0.25f,
                    0.25f,
                    0.25f,
                    0.25f};
            // The gradient runs top to bottom along the vertical center line; with null positions
            // the colors are spread evenly and clamped beyond the ends.
            Shader shader = new LinearGradient(getWidth() / 2f, 0,
                    getWidth() / 2f, getHeight(), colors, null, Shader.TileMode.CLAMP);
            mRingPaint.setShader(shader);
        }
        mXCenter = getWidth() >> 1;
        mYCenter = getHeight() >> 1;
        if (isSelect) {
            // Radius plus stroke width reaches the ring's outer edge.
            canvas.drawCircle(mXCenter, mYCenter, mRadius + mStrokeWidth, mBigPaint);
        }
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
        if (mProgress > 0) {

            arcBounds.left = mXCenter - mRingRadius;
            arcBounds.top = mYCenter - mRingRadius;
            arcBounds.right = mXCenter - mRingRadius + mRingRadius * 2;
            arcBounds.bottom = mYCenter - mRingRadius + mRingRadius * 2;
            // Starts at the top and sweeps clockwise, so 25 of 100 gives 90 degrees.
            canvas.drawArc(arcBounds, -90f, (float) mProgress / mTotalProgress * 360, false, mRingPaint);
            // Truncates, so 2 of 3 shows 66.
            int percent = (int) (((float) mProgress / mTotalProgress) * 100);
            String label = null == text ? percent + "%" : text;
            if (percent >= 100) {
                // Both left and top derive from the width: a width of 200 gives left 60, top 100
                // and span 90, so the first stroke stops at 30.
                int left = this.getWidth() / 2 - this.getWidth() / 5;
                int top = this.getWidth() / 2;
                int span = this.getWidth() / 2 - 10;
                if (mLine1_x < span / 3) {
                    mLine1_x++;
                    mLine1_y++;
                }
                canvas.drawLine(left, top, left + mLine1_x, top + mLine1_y, mRightPaint);

                // On the frame the first stroke reaches span/3, the second is anchored at its end
                // and the first is pushed 3 further, which keeps this branch from firing again.
                if (mLine1_x == span / 3) {
                    mLine2_x = mLine1_x;
                    mLine2_y = mLine1_y;
                    mLine1_x += 3;
                    mLine1_y += 3;
                }

                if (mLine1_x >= span / 3 && mLine2_x <= span) {
                    mLine2_x += 3;
                    mLine2_y -= 3;
                }
                // With span 90, the second stroke's x climbs 33, 36 and so on up to 90.
                if (mLine2_x >= span) {
                    mIsRightDone = true;
                    Log.e("gyp", "done---------");
                }
                canvas.drawLine(left + mLine1_x - 1, top + mLine1_y, left + mLine2_x, top + mLine2_y, mRightPaint);

                // Until the mark is complete, a redraw every 10 ms advances it; afterwards no
                // redraw is posted, and onDone fires on this draw and on any later one.
                if (!mIsRightDone) {
                    postInvalidateDelayed(10);
                }else
                    if (callback != null)
                        callback.onDone();
            } else {
                mTxtWidth = mTextPaint.measureText(label, 0, label.length()); //计算Text宽度
                canvas.drawText(label, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
            }
        } else {
            // At zero or negative progress, only custom text is drawn, with no arc or percentage.
            if (null != text) {
                mTxtWidth = mTextPaint.measureText(text, 0, text.length()); //计算Text宽度
                canvas.drawText(text, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
            }
        }
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // postInvalidate may be called from any thread, unlike setText's invalidate, which must
        // run on the UI thread.
        postInvalidate();
    }

    public int getProgress(){ return mProgress;}

    /**
     * Exact equality, so progress above the total counts as not done even though it draws the
     * check mark.
     */
    public boolean isDone(){ return mProgress == mTotalProgress;}

    public String getText(){return text;}

    public void setText(String text) { this.text = text; invalidate();}

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        // No redraw is requested, so the change appears on the next draw; the same holds for
        // setTotalProgress.
        isSelect = select;
    }

    public OnDoneCallback getCallback() {
        return callback;
    }

    public void setCallback(OnDoneCallback callback) {
        this.callback = callback;
    }

    public void setTotalProgress(int progress){ mTotalProgress = progress;}

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
        // Text and mark switch to black or white so they contrast with the new disc color.
        color = toGrey(color);
        mTextPaint.setColor(color);
        mRightPaint.setColor(color);
        postInvalidate();
    }

    private int toGrey(int bkColor) {
        int red = Color.red(bkColor);
        int green = Color.green(bkColor);
        int blue = Color.blue(bkColor);

        // Weighted brightness: yellow (255,255,0) gives about 226 and returns black, while blue
        // (0,0,255) gives about 29 and returns white.
        double gray = 0.299 * red + 0.587 * green + 0.114 * blue;

        if (gray > 128)
            return 0xFF000000;
        else
            return 0xFFFFFFFF;
    }

    public interface OnDoneCallback{
        void onDone();
    }
}
