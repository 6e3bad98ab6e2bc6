/*
 * Launches the app once from its launcher activity through AppHost, with its requests going to the
 * shared StandInServer, and records what came up: a text dump of the visible views, the BI event
 * counts per type that the server received, and a PNG of the window. The assertions on the top
 * screen and its tab count run only after the dump and screenshot are written, so a run that ends
 * on the wrong screen still leaves both behind.
 */
package com.alvalin.colormaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alvalin.colormaster.host.AppHost;
import com.alvalin.colormaster.host.AppTestRunner;
import com.alvalin.colormaster.ui.activity.MainActivity;
import com.alvalin.standin.StandInServer;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher activity as a user starts it, against the stand-in server (stubs/),
 * prints the screen (view ids and texts) and the BI events that arrived, and writes target/screenshot.png.
 *   mvn test -Dtest=LaunchAppTest -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAppTest {
    @Test
    public void start() throws Exception {
        // The server address goes into the system property before launch, so the requests the app
        // makes while starting reach the shared server.
        System.setProperty(StandInServer.SETTING, StandInServer.getShared().getAddress());
        AppHost host = new AppHost();
        Activity top = host.launch();

        View root = top.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder("=== screen of " + top.getClass().getName() + " ===\n");
        dump(root, 0, sb);
        System.out.println(sb);
        System.out.println("BI events at the stand-in: " + StandInServer.getShared().biCounts());
        // Draws the decor view into a bitmap of its laid-out size; NATIVE graphics mode gives real
        // pixels, and the 360x640 dp xhdpi qualifiers (2x density) make it 720x1280 pixels if the
        // decor view fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path can be overridden with -Dscreenshot; the default path is relative to the
        // working directory.
        File png = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());

        assertTrue("main screen on top, not " + top, top instanceof MainActivity);
        assertEquals(4, ((TabLayout) top.findViewById(R.id.tab)).getTabCount());
    }

    /**
     * Appends one line per visible view, indented two spaces per level of depth, with its class
     * name, its resource entry name if it has one, its quoted text if it is a TextView, and its
     * size in pixels; a view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids made in code have no resource entry, so the lookup throws and the line is
            // written without a name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
