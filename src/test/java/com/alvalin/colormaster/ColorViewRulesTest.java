/*
 * Checks two parsing rules under Robolectric with native graphics. In the first, ParseUtils turns
 * SVG transform strings into Android matrices. In the second, a ColorViewSurface picture with
 * missing entries still parses asynchronously and then accepts restored progress. The
 * DeviceMotionEvent shadow from the class config applies to the touch events sent.
 */
package com.alvalin.colormaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.alvalin.colormaster.host.AppTestRunner;
import com.alvalin.colormaster.host.DeviceMotionEvent;
import com.alvalin.colorview.ColorViewSurface;
import com.alvalin.colorview.model.RegionInfo;
import com.alvalin.colorview.utils.ParseUtils;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules of the colouring view's picture parsing (ColorViewSurface, ParseUtils) that the colouring jobs rest on. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceMotionEvent.class)
public class ColorViewRulesTest {

    @Test
    public void transformsTakeSkewsInDegreesAndASpaceBeforeAComma() {
        float[] v = new float[9];
        // skewX takes degrees: tan(45°) is 1, so MSKEW_X must be 1 rather than the tangent of 45
        // radians.
        ParseUtils.parseTransform("skewX(45)").getValues(v);
        assertEquals(1f, v[Matrix.MSKEW_X], 1e-4f);
        // A space before the comma must still split the two numbers, giving a translation of 10
        // and -20.
        ParseUtils.parseTransform("translate(10 ,-20)").getValues(v);
        assertEquals(10f, v[Matrix.MTRANS_X], 1e-4f);
        assertEquals(-20f, v[Matrix.MTRANS_Y], 1e-4f);
    }

    /** A drag before the picture is parsed; then a picture with a comma viewBox, a stop with no colour, a path
     *  whose colour has no key and one whose region is not in the map: it parses, with the one good path, which
     *  restored progress fills with no item listener set. */
    @Test
    public void aPictureParsesAroundMissingEntriesAfterAnEarlyDrag() throws Exception {
        ColorViewSurface view = new ColorViewSurface(RuntimeEnvironment.getApplication());
        long t = SystemClock.uptimeMillis();
        // A down and a move sent before any source is set must not throw.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 60, 0));

        Map<String, RegionInfo> regions = new HashMap<>();
        for (int id = 1; id <= 2; id++) {
            RegionInfo info = new RegionInfo();
            info.setRegion_id(id);
            // Region 1 takes colour index 0, which exists in the one-colour list passed to
            // setSource; region 2 takes index 5, which does not.
            info.setColor_index(id == 1 ? 0 : 5);
            info.setCenter_r(10);
            info.init();
            regions.put(String.valueOf(id), info);
        }
        view.setRegionInfos(regions);
        view.setWatercolor(true);
        // A 1 by 1 bitmap is enough for the background.
        view.setBackground(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        String svg = "<svg viewBox=\"0,0,2048,2048\"><linearGradient id=\"g\"><stop offset=\"0\"/>"
                + "<stop offset=\"1\" stop-color=\"#fff\"/></linearGradient><g id=\"color\">"
                + "<path regions=\"1\" d=\"M0 0 L100 0 L100 100 Z\"/><path regions=\"2\" d=\"M200 0 L300 0 L300 100 Z\"/>"
                + "<path regions=\"9\" d=\"M400 0 L500 0 L500 100 Z\"/></g></svg>";
        // Parsing ends through the callback, so the test waits on a latch. The one-element array
        // carries an error out of the anonymous class, whose captured locals must be effectively
        // final.
        CountDownLatch parsed = new CountDownLatch(1);
        Exception[] error = {null};
        view.setSource(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), Arrays.asList(0xFF0000),
                new ColorViewSurface.OnParseCallBack() {
                    @Override public void parseEnd(ColorViewSurface colorView) { parsed.countDown(); }
                    @Override public void onError(Exception e) { error[0] = e; parsed.countDown(); }
                });
        // A false await means neither callback ran within 20 seconds.
        assertTrue(parsed.await(20, TimeUnit.SECONDS));
        assertNull(error[0]);
        // Of the three paths, only the region-1 path is kept: region 2 has no colour and region 9
        // has no entry.
        assertEquals(1, view.getPathSize());
        view.setProgress(Arrays.asList(1)); // with no item listener set
        // Restoring region 1 marks the first item under key 0 as done.
        assertTrue(view.getItemsInKey().get("0").get(0).isDone());
    }
}
