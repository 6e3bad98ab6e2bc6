/*
 * Shows an SVG colouring picture on a SurfaceView, lets the user pan and pinch-zoom it, and marks
 * colour regions as filled when they are tapped, brushed, bombed or drummed. parseData reads the
 * SVG on a new thread. Paths in the group with id "color" become Item objects, indexed by colour
 * key and by region id. Paths in the "line" group form the black outline, and the first gradient
 * becomes a watercolour shader. Every redraw goes through postInvalidate, which queues one
 * HANDLER_REDRAW message; its handler calls drawAction, which locks the holder and paints through
 * doDraw and drawBitmap using the shared matrix. The touch handlers, chosen by ACTION, map screen
 * points back into SVG units through canvasMatrix, and finished items are reported through
 * OnItemDoneListener and ItemActionListener.
 */
package com.alvalin.colorview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;

import com.belsavio.loglibrary.Log;
import com.alvalin.baselibrary.utils.WeakHandler;
import com.alvalin.colorview.model.Item;
import com.alvalin.colorview.model.RegionInfo;
import com.alvalin.colorview.model.Style;
import com.alvalin.colorview.utils.ParseUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ColorViewSurface extends SurfaceView implements SurfaceHolder.Callback {
    private boolean isBitmapMode = false;
    /**
     * Passed to every Item.draw call in drawBitmap and getSvgBitmapSync; it is replaced only
     * through setShader.
     */
    Shader shader;//渐变
    /**
     * Ratio of the current finger distance to the previous pinch step's distance; it is multiplied
     * into totalScale on each move.
     */
    float zoomRatio;//缩放率
    /**
     * Values for ACTION, dispatched in onTouchEvent. Normal pans, zooms and taps. Brush fills
     * items under a finger stroke. Bomb fills items inside a 400-unit circle. Drum fills every
     * item of one colour key.
     */
    public static final int ACTION_NORMAL = 0;
    public static final int ACTION_BRUSH = 1;
    public static final int ACTION_BOMB = 2;
    public static final int ACTION_DRUM = 3;
    /**
     * 显示比例
     */
    private float scale;//比例
    int viewWidth;//View 宽度
    int viewHeight;//View 高度
    /**
     * Screen margin in pixels that a drag must leave between the picture and the view edges.
     * onMeasure sets it to half the view width, so 200 only applies before the first measure.
     */
    private float borderline = 200;
    /**
     * 水彩
     */
    private Gradient mGradient = null;
    private boolean isWatercolor = false;
    /**
     * A 2048 square snapshot from getSvgBitmapSync. In bitmap mode doDraw blits it through matrix
     * while a gesture is active (mode not 0), instead of redrawing every item.
     */
    Bitmap cacheBitmap;
    private String currentKey;
    /**
     * Current touch mode. Bomb and drum set it back to ACTION_NORMAL after they fill.
     */
    private int ACTION = ACTION_NORMAL;
    /**
     * Values for mode: drag once one finger is down, zoom once a second finger lands. 0 means no
     * gesture is in progress.
     */
    static final private int MODE_DOWN = 1;
    static final private int MODE_DRAG = 2;
    static final private int MODE_ZOOM = 3;
    public boolean isOpenBrushDebug = false;
    public boolean isOpenBombDebug = false;//气泡调试
    /**
     * Given to every parsed item. When an item finishes, it forwards the item to
     * itemActionListener, then marks as done every other item that shares any of the item's region
     * ids, then counts down toward finish.
     */
    private OnItemDoneListener onItemDoneListener = new OnItemDoneListener() {
        @Override
        public void onDone(Item item) {
            if (itemActionListener != null) {
                itemActionListener.onDone(item);
            }
            RegionInfo[] regionInfos = item.getRegionInfo();
            for (RegionInfo info : regionInfos) {
                // Region ids link items that belong to the same area, so finishing one item
                // completes the whole group. Every RegionInfo in the item's array is expected to
                // be non-null and to have an entry here.
                List<Item> list = regionIdItemMap.get(info.getRegion_id());
                for (Item it : list) {
                    if (it != null && !it.isDone()) {
                        it.setDone(true);
                    }
                }
            }
            // The countdown starts at list.size() when parsing ends. finish fires only when the
            // count lands exactly on zero.
            unDoneItemCount--;
            if (unDoneItemCount == 0 && itemActionListener != null) {
                itemActionListener.finish();
            }
        }
    };
    private int unDoneItemCount = 0;
    /**
     * The item hit by the last tap. drawBitmap draws it once more after all the others, with the
     * third draw argument set to true.
     */
    private Item item = null;
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * Maps SVG units to view pixels. toCenter, moveTo, dragging and pinching all change it, and
     * drawBitmap concatenates it onto the canvas.
     */
    private Matrix matrix = new Matrix();
    /**
     * Stays null until drawBitmap first runs after parsing. From then on it refers to the same
     * object as matrix, so the touch handlers read the live transform.
     */
    private Matrix canvasMatrix = null;
    private float matrixScale = 1;

    /**
     * Drawn at the SVG origin under the items, but only while isWatercolor is true.
     */
    private Bitmap background;
    /**
     * Outline paths from the "line" group. They are drawn last over the items, and their bounds
     * limit how far a drag may move the picture.
     */
    private Path foregroundPath = new Path();
    Paint foregroundPaint = new Paint();
    /**
     * Keyed by colour index as a string, "0", "1" and so on, with one entry per colour passed to
     * setSource.
     */
    Map<String, Style> styleMap = new HashMap<>();
    /**
     * Colour keys in the order of the colors list given to setSource.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Items for each colour key. A tap only tests the items of currentKey.
     */
    private Map<String, List<Item>> itemsInKey = new HashMap<>();
    private ItemActionListener itemActionListener;

    //=======放大镜=========
    private boolean isMagnifier = false;

    private boolean isMapEnable = false;

    /**
     * Copy of matrix taken when the finger goes down. A drag rebuilds matrix from this copy plus
     * the total finger offset, so small per-event errors do not pile up.
     */
    private Matrix currentMatrix = new Matrix();
    /**
     * The fitted transform, restored before the picture is rescaled when zoom goes past MAX_SCALE.
     */
    private Matrix mInitializationMatrix = new Matrix();
    private int mode = 0;
    /**
     * Zoom relative to the fitted picture. toCenter sets it to 1, and checkZoomValid clamps it to
     * 1..15 while pinching.
     */
    float totalScale = 1;
    private PointF startPoint = new PointF();
    /**
     * Where the first finger went down. handleClick compares it with the lift point to decide
     * whether the gesture was a tap.
     */
    private PointF actionDownPoint = new PointF();
    private float downX;
    private float downY;
    /**
     * Finger distance at the previous pinch step.
     */
    private float startDis;
    //====工程初始化时的缩放和平移量====//

    private PointF mInitializationScalePoint = new PointF();
    private PointF mCurrentScalePoint = new PointF(0, 0);
    private PointF midPoint = new PointF(0, 0);

    //====工程初始化时的缩放和平移量====//
    private RectF rectF = new RectF();
    /**
     * Union of every colour path that was added to list.
     */
    Path fillPath = new Path();

    private DrawThread drawThread;
    /**
     * Turns on anti-aliasing and bitmap filtering for every canvas that draws the picture.
     */
    private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The 2048 defaults are replaced by the viewBox width and height when viewBox holds four
     * numbers. canvasBitmap and the snapshot bitmaps stay 2048 square either way.
     */
    float svgWidth = 2048;
    float svgHeight = 2048;
    /**
     * Set by parseDone. Until it is true, drawAction paints nothing, drawBitmap shows the
     * thumbnail and taps are ignored.
     */
    private boolean isParseDone = false;
    private Bitmap thumbnail = null;
    private Drawable thumbnailDrawable = null;
    /**
     * Maps each string in a path's "regions" attribute to its RegionInfo. parseData reads it, so
     * setRegionInfos must come before setSource.
     */
    private Map<String, RegionInfo> regionInfoMap = new HashMap<>();
    /**
     * Region id to every item whose regions attribute names it.
     */
    private Map<Integer, List<Item>> regionIdItemMap = new HashMap<>();
    /**
     * Counts taps, that is lifts within 10 px of the down point on both axes.
     */
    private int clickCount = 0;
    private OnBrushActionCallBack onBrushActionCallBack;
    private OnDrumActionCallBack onDrumActionCallBack;
    boolean isLocked = false;
    /**
     * False while drawBitmap is running and while a finger is down; true once a draw completes.
     */
    boolean isDrawing = false;
    //==========线程==============//
    HandlerThread handlerThread = null;

    /**
     * postInvalidate removes any pending HANDLER_REDRAW before sending a new one, so a burst of
     * requests becomes a single frame.
     */
    private static final int HANDLER_REDRAW = 0;
    private static final int HANDLER_DRAW_SCALE = 1;
    /**
     * On a redraw, also refreshes cacheBitmap when bitmap mode is on and no gesture is active, so
     * the next drag or pinch can blit a current snapshot.
     */
    WeakHandler drawHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REDRAW:
                    drawAction();
                    if (mode == 0 && isBitmapMode) {//缓存
                        if (cacheBitmap != null && cacheBitmap.isRecycled()) {
                            cacheBitmap.recycle();
                            cacheBitmap = null;
                        }
                        cacheBitmap = getSvgBitmapSync();
                    }
                    return true;
                default:
                    return false;
            }
        }
    });
    private boolean isAnim = false;
    private int p = 1;
    private int maxP = 5;


    public ColorViewSurface(Context context) {
        this(context, null);
    }

    public ColorViewSurface(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorViewSurface(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // drawText draws white 16 px filled text. foregroundPaint draws the outline in black until
        // drawBitmap gives it the gradient shader.
        paint.setAntiAlias(true);
        drawText = new Paint();
        drawText.setStrokeWidth(5);
        drawText.setTextSize(16);
        drawText.setColor(Color.WHITE);
        drawText.setAntiAlias(true);
        drawText.setStyle(Paint.Style.FILL);
        foregroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        foregroundPaint.setColor(Color.BLACK);
        int[] colors = {Color.parseColor("#6A3200"), Color.parseColor("#FF592A"), Color.parseColor("#6C442A"), Color.parseColor("#0800BF")};
        float[] pos = {0.0000f, 0.02392157f, 0.5200f, 1.0000f};
        LinearGradient shader = new LinearGradient(420.1399f, 30.8601f, 1870.1399f, 1480.8601f, colors, pos, Shader.TileMode.CLAMP);
        float[] values = new float[9];
        Matrix localMatrix = new Matrix();
        localMatrix.getValues(values);
        foregroundPaint.setAntiAlias(true);
        // Registers for surface lifecycle callbacks; drawing needs the holder's canvas.
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Also the lock object in drawAction, so only one thread paints into the surface at a time.
     */
    private SurfaceHolder holder;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("ColorView", "colorView - surfaceCreated " + drawThread);
        if (handlerThread == null) {
            handlerThread = new HandlerThread("");
            handlerThread.start();
        }
        // Queues a first frame now that there is a surface to lock.
        postInvalidate();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("ColorView", "colorView - surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("ColorView", "colorView - surfaceDestroyed");
        handlerThread.getLooper().quit();
        handlerThread = null;
    }

    /**
     * Paints one frame while holding the lock on holder. If a tap left a dirty rectangle in
     * currentRect, only that area is locked and repainted; otherwise the whole surface is. Nothing
     * is painted before canvasBitmap exists and parsing has finished.
     */
    private void drawAction() {
        try {
            synchronized (holder) {
                long start = System.nanoTime();
                if (canvasBitmap != null && isParseDone) {
                    if (currentRect != null) {
                        Log.e("ColorView", "---====--" + currentRect);
                        drawRectDirty();
                    } else {
                        Canvas canvas = holder.lockCanvas(null);
                        if (canvas != null) {
                            doDraw(canvas);
                        }
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }

                    }
                    // Clearing the dirty rectangle makes the next frame cover the whole surface.
                    currentRect = null;
                }
                try {
                    // Logs an estimate of frames per second from this frame's duration in
                    // milliseconds; any exception raised here is swallowed.
                    long end = System.nanoTime();
                    long time = (end - start) / (1000 * 1000);
                    Log.i("FPS", "" + 1000 / time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints only currentRect, then queues another frame. drawAction clears currentRect after
     * this returns, so the queued frame repaints the whole surface.
     */
    private void drawRectDirty() {
        Canvas canvas = holder.lockCanvas(currentRect);
        doDraw(canvas);
        holder.unlockCanvasAndPost(canvas);
        postInvalidate();
    }

    /**
     * Fills the canvas white, then draws the picture. In bitmap mode during a gesture it blits
     * cacheBitmap; otherwise it redraws every item through invalidateBitmap. Two overlays are
     * optional: a 400 px copy of canvasBitmap at the top left, and a magnifier that copies a 100
     * px square around the surface centre into a circle at the top right.
     */
    private void doDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (canvasBitmap != null) {
            if (isBitmapMode) {
                if (mode == 0) {
                    invalidateBitmap(canvas);
                } else if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                    canvas.drawBitmap(cacheBitmap, matrix, paint);
                }
            } else {
                invalidateBitmap(canvas);
            }
            canvas.save();
            //放大地图
            if (isMapEnable) {
                canvas.restore();
                Rect rect = new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                Rect rect2 = new Rect(0, 0, 400, 400);
                canvas.drawBitmap(canvasBitmap, rect, rect2, paint);
                canvas.save();
            }
            //放大镜
            if (isMagnifier) {
                canvas.restore();
                Rect rect = new Rect(canvas.getWidth() / 2 - 50, canvas.getHeight() / 2 - 50,
                        canvas.getWidth() / 2 + 50, canvas.getHeight() / 2 + 50);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.RED);
                canvas.drawRect(rect, paint);
                Rect rect2 = new Rect(canvas.getWidth() - 200, 0, canvas.getWidth(), 200);
                Path path = new Path();
                path.addCircle(canvas.getWidth() - 100, 100, 100, Path.Direction.CW);
                // Clipping to the circle makes the magnified copy round; the final restore drops
                // the clip.
                canvas.clipPath(path);
                canvas.drawBitmap(canvasBitmap, rect, rect2, this.paint);
                canvas.save();
            }
            canvas.restore();
        }
    }

    public int getACTION() {
        return ACTION;
    }

    public void setACTION(int ACTION) {
        this.ACTION = ACTION;
    }

    public void setBitmapMode(boolean bitmapMode) {
        isBitmapMode = bitmapMode;
    }

    public boolean isBitmapMode() {
        return isBitmapMode;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    /**
     * Replaces the whole map. Call it before setSource, because parsing looks region names up
     * here.
     */
    public void setRegionInfos(Map<String, RegionInfo> regionInfos) {
        this.regionInfoMap = regionInfos;
    }

    /**
     * Every setSource overload passes its stream to parseData, which parses on a new thread and
     * closes the stream when done.
     */
    public void setSource(int raw, List<Integer> colors, OnParseCallBack onParseCallBack) {
        Resources resources = getResources();
        InputStream inputStream = resources.openRawResource(raw);
        parseData(inputStream, colors, onParseCallBack);
    }

    public void setSource(String path, List<Integer> colors, OnParseCallBack onParseCallBack) {
        InputStream inputStream = null;
        try {
            // If the file cannot be opened, the stream stays null; parsing then fails inside
            // parseData and the error reaches onParseCallBack.onError.
            inputStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        parseData(inputStream, colors, onParseCallBack);
    }

    public void setSource(InputStream inputStream, List<Integer> colors, OnParseCallBack onParseCallBack) {
        parseData(inputStream, colors, onParseCallBack);
    }

    public List<String> getKeys() {
        return keys;
    }

    public Map<String, List<Item>> getItemsInKey() {
        return itemsInKey;
    }

    /**
     * Turns off the placeholder flag of the previous style and turns it on for the new one. An
     * unknown key throws RuntimeException, after currentKey has already changed. In drum mode it
     * also fills every item of the key at once.
     */
    public void setCurrentKey(String key) {
        currentKey = key;
        if (this.currentStyle != null) {
            this.currentStyle.setShowPlaceHolder(false);
        }
        this.currentStyle = styleMap.get(key);
        if (this.currentStyle == null) {
            throw new RuntimeException("The key Non-existent ！！");
        } else {
            this.currentStyle.setShowPlaceHolder(true);
        }
        this.postInvalidate();
        postInvalidate();
        if (ACTION == ACTION_DRUM) {
            doDrumAction(key);
        }
    }

    public String getCurrentKey() {
        return currentKey;
    }

    /**
     * Centres the item's bounds in the view and zooms so that its width fills about a quarter of
     * the view. The bounds are measured at identity with mappingRect's 10 px margin on each side.
     * Example: a 70-unit wide item in a 1080 px view gives a 90 px rect, and 270 / 90 = 3. Ratios
     * above 15 become 7.5, and ratios at or below 1 become 1.1.
     */
    public void moveTo(final Item item) {
        matrix.setTranslate(0, 0);
        int wh = getWidth() / 4;
        float[] values = new float[9];
        matrix.getValues(values);
        RectF f = item.getRectF();
        Rect r = mappingRect(values, (int) f.left, (int) f.top, (int) f.right, (int) f.bottom);
        //进行缩放
        float magnification = (float) wh / r.width();
        if (magnification > MAX_SCALE)
            magnification = 7.5f;
        if (magnification <= MIN_SCALE)
            magnification = 1.1f;
        // The magnification replaces the fitted scale rather than multiplying it, and totalScale
        // takes the same value.
        this.totalScale = magnification;
        matrix.setTranslate(getWidth() / 2 - item.getRectF().centerX(),
                getHeight() / 2 - item.getRectF().centerY());
        matrix.postScale(magnification, magnification, getWidth() / 2, getHeight() / 2);
        Log.e("ColorView", "total_scale:" + this.totalScale);
        checkZoomValid();
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Number of items in list, which counts only colour paths that have a known first region and
     * colour key.
     */
    public int getPathSize() {
        return list.size();
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Drawn stretched over the whole view until parsing finishes, and only when no thumbnail
     * bitmap has been set.
     */
    public void setImageDrawable(Drawable thumbnail) {
        this.thumbnailDrawable = thumbnail;
        postInvalidate();
    }

    /**
     * Must be non-null while watercolour is on, because drawBitmap and both snapshot methods draw
     * it.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public boolean isWatercolor() {
        return isWatercolor;
    }

    /**
     * Items copy this flag when they are created during parsing, so set it before setSource.
     * drawBitmap also turns it on when the SVG contains a gradient.
     */
    public void setWatercolor(boolean watercolor) {
        isWatercolor = watercolor;
    }

    public void setMagnifierEnable(boolean magnifier) {
        isMagnifier = magnifier;
    }

    public boolean isMagnifierEnable() {
        return isMagnifier;
    }


    public void setMapEnable(boolean mapEnable) {
        isMapEnable = mapEnable;
    }

    public boolean isMapEnable() {
        return isMapEnable;
    }

    public OnBrushActionCallBack getOnBrushActionCallBack() {
        return onBrushActionCallBack;
    }

    public void setOnBrushActionCallBack(OnBrushActionCallBack onBrushActionCallBack) {
        this.onBrushActionCallBack = onBrushActionCallBack;
    }

    public OnDrumActionCallBack getOnDrumActionCallBack() {
        return onDrumActionCallBack;
    }

    public void setOnDrumActionCallBack(OnDrumActionCallBack onDrumActionCallBack) {
        this.onDrumActionCallBack = onDrumActionCallBack;
    }


    /**
     * Restores saved progress by marking every item of the given region ids done. Each id must be
     * a key of regionIdItemMap; an unknown id makes the inner loop throw NullPointerException.
     */
    public void setProgress(List<Integer> regionIds) {
        for (int regionId : regionIds) {
            List<Item> items = regionIdItemMap.get(regionId);
            for (Item item : items) {
                if (!item.isDone()) {
                    item.setDone(true);
                }
            }
        }
        postInvalidate();
    }

    /**
     * Returns an immutable ARGB_8888 copy of canvasBitmap. canvasBitmap must exist and must not
     * have been recycled by onPause or onDestroy.
     */
    public Bitmap getSvgBitmap() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
            }
        };
        thread.start();

        return canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Renders the whole picture at SVG scale (identity transform) into a new 2048 square bitmap on
     * the calling thread. The optional watercolour background comes first, then every item flagged
     * to draw, then the outline. Uncovered pixels stay transparent, and an exception from an item
     * leaves the later items undrawn.
     */
    public Bitmap getSvgBitmapSync() {
        Bitmap bitmap = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(pfd);
        if (isWatercolor) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
        try {
            if (list.size() > 0) {
                for (Item item : list) {
                    if (item.isNeedDraw()) {
                        item.draw(canvas, paint, false, shader);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.drawPath(foregroundPath, foregroundPaint);
        return bitmap;
    }

    /**
     * Like getSvgBitmapSync, but on a white base, without the gradient shader, and with the
     * five-argument draw. When isAllDone is true, each item is marked done before it is drawn,
     * which changes the view's own state as well as the snapshot.
     */
    public Bitmap getClearSvgBitmapSync(boolean isAllDone) {
        Bitmap bitmap = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.setDrawFilter(pfd);
        if (isWatercolor) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
        try {
            if (list.size() > 0) {
                for (Item item : list) {
                    if (isAllDone) {
                        item.setDone(true);
                    }
                    if (item.isNeedDraw()) {
                        item.draw(canvas, paint, false, null, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.drawPath(foregroundPath, foregroundPaint);
        return bitmap;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * On a background thread, fills items one at a time every 150 ms, key by key in key order.
     * After each item it queues a redraw and calls test.onDo. The keys are copied first, so the
     * loop does not iterate the shared field.
     */
    public void testAllDone(final Test test) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                List<String> keys = new ArrayList<>();
                keys.addAll(ColorViewSurface.this.keys);
                for (String key : keys) {
                    List<Item> items = itemsInKey.get(key);
                    for (Item item : items) {
                        item.setDone(true);
                        postInvalidate();
                        test.onDo();
                        try {
                            sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Recycles both bitmaps but keeps the references, so onResume's isRecycled check is what
     * brings canvasBitmap back.
     */
    public void onDestroy() {
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
        }
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
        }
    }

    public void onPause() {
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
        }
    }

    /**
     * Recreates canvasBitmap as a blank bitmap if needed, then asks for a frame now and another
     * one second later.
     */
    public void onResume() {
        if (canvasBitmap == null || canvasBitmap.isRecycled()) {
            canvasBitmap = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
        }
        drawHandler.sendEmptyMessage(HANDLER_REDRAW);
        drawHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        }, 1000);
    }

    /**
     * Calls drawAction in a loop until stopThread clears isRunning; stopThread then waits in join
     * until the loop has ended.
     */
    private class DrawThread extends Thread {
        public boolean isRunning = false;

        public DrawThread() {
            this.isRunning = true;
        }

        @Override
        public void run() {
            super.run();
            while (isRunning) {
                drawAction();
            }
        }

        public void stopThread() {
            isRunning = false;
            boolean retry = true;
            while (retry) {
                try {
                    this.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                retry = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = viewWidth;
        }
        borderline = viewWidth >> 1;
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Draws the full picture through matrix once parsing is done, or the thumbnail before that. On
     * its first call after a gradient was parsed, it gives the gradient shader to foregroundPaint
     * and turns watercolour on, so the outline is painted with the gradient.
     */
    private void drawBitmap(Canvas canvas) {
        //渐变区域
        if (mGradient != null) {
            if (foregroundPaint.getShader() == null) {
                isWatercolor = true;
                foregroundPaint.setShader(mGradient.mShader);
                mGradient.mShader.setLocalMatrix(mGradient.matrix);
            }
        }
        isDrawing = false;
        canvas.getMatrix().reset();
        canvas.drawColor(Color.WHITE);
        if (isParseDone) {//解析成功
            long t0 = System.nanoTime();
            canvas.concat(matrix);
            // Reads back the concatenated transform; later in this method canvasMatrix is pointed
            // at matrix itself.
            canvasMatrix = canvas.getMatrix();
            canvas.setDrawFilter(pfd);
            long t = System.nanoTime();
            Log.i("FPS", "矩阵时间" + (t - t0) / (1000 * 1000));
            if (isWatercolor) {
                canvas.drawBitmap(background, 0, 0, paint);
            }
            try {
                if (list.size() > 0) {
                    for (Item item : list) {
                        if (item.isNeedDraw()) {
                            item.draw(canvas, paint, false, shader);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tapped item is drawn again after everything else, so it sits on top of
            // neighbouring items.
            if (item != null) {
                item.draw(canvas, paint, true, shader);
            }
            long e = System.nanoTime();
            Log.i("FPS", "生成图片时间" + (e - t0) / (1000 * 1000));
            // From here on, canvasMatrix is the same object as matrix, so later pans and zooms
            // reach touch mapping without another draw.
            canvasMatrix = matrix;
            canvas.drawPath(foregroundPath, foregroundPaint);
        } else {
            // Before parsing ends, a thumbnail bitmap is drawn centred at its own size; for
            // example, 400 px wide in a 1080 px view starts at x 340. Without one, a drawable
            // fills the view.
            if (thumbnail != null) {
                canvas.drawBitmap(thumbnail, (getWidth() >> 1) - (thumbnail.getWidth() >> 1), (getHeight() >> 1) - (thumbnail.getHeight() >> 1), paint);
            } else if (thumbnailDrawable != null) {
                thumbnailDrawable.setBounds(0, 0, getWidth(), getHeight());
                thumbnailDrawable.draw(canvas);
            }
        }
        isDrawing = true;
    }

    private boolean isShowNumDebug = false;

    public void setShowNumDebug(boolean showNumDebug) {
        isShowNumDebug = showNumDebug;

    }

    public boolean isShowNumDebug() {
        return isShowNumDebug;
    }

    /**
     * Scratch objects reused on every drag move, so no new objects are allocated per move event.
     */
    float[] matrixValues = new float[9];
    Matrix tempMatrix = new Matrix();


    @Override
    public void postInvalidate() {
        Log.e("ColorView", "scale:" + scale + "   realyWidth:" + viewWidth + "   svgWidth:" + svgWidth + "   " + matrix + "    "
                + currentMatrix);
        if (scale == 0) toCenter();
        drawHandler.removeMessages(HANDLER_REDRAW);
        drawHandler.sendEmptyMessage(HANDLER_REDRAW);
    }

    /**
     * Draws the whole picture onto the given canvas through drawBitmap.
     */
    public void invalidateBitmap(Canvas canvas) {
        drawBitmap(canvas);
        if (bitmapCanvas != null) {
            canvasBitmap.isRecycled();
        }
    }

    //=============路径============//
    Bitmap canvasBitmap = null;
    Canvas bitmapCanvas = null;
    private Path brush_path = new Path();
    private Path bomb_path = new Path();
    /**
     * Every colour item with a known first region and colour key, in document order. This is also
     * the drawing order.
     */
    private List<Item> list = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (ACTION) {
            case ACTION_NORMAL:
                return actionNormal(event);
            case ACTION_BRUSH:
                return actionBrush(event);
            case ACTION_BOMB:
                return actionBomb(event);
            case ACTION_DRUM:
                return actionDrum(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * One finger drags the picture, and a lift close to the down point counts as a tap. A second
     * finger switches to pinch zoom until a finger lifts. The drag keeps the outline's bounds at
     * least borderline pixels inside the view edges.
     */
    private boolean actionNormal(MotionEvent event) {
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    isDrawing = false;
                    mode = MODE_DRAG;//第一个手指触摸屏幕
                    downX = event.getX();
                    downY = event.getY();
                    currentMatrix.set(matrix);//将当前的缩放比例设置给currentMatrix,在矩阵上进行缩放
                    actionDownPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);//当有第二个手指按到屏幕时，不让父容器拦截触屏事件

                    mode = MODE_ZOOM;
                    startPoint.set(event.getX(), event.getY());

                    startDis = distance(event);
                    // The pinch starts from the last drawn transform only when the two fingers are
                    // more than 10 px apart.
                    if (startDis > 10f) {
                        currentMatrix.set(canvasMatrix);//将当前的缩放比例设置给currentMatrix
                        matrix.set(canvasMatrix);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of two fingers clamps the zoom and resets mode, so the finger
                    // left on screen neither drags nor taps.
                    checkZoomValid();
                    mode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Only a gesture that stayed single-finger can become a tap; handleClick then
                    // checks the 10 px limit.
                    if (mode == MODE_DRAG) {
                        handleClick(event.getX(), event.getY(), actionDownPoint.x, actionDownPoint.y);
                    }
                    mode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With one finger down, distance falls back to the offset from the down point
                    // during a drag.
                    float newDist = distance(event);
                    if (mode == MODE_ZOOM) {//执行缩放
                        midPoint = mid(event);//两点的中心点
                        if (newDist > 10f) {
                            // Example: fingers moving from 200 to 220 px apart give zoomRatio 1.1,
                            // which multiplies totalScale and scales matrix about the midpoint
                            // between the fingers. Past 15, totalScale is held at 15 and the
                            // matrix is not scaled on that step.
                            zoomRatio = newDist / startDis;//获取缩放比例
                            totalScale *= zoomRatio;
                            if (totalScale > MAX_SCALE) {
                                totalScale = MAX_SCALE;
                            } else {
                                if (zoomRatio == 0) zoomRatio = scale;
                                matrix.postScale(zoomRatio, zoomRatio, midPoint.x, midPoint.y);
                            }
                            postInvalidate();
                        }
                        // Each step compares with the previous step's distance, so the ratios
                        // chain step by step instead of measuring from the gesture start.
                        startDis = newDist;
                    } else if (mode == MODE_DRAG && newDist > 10f) {
                        // Rebuilds the transform from the one at touch down plus the total finger
                        // offset, then clamps the translation.
                        matrix.set(currentMatrix);
                        float moveX = event.getX() - downX;
                        float moveY = event.getY() - downY;
                        tempMatrix.set(currentMatrix);
                        tempMatrix.postTranslate(moveX, moveY);
                        tempMatrix.getValues(matrixValues);
                        if (matrixValues[Matrix.MTRANS_X] >= viewWidth - borderline) {//如果拖动到了右边框
                            matrixValues[Matrix.MTRANS_X] = viewWidth - borderline;
                        }
                        // Maps the outline's right and bottom bounds to screen. Example: right
                        // 2048 at scale 0.5 with translate -900 lands at 124, which is inside a
                        // 540 px borderline, so the translate becomes 540 - 1024 = -484.
                        foregroundPath.computeBounds(this.rectF, true);
                        float top = rectF.bottom * matrixValues[Matrix.MSCALE_Y]
                                + matrixValues[Matrix.MTRANS_Y];
                        float right = rectF.right * matrixValues[Matrix.MSCALE_X]
                                + matrixValues[Matrix.MTRANS_X];
                        if (right <= borderline) {//如果拖动到了左边框
                            matrixValues[Matrix.MTRANS_X] =
                                    borderline - rectF.right * matrixValues[Matrix.MSCALE_X];
                        }
                        if (matrixValues[Matrix.MTRANS_Y] >= viewHeight - borderline) {//如果拖动到了下边框
                            matrixValues[Matrix.MTRANS_Y] = viewHeight - borderline;
                        }
                        if (top <= borderline) {//如果拖动到了上边框
                            matrixValues[Matrix.MTRANS_Y] =
                                    borderline - rectF.bottom * matrixValues[Matrix.MSCALE_X];
                        }
                        matrix.setValues(matrixValues);
                        Log.e("--------------", matrix.toString());
                        postInvalidate();
                    }
                    break;
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returns true even after a caught exception, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    /**
     * Maps the finger into SVG units by undoing canvasMatrix's translate and scale; for example, x
     * 600 with translate 60 and scale 0.5 gives 1080. Each move and the final lift fill every
     * undone item whose shape contains the stroke. canvasMatrix must already be set by a draw.
     */
    private boolean actionBrush(MotionEvent event) {
        Log.e("ColorView", "-------actionBRUSH-------");
        int x0 = (int) event.getX();
        int y0 = (int) event.getY();
        float[] values = new float[9];
        canvasMatrix.getValues(values);
        float dx0 = x0 - values[Matrix.MTRANS_X];
        float dy0 = y0 - values[Matrix.MTRANS_Y];
        float x = dx0 / values[Matrix.MSCALE_X];
        float y = dy0 / values[Matrix.MSCALE_Y];
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Touch down starts a new stroke at the mapped point and notifies the brush
                // callback.
                brush_path.reset();
                brush_path.moveTo(x, y);
                brush_path.lineTo(x + 1, y + 1);
                brush_path.moveTo(x, y);
                if (onBrushActionCallBack != null) {
                    onBrushActionCallBack.onBrushTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                brush_path.lineTo(x, y);
                brush_path.lineTo(x + 1, y + 1);
                brush_path.moveTo(x, y);
                brush_path.close();
                Log.e("ColorView", "-------ACTION_MOVE-------");
                onBrushDone();
                break;
            case MotionEvent.ACTION_UP:
                Log.e("ColorView", "-------ACTION_UP-------");
                onBrushDone();
                if (onBrushActionCallBack != null) {
                    onBrushActionCallBack.onBrushTouchUp(brush_path);
                }
                break;
        }
        return true;
    }

    /**
     * Turns the whole stroke into a Region bounded by its own box, marks every undone item
     * containing it as done, then redraws.
     */
    public void onBrushDone() {
        Region region = getRegionFromPath(brush_path);
        for (Item item : list) {
            if (!item.isDone() && item.contains(region)) {
                item.setDone(true);
                Log.e("ColorView", "-------contains-------");
            }
        }
        postInvalidate();
    }

    /**
     * Keeps bomb_path as a 400-unit circle around the mapped finger and redraws while the finger
     * moves. On lift, every undone item for which Item.contains(bomb_path) is true is filled, and
     * the mode returns to normal.
     */
    private boolean actionBomb(MotionEvent event) {
        Log.e("ColorView", "-------actionBRUSH-------");
        int x0 = (int) event.getX();
        int y0 = (int) event.getY();
        float[] values = new float[9];
        canvasMatrix.getValues(values);
        float dx0 = x0 - values[Matrix.MTRANS_X];
        float dy0 = y0 - values[Matrix.MTRANS_Y];
        float x = dx0 / values[Matrix.MSCALE_X];
        float y = dy0 / values[Matrix.MSCALE_Y];
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                bomb_path.reset();
                bomb_path.moveTo(x, y);
                bomb_path.addCircle(x, y, 400, Path.Direction.CW);
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                bomb_path.reset();
                bomb_path.moveTo(x, y);
                bomb_path.addCircle(x, y, 400, Path.Direction.CW);
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                for (Item item : list) {
                    if (!item.isDone() && item.contains(bomb_path)) {
                        item.setDone(true);
                        Log.e("ColorView", "-------contains-------");
                    }
                }
                setACTION(ACTION_NORMAL);
                postInvalidate();
                break;
        }
        return true;
    }

    /**
     * Drum mode shares normal panning and zooming; its taps reach onActionDrum through
     * handleClick.
     */
    private boolean actionDrum(MotionEvent event) {
        return actionNormal(event);
    }

    /**
     * Maps the tap into SVG units and builds a 10-unit circle region around it. Only the first
     * undone item in list order that contains the region counts, and every item of its colour key
     * is filled.
     */
    private void onActionDrum(float x0, float y0) {
        float[] values = new float[9];
        canvasMatrix.getValues(values);
        float dx0 = x0 - values[Matrix.MTRANS_X];
        float dy0 = y0 - values[Matrix.MTRANS_Y];
        float x = dx0 / values[Matrix.MSCALE_X];
        float y = dy0 / values[Matrix.MSCALE_Y];
        Path path = new Path();
        path.addCircle(x, y, 10, Path.Direction.CW);
        Region region = getRegionFromPath(path);
        for (Item item : list) {
            if (!item.isDone() && item.contains(region)) {
                doDrumAction(item.getStyle().getCls());
                break;
            }
        }
    }

    /**
     * Notifies the start, marks every item of the key done, and leaves drum mode after this one
     * use. The key must have an entry in itemsInKey, or the loop throws NullPointerException.
     */
    private void doDrumAction(String key) {
        if (onDrumActionCallBack != null) {
            onDrumActionCallBack.onDrumTouchStart();
        }
        List<Item> items = getItemsInKey().get(key);
        for (Item i : items) {
            i.setDone(true);
        }
        setACTION(ACTION_NORMAL);
        postInvalidate();
        if (onDrumActionCallBack != null) {
            onDrumActionCallBack.onDrumTouchDone();
        }
    }

    /**
     * A tap is a lift within 10 px of the down point on each axis; moving 6 px right and 12 px
     * down is not a tap. It always returns false.
     */
    boolean handleClick(float upX, float upY, float downX, float downY) {
        float xMoveDistance = Math.abs(upX - downX);
        float yMoveDistance = Math.abs(upY - downY);
        if (xMoveDistance < 10 && yMoveDistance < 10) {
            if (ACTION == ACTION_DRUM) {
                onActionDrum(downX, downY);
            } else {
                handleTouchClick(downX, downY);
            }
            clickCount++;
        }
        return false;
    }

    /**
     * Refits the picture and sets totalScale to 1. checkZoomValid then only reports and redraws,
     * since 1 is not below MIN_SCALE.
     */
    private void resetToMinStatus() {
        toCenter();
        totalScale = MIN_SCALE;
        checkZoomValid();
    }

    /**
     * Since 15 is not above MAX_SCALE, the nested checkZoomValid call does not clamp again.
     */
    private void resetToMaxStatus() {
        totalScale = MAX_SCALE;
        checkZoomValid();
    }

    /**
     * Reports totalScale to the listener before any clamping, so the listener sees the unclamped
     * value. Clamping happens only while mode is MODE_ZOOM: above 15, the matrix is rebuilt as the
     * fitted transform scaled 15 times about the view centre; below 1, the picture is refitted.
     * Returns false when it clamped.
     */
    private boolean checkZoomValid() {
        if (itemActionListener != null) {
            itemActionListener.onCheckZoom(totalScale);
        }
        if (mode == MODE_ZOOM) {
            if (totalScale > MAX_SCALE) {//当总共缩放倍数的总比例大于15以上的话限制他的最终结果为15f
                resetToMaxStatus();
                matrix.set(mInitializationMatrix);
                matrix.postScale(MAX_SCALE, MAX_SCALE, mInitializationScalePoint.x, mInitializationScalePoint.y);
                matrix.postTranslate(mCurrentScalePoint.x, mCurrentScalePoint.y);
                return false;
            } else if (totalScale < MIN_SCALE) {//当总共缩放倍数的总比例小于1的话限制它，让他变回他的最初比例
                resetToMinStatus();//不允许缩小
                return false;
            }

        }
        postInvalidate();
        return true;
    }

    //========边界检测========//
    public static final float MAX_SCALE = 15f;
    public static final float MIN_SCALE = 1f;

    /**
     * Distance between the first two pointers. With a single pointer, getX(1) throws
     * IllegalArgumentException; in a drag the distance from the down point is returned instead,
     * and otherwise 0.
     */
    private float distance(MotionEvent event) {
        try {
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            if (mode == MODE_DRAG) {
                float mx = event.getX() - downX;
                float my = event.getY() - downY;
                return (float) Math.sqrt(mx * mx + my * my);
            }
            return 0;
        }
    }

    /**
     * 计算两指中点
     */
    private PointF mid(MotionEvent event) {
        // Needs at least two pointers on screen.
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

    //==========判读是否点击在闭合区域========
    private void handleTouchClick(float x0, float y0) {
        if (this.list == null || (!isParseDone)) {
            return;
        }
        List<Item> items = getItemsInKey().get(currentKey);
        if (items == null) return;
        for (Item item : items) {
            if (!item.isDone()) {
                if (canvasMatrix != null) {
                    float[] values = new float[9];
                    canvasMatrix.getValues(values);//将当前的缩放和位移数据
                    float dx0 = x0 - values[Matrix.MTRANS_X];
                    float dy0 = y0 - values[Matrix.MTRANS_Y];
                    float x = dx0 / values[Matrix.MSCALE_X];
                    float y = dy0 / values[Matrix.MSCALE_Y];
                    if (item.handleTouchClick(x, y)) {
                        Log.e("ColorView", "x " + x + "  " + y);
                        this.item = item;
                        item.setDone(true);//只能在该区域填色
                        if (itemActionListener != null) {
                            itemActionListener.onItemClick(item);
                        }
                        currentRect = item.getRect();
                        // Converts the item's SVG-unit bounds to screen pixels, with a 10 px
                        // margin for the dirty area.
                        currentRect = mappingRect(values, currentRect.left, currentRect.top, currentRect.right, currentRect.bottom);
                        postInvalidate();
                        break;
                    } else {
                        Rect itemRect = item.getRect();
                        if (itemRect != null) {
                            Rect mappedRect = mappingRect(values, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                            if (mappedRect.contains((int) x0, (int) y0)) {
                                Log.e("ColorView", "x " + x0 + "  " + y0);
                                item.setDone(true);//只能在该区域填色
                                currentRect = mappedRect;
                                postInvalidate();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private Rect currentRect = null;

    /**
     * Applies only scale and translate, then widens the result by 10 px on every side. Example:
     * left 100 with scale 0.5 and translate 20 gives 70, which becomes 60 after the margin.
     */
    private Rect mappingRect(float[] values, int left, int top, int right, int bottom) {
        Log.e("ColorView", "values " + values[Matrix.MTRANS_X] + " " + values[Matrix.MTRANS_Y] + " " + values[Matrix.MSCALE_X] + " " + values[Matrix.MSCALE_Y]);
        float l = left * values[Matrix.MSCALE_X] + values[Matrix.MTRANS_X];
        float t = top * values[Matrix.MSCALE_Y] + values[Matrix.MTRANS_Y];
        float r = right * values[Matrix.MSCALE_X] + values[Matrix.MTRANS_X];
        float b = bottom * values[Matrix.MSCALE_Y] + values[Matrix.MTRANS_Y];
        return new Rect((int) l - 10, (int) t - 10, (int) r + 10, (int) b + 10);
    }

    //toCenter
    public void moveToCenter() {
        // Refits the picture and resets the zoom to 1 before redrawing.
        resetToMinStatus();
        toCenter();
    }

    /**
     * 放置到中间
     */
    private void toCenter() {
        if (scale == 0) {
            scale = getWidth() / svgWidth;
        }
        matrix.setScale(scale, scale);
        // The copy saved here holds only the scale, without the vertical centring.
        mInitializationMatrix.set(matrix);
        float ty = (getHeight() - getWidth()) / 2;
        Log.e("ColorView", "scale:" + scale + "    " + ty);
        matrix.postTranslate(0, ty);//中心点移动到中间去吧
        totalScale = 1;
        Log.e("ColorView", "scale:" + scale + "    " + matrix);
    }

    /**
     * Runs on the parsing thread. If the view has not been measured yet, viewWidth is 0, and
     * toCenter falls back to getWidth().
     */
    private void parseDone() {
        scale = viewWidth / svgWidth;
        moveToCenter();
        // Replaces toCenter's scale-only copy with the centred transform, which the max-zoom clamp
        // later starts from.
        mInitializationMatrix.set(matrix);// 初始化工程的矩阵，将它进行复制
        mInitializationScalePoint.set(viewWidth / 2, viewHeight / 2);//初始化工程的中心点，将它进行复制
        // Set last, so that drawing and tap handling see the picture only once the matrix is
        // ready.
        isParseDone = true;
    }

    /**
     * Parses the SVG on a new thread. It reads the viewBox size and the first gradient, and
     * creates one Style and one empty item list for each entry in colors. It then walks every g
     * element: "color" paths become items and "line" paths join the outline. Finally it renders,
     * fits the view, caches a snapshot and calls parseEnd. Any exception goes to onError, both
     * callbacks run on the parsing thread, and the stream is closed either way.
     */
    private void parseData(final InputStream inputStream, final List<Integer> colors, final
    OnParseCallBack
            onParseCallBack) {
        Thread thread = new Thread(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {
                try {
                    //1.得到一个解析器工厂
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    //2.getDocumentBuilder获取解析器对象
                    DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                    //3. parse(inputStream) 解析xml 返回 Document 文档对象
                    Document document = documentBuilder.parse(inputStream);
                    //4.获取根结点
                    Element rootElement = document.getDocumentElement();
                    String viewbox = rootElement.getAttribute("viewBox");
                    // For example, "0 0 1024 768" splits on spaces or commas into four parts,
                    // giving width 1024 and height 768. Any other count keeps the 2048 defaults.
                    String[] viewboxSize = viewbox.trim().split("[\\s,]+");
                    if (viewboxSize.length == 4) {
                        svgWidth = Float.parseFloat(viewboxSize[2]);
                        svgHeight = Float.parseFloat(viewboxSize[3]);
                    }
                    NodeList linearGradient = rootElement.getElementsByTagName("linearGradient");
                    NodeList radialGradient = rootElement.getElementsByTagName("radialGradient");
                    // Only one gradient is used, and a linear one is preferred over a radial one.
                    if (linearGradient.getLength() > 0) {
                        mGradient = doGradient(true, linearGradient.item(0));
                    } else if (radialGradient.getLength() > 0) {
                        mGradient = doGradient(false, radialGradient.item(0));
                    }

                    // Each colour's key is its index as a string, so the third colour gets "2".
                    // Colours arrive with red and blue swapped and are converted with BGRToRGB.
                    for (int i = 0; i < colors.size(); i++) {
                        Style style = new Style();
                        style.setCls("" + i);
                        style.setColor(BGRToRGB(colors.get(i)));
                        style.setFill(true);
                        styleMap.put(style.getCls(), style);
                        keys.add(style.getCls());
                        itemsInKey.put(style.getCls(), new ArrayList<Item>());
                    }
                    //5.获取所有<g></g>标签
                    NodeList gs = rootElement.getElementsByTagName("g");
                    float left = -1;
                    float top = -1;
                    float right = -1;
                    float bottom = -1;
                    //6.遍历g标签
                    for (int i = 0; i < gs.getLength(); i++) {
                        //a. 获取根节点
                        Element gElement = (Element) gs.item(i);
                        String tag = gElement.getAttribute("id");
                        Log.e("ColorView", "-------000000----------->tag " + tag);
                        //只需要得到id 为color的node
                        if (tag.equals("color")) {
                            //b. 获取g标签下所以path标签
                            NodeList paths = gElement.getElementsByTagName("path");
                            //c. 遍历所有path标签
                            for (int j = 0; j < paths.getLength(); j++) {
                                Element pathEl = (Element) paths.item(j);
                                String d = pathEl.getAttribute("d");
                                String region = pathEl.getAttribute("regions");
                                Path path = PathParser.createPathFromPathData(d);
                                // Paths without a regions attribute are skipped, since DOM
                                // getAttribute returns an empty string for an absent attribute.
                                if (!region.equals("")) {
                                    Item item = new Item(path, null);
                                    item.setWaterColor(isWatercolor);
                                    item.setListener(onItemDoneListener);
                                    item.setNeedDraw(true);
                                    // regions is a comma-separated list of regionInfoMap keys.
                                    // Each known key registers the item under its region id; an
                                    // unknown key leaves null in the array.
                                    String[] regions = region.split(",");
                                    RegionInfo[] regionInfos = new RegionInfo[regions.length];
                                    for (int k = 0; k < regionInfos.length; k++) {
                                        regionInfos[k] = regionInfoMap.get(regions[k]);
                                        if (regionInfos[k] != null) {
                                            int region_id = regionInfos[k].getRegion_id();
                                            if (regionIdItemMap.containsKey(region_id)) {
                                                List<Item> itemList = regionIdItemMap.get(region_id);
                                                itemList.add(item);
                                            } else {
                                                List<Item> itemList = new ArrayList<>();
                                                itemList.add(item);
                                                regionIdItemMap.put(regionInfos[k].getRegion_id(), itemList);
                                            }
                                        }
                                    }
                                    item.setRegionInfo(regionInfos);
                                    // An unknown first region drops the item from list and from
                                    // every key, even though its other region ids may already hold
                                    // it in regionIdItemMap.
                                    if (regionInfos[0] == null) {
                                        continue;
                                    }
                                    // The first region's colour index picks both the style and the
                                    // touch key; for example, index 3 maps to key "3". An index
                                    // beyond the colors list makes its null, so the item is not
                                    // added.
                                    item.setStyle(styleMap.get(regionInfos[0].getColor_index() + ""));
                                    //触摸部分
                                    List<Item> its = itemsInKey.get(regionInfos[0].getColor_index() + "");
                                    Log.e("ColorActivity", " items size : " + (its == null ? 0 : its.size()) + "  region index " +
                                            regionInfos[0].getColor_index());
                                    if (its != null) {
                                        its.add(item);
                                        ColorViewSurface.this.list.add(item);
                                        fillPath.addPath(path);
                                        RectF rectF = new RectF();
                                        path.computeBounds(rectF, true);
                                        if (left == -1)
                                            left = rectF.left;
                                        else
                                            left = Math.min(left, rectF.left);
                                        top = left == -1 ? rectF.top : Math.min(top, rectF.top);
                                        right = left == -1 ? rectF.right : Math.max(right, rectF.right);
                                        bottom = left == -1 ? rectF.bottom : Math.max(bottom, rectF.bottom);
                                    }
                                }
                            }
                        } else if (tag.equals("line")) {
                            // Outline paths are merged into one path, which is drawn over the
                            // colour items.
                            NodeList paths = gElement.getElementsByTagName("path");
                            //c. 遍历所有path标签
                            for (int j = 0; j < paths.getLength(); j++) {
                                Log.e("ColorView", "-------000000----------->tag-- " + tag + "   " + j);
                                Element pathEl = (Element) paths.item(j);
                                String d = pathEl.getAttribute("d");
                                Path path = PathParser.createPathFromPathData(d);
                                foregroundPath.addPath(path);
                            }
                        }

                    }

                    Path bgPath = new Path();
                    bgPath.moveTo(-1, -1);
                    bgPath.moveTo(svgWidth + 1, -1);
                    bgPath.moveTo(svgWidth + 1, svgHeight + 1);
                    bgPath.moveTo(-1, svgHeight + 1);
                    bgPath.close();
                    foregroundPath.addPath(bgPath);
                    // The countdown starts at the number of items that can be drawn and tapped.
                    unDoneItemCount = list.size();
                    Log.e("ColorView", "list:" + list.size());
                    rectF = new RectF(left, top, right, bottom);
                    // isParseDone is still false here, so this draw paints white plus any
                    // thumbnail. If a gradient was parsed, it also gives the gradient shader to
                    // foregroundPaint.
                    canvasBitmap = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
                    bitmapCanvas = new Canvas(canvasBitmap);
                    drawBitmap(bitmapCanvas);
                    parseDone();
                    // The snapshot that bitmap mode blits during gestures.
                    cacheBitmap = getSvgBitmapSync();
                    postInvalidate();
                    onParseCallBack.parseEnd(ColorViewSurface.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    onParseCallBack.onError(e);
                } finally {
                    try {
                        // The stream is closed whether parsing succeeded or failed.
                        if (inputStream != null) inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();

    }

    /**
     * Returns "#RRGGBB", with each channel random in 0-255 and padded to two upper-case hex
     * digits; for example, 10 becomes "0A".
     */
    public static String getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return "#" + r + g + b;
    }

    //BGR转RGB
    private int BGRToRGB(int bgr) {
        // Swaps the red and blue channels and sets alpha to 255: red 0x11, green 0x22, blue 0x33
        // becomes red 0x33, green 0x22, blue 0x11.
        Log.e("ColorView", bgr + ":" + Integer.toHexString(bgr));
        int blue = Color.red(bgr);
        int green = Color.green(bgr);
        int red = Color.blue(bgr);
        return Color.rgb(red, green, blue);
    }

    /**
     * Returns the area filled by the path, clipped to the path's bounds with each edge truncated
     * to an int.
     */
    private Region getRegionFromPath(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region;
    }

    /**
     * Builds a Gradient from a linearGradient or radialGradient element. Coordinates use SVG
     * defaults (x2 is 1, the rest 0). An optional gradientTransform is parsed, and spreadMethod
     * maps to MIRROR, REPEAT or CLAMP. gradientUnits and href are read, with href's leading #
     * dropped. Each stop contributes one colour and one offset, and the matching Android shader is
     * created from them.
     */
    private Gradient doGradient(boolean isLinear, Node child) {
        Element e = (Element) child;
        NamedNodeMap atts = e.getAttributes();
        Gradient grad = new Gradient();
        grad.id = getStringAttr("id", atts);
        grad.isLinear = isLinear;
        if (isLinear) {
            grad.x1 = getFloatAttr("x1", atts, 0f);
            grad.x2 = getFloatAttr("x2", atts, 1f);
            grad.y1 = getFloatAttr("y1", atts, 0f);
            grad.y2 = getFloatAttr("y2", atts, 0f);
        } else {
            grad.cx = getFloatAttr("cx", atts, 0f);
            grad.cy = getFloatAttr("cy", atts, 0f);

            grad.radius = getFloatAttr("r", atts, 0f);
        }
        String transform = getStringAttr("gradientTransform", atts);
        if (transform != null) {
            grad.matrix = ParseUtils.parseTransform(transform);
        }
        String spreadMethod = getStringAttr("spreadMethod", atts);
        if (spreadMethod == null)
            spreadMethod = "pad";
        grad.tileMode = spreadMethod.equals("reflect") ? Shader.TileMode.MIRROR
                : spreadMethod.equals("repeat") ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP;
        String unit = getStringAttr("gradientUnits", atts);
        if (unit == null)
            unit = "objectBoundingBox";
        grad.boundingBox = !unit.equals("userSpaceOnUse");
        String xlink = getStringAttr("href", atts);
        if (xlink != null) {
            if (xlink.startsWith("#"))
                xlink = xlink.substring(1);
            grad.href = xlink;
        }

        NodeList nl = e.getElementsByTagName("stop");
        for (int i = 0; i < nl.getLength(); i++) {
            Element child2 = (Element) nl.item(i);
            Log.e("ColorView", "node---->" + nl.getLength() + "  :  " + child2.getNodeName() + "  :   " +
                    child2.getAttributes());
            Properties props = new Properties(child2.getAttributes());
            float offset = props.getFloat("offset", 0f);
            Integer color = props.getColor("stop-color");
            // stop-opacity 0.5 gives alpha round(127.5) = 128 in the top byte, and stop-color
            // #336699 at opacity 1 gives 0xFF336699. An absent stop-color leaves the RGB bits at
            // 0.
            float alpha = Math.round(props.getFloat("stop-opacity", 1f) * 0xFF);
            int colorRGBA = (color == null ? 0 : color) | (Math.round(alpha) << 24); // no stop-color: black
            grad.positions.add(offset);
            grad.colors.add(colorRGBA);
        }
        int[] colors = new int[grad.colors.size()];
        for (int i = 0; i < colors.length; i++)
            colors[i] = grad.colors.get(i);

        float[] offsets = new float[grad.positions.size()];
        for (int i = 0; i < offsets.length; i++)
            offsets[i] = grad.positions.get(i);

        if (colors.length == 0) {
            Log.w("ColorView", "bad gradient, id=" + grad.id);
        }
        if (grad.isLinear) {
            grad.mShader = new LinearGradient(grad.x1, grad.y1, grad.x2, grad.y2,
                    colors, offsets, grad.tileMode);
        } else {
            grad.mShader = new RadialGradient(grad.cx, grad.cy, grad.radius, colors,
                    offsets, grad.tileMode);
        }
        return grad;

    }

    /**
     * With no default, an absent attribute yields null.
     */
    private static Float getFloatAttr(String name, NamedNodeMap atts) {
        return getFloatAttr(name, atts, null);
    }

    private static Float getFloatAttr(String name, NamedNodeMap atts,
                                      Float defaultValue) {
        String v = getStringAttr(name, atts);
        return parseFloat(v, defaultValue);
    }

    /**
     * Looks an attribute up by its exact name and returns null when it is absent.
     */
    private static String getStringAttr(String n, NamedNodeMap atts) {
        Node node = atts.getNamedItem(n);
        return node != null ? node.getNodeValue() : null;
    }

    /**
     * Strips a unit suffix recognised by Unit and adjusts the number: pt adds 0.5 and percent
     * divides by 100. The result is multiplied by the unit's scale factor; without a unit the
     * number is returned as is. A non-numeric string throws NumberFormatException.
     */
    private static Float parseFloat(String s, Float defaultValue) {
        if (s == null)
            return defaultValue;
        float scale = 1f;
        Unit u = Unit.matches(s);
        if (u != null)
            s = s.substring(0, s.length() - u.mAbbreviation.length());
        float val = Float.parseFloat(s);
        if (u != null) {
            switch (u) {
                case PT:
                    val += 0.5f;
                    break;
                case PERCENT:
                    val /= 100f;
                    break;
                default:
                    break;
            }
            checkAssumedUnits(u.mAbbreviation);
            scale = u.mScaleFactor;
        }
        return val * scale;
    }

    /**
     * Remembers the first unit seen in a static field shared by every instance, and throws
     * IllegalStateException for any different unit later, including units in later files.
     */
    public static void checkAssumedUnits(String unit) {
        if (sAssumedUnit == null) {
            sAssumedUnit = unit;
        }
        if (!sAssumedUnit.equals(unit)) {
            throw new IllegalStateException("Mixing units; SVG contains both " + sAssumedUnit + " and " + unit);
        }
    }

    private Paint paint = new Paint();
    private Paint drawText;
    private static String sAssumedUnit;

    /**
     * Both methods are called on the thread that parseData starts.
     */
    public interface OnParseCallBack {
        public void parseEnd(ColorViewSurface colorView);

        public void onError(Exception e);
    }

    /**
     * onDone fires for each finished item, onItemClick on a tap hit, finish when the countdown
     * reaches zero, and onCheckZoom with the zoom before clamping.
     */
    public interface ItemActionListener {
        public void onDone(Item item);

        public void onItemClick(Item item);

        public void finish();

        public void onCheckZoom(float totalScale);
    }

    public interface OnItemDoneListener {
        public void onDone(Item item);
    }

    /**
     * Called after each item that testAllDone fills, on that method's background thread.
     */
    public interface Test {
        public void onDo();
    }

    /**
     * onBrushTouchUp receives the whole stroke, in SVG units.
     */
    public interface OnBrushActionCallBack {
        public void onBrushTouchDown();

        public void onBrushTouchUp(Path path);
    }

    /**
     * Start fires before the items are filled, and done fires after the redraw has been queued.
     */
    public interface OnDrumActionCallBack {
        public void onDrumTouchStart();

        public void onDrumTouchDone();
    }

    /**
     * Attribute lookup for one element, where an entry in its inline style overrides a plain
     * attribute of the same name.
     */
    private static class Properties {
        NamedNodeMap attributes;
        StyleSet styleSet = null;

        private Properties(NamedNodeMap attributes) {
            this.attributes = attributes;
            String styleAttr = ColorViewSurface.getStringAttr("style", attributes);
            if (styleAttr != null) {
                styleSet = new StyleSet(styleAttr);
            }
        }

        public String getAttr(String key) {
            String attr = null;
            if (styleSet != null) {
                attr = styleSet.getStyle(key);
            }
            if (attr == null) {
                attr = ColorViewSurface.getStringAttr(key, attributes);
            }
            return attr;
        }

        public String getString(String attrName) {
            return getAttr(attrName);
        }

        /**
         * Packs the channels into 0xRRGGBB without alpha; for example, (255, 128, 0) gives
         * 0xFF8000.
         */
        private Integer rgb(int r, int g, int b) {
            return (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
        }

        /**
         * "50%" gives round(127.5) = 128; plain integers are returned unchanged.
         */
        private int parseNum(String spec) throws NumberFormatException {
            if (spec.endsWith("%")) {
                String num = spec.substring(0, spec.length() - 1);
                float pct = Float.parseFloat(num) / 100;
                return Math.round(255f * pct);
            }
            return Integer.parseInt(spec);
        }

        /**
         * Accepts "#rgb", "#rrggbb", "rgb(r,g,b)" or a colour name looked up through SvgColors. An
         * unparseable value gives null, and so does "rgb(1, 2, 3)", because the spaces make the
         * integer parse fail.
         */
        public Integer getColor(String attrName) {
            final String attr = getAttr(attrName);
            if (attr == null) {
                return null;
            }
            Integer result = null;
            if (attr.startsWith("#")) {
                try {
                    int c = Integer.parseInt(attr.substring(1), 16);
                    result = attr.length() == 4 ? hex3Tohex6(c) : c;
                } catch (NumberFormatException nfe) {
                    result = null;
                }
            } else if (attr.startsWith("rgb(") && attr.endsWith(")")) {
                String[] components = attr.substring(4, attr.length() - 1)
                        .split(",");
                try {
                    result = rgb(parseNum(components[0]),
                            parseNum(components[1]), parseNum(components[2]));
                } catch (NumberFormatException nfe) {
                    result = null;
                } catch (ArrayIndexOutOfBoundsException ae) {
                    result = null;
                }
            } else {
                result = SvgColors.mapColor(attr);
            }
            return result;
        }

        public Float getFloat(String attrName, float defaultVal) {
            Float result = getFloat(attrName);
            if (result == null) {
                result = defaultVal;
            }
            return result;
        }

        /**
         * Parses a plain number only, so "50%" gives null here, unlike parseFloat.
         */
        public Float getFloat(String attrName) {
            String value = getAttr(attrName);
            if (value == null) {
                return null;
            } else {
                Float result;
                try {
                    result = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    result = null;
                }
                return result;
            }
        }

        /**
         * Duplicates each nibble, so 0xF80 becomes 0xFF8800.
         */
        private int hex3Tohex6(int x) {
            return (x & 0xF00) << 8 | (x & 0xF00) << 12 // 0xFF0000
                    | (x & 0x0F0) << 4 | (x & 0x0F0) << 8 // 0x00FF00
                    | (x & 0x00F) << 4 | (x & 0x00F); // 0x0000FF
        }
    }

    /**
     * Splits an inline style on semicolons and then on colons. Pieces that do not split into
     * exactly two parts are dropped, and keys and values keep their spaces, so "fill: red" stores
     * the value " red".
     */
    private static class StyleSet {
        HashMap<String, String> styles;

        private StyleSet(String string) {
            styles = new HashMap<>();
            String[] attributeValues = string.split(";");
            for (String s : attributeValues) {
                String[] keyAndValue = s.split(":");
                if (keyAndValue.length == 2) {
                    styles.put(keyAndValue[0], keyAndValue[1]);
                }
            }
        }

        public String getStyle(String attrName) {
            return styles.get(attrName);
        }
    }

    /**
     * Style of currentKey, the only style whose placeholder flag is turned on.
     */
    private Style currentStyle;

}
