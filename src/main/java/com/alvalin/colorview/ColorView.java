/*
 * Renders a colouring picture from SVG-style XML. A background thread reads the viewBox size, the
 * class rules of the first style element and every path element. Classed paths become Item regions
 * grouped by class, and unclassed paths merge into one black foreground outline. When parsing
 * ends, the thread fits the base scale to the view width and messages the handler, which colours
 * each region at random on a thread pool and asks for one redraw per region. onDraw applies the
 * shared matrix, and touch input edits that matrix for one-finger panning and two-finger zooming
 * and maps short taps back to regions.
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

public class ColorView extends AppCompatImageView {


    /**
     * Region chosen by the last successful tap; onDraw draws it again after all others with the
     * flag set to true.
     */
    private Item item = null;

    /**
     * Five worker threads that colour regions after parsing; each task sets Item state and then
     * messages the handler.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * The one transform for the picture: parseDone sets the base fit, moveTo, pinch and drag
     * gestures and zoom clamping change it, and onDraw concatenates it onto the canvas.
     */
    private Matrix matrix = new Matrix();
    /**
     * Null until the first draw after parsing; onDraw briefly holds the canvas's full matrix here,
     * then points the field at matrix itself, which tap hit-testing and pinch start read.
     */
    private Matrix canvasMatrix = null;

    private float matrixScale = 1;

    /**
     * Union of all path elements with no class attribute, filled in black over the regions.
     */
    private Path foregroundPath = new Path();
    Paint foregroundPaint = new Paint();

    /**
     * Class name to Style from the style block; setCurrentKey validates keys against it.
     */
    Map<String, Style> stylesByClass = new HashMap<>();
    /**
     * Class names in style-block order; a class listed twice appears twice here, while the maps
     * keep the later rule and a fresh empty item list.
     */
    private List<String> keys = new ArrayList<>();
    private Map<String, List<Item>> itemsInKey = new HashMap<>();
    /**
     * Picture size in viewBox units; the 2048 defaults stay when the viewBox attribute does not
     * split into exactly four numbers.
     */
    float svgHeight = 2048.0f;
    float svgWidth = 2048.0f;

    private String currentKey;

    Style currentStyle;

    /**
     * Written by the parse thread and read by onDraw to choose between the picture and the
     * thumbnail.
     */
    private boolean isParseDone = false;
    /**
     * Base fit factor from parseDone, view width over picture width; moveTo multiplies it by the
     * zoom.
     */
    private float scale;
    private Bitmap thumbnail = null;
    private Drawable thumbnailDrawable = null;

    /**
     * Created on the thread that constructs the view, so its messages run there; onDestroy clears
     * it, and every sender copies the field to a local and null-checks it first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent once by the parse thread: queues one pool task per region, each assigning a
                // random colour, marking the region drawable and sending message 200.
                case 100: {

                    // rectF is set just before this message is sent, so after a successful parse
                    // this check passes even when no region was kept.
                    if (list != null && rectF != null) {

                        for (final Item item : list) {
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    item.setDrawableColor(Color.parseColor(getRandColorCode()));
                                    item.setNeedDraw(true);
                                    Handler h = handler;
                                    if (h != null) h.sendEmptyMessage(200);
                                }
                            });
                        }
                    }
                }
                break;
                // Arrives once per coloured region, so with N regions the view is laid out and
                // invalidated N times as colours come in.
                case 200: {
                    for (int i = 0; i < list.size(); i++) {
                        Item item = list.get(i);
                        item.isNeedDraw();
                    }
                    requestLayout();
                    postInvalidate();
                }
                break;
            }
        }
    };


    /**
     * 记录所有的区域
     */
    private List<Item> list = new ArrayList<>();

    /**
     * Shared antialiased paint handed to every Item.draw call and used for the thumbnail bitmap.
     */
    private Paint paint = new Paint();
    private Paint drawText;

    public ColorView(Context context) {
        this(context, null, 0);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; only paints are configured, and nothing is parsed until
     * a setSource call.
     */
    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);


        drawText = new Paint();
        drawText.setStrokeWidth(5);
        drawText.setTextSize(16);
        drawText.setColor(0xFFFFFFFF);
        drawText.setAntiAlias(true);
        drawText.setStyle(Paint.Style.FILL);

        foregroundPaint.setStyle(Paint.Style.FILL);
        foregroundPaint.setColor(0xff000000);
        foregroundPaint.setAntiAlias(true);
    }

    /**
     * Optional shader passed unchanged to every region draw; null unless setShader was called.
     */
    Shader shader;

    public void setShader(Shader shader) {
        this.shader = shader;
    }


    /**
     * Parsing and the callback happen on a background thread, so this returns at once.
     */
    public void setSource(int rId, OnParseCallBack callBack) {
        InputStream stream = getResources().openRawResource(rId);
        parseMap(stream, callBack);
    }

    /**
     * A missing file is only logged: parseMap then gets a null stream, DocumentBuilder.parse
     * rejects it with IllegalArgumentException, which is caught, and the callback still runs with
     * nothing parsed.
     */
    public void setSource(String path, OnParseCallBack callBack) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        parseMap(stream, callBack);
    }


    /**
     * The parse thread closes the stream when it finishes, so callers must not reuse it.
     */
    public void setSource(InputStream stream, OnParseCallBack callBack) {
        parseMap(stream, callBack);
    }


    /**
     * Returns the live list the parse thread fills, not a copy; read it after parseEnd.
     */
    public List<String> getKeys() {
        return keys;
    }

    public Map<String, List<Item>> getItemsInKey() {
        return itemsInKey;
    }

    /**
     * Turns the placeholder flag off on the previous class style and on for the new one; an
     * unknown class throws, so the key must come from getKeys.
     */
    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
        if (currentStyle != null) {
            currentStyle.setShowPlaceHolder(false);
        }
        currentStyle = stylesByClass.get(currentKey);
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
     * Zooms to twice the base fit and centres the region. Example: view 1000 wide, svgWidth 2000,
     * region centre x 1500 gives 1500*1000/2000*2 = 1500, so the x translate is 500 - 1500 =
     * -1000. The y offset uses view height over svgWidth. Setting zoomScale to 2 also enables
     * panning.
     */
    public void moveTo(Item item) {

        zoomScale = 2;
        matrix.setScale(scale * zoomScale, scale * zoomScale);
        matrix.postTranslate(
                (getWidth() >> 1) - (item.getRectF().centerX() * (getWidth()) / svgWidth) * zoomScale,
                (getHeight() >> 1) - (item.getRectF().centerY() * (getHeight()) / svgWidth) * zoomScale);

        postInvalidate();
    }


    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Counts only regions whose class had a colour rule; foreground paths are not included.
     */
    public int getPathSize() {
        return list.size();
    }

    /**
     * Called on the parse thread, not the UI thread, after the stream is closed.
     */
    public interface OnParseCallBack {
        void parseEnd(ColorView pathMapView);
    }


    /**
     * Takes both sizes as given, except an AT_MOST height becomes the width, e.g. 1080 wide with
     * AT_MOST height measures 1080 x 1080; the sizes also feed parseDone.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            measuredHeight = measuredWidth;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Shown centred until parsing is done; takes precedence over a drawable from setImageDrawable.
     */
    public void setThumbnail(Bitmap bitmap) {
        this.thumbnail = bitmap;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        this.thumbnailDrawable = drawable;
        postInvalidate();
    }

    /**
     * Set on the canvas in onDraw to turn on antialiasing and bitmap filtering for all picture
     * drawing.
     */
    private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


    /**
     * 获取一个随机颜色
     */
    public static String getRandColorCode() {
        // Builds #RRGGBB from three random bytes, left-padding single hex digits: 255, 10, 0 give
        // FF, 0A, 00, so #FF0A00. A new Random is made per call.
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


    /**
     * Collects every kept region path during parsing.
     */
    Path allItemsPath = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        // White background every frame; the picture branch draws regions, the selected one and the
        // foreground in that order, so later layers cover earlier ones.
        super.onDraw(canvas);
        canvas.drawColor(0xffffffff);
        if (isParseDone) {

            // Concatenating instead of setting keeps the transform the view system already applied
            // beneath the picture matrix.
            canvas.concat(matrix);
            canvasMatrix = canvas.getMatrix();

            canvas.setDrawFilter(pfd);


            // An exception from one region ends the loop for this frame, but the selected region
            // and foreground still draw.
            try {
                if (list.size() > 0) {
                    for (Item item : list) {
                        // Regions stay hidden until their pool task has set a colour and the draw
                        // flag.
                        if (item.isNeedDraw()) {
                            item.draw(canvas, paint, false, shader);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (item != null) {
                item.draw(canvas, paint, true, shader);
            }

            // From here on canvasMatrix is the same object as matrix, so hit tests between frames
            // use the picture matrix alone.
            canvasMatrix = matrix;
            canvas.drawPath(foregroundPath, foregroundPaint);
        } else {
            if (thumbnail != null) {
                // Centres the bitmap at its own size: a 400 px bitmap in a 1080 px wide view
                // starts at 540 - 200 = 340.
                canvas.drawBitmap(thumbnail, (getWidth() >> 1) - (thumbnail.getWidth() >> 1), (getHeight() >> 1) - (thumbnail.getHeight() >> 1), paint);
            } else if (thumbnailDrawable != null) {
                thumbnailDrawable.setBounds(0, 0, getWidth(), getHeight());
                thumbnailDrawable.draw(canvas);
            }
        }
    }

    /**
     * 用于记录图片要进行拖拉时候，手指最后所处的位置
     */
    private Matrix currentMatrix = new Matrix();

    /**
     * 当前模式
     */
    private int mode = 0;
    /**
     * 缩放系数
     */
    float zoomScale = 1;
    /**
     * 用于记录开始时候的坐标位置
     */
    private PointF startPoint = new PointF();

    /**
     * Where the current gesture's first finger landed; tap detection compares the lift point to
     * it.
     */
    private PointF actionDownPoint = new PointF();


    /**
     * 初始化后的matrix
     */
    private Matrix mInitializationMatrix = new Matrix();

    /**
     * 初始化后的中心点
     */
    private PointF mInitializationScalePoint = new PointF();
    /**
     * 拖拉照片模式
     */
    private static final int MODE_DRAG = 1;
    /**
     * 放大缩小照片模式
     */
    private static final int MODE_ZOOM = 2;
    /**
     * 最大缩放系数
     */
    private static final float MAX_SCALE = 100f;
    /**
     * 最小缩放系数
     */
    private static final float MIN_SCALE = 1f;

    /**
     * 记录两手指之间距离
     */
    private float startDis;
    /**
     * 记录中心点坐标
     */
    private PointF midPoint = new PointF(0, 0);
    /**
     * 记录当前缩放点位中心点时候的坐标默认是(0,0)
     */
    private PointF mCurrentScalePoint = new PointF(0, 0);
    /**
     * Position of the first finger at ACTION_DOWN; drag offsets are measured from here, not from
     * the previous move.
     */
    private float downX;
    private float downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking drops the pointer index bits so secondary-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: //手指按下
                mode = MODE_DRAG;
                // 记录ImageView当前的移动位置
                downX = event.getX();
                downY = event.getY();
                // Snapshot used as the base for every move of this drag.
                currentMatrix.set(matrix);
                actionDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Lets ancestors intercept again after a pinch blocked them.
                getParent().requestDisallowInterceptTouchEvent(false);
                // Only a gesture still in drag mode can become a tap; after a pinch,
                // ACTION_POINTER_UP already set mode to 0.
                if (mode == MODE_DRAG) {
                    handleTouchUp(event.getX(), event.getY(), actionDownPoint.x, actionDownPoint.y);
                }
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // With one finger down, distance falls back to the offset from the down point.
                float moveDis = distance(event);
                if (mode == MODE_ZOOM) {//缩放
                    midPoint = mid(event);
                    // startDis is updated below, so each move applies an incremental factor.
                    // Example: 200 then 220 gives 1.1, zoomScale 1 to 1.1; then 242 gives another
                    // 1.1, zoomScale 1.21.
                    if (moveDis > 10) {// 手指间的距离大于10
                        // 得到缩放倍数
                        zoomRatio = (moveDis / startDis);

                        zoomScale = zoomRatio * zoomScale;
                        // 缩放
                        matrix.postScale(zoomRatio, zoomRatio, midPoint.x, midPoint.y);
                        invalidate();
                    }


                    startDis = moveDis;
                } else if (mode == MODE_DRAG) {// 移动
                    // Panning works only when zoomed in and after moving more than 10 px; it
                    // restarts from the snapshot and adds the total offset, e.g. down at
                    // (100,100), now at (130,90) translates the snapshot by (30,-10).
                    if (zoomScale > 1.0f && moveDis > 10) {
                        matrix.set(currentMatrix);
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        matrix.postTranslate(dx, dy);
                        Log.e("--------------", matrix.toString());
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Must run before mode is cleared, because checkZoomValid clamps only while mode
                // is MODE_ZOOM.
                checkZoomValid();
                // The finger left on screen does not pan until a new ACTION_DOWN, since mode is no
                // longer MODE_DRAG.
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mode = MODE_ZOOM;
                startPoint.set(event.getX(), event.getY());
                /** 计算两个手指间的距离 */
                startDis =  distance(event);
                // Restarts the gesture from the matrix last drawn; with fingers 10 px or less
                // apart the matrix is left as is.
                if (startDis > 10f) { // 两个手指并拢在一起的时候像素大于10
                    currentMatrix.set(canvasMatrix);
                    matrix.set(canvasMatrix);
                }
                break;
        }
        return true;
    }

    float zoomRatio;

    /**
     * A lift within 10 px of the down point on both axes counts as a tap at the down point. Then,
     * at exactly minimum zoom, the matrix snaps back to the initial fit. The return value is
     * always false.
     */
    boolean handleTouchUp(float x, float y, float startX, float startY) {
        float diffX = Math.abs(x - startX);
        float diffY = Math.abs(y - startY);
        if (diffX < 10 && diffY < 10) {
            handleTouchClick(startX, startY);
        }
        if (zoomScale == MIN_SCALE) {
            matrix.set(mInitializationMatrix);
            invalidate();
        }
        return false;
    }


    /**
     * 重置为最小缩放状态
     */
    private void resetToMinStatus() {
        mCurrentScalePoint.set(0, 0);
        zoomScale = MIN_SCALE;
    }

    /**
     * 重置为最大缩放状态
     */
    private void resetToMaxStatus() {
        zoomScale = MAX_SCALE;
    }

    /**
     * 检验缩放是否符合条件
     *
     * @return 是否在有效范围内
     */
    private boolean checkZoomValid() {
        // Above 100 the matrix is rebuilt as the initial fit scaled 100 times about the view
        // centre; mCurrentScalePoint is only ever (0,0) in this class, so the translate adds
        // nothing. Below 1 the initial fit is restored. Either way the zoom centre is the view
        // centre, not the fingers' midpoint.
        if (mode == MODE_ZOOM) {
            if (zoomScale > MAX_SCALE) {
                resetToMaxStatus();
                matrix.set(mInitializationMatrix);
                matrix.postScale(MAX_SCALE, MAX_SCALE, mInitializationScalePoint.x, mInitializationScalePoint.y);
                matrix.postTranslate(mCurrentScalePoint.x, mCurrentScalePoint.y);
                invalidate();
                return false;
            } else if (zoomScale < MIN_SCALE) {
                resetToMinStatus();
                matrix.set(mInitializationMatrix);
                invalidate();
                return false;
            }
            invalidate();
        }
        return true;
    }


    /**
     * 计算两个手指间的距离
     */
    private float distance(MotionEvent event) {
        // MotionEvent.getX(1) throws IllegalArgumentException when only one pointer is down; in
        // drag mode that case returns the offset from the down point, otherwise 0.
        try {
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            if (mode == MODE_DRAG) {
                float x = event.getX() - downX;
                float y = event.getY() - downY;
                return (float) Math.sqrt(x * x + y * y);
            }
            e.printStackTrace();
            return 0.0f;
        }
    }


    /**
     * 计算两个手指间的中间点
     */
    private PointF mid(MotionEvent event) {
        // Average of the first two pointers; called only in zoom mode.
        float midx = event.getX(1) + event.getX(0);
        float midy = event.getY(1) + event.getY(0);
        return new PointF(midx / 2, midy / 2);
    }


    /**
     * Maps a view point into picture units by undoing translate, then scale: translate x 40, scale
     * 0.5, view x 240 gives (240 - 40) / 0.5 = 400. Skew terms are not used. The first region in
     * document order that reports a hit becomes the selection and goes to the listener; a miss
     * keeps the old selection.
     */
    private void handleTouchClick(float x, float y) {
        // No hit test before the first parsed frame, while canvasMatrix is still null.
        if (list == null || canvasMatrix == null) {
            return;
        }
        for (Item item : list) {
            float[] values = new float[9];
            canvasMatrix.getValues(values);

            float x1 = x - values[Matrix.MTRANS_X];
            float y1 = y - values[Matrix.MTRANS_Y];

            if (item.handleTouchClick(x1 / values[Matrix.MSCALE_X], y1 / values[Matrix.MSCALE_Y])) {
                this.item = item;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
                break;
            }
        }
        postInvalidate();
    }


    /**
     * Union of the bounds of all kept regions, built by the parse thread; it is (-1,-1,-1,-1) when
     * no region was kept.
     */
    private RectF rectF;
    /**
     * Last sizes from onMeasure; parseDone reads them from the parse thread.
     */
    int measuredWidth;
    int measuredHeight;


    /**
     * Fits picture width to view width, e.g. 1080 / 2048 is about 0.527 on both axes; this matrix
     * is saved as the zoom-out target, with the view centre as the zoom point.
     */
    private void parseDone() {
        if (rectF != null) {
            scale = measuredWidth / svgWidth;
            matrix.setScale(scale, scale);
            mInitializationMatrix.set(matrix);
            mInitializationScalePoint.set(measuredWidth / 2, measuredHeight / 2);
        }
        isParseDone = true;
    }

    /**
     * Starts a new thread per call; fields are appended to, not cleared, so parsing a second
     * source adds to the first.
     */
    private void parseMap(final InputStream stream, final OnParseCallBack callBack) {
        new Thread(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {
                DocumentBuilderFactory documentBuilderFactory = null;
                DocumentBuilder builder = null;
                Document document = null;
                try {
                    documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    builder = documentBuilderFactory.newDocumentBuilder();
                    document = builder.parse(stream);

                    Element svg = document.getDocumentElement();
                    // The viewBox is split on spaces and commas; only its third and fourth
                    // numbers, width and height, are used.
                    String viewBox = svg.getAttribute("viewBox");
                    String[] viewBoxValues = viewBox.trim().split("[\\s,]+");
                    if (viewBoxValues.length == 4) {
                        svgWidth = Float.parseFloat(viewBoxValues[2]);
                        svgHeight = Float.parseFloat(viewBoxValues[3]);
                    }
                    Log.e("gyp", "svgWidth = " + svgWidth + "    " + viewBoxValues);
                    NodeList styleNodeList = svg.getElementsByTagName("style");
                    String styleText = styleNodeList.item(0).getFirstChild().getNodeValue().replace("\t", "").replace(" ", "");
                    // Splitting on dots turns .a{fill:#f00;} into a{fill:#f00;}; the empty piece
                    // before the first dot is skipped.
                    String[] classStrs = styleText.split("\\.");
                    Log.e("gyp", "cls---" + styleText + "           " + classStrs.length);
                    for (String classStr : classStrs) {
                        Log.e("gyp", "cls---" + classStr);
                        if (classStr.equals("")) {
                            continue;
                        }
                        Style style = new Style();
                        // Class name is the text before the brace, colour the text between the
                        // first colon and first semicolon, so only a rule's first property is
                        // read.
                        style.setCls(classStr.substring(0, classStr.indexOf("{")));
                        String colorStr = classStr.substring(classStr.indexOf(":") + 1, classStr.indexOf(";"));
                        // A none colour drops the class, and later paths with that class are
                        // discarded because itemsInKey has no list for it.
                        if (colorStr.equals("none")) {
                            continue;
                        }
                        // Three-digit hex such as #f00 has each digit doubled by the regex, giving
                        // #ff0000; the # is left alone.
                        if (colorStr.length() == 4) {
                            colorStr = colorStr.replaceAll("([0-9a-fA-F])", "$1$1");
                        }
                        style.setColor(Color.parseColor(colorStr));
                        // True when the first property name is exactly fill.
                        boolean isFill = classStr.substring(classStr.indexOf("{") + 1, classStr.indexOf(":")).equals("fill");
                        style.setFill(isFill);
                        stylesByClass.put(style.getCls(), style);
                        keys.add(style.getCls());
                        Log.e("gyp", "cls---" + style.getCls());
                        itemsInKey.put(style.getCls(), new ArrayList<Item>());
                    }

                    // -1 marks an edge not set yet; the first kept region sets all four.
                    float left = -1, top = -1, right = -1, bottom = -1;
                    NodeList paths = svg.getElementsByTagName("path");
                    for (int i = 0; i < paths.getLength(); i++) {
                        Element pathEl = (Element) paths.item(i);
                        String d = pathEl.getAttribute("d");
                        String itemClass = pathEl.getAttribute("class");
                        // PathParser is a restricted AndroidX API, hence the lint suppression on
                        // run.
                        Path path = PathParser.createPathFromPathData(d);
                        // Paths with no class attribute join the black foreground instead of
                        // becoming regions.
                        if (itemClass.equals("")) {
                            foregroundPath.addPath(path);
                        } else {
                            Item area = new Item(path, null);
                            Style style = stylesByClass.get(itemClass);
                            area.setStyle(style);
                            List<Item> classItems = itemsInKey.get(itemClass);
                            Log.e("gyp"," items  "+ classItems);
                            if (classItems != null) {
                                classItems.add(area);
                                list.add(area);
                                allItemsPath.addPath(path);
                                RectF bounds = new RectF();
                                path.computeBounds(bounds, true);

                                // Grows the union: min for left and top, max for right and bottom.
                                if (left == -1) {
                                    left = bounds.left;
                                } else {
                                    left = Math.min(left, bounds.left);
                                }

                                if (top == -1) {
                                    top = bounds.top;
                                } else {
                                    top = Math.min(top, bounds.top);
                                }

                                if (right == -1) {
                                    right = bounds.right;
                                } else {
                                    right = Math.max(right, bounds.right);
                                }

                                if (bottom == -1) {
                                    bottom = bounds.bottom;
                                } else {
                                    bottom = Math.max(bottom, bounds.bottom);
                                }
                            }
                        }
                    }
                    // Built even when no region was kept, so handler message 100 still goes ahead.
                    rectF = new RectF(left, top, right, bottom);
                    // Reached only when parsing threw nothing; otherwise isParseDone stays false
                    // and the thumbnail remains.
                    parseDone();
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
                        if (stream != null) stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on this background thread after the stream is closed, also when one of the
                // caught exceptions cut parsing short.
                callBack.parseEnd(ColorView.this);
            }
        }).start();
    }


    public interface Test {
        void onDo();
    }

    /**
     * Marks regions done one by one on a new thread, 50 ms apart, requesting a redraw and calling
     * test.onDo on that thread after each.
     */
    public void testAllDone(Test test) {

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
                    test.onDo();
                }
            }
        }.start();

    }

    /**
     * Drops queued messages and clears the handler so the parse thread and pool tasks, which
     * null-check it, stop sending more.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
