/*
 * Holds the drawing options for one item: a class name used in log output, the fill color, whether
 * the area is filled or only outlined, and whether unfinished areas show a placeholder shader.
 */
package com.alvalin.colorview.model;

public class Style {

    private String cls;
    /**
     * Opaque white until set.
     */
    private int color = 0xffffffff;
    private boolean isFill;
    private boolean showPlaceHolder;

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }


    public boolean isShowPlaceHolder() {
        return showPlaceHolder;
    }

    public void setShowPlaceHolder(boolean showPlaceHolder) {
        this.showPlaceHolder = showPlaceHolder;
    }

    @Override
    public String toString() {
        // Joins the four fields with "--"; e.g. cls "sky" with the default color, fill on and no
        // placeholder gives "sky---1--true--false".
        return new StringBuffer().append(this.cls)
                .append("--").append(this.color)
                .append("--").append(this.isFill)
                .append("--").append(this.showPlaceHolder)
                .toString();
    }
}
