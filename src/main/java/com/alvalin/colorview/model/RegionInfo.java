/*
 * Holds one numbered label for a region, placed in a square around a centre point and drawn as
 * centred text. Setters fill in the raw values; init then derives the text size, bounding square,
 * baseline position and label text; draw paints the label from those cached values and can outline
 * the circle and square for inspection.
 */
package com.alvalin.colorview.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class RegionInfo{
    private int region_id;
    private int center_x;
    private int center_y;
    /**
     * Radius of the label circle; init also uses it as the text size in pixels.
     */
    private int center_r;
    private int left;
    private int top;
    private int width;
    private int height;
    private int color_index;
    private int color_variance;
    private int color;
    float textTop;
    float textBottom;
    int textX;
    int textY;
    String label;
    Rect bounds;
    /**
     * Shared by the text and the debug outlines, so settings made in draw carry over to later
     * draws.
     */
    Paint paint= new Paint();


    /**
     * Must run after the centre, radius and color index are set and before draw, since the label
     * and text position exist only after it. E.g. centre (100,100) and radius 20 give bounds 80,80
     * to 120,120.
     */
    public void init(){
        paint.setTextSize(this.getCenter_r());
        bounds = new Rect(
                this.getCenter_x()-this.getCenter_r(),
                this.getCenter_y()-this.getCenter_r(),
                this.getCenter_x()+ this.getCenter_r(),
                this.getCenter_y()+this.getCenter_r()
        );
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textTop = fontMetrics.top;
        textBottom = fontMetrics.bottom;
        // Baseline that centers the text vertically in bounds: centerY - (top + bottom) / 2
        textY = (int) (bounds.centerY() - textTop/2 - textBottom/2);
        textX = bounds.centerX();
        // Displayed numbers are one-based: color index 0 shows as "1".
        label =  (getColor_index()+1) + "";
    }


    public  void draw(Canvas canvas,boolean isShowBounds){

        canvas.drawText(label,  textX,textY, paint);
        // Debug drawing switches the paint to stroke and green and does not switch back, so labels
        // drawn afterwards with this paint keep those settings.
        if(isShowBounds){
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(this.getCenter_x(), this.getCenter_y(), this.getCenter_r(), paint);
            paint.setColor(Color.GREEN);
            canvas.drawRect(bounds, paint);
        }

    }


    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getCenter_x() {
        return center_x;
    }

    public void setCenter_x(int center_x) {
        this.center_x = center_x;
    }

    public int getCenter_y() {
        return center_y;
    }

    public void setCenter_y(int center_y) {
        this.center_y = center_y;
    }

    public int getCenter_r() {
        return center_r;
    }

    public void setCenter_r(int center_r) {
        this.center_r = center_r;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getColor_index() {
        return color_index;
    }

    public void setColor_index(int color_index) {
        this.color_index = color_index;
    }

    public int getColor_variance() {
        return color_variance;
    }

    public void setColor_variance(int color_variance) {
        this.color_variance = color_variance;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
