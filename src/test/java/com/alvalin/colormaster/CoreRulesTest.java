/*
 * Checks, under AppTestRunner and without opening any screen by hand, single rules of the app and
 * its libraries: which activity each ARouter path starts, the timezone request header, RC4
 * encryption, zip extraction into a card folder, and how the game data and record helpers save and
 * query. Each test builds its own inputs. The only shared state is the Robolectric Application,
 * whose queue of started activities and whose cache and files directories the tests read and
 * write. The test that changes the JVM default time zone puts it back in a finally block.
 */
package com.alvalin.colormaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvalin.baselibrary.ui.activity.PaymentActivity;
import com.alvalin.baselibrary.utils.RC4Util;
import com.alvalin.baselibrary.utils.RequestHeaderInfoUtils;
import com.alvalin.baselibrary.utils.ZIPUtils;
import com.alvalin.colormaster.host.AppTestRunner;
import com.alvalin.colormaster.ui.activity.ColorActivity;
import com.alvalin.colormaster.ui.activity.MainRouteActivity;
import com.alvalin.colormaster.ui.activity.MainRouteTransActivity;
import com.alvalin.provider.data.bean.GameData;
import com.alvalin.provider.data.bean.GameRecord;
import com.alvalin.provider.data.dao.helper.GameDataHelper;
import com.alvalin.provider.data.dao.helper.GameRecordHelper;
import com.alvalin.weblibrary.SimpleWebActivity;
import com.galrinor.store.ui.activity.StoreActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The routes the code builds, and the rules of the project's own classes that the jobs rest on. */
@RunWith(AppTestRunner.class)
public class CoreRulesTest {
    /**
     * The Robolectric application; its shadow records every activity start, so a test can take the
     * intents back one by one in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachRoutePathOpensItsActivity() {
        // Pairs of route path and the activity class it must start; each navigation() queues one
        // start intent, which the loop takes straight away so each assertion sees only its own
        // route's intent.
        Object[][] routes = {
                {"/Main/Color", ColorActivity.class}, {"/Main/Route", MainRouteActivity.class},
                {"/Main/Route_Trans", MainRouteTransActivity.class}, {"/Base/Payment", PaymentActivity.class},
                {"/Store/Main", StoreActivity.class}, {"/Web/Simple", SimpleWebActivity.class}};
        for (Object[] route : routes) {
            ARouter.getInstance().build((String) route[0]).navigation();
            // Compares the class name in the intent's component, so the check needs only the
            // resolved target and not a created activity.
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The loop has already taken every earlier intent, so a null here means this path queued
        // no start at all.
        ARouter.getInstance().build("/LoginCenter/GuideAccount").navigation();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void timezoneHeaderIsTheSignedHourOffsetFromUtc() {
        // Saved so the finally block can restore the JVM-wide default, which other tests in the
        // same process read.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // A fixed offset with no daylight saving, so the expected header is the same on any
            // date: five hours behind UTC gives "-5", sign included and no minutes.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT-05:00"));
            assertEquals("-5", RequestHeaderInfoUtils.INSTANCE.getTimezone());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void rc4MatchesTheKnownStreamAndRoundTrips() {
        // US_ASCII gives one byte per character, nine here, so the ciphertext below is nine bytes
        // too.
        byte[] plain = "Plaintext".getBytes(StandardCharsets.US_ASCII);
        byte[] cipher = RC4Util.RC4Base(plain, "Key");
        // The exact expected output for this key, so any change to key setup or byte order makes
        // this assertion fail.
        assertArrayEquals(new byte[] {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3}, cipher);
        // RC4 XORs the data with a keystream that depends only on the key, so encrypting the
        // ciphertext again with the same key gives back the plaintext.
        assertArrayEquals(plain, RC4Util.RC4Base(cipher, "Key"));
    }

    @Test
    public void cardZipUnzipsIntoItsFolder() throws Exception {
        // The archive is built by hand in the cache dir, so the test controls its entries: a
        // top-level file, an explicit directory entry, and a file inside that directory.
        File zip = new File(app.getCacheDir(), "t1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("t1.region.svg"));
            out.write("<svg/>".getBytes(StandardCharsets.UTF_8));
            // A name ending in a slash is a directory entry with no data; the nested file after it
            // checks that extraction handles both kinds.
            out.putNextEntry(new ZipEntry("sub/"));
            out.putNextEntry(new ZipEntry("sub/t1.region.data"));
            out.write(new byte[] {1, 2, 3});
        }
        // Destination folder under filesDir; the call appends a slash to its path, and the
        // assertions read each entry back at its name relative to this folder.
        File dir = new File(app.getFilesDir(), "game/t1/");
        ZIPUtils.unZipFolder(zip.getPath(), dir.getPath() + "/");
        assertEquals("<svg/>", new String(Files.readAllBytes(new File(dir, "t1.region.svg").toPath()), StandardCharsets.UTF_8));
        // The nested entry must land under sub/ with its bytes unchanged, so directories in entry
        // paths are created on extraction.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir, "sub/t1.region.data").toPath()));
    }

    @Test
    public void gameDataAndRecordSaveUpdateAndQueryBack() {
        // The same GameData object is saved twice, first with done false and then true, to check
        // that the second save updates the row instead of adding one.
        GameDataHelper games = GameDataHelper.Companion.getInstance();
        GameData data = new GameData();
        data.setTemplate_id("t9");
        data.setCard_id("c9");
        data.setDone(false);
        games.saveData(data);
        data.setDone(true);
        games.saveData(data);
        List<GameData> byTemplate = games.queryByTemplateId("t9");
        // Two saves of one object leave one row, and that row holds the later done value.
        assertEquals(1, byTemplate.size());
        assertEquals(true, byTemplate.get(0).getDone());
        // Querying by card id reaches the same row, so both ids were stored.
        assertEquals("t9", games.queryByCardId("c9").get(0).getTemplate_id());

        GameRecordHelper records = GameRecordHelper.Companion.getInstance();
        GameRecord record = new GameRecord();
        record.setCard_id("c9");
        record.setEnter_times(1);
        records.saveData(record);
        record.setEnter_times(2);
        // As with GameData: two saves of the same record, enter_times 1 and then 2, must leave one
        // row.
        records.saveData(record);
        List<GameRecord> back = records.queryByCardId("c9");
        assertEquals(1, back.size());
        // Only the later count, 2, is kept.
        assertEquals(Integer.valueOf(2), back.get(0).getEnter_times());
    }
}
