/*
 * Runs ColorActivity end to end under Robolectric through AppHost. open builds the launch intent,
 * and the touch helpers turn SVG coordinates into view pixels and feed real MotionEvents to the
 * colouring view. Assertions read the activity's filled regions, tab count and dialogs,
 * GameDataHelper records and the global counters in BaseConstant. setUp points
 * StandInServer.SETTING back at the shared address before each test, because some tests swap it
 * for an unreachable one, and tests set the BaseConstant values they depend on. The host draw,
 * advance and settle calls after each input let posted work and redraws run before the next
 * assertion.
 */
package com.alvalin.colormaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alvalin.baselibrary.common.BaseConstant;
import com.alvalin.baselibrary.data.net.RetrofitFactory;
import com.alvalin.baselibrary.ext.CommonExtKt;
import com.alvalin.colormaster.host.AppHost;
import com.alvalin.colormaster.host.AppTestRunner;
import com.alvalin.colormaster.host.SurfaceDisplay;
import com.alvalin.colormaster.ui.activity.ColorActivity;
import com.alvalin.colormaster.ui.dialog.ColouringDoneDialog;
import com.alvalin.colorview.ColorViewSurface;
import com.alvalin.provider.data.bean.GameData;
import com.alvalin.provider.data.dao.helper.GameDataHelper;
import com.alvalin.standin.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Colouring a picture (ColorActivity), opened as HomeFragment opens it (and once by tapping a feed card from the
 * start), against the stand-in server. Cards (stubs/data): t1001 is 2x2 squares, colours 0 = regions 1,4 and
 * 1 = regions 2,3; t1002 three bands 1,2,3 of three colours; t1003 a diamond (region 1) in four corners (2-5).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SurfaceDisplay.class)
public class ColorJobsTest {
    private final AppHost host = new AppHost();
    /**
     * Read once, so a test can restore the working address after pointing the setting at the
     * unreachable one.
     */
    private final String server = StandInServer.getShared().getAddress();

    @Before
    public void setUp() {
        System.setProperty(StandInServer.SETTING, server);
        // AD_CD_COLOR_REWARD_HINT_FIRST is fixed at 60 for each test; the feed test lowers it to 1
        // after launching the main screen.
        BaseConstant.Companion.setAD_CD_COLOR_REWARD_HINT_FIRST(60L);
    }

    private ColorActivity open(String tid) {
        // CARD_ID is the template id with its first character replaced by c, so t1002 gives c1002;
        // category and place are the same for every opening.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorActivity.class)
                .putExtra("ID", tid).putExtra("CARD_ID", "c" + tid.substring(1))
                .putExtra("Category", "Pattern").putExtra("place", 0);
        ColorActivity a = (ColorActivity) host.open(intent);
        // Gives the card's load 300 ms of host time before the test looks at the screen.
        host.advance(300);
        return a;
    }

    /** A user's tap on the picture at (x, y) in SVG units (2048 wide), through the view's own touch handling. */
    private void tap(ColorActivity a, float x, float y) {
        ColorViewSurface v = a.findViewById(R.id.colorView);
        // Example: for a view 720 px wide and 1000 px high, s is 0.3515625 and the offset is 140,
        // so SVG (512, 512) lands at (180, 320). The offset is half the spare height, centring the
        // square picture vertically.
        float s = v.getWidth() / 2048f;
        float vx = x * s, vy = y * s + (v.getHeight() - v.getWidth()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, with no movement between them.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0));
        host.draw(a, 60);
    }

    /** A brush stroke: down at the first point, moving through the others, up at the last (SVG units). */
    private void stroke(ColorActivity a, float... xy) {
        ColorViewSurface v = a.findViewById(R.id.colorView);
        float s = v.getWidth() / 2048f, ty = (v.getHeight() - v.getWidth()) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // With eight values, i = 0 is the down at t, i = 2 and 4 are moves at t+20 and t+40,
            // and i = 6 is the up at t+60. Two values give only a down, and an odd count reads
            // past the array's end.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[i] * s, xy[i + 1] * s + ty, 0));
        }
        host.draw(a, 60);
    }

    /** A two-finger pinch about the picture's centre, the fingers' distance going from 200 to 300 px. */
    private void pinch(ColorActivity a) {
        ColorViewSurface v = a.findViewById(R.id.colorView);
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        // Pointer index 1 packed into the action bits, marking the second finger as the one going
        // down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 100, cy, 0));
        // The first finger went down at cx - 100, the same place this event gives pointer 0, so
        // only the second finger is new.
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | second, cx, cy, 100));
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, cx, cy, 150));
        v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_UP | second, cx, cy, 150));
        // The last finger lifts at cx - 150, where the move left pointer 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, cx - 150, cy, 0));
        host.draw(a, 5);
    }

    private static MotionEvent fingers(long t, int action, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            p[i].id = i;
            c[i].x = i == 0 ? cx - half : cx + half;
            c[i].y = cy;
        }
        // Pointer count 2 with ids 0 and 1; the remaining arguments are metaState and buttonState
        // 0, x and y precision 1, and device id, edge flags, source and flags 0. Every event built
        // here has time t+20.
        return MotionEvent.obtain(t, t + 20, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The text a view draws (a progress ring's percentage). */
    private static String drawnText(View v) {
        StringBuilder s = new StringBuilder();
        // The bitmap is at least 1 by 1 because Bitmap.createBitmap rejects a zero size, which a
        // view not yet laid out would give. Only the drawText(String, ...) overload is recorded;
        // text drawn through other overloads is missed.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) { s.append(text); }
        });
        return s.toString();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // settle lets the click's posted work finish before the caller asserts.
        host.settle();
    }

    private static int tabs(Activity a) {
        return ((TabLayout) a.findViewById(R.id.tab)).getTabCount();
    }

    private static int state(Activity a) {
        return ((MultiStateView) a.findViewById(R.id.multiStateView)).getViewState();
    }

    private static GameData data(String tid) {
        // Takes the first row for the template; with no saved row, get(0) throws
        // IndexOutOfBoundsException.
        return GameDataHelper.Companion.getInstance().queryByTemplateId(tid).get(0);
    }

    @Test
    public void loadingACardDownloadsItRetriesAfterAFailureAndOpensItFromItsFiles() {
        RetrofitFactory.Companion.getInstance();
        // Port 9 on the loopback address serves nothing, so this first load ends in the error
        // view.
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:9");
        ColorActivity a = open("t1002");
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state(a));

        // With the address restored, the error view's retry button loads the card: three tabs for
        // t1002's three colours.
        System.setProperty(StandInServer.SETTING, server);
        ((MultiStateView) a.findViewById(R.id.multiStateView)).getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.reTry).performClick();
        host.advance(300);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(a));
        assertEquals(3, tabs(a));
        host.close(a);

        // The server is unreachable again, yet this opening shows content, so the card is read
        // from the files the successful load left.
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:9");
        ColorActivity again = open("t1002");
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(again));
        assertEquals(3, tabs(again));
    }

    @Test
    public void tappingRegionsFillsThemAFinishedColourGivesWayToTheNextAndAPinchZoomsIn() {
        ColorActivity a = open("t1001");
        ColorViewSurface v = a.findViewById(R.id.colorView);
        assertEquals("0", v.getCurrentKey());
        // SVG (512, 512) is the top-left square, region 1, which has colour 0, the current key.
        tap(a, 512, 512);
        assertEquals(Arrays.asList(1), a.getFilleds());
        // Region 1 is one of colour 0's two regions, so the first button's progress is 1 and both
        // colour tabs remain.
        assertEquals(1, a.getButtons().get(0).getProgress());
        assertEquals(2, tabs(a));
        // (1536, 600) lies in a colour-1 square; while key 0 is current it stays unfilled, as the
        // next assert shows.
        tap(a, 1536, 600);
        tap(a, 1536, 1536);
        assertEquals(Arrays.asList(1, 4), a.getFilleds());
        // Both colour-0 regions are done, so that colour's tab is gone and key 1 becomes current.
        assertEquals(1, tabs(a));
        assertEquals("1", v.getCurrentKey());
        pinch(a); // 1.5 times the start: zoomed in, so the button back to the whole picture shows
        assertEquals(View.VISIBLE, a.findViewById(R.id.scaleToCenter).getVisibility());
    }

    @Test
    public void progressIsSavedOnPauseUploadedOnLeavingAndRestoredLocallyOrFromTheServer() {
        ColorActivity a = open("t1003");
        // The centre point lies inside the diamond, region 1.
        tap(a, 1024, 1024);
        // Sending the activity to the background writes the progress file and the thumbnail
        // checked next.
        host.background(a);
        File progress = new File(CommonExtKt.getGameProgressPath("t1003"));
        assertTrue(progress.exists());
        assertTrue(new File(data("t1003").getThumb_path()).exists());
        click(a, R.id.back);
        host.close(a);
        // After leaving through back, the record holds a game id starting with game-.
        assertTrue(data("t1003").getGame_id().startsWith("game-"));

        ColorActivity local = open("t1003");
        assertEquals(Arrays.asList(1), local.getFilleds());
        // Region 1 filled and one tab, the same state as before leaving.
        assertEquals(1, tabs(local));
        host.close(local);

        // With the local file deleted, the same progress has to come from the server.
        assertTrue(progress.delete());
        ColorActivity remote = open("t1003");
        assertEquals(Arrays.asList(1), remote.getFilleds());
        assertEquals(1, tabs(remote));
    }

    @Test
    public void theLastRegionOpensTheDoneDialogWithDownloadWatermarkSimilarCardsAndTheRatePrompt() throws Exception {
        host.launch(); // the main screen sets up the ad manager
        ColorActivity a = open("t1001");
        // Colour 0's regions first, then colour 1's, because a tap on a region whose colour is not
        // current leaves it unfilled.
        tap(a, 512, 512);
        tap(a, 1536, 1536);
        tap(a, 1536, 512);
        tap(a, 512, 1536);
        // 3500 ms lets the last fill finish before the done dialog is looked up by its tag.
        host.advance(3500);
        DialogFragment done = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Colouring dialog");
        assertNotNull(done);
        assertEquals(4, ((RecyclerView) done.requireView().findViewById(R.id.list)).getAdapter().getItemCount());

        done.requireView().findViewById(R.id.download).performClick();
        host.settle();
        // File.list returns null when the folder does not exist, which is counted as zero files.
        String[] saved = new File(CommonExtKt.getColorMasterSavePath()).list((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved == null ? 0 : saved.length);

        // a similar card begun earlier: its continue dialog's download saves its image too
        File thumb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "t1002.png");
        // Writes an 8 by 8 PNG as the begun card's thumbnail.
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GameData begun = new GameData();
        begun.setTemplate_id("t1002");
        begun.setCard_id("c1002");
        begun.setDone(false);
        begun.setThumb_path(thumb.getAbsolutePath());
        // Saved with done false, the card counts as begun, so tapping it in the list opens the
        // continue dialog in the done dialog's child fragment manager.
        GameDataHelper.Companion.getInstance().saveData(begun);
        RecyclerView similar = done.requireView().findViewById(R.id.list);
        similar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        host.settle();
        DialogFragment cont = (DialogFragment) done.getChildFragmentManager().findFragmentByTag("show work done");
        cont.requireView().findViewById(R.id.download).performClick();
        host.settle();
        assertEquals(2, new File(CommonExtKt.getColorMasterSavePath()).list((dir, name) -> name.endsWith(".jpg")).length);
        cont.dismiss();

        // The watermark button opens the ad offer, and watching the ad clears hasWater.
        done.requireView().findViewById(R.id.waterMark).performClick();
        host.settle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("WorkWatchAdDialog")).requireView()
                .findViewById(R.id.watch).performClick();
        host.settle();
        assertFalse(data("t1001").getHasWater());
        int shown = 0;
        // Counts the done dialogs to check that exactly one is left after the watermark step; the
        // fresh lookup by tag then shows its watermark button gone.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColouringDoneDialog) shown++;
        }
        assertEquals(1, shown);
        done = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Colouring dialog");
        assertEquals(View.GONE, done.requireView().findViewById(R.id.waterMark).getVisibility());

        done.requireView().findViewById(R.id.close).performClick();
        host.settle();
        // Closing the done dialog adds one finished colouring and opens the rate dialog in its
        // place.
        assertEquals(1, BaseConstant.Companion.getCOLOR_FINISH_TIMES());
        DialogFragment rate = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("rate dialog");
        assertNotNull(rate);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("Colouring dialog"));
        host.advance(600); // the closed dialog's delayed animation start finds no view

        rate.requireView().findViewById(R.id.showNextDialog).performClick();
        host.settle();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no mail app: the dialogs still close
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("rate next dialog")).requireView()
                .findViewById(R.id.jump).performClick();
        // Checking is turned off again right after the click, so later activity starts are not
        // checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        host.settle();
        // Pressing jump sets COLOR_RATE_NEVER_SHOW and closes the second rate dialog.
        assertTrue(BaseConstant.Companion.getCOLOR_RATE_NEVER_SHOW());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("rate next dialog"));
    }

    @Test
    public void toolsAreBoughtWithCoinsUsedOrCancelled() {
        // No hints, no brushes and 400 coins, so each tool has to be bought first.
        BaseConstant.Companion.setHINTS(0);
        BaseConstant.Companion.setBRUSH(0);
        BaseConstant.Companion.setCOIN(400);
        ColorActivity a = open("t1001");
        ColorViewSurface v = a.findViewById(R.id.colorView);

        click(a, R.id.tip);
        // A hint costs 50 coins here: 400 becomes 350, and the coin label shows the new value.
        assertEquals(350, BaseConstant.Companion.getCOIN());
        assertEquals(1, BaseConstant.Companion.getHINTS());
        assertEquals("350", ((TextView) a.findViewById(R.id.coin)).getText().toString());
        click(a, R.id.tip);
        assertEquals(0, BaseConstant.Companion.getHINTS());
        // The second press uses the bought hint, and the view zooms to it, so the button back to
        // the whole picture shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.scaleToCenter).getVisibility());

        click(a, R.id.brush);
        // A brush costs 250: 350 becomes 100. The next press puts the view in brush mode.
        assertEquals(100, BaseConstant.Companion.getCOIN());
        assertEquals(1, BaseConstant.Companion.getBRUSH());
        click(a, R.id.brush);
        assertEquals(ColorViewSurface.ACTION_BRUSH, v.getACTION());
        // All four points lie inside the top-left square, region 1, giving a down, two moves and
        // an up.
        stroke(a, 400, 400, 600, 500, 700, 700, 700, 700);
        // 1500 ms lets the stroke's fill end; the one brush is used up.
        host.advance(1500);
        assertEquals(0, BaseConstant.Companion.getBRUSH());
        assertTrue(a.getFilleds().contains(1));

        float elevation = a.findViewById(R.id.tab_layout).getElevation();
        // Pressing drum and then its animation layout cancels it: the mode returns to normal, the
        // drum count reads 3 and the tab layout's elevation matches its earlier value.
        click(a, R.id.drum);
        assertEquals(ColorViewSurface.ACTION_DRUM, v.getACTION());
        click(a, R.id.drum_anim_layout);
        host.advance(600);
        assertEquals(ColorViewSurface.ACTION_NORMAL, v.getACTION());
        assertEquals(3, BaseConstant.Companion.getDRUM());
        assertEquals(elevation, a.findViewById(R.id.tab_layout).getElevation(), 0.01f);

        click(a, R.id.drum);
        // A drum tap on a colour-1 square fills both regions of that colour and uses one drum, 3
        // to 2.
        tap(a, 1536, 512);
        host.advance(600);
        assertEquals(2, BaseConstant.Companion.getDRUM());
        assertTrue(a.getFilleds().containsAll(Arrays.asList(2, 3)));

        // With no brushes and 100 coins, under the 250 a brush costs, the press starts an activity
        // whose class name contains Store.
        a.findViewById(R.id.brush).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(store), store.getComponent().getClassName().contains("Store"));
    }

    @Test
    public void fromTheFeedTheScreenShowsItsAdsAndTheHintAdGivesTwoHints() throws Exception {
        Activity main = host.launch();
        BaseConstant.Companion.setAD_CD_COLOR_REWARD_HINT_FIRST(1L); // after the remote config's defaults
        RecyclerView feed = main.findViewById(R.id.list);
        View card = null;
        // Takes the first feed child that has an img view; the loop stops at the first match.
        for (int i = 0; card == null && i < feed.getChildCount(); i++) card = feed.getChildAt(i).findViewById(R.id.img);
        card.performClick();
        host.advance(600);
        // The assertion message shows the top activity if the check fails.
        assertTrue(String.valueOf(host.top()), host.top() instanceof ColorActivity);
        ColorActivity a = (ColorActivity) host.top();
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(a));
        // Entering from the feed showed an interstitial, which set AD_INTERSTITIAL_START, and
        // filled the banner.
        long shown = BaseConstant.Companion.getAD_INTERSTITIAL_START();
        assertTrue(shown > 0);
        assertTrue(((android.view.ViewGroup) a.findViewById(R.id.banner)).getChildCount() > 0);

        // Real time passes here, not host time, before the hint ad's view is checked.
        Thread.sleep(2500);
        host.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_hint).getVisibility());
        String percent = drawnText(a.findViewById(R.id.ad_hint_progress)); // the hint ad's ring counts up
        Thread.sleep(300);
        host.settle();
        // The ring's percentage text is different 300 ms later, so the ring is counting.
        assertNotEquals(percent, drawnText(a.findViewById(R.id.ad_hint_progress)));
        long hints = BaseConstant.Companion.getHINTS();
        click(a, R.id.ad_hint);
        // the reward's GIF loads on Glide's threads before its timed end runs
        for (int i = 0; i < 8 && BaseConstant.Companion.getHINTS() != hints + 2; i++) host.advance(1000);
        assertEquals(hints + 2, BaseConstant.Companion.getHINTS());

        tap(a, 512, 512);
        click(a, R.id.back); // leaving with progress: the interstitial, then the screen closes
        assertTrue(BaseConstant.Companion.getAD_START() > 0);
        assertTrue(a.isFinishing());

        ColorActivity soon = open("t1002");
        // Opening another card right after leaves AD_INTERSTITIAL_START unchanged, so no new
        // interstitial was shown.
        assertEquals(shown, BaseConstant.Companion.getAD_INTERSTITIAL_START());
        host.close(soon);
        BaseConstant.Companion.setAD_INTERSTITIAL_START(0);
        // With the value cleared and AD_NOT_SHOW_INTERSTITIAL set, no interstitial is recorded and
        // the banner is hidden.
        BaseConstant.Companion.setAD_NOT_SHOW_INTERSTITIAL(true);
        ColorActivity paid = open("t1003");
        assertEquals(0, BaseConstant.Companion.getAD_INTERSTITIAL_START());
        assertEquals(View.GONE, paid.findViewById(R.id.banner).getVisibility());
    }
}
