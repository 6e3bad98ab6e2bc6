/*
 * Models one paintable area of a picture as a Path with a Style, drawing it in one of several
 * looks and answering hit tests against it. Each draw with isNeedDraw set recomputes the path
 * bounds into rectF, then picks a look: unfinished without placeholder, finished in the style
 * color, or placeholder or outline. Hit tests rebuild a Region from the current path before each
 * query, because the Region intersect used here overwrites it. Style must be set before any draw
 * or touch test, and setDone reports to the listener registered with setListener.
 */
package com.alvalin.colorview.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.belsavio.loglibrary.Log;
import com.alvalin.colorview.ColorViewSurface;

public class Item extends IBean<Item> {

    private Path path;

    private int color;

    /**
     * Number labels drawn over the area while it is unfinished; when null, no labels are drawn.
     */
    private RegionInfo[] regionInfo;
    /**
     * Gates all path drawing in draw; false by default, so only labels are painted until
     * setNeedDraw(true).
     */
    private boolean isNeedDraw;
    private boolean isAnim;

    /**
     * Notifies the listener whenever the previous value was false, whatever the new value: setting
     * true twice notifies once, and a false-to-false call also notifies.
     */
    public void setDone(boolean done) {
        boolean isDone = this.done;
        this.done = done;
        if (null != listener && !isDone) {
            listener.onDone(this);
        }
    }

    public boolean isDone() {
        return done;
    }
    private boolean done;
    private Rect rect;
    private String text;
    private Style style;
    /**
     * Set once the finished look is configured on paint, so later draws of a done item skip that
     * setup and reuse the paint as it stands.
     */
    private boolean isClearShader = false;
    /**
     * The item's own paint, used for every path draw; its shader, style and color carry over from
     * one call to the next.
     */
    private Paint paint;
    /**
     * Path bounds, refreshed on each draw while isNeedDraw is true; showAnim reads the last value.
     */
    private RectF rectF = new RectF();
    private ColorViewSurface.OnItemDoneListener listener;
    private boolean isWaterColor = false;

    public Item(Path path) {
        this.isAnim = false;
        this.path = path;
        paint = new Paint();
        paint.setAntiAlias(true);
        this.initRegion(path);
    }

    public Item(Path path, String text) {
        this.isAnim = false;
        this.path = path;
        this.text = text;
        paint = new Paint();
        paint.setAntiAlias(true);
        this.initRegion(path);
    }

    /**
     * Draws with the item's own paint and always includes the region labels.
     */
    public void draw(Canvas canvas, Paint paint, boolean showIsDoneWithText,Shader placeHolderShader) {
        this.draw(canvas, this.paint, showIsDoneWithText,placeHolderShader,true);
    }

    /**
     * @param showIsDoneWithText 是否展示Done区域是否绘制字体
     */
    public void draw(Canvas canvas, Paint paint, boolean showIsDoneWithText,Shader placeHolderShader,boolean showRegionInfo) {
        // Style is read in every branch below, so it must be set before drawing while isNeedDraw
        // is true.
        if(isNeedDraw){

            path.computeBounds(rectF, true);
            if (!style.isShowPlaceHolder() && !done){
                // Water-color items get a white fill as a blank base; other items draw nothing in
                // this state.
                if(isWaterColor){
                    this.paint.setColor(Color.WHITE);
                    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawPath(path, this.paint);
                }
                this.paint.setShader(null);
            }else if (showIsDoneWithText || done) {
                // Assigns the field directly, so reaching this branch through showIsDoneWithText
                // marks the item done without calling the listener.
                done = true;
                if (!isClearShader) {
                    this.paint.clearShadowLayer();
                    this.paint.setShader(null);
                    this.paint.setStyle(style.isFill() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
                    // Water-color items are drawn transparent when done; others use the style
                    // color, which is opaque white unless set.
                    this.paint.setColor(isWaterColor?Color.TRANSPARENT : style.getColor());
                    isClearShader = true;
                }

                canvas.drawPath(path, this.paint);

            } else {
                // Placeholder mode fills the area with the given shader; without a shader it falls
                // through to the outline look below.
                if(style.isShowPlaceHolder() && null != placeHolderShader){
                    this.paint.setShader(placeHolderShader);
                    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawPath(path, this.paint);
                }else {
                    if(isWaterColor){
                        this.paint.setColor(Color.WHITE);
                        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    }else{
                        this.paint.setStyle(Paint.Style.STROKE);
                    }
                    // placeHolderShader may be null here, which leaves the outline or white fill
                    // unshaded.
                    this.paint.setShader(placeHolderShader);
                    canvas.drawPath(path, this.paint);
                }
            }
        }

        // Labels show for unfinished items even when isNeedDraw is false.
        if(showRegionInfo && !isDone() && regionInfo != null){
            // Each label is drawn without its debug bounds.
            for (RegionInfo  regionInfo: this.regionInfo){
                regionInfo.draw(canvas,false);
            }
        }

    }

    /**
     * Draws the last computed path bounds, truncated to whole pixels, as a rectangle with the
     * caller's paint; rectF is all zeros until a draw has run with isNeedDraw set.
     */
    public void showAnim(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.restore();
        Path mPath = new Path();
        mPath.addPath(this.path);
        Rect r = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right,
                (int) rectF.bottom);
        canvas.drawRect(r, paint);
        canvas.save();
        canvas.restore();
    }


    private Region region = null;

    private void initRegion(Path path) {
        region = getRegionFromPath(path);
    }

    /**
     * Clips the path to its bounds truncated to ints: bounds 10.6..20.4 give the clip 10..20, so a
     * sliver past the integer right or bottom edge can drop out.
     */
    private Region getRegionFromPath(Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        Region region = new Region();
        region.setPath(path,
                new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        return region;
    }

    public void setDrawableColor(int color) {
        this.color = color;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }


    public boolean isNeedDraw() {
        return isNeedDraw;
    }

    public void setNeedDraw(boolean needDraw) {
        isNeedDraw = needDraw;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setListener(ColorViewSurface.OnItemDoneListener listener) {
        this.listener = listener;
    }


    /**
     * Hit test with slack: true if the touch point lies in the area or a 20-pixel square centred
     * on it overlaps the area. E.g. a touch at (5,5) against an area starting at x=12 misses the
     * point test, but the square spans -5..15 and overlaps.
     */
    public boolean handleTouchClick(float x, float y) {
        this.initRegion(path);
        // Caches the full area bounds for getRect before the intersect below shrinks region.
        this.rect = region.getBounds();
        boolean isInPath = false;
        if (region.contains((int) x, (int) y)) {
            Log.e("gyp", style.getCls() + ":  " + region.getBounds().toString());
            isInPath = true;
        }
        Rect rect = new Rect((int) x - 10, (int) y - 10, (int) x + 10, (int) y + 10);
        // op replaces region with the intersection and returns whether it is non-empty, which is
        // why each hit test rebuilds region first.
        if (region.op(rect, Region.Op.INTERSECT)) {
            isInPath = true;
            Log.e("gyp", style.getCls() + ":  " + region.getBounds().toString());
        }


        return isInPath;
    }

    /**
     * @param rect
     * @return true if the two specified regions intersect.
     */
    public boolean contains(Rect rect) {
        // Rebuilt first because an earlier intersect may have left region reduced.
        this.initRegion(this.path);
        return region.op(rect, Region.Op.INTERSECT);

    }

    /**
     * @param path
     * @return true if the two specified regions intersect.
     */
    @Deprecated
    public boolean contains(Path path) {
        this.initRegion(this.path);
        // The other path is turned into a region the same way, with bounds truncated to ints.
        return this.contains(getRegionFromPath(path));

    }

    public boolean contains(Region otherRegion) {
        this.initRegion(this.path);
        return region.op(otherRegion, Region.Op.INTERSECT);

    }

    public boolean contains(float x, float y) {
        this.initRegion(this.path);
        // Coordinates are truncated, so x = 3.9 tests pixel column 3.
        return region.contains((int) x, (int) y);
    }

    /**
     * Null until handleTouchClick has run; afterwards holds the area bounds from the last such
     * call.
     */
    public Rect getRect() {
        return rect;
    }

    private void setRect(Rect rect) {
        this.rect = rect;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public RegionInfo[] getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(RegionInfo[] regionInfo) {
        this.regionInfo = regionInfo;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean isAnim) {
        this.isAnim = isAnim;
    }

    public boolean isWaterColor() {
        return isWaterColor;
    }

    public void setWaterColor(boolean waterColor) {
        isWaterColor = waterColor;
    }
}
