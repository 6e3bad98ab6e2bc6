/*
 * Loads an SVG-style XML document on a background thread and turns it into a colorable picture.
 * Its CSS class rules become Style entries, paths with a class become Item regions, and paths
 * without a class merge into one black foreground path. Everything is rendered into an off-screen
 * 2048x2048 bitmap, which onDraw copies to the screen. When parsing ends, handler message 100
 * gives every item a random color on a thread pool, and each task then sends 200 to redraw. Touch
 * input edits the shared matrix for pinch zoom and drag, rebuilds the bitmap through
 * invalidateBitmap, and maps a tap back through canvasMatrix to the item under it.
 */
package com.alvalin.colorview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.PathParser;

import com.belsavio.loglibrary.Log;
import com.alvalin.colorview.model.Item;
import com.alvalin.colorview.model.Style;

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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ColorViewTest extends AppCompatImageView {
    Style currentStyle;

    private Item item = null;
    /**
     * Pool of five threads that message 100 uses to give each item its random color.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * MAX_SCALE and MIN_SCALE bound zoomLevel; checkZoomValid enforces them when a second finger
     * lifts.
     */
    private static final float MAX_SCALE = 100.0f;
    private static final float MIN_SCALE = 1.0f;
    /**
     * Transform that drawBitmap applies to the cache canvas; parseDone fits it to the view width,
     * and moveTo and the touch handlers change it later.
     */
    private Matrix matrix = new Matrix();
    /**
     * Null until drawBitmap first runs; after that it refers to the same object as matrix, so tap
     * hit-testing sees every later change to matrix.
     */
    private Matrix canvasMatrix = null;
    private float matrixScale = 1f;
    /**
     * Stays null until parsing finishes, and message 100 returns early while it is null.
     */
    private RectF rectF;
    /**
     * Collects every path that has no class attribute; drawBitmap draws it last so the outline
     * sits on top of the colored items.
     */
    private Path foregroundPath = new Path();
    Paint foregroundPaint = new Paint();

    /**
     * 每个样式包含了这类所有的颜色信息
     */
    Map<String, Style> styleMap = new HashMap<>();
    /**
     * 所有样式的类名
     */
    private List<String> keys = new ArrayList<>();

    public List<String> getKeys() {
        return keys;
    }

    /**
     * Only classes declared in the style block get a list here, so a path whose class is missing
     * from it is dropped during parsing.
     */
    private Map<String, List<Item>> itemsInKey = new HashMap<>();

    public Map<String, List<Item>> getItemsInKey() {
        return itemsInKey;
    }

    private String currentKey;
    private OnItemClickListener onItemClickListener;
    private Matrix currentMatrix = new Matrix();
    private Matrix mInitializationMatrix = new Matrix();
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * 0 means idle; a tap is recognized only while the mode is MODE_DRAG.
     */
    private int mode = 0;
    /**
     * Running product of the pinch ratios. Dragging only pans when it is above 1, and moveTo sets
     * it to 2.
     */
    float zoomLevel = 1;
    private PointF startPoint = new PointF();
    private PointF actionDownPoint = new PointF();
    private PointF mInitializationScalePoint = new PointF();
    private PointF mCurrentScalePoint = new PointF(0, 0);
    private PointF midPoint = new PointF(0, 0);
    private float downX;
    private float downY;
    /**
     * 图型区域 可以为不同的item 设置颜色
     */
    Path itemsPath = new Path();

    private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    Shader shader;
    /**
     * These defaults are replaced by the viewBox width and height when the viewBox holds four
     * numbers; parseDone divides the view width by svgWidth.
     */
    float svgWidth = 2048.0f;
    float svgHeight = 2048.0f;

    public void setSource(int address, final OnParseCallBack callBack) {
        parseMap(getResources().openRawResource(address), callBack);
    }

    /**
     * When the file is missing, the stream stays null. DocumentBuilder.parse then throws
     * IllegalArgumentException, which parseMap catches, and the callback still runs.
     */
    public void setSource(String address, final OnParseCallBack callBack) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(address);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        parseMap(fis, callBack);
    }

    public void setSource(InputStream is, final OnParseCallBack callBack) {
        parseMap(is, callBack);
    }

    /**
     * Until this is true, drawBitmap shows the thumbnail instead of the items.
     */
    private boolean isParseDone = false;

    public interface OnParseCallBack {
        void parseEnd(ColorViewTest colorViewTest);
    }

    private Bitmap thumbnail = null;
    private Drawable thumbnailDrawable = null;

    /**
     * Clears the placeholder flag on the previous style before switching. currentKey is assigned
     * before the lookup, so an unknown key leaves currentStyle null and currentKey holding that
     * key when the exception is thrown.
     */
    public void setCurrentKey(String key) {
        this.currentKey = key;
        if (currentStyle != null)
            currentStyle.setShowPlaceHolder(false);
        currentStyle = styleMap.get(currentKey);
        if (currentStyle == null) {
            throw new RuntimeException("The key Non-existent ！！");
        }
        currentStyle.setShowPlaceHolder(true);
        postInvalidate();
    }

    public String getCurrentKey() {
        return currentKey;
    }

    /**
     * Sets the matrix to twice the fitted scale and moves the item's center to the view's center.
     * Example: with a 1080 px view, svgWidth 2048 and an item centered at x 1024, the x
     * translation is 540 - 1080 = -540, so that point lands at 540.
     */
    public void moveTo(Item item) {
        this.zoomLevel = 2.0f;
        matrix.setScale(scale * 2.0f, scale * 2.0f);
        //让item的中心和view的中心重合
        matrix.postTranslate((getWidth() >> 1) - (item.getRectF().centerX() * getWidth() / svgWidth) * 2, (getHeight() >> 1) - (item.getRectF().centerY() * getHeight() / svgWidth) * 2);
        postInvalidate();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    /**
     * Counts only the items that have a class; foreground paths are not included.
     */
    public int getPathSize() {
        return list.size();
    }

    public void setThumbnail(Bitmap bitmap) {
        this.thumbnail = bitmap;
    }

    /**
     * Does not pass the drawable to the superclass; it is kept only as the pre-parse fallback that
     * drawBitmap stretches to the view bounds.
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        thumbnailDrawable = drawable;
        postInvalidate();
    }

    public interface Test {
        void onDo();
    }

    //测试提供一个接口，就是颜色集体填色上去
    public void testAllDone(Test t) {
        // Marks the items done one at a time, 50 ms apart, on a new thread; t.onDo runs on that
        // thread once per item.
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (Item item : list) {
                    item.setDone(true);
                    postInvalidate();
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    t.onDo();
                }
            }
        }.start();
    }

    /**
     * With the field nulled, the worker tasks and the parse thread find it null and skip sending
     * their messages.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Message 100 starts random coloring once per item, and each coloring task sends 200 to
     * redraw, so N items cause N redraw requests.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: {
                    if (list == null || rectF == null) {
                        return;
                    }
                    //随机生成颜色
                    for (final Item i : list) {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                i.setDrawableColor(Color.parseColor(getRandColorCode()));
                                i.setNeedDraw(true);
                                // Copying the field to a local means an onDestroy that nulls it
                                // between the check and the send cannot make the call fail.
                                Handler h = handler;
                                if (h != null) h.sendEmptyMessage(200);
                            }
                        });
                    }
                    break;
                }
                case 200: {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isNeedDraw();
                    }
                    requestLayout();
                    postInvalidate();
                    break;
                }
            }
        }
    };
    /**
     * Every classed item in document order. Items are drawn in this order, and hit-testing stops
     * at the first match.
     */
    private List<Item> list = new ArrayList<>();
    private Paint paint = new Paint();
    private Paint drawText;

    public ColorViewTest(Context context) {
        this(context, null);
    }

    public ColorViewTest(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorViewTest(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);

        drawText = new Paint();
        drawText.setStrokeWidth(5);
        drawText.setTextSize(16);
        drawText.setColor(Color.WHITE);
        drawText.setAntiAlias(true);
        drawText.setStyle(Paint.Style.FILL);

        // The foreground outline is filled solid black.
        foregroundPaint.setStyle(Paint.Style.FILL);
        foregroundPaint.setColor(Color.BLACK);
        foregroundPaint.setAntiAlias(true);
    }

    int viewWidth;
    int viewHeight;

    /**
     * Both sizes are forced to EXACTLY. When the height is AT_MOST, as with wrap_content, the
     * height is set to the width, so the view is square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            viewHeight = viewWidth;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(viewWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight,
                MeasureSpec.EXACTLY));
    }

    /**
     * Created at the end of parsing with a fixed 2048x2048 size, whatever the view or SVG size is;
     * onDraw copies it at (0,0) without scaling.
     */
    Bitmap bitmapCache = null;
    Canvas bitmapCanvas = null;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The white fill shows alone until the cache bitmap exists.
        canvas.drawColor(Color.WHITE);
        if (bitmapCache != null) {
            canvas.drawBitmap(bitmapCache, 0, 0, paint);
        }
    }

    /**
     * Draws in a fixed order: the items that need drawing, then the selected item with the
     * highlight flag, then the foreground outline.
     */
    private void drawBitmap(Canvas canvas) {
        canvas.getMatrix().reset();
        canvas.drawColor(Color.WHITE);
        if (isParseDone) {
            canvas.concat(matrix);
            canvasMatrix = canvas.getMatrix();
            canvas.setDrawFilter(pfd);
            // If one item throws, the rest of the loop is skipped, but the selected item and the
            // outline are still drawn.
            try {
                if (list.size() > 0) {
                    for (Item item : list) {
                        if (item.isNeedDraw())
                            item.draw(canvas, paint, false, shader);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The last tapped item is drawn again after the others so it sits above them, though
            // still below the outline.
            if (item != null) {
                item.draw(canvas, paint, true, shader);
            }
            canvasMatrix = matrix;
            canvas.drawPath(foregroundPath, foregroundPaint);
        } else {
            // The bitmap is centered by offsetting it by half its size from the view center.
            if (thumbnail != null) {
                canvas.drawBitmap(thumbnail,
                        (getWidth() >> 1) - (thumbnail.getWidth() >> 1),
                        (getHeight() >> 1) - (thumbnail.getHeight() >> 1), paint);
            } else if (thumbnailDrawable != null) {
                thumbnailDrawable.setBounds(0, 0, getWidth(), getHeight());
                thumbnailDrawable.draw(canvas);
            }
        }
    }

    /**
     * Each call uses a new Canvas, which starts at the identity matrix, so concat(matrix) in
     * drawBitmap applies the matrix once and does not build up over redraws. Before parsing, only
     * a redraw is posted.
     */
    public void invalidateBitmap() {
        if (bitmapCanvas != null) {
            drawBitmap(new Canvas(bitmapCache));
        }
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                downX = event.getX();
                downY = event.getY();
                // Saves the matrix at touch-down so a drag can re-apply the total finger offset to
                // this snapshot instead of adding up each move.
                currentMatrix.set(matrix);
                actionDownPoint.set(event.getX(), event.getY());
                break;
            // 多点触摸
            case MotionEvent.ACTION_POINTER_DOWN:
                // Keeps the parent from taking over the gesture while two fingers pinch.
                getParent().requestDisallowInterceptTouchEvent(true);
                mode = MODE_ZOOM;
                startPoint.set(event.getX(), event.getY());
                startDis = distance(event);
                if (startDis > 10f) {
                    currentMatrix.set(canvasMatrix);
                    matrix.set(canvasMatrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float newDist = distance(event);
                if (mode == MODE_ZOOM) {
                    midPoint = mid(event);
                    if (newDist > 10f) {
                        // The ratio is taken against the previous sample, because startDis is
                        // updated after each move. Example: 100 to 120 px gives 1.2, then 120 to
                        // 132 gives 1.1, so zoomLevel becomes 1.32.
                        zoomRatio = newDist / startDis;
                        zoomLevel = zoomLevel * zoomRatio;
                        matrix.postScale(zoomRatio, zoomRatio,
                                midPoint.x, midPoint.y);//缩放，
                        invalidateBitmap();
                    }
                    startDis = newDist;
                } else if (mode == MODE_DRAG) {
                    if (zoomLevel <= 1) {
                        break;
                    }
                    // In drag mode, distance returns how far the finger has moved from the down
                    // point, so moves under 10 px leave the picture still and can still count as a
                    // tap.
                    if (newDist > 10f) {
                        matrix.set(currentMatrix);
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        matrix.postTranslate(dx, dy);
                        Log.e("--------------", matrix + "");
                        invalidateBitmap();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mode == MODE_DRAG) {
                    handleTouchUp(event.getX(), event.getY(), actionDownPoint.x, actionDownPoint.y);
                }
                mode = 0;
                break;
            // Clamps the zoom, then sets mode to 0 so lifting the last finger after a pinch is not
            // taken as a tap.
            case MotionEvent.ACTION_POINTER_UP:
                checkZoomValid();
                mode = 0;
                break;
        }
        return true;
    }

    float zoomRatio;

    /**
     * A tap needs both axes within 10 px of the down point, and the hit test uses the down
     * coordinates. The return value is always false.
     */
    boolean handleTouchUp(float x, float y, float downX, float downY) {
        //判断抬起手指时位置是否与按下手指位置是否相同
        if (Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10) {
            handleTouchClick(downX, downY);
        }
        // Exact equality holds only when the view was never zoomed or was clamped back to the
        // minimum; then the view snaps back to the fitted matrix.
        if (zoomLevel == MIN_SCALE)//缩放比例等于1时，重置位置
        {
            matrix.set(mInitializationMatrix);
            invalidateBitmap();
        }
        return false;
    }

    /**
     * 当前屏幕缩放比例小于MIN_SCALE时，调用此方法，屏幕返回到最初状态
     */
    private void resetToMinStatus() {
        mCurrentScalePoint.set(0, 0);
        zoomLevel = MIN_SCALE;
    }

    /**
     * 当前屏幕缩放比例大于MAX_SCALE时，调用此方法，屏幕返回到最大放大状态
     */
    private void resetToMaxStatus() {
        zoomLevel = MAX_SCALE;
    }

    /**
     * 检查当前缩放比例是否有效
     *
     * @return 不可用时返回false，可用时返回true
     */
    private boolean checkZoomValid() {
        // Acts only in zoom mode. Above the maximum, it rebuilds the matrix as the fitted matrix
        // scaled 100x about the view center, plus mCurrentScalePoint, which is only ever set to
        // (0,0). Below the minimum, it returns to the fitted matrix. Callers ignore the result.
        if (mode == MODE_ZOOM) {
            if (zoomLevel > MAX_SCALE) {
                resetToMaxStatus();
                matrix.set(mInitializationMatrix);
                matrix.postScale(MAX_SCALE, MAX_SCALE, mInitializationScalePoint.x, mInitializationScalePoint.y);
                matrix.postTranslate(mCurrentScalePoint.x, mCurrentScalePoint.y);
                invalidateBitmap();
                return false;
            } else if (zoomLevel < MIN_SCALE) {
                resetToMinStatus();
                matrix.set(mInitializationMatrix);
                invalidateBitmap();
                return false;
            }
            invalidateBitmap();
        }
        return true;
    }

    private float startDis;

    /**
     * Example: fingers at (0,0) and (30,40) give 50. With only one pointer, drag mode measures
     * from the down point; in any other mode the result is 0, which fails every 10 px check.
     */
    private float distance(MotionEvent event) {
        /*计算两个手指间的距离*/
        try {
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            if (mode == MODE_DRAG) {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                return (float) Math.sqrt(dx * dx + dy * dy);
            }
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 计算两个手指间的中间点
     *
     * @return 以点的形式返回
     */
    private PointF mid(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        //获取两指的中点
        return new PointF(midX, midY);
    }

    /**
     * Undoes only the translation and scale of canvasMatrix, which is enough because the touch
     * handlers only scale and translate. Example: with scale 0.5 and translation 100, a tap at x
     * 300 maps to (300-100)/0.5 = 400 in SVG units. The first item that matches becomes the
     * selection.
     */
    private void handleTouchClick(float x, float y) {
        if (list == null || canvasMatrix == null) {
            return;
        }

        for (Item i : list) {
            float[] values = new float[9];
            canvasMatrix.getValues(values);
            float x1 = x - values[Matrix.MTRANS_X];
            float y1 = y - values[Matrix.MTRANS_Y];
            //变换点的坐标
            if (i.handleTouchClick(x1 / values[Matrix.MSCALE_X], y1 / values[Matrix.MSCALE_Y])) {
                item = i;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i);
                }
                break;
            }
        }
        invalidateBitmap();
    }

    private float scale;

    /**
     * The fit scale is viewWidth / svgWidth; for example, 1080 / 2048 ≈ 0.527, used on both axes
     * so the aspect ratio is kept. viewWidth is 0 until onMeasure runs, which would give a zero
     * scale.
     */
    private void parseDone() {
        if (rectF != null) {
            scale = viewWidth / svgWidth;
            matrix.setScale(scale, scale);
            mInitializationMatrix.set(matrix);
            mInitializationScalePoint.set(viewWidth / 2, viewHeight / 2);
        }
        isParseDone = true;
    }

    /**
     * Runs on a new thread. The stream is closed in finally, and callBack runs on this thread
     * after both success and the caught failures.
     */
    private void parseMap(final InputStream is, final OnParseCallBack callBack) {

        new Thread(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {
                String pathString, cls;
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(is);
                    Element root = document.getDocumentElement();
                    String viewBox = root.getAttribute("viewBox");
                    // Splitting on spaces or commas turns "0 0 1024 768" into width 1024 and
                    // height 768.
                    String[] viewBoxValues = viewBox.trim().split("[\\s,]+");
                    if (viewBoxValues.length == 4) {
                        svgWidth = Float.parseFloat(viewBoxValues[2]);
                        svgHeight = Float.parseFloat(viewBoxValues[3]);
                    }
                    Log.e("gyp", "svgWidth = " + svgWidth + "    " + viewBoxValues);
                    //遍历所有的style
                    NodeList styleNodeList = root.getElementsByTagName("style");
                    // Reads only the text of the first style element and removes tabs and spaces.
                    // Splitting on '.' turns ".a{fill:#F00;}.b{fill:#00FF00;}" into "",
                    // "a{fill:#F00;}" and "b{fill:#00FF00;}".
                    String styleText = styleNodeList.item(0).getFirstChild().getNodeValue()
                            .replace("\t", "")
                            .replace(" ", "");
                    String[] classStrs = styleText.split("\\.");
                    Log.e("gyp", "cls---" + styleText + "           " + classStrs.length);

                    for (String classStr : classStrs) {
                        Log.e("gyp", "cls---" + classStr);
                        if (!classStr.equals("")) {
                            Style style = new Style();
                            // The class name is the text before '{', the value lies between the
                            // first ':' and the first ';', and the property lies between '{' and
                            // ':'.
                            style.setCls(classStr.substring(0, classStr.indexOf("{")));
                            String rgb = classStr.substring(classStr.indexOf(":") + 1, classStr.indexOf(";"));
                            // A class with the value none gets no style and no item list, so its
                            // paths are dropped later.
                            if (rgb.equals("none"))
                                continue;
                            // Doubles each hex digit of the short form, so "#F00" becomes
                            // "#FF0000", the form Color.parseColor accepts.
                            if (rgb.length() == 4)
                                rgb = rgb.replaceAll("([0-9a-fA-F])", "$1$1");
                            style.setColor(Color.parseColor(rgb));
                            style.setFill(classStr.substring(classStr.indexOf("{") + 1, classStr.indexOf(":")).equals("fill"));
                            styleMap.put(style.getCls(), style);
                            keys.add(style.getCls());
                            Log.e("gyp", "cls---" + style.getCls());
                            itemsInKey.put(style.getCls(), new ArrayList<Item>());
                        }
                    }

                    //遍历pach
                    NodeList paths = root.getElementsByTagName("path");
                    // -1 marks a bound not yet set: the first kept item seeds each bound, and
                    // later items widen it with min or max.
                    float minLeft = -1;
                    float minTop = -1;
                    float maxRight = -1;
                    float maxBottom = -1;
                    for (int j = 0; j < paths.getLength(); j++) {
                        org.w3c.dom.Element pathEl = (org.w3c.dom.Element) paths.item(j);
                        pathString = pathEl.getAttribute("d");
                        cls = pathEl.getAttribute("class");
                        Path path = PathParser.createPathFromPathData(pathString);
                        // A path with no class becomes part of the black outline, not a colorable
                        // item.
                        if (cls.equals("")) {
                            //黑色的原图
                            foregroundPath.addPath(path);// 忽略掉黑色的iten
                        } else {
                            Item item = new Item(path, null);
                            item.setStyle(styleMap.get(cls));
                            List<Item> items = itemsInKey.get(cls);
                            Log.e("gyp", " items  " + items);
                            if (items != null) {
                                items.add(item);
                                list.add(item);
                                itemsPath.addPath(path);
                                RectF bounds = new RectF();
                                path.computeBounds(bounds, true);
                                if (minLeft == -1)
                                    minLeft = bounds.left;
                                else
                                    minLeft = Math.min(minLeft, bounds.left);
                                if (minTop == -1)
                                    minTop = bounds.top;
                                else
                                    minTop = Math.min(minTop, bounds.top);
                                if (maxRight == -1)
                                    maxRight = bounds.right;
                                else
                                    maxRight = Math.max(maxRight, bounds.right);
                                if (maxBottom == -1)
                                    maxBottom = bounds.bottom;
                                else
                                    maxBottom = Math.max(maxBottom, bounds.bottom);
                            }
                        }
                    }
                    rectF = new RectF(minLeft, minTop, maxRight, maxBottom);
                    // parseDone runs before drawBitmap so that isParseDone is true and the fitted
                    // matrix is in place when the first frame is drawn.
                    bitmapCache = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
                    bitmapCanvas = new Canvas(bitmapCache);
                    parseDone();
                    drawBitmap(bitmapCanvas);

                    // Message 100 starts the random coloring of all items.
                    Handler h = handler;
                    if (h != null) h.sendEmptyMessage(100);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callBack.parseEnd(ColorViewTest.this);
            }
        }).start();
    }


    /**
     * Each channel is a value from 0 to 255 in upper-case hex, padded to two digits: 10 gives "A",
     * then "0A", so a result looks like "#0AFF3C".
     */
    public static String getRandColorCode() {
        Random random = new Random();
        String r, g, b;
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }
}
