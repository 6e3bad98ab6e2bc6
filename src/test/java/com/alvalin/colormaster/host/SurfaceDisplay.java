package com.alvalin.colormaster.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host-side: the display behind a SurfaceView. Robolectric's holder hands out no canvas, so a view that draws on
 * its surface (ColorViewSurface) never draws; this holder hands out a canvas of the view's size, as a device does.
 * Use with @Config(shadows = SurfaceDisplay.class).
 */
@Implements(SurfaceView.class)
public class SurfaceDisplay extends ShadowSurfaceView {
    @RealObject private SurfaceView view;
    private final SurfaceHolder holder = new SurfaceHolder() {
        private Bitmap frame;

        @Override public Canvas lockCanvas() {
            int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
            if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
                frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(frame);
        }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, view.getWidth(), view.getHeight()); }
        @Override public Surface getSurface() { return null; }
    };

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
