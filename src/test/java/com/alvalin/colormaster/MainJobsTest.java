/*
 * Drives the app from its launcher through AppHost, as a user would, with requests going to the
 * shared StandInServer, and checks the start, the four main tabs, their lists, dialogs and
 * settings. Each test launches a new AppHost made in setUp and then works on views found by id and
 * on fragments found by class. Clicks are followed by idling the main looper, and work that goes
 * through the server is waited for with host.settle or advance. Most started activities are only
 * read back as intents through started(); host.top() gives the screen AppHost really started.
 */
package com.alvalin.colormaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.zhouwei.mzbanner.MZBannerView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alvalin.baselibrary.common.BaseConstant;
import com.alvalin.baselibrary.utils.FileUtils;
import com.alvalin.baselibrary.widgets.PrivacyPolicyDialog;
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog;
import com.alvalin.baselibrary.widgets.WorkContinueDialog;
import com.alvalin.baselibrary.widgets.WorkDoneDialog;
import com.alvalin.colormaster.data.repository.GameRepository;
import com.alvalin.colormaster.host.AppHost;
import com.alvalin.colormaster.host.AppTestRunner;
import com.alvalin.colormaster.ui.activity.ColorActivity;
import com.alvalin.colormaster.ui.activity.MainActivity;
import com.alvalin.colormaster.ui.activity.MainRouteActivity;
import com.alvalin.colormaster.ui.fragment.HomeFragment;
import com.alvalin.colormaster.ui.fragment.daily.DailyFragment;
import com.alvalin.colormaster.ui.fragment.daily.DailyHeader;
import com.alvalin.colormaster.ui.fragment.daily.DailyItem;
import com.alvalin.colormaster.ui.fragment.gallery.GalleriesFragment;
import com.alvalin.colormaster.ui.fragment.gallery.GalleryFragment;
import com.alvalin.colormaster.ui.dialog.DailyBoxDialog;
import com.alvalin.provider.data.dao.helper.GameDataHelper;
import com.alvalin.provider.data.bean.GameData;
import com.alvalin.standin.StandInServer;
import com.alvalin.usercenter.ui.fragment.SettingFragment;
import com.alvalin.usercenter.ui.fragment.UserCenterFragment;
import com.alvalin.baselibrary.ui.activity.PaymentActivity;
import com.alvalin.baselibrary.widgets.RateDialog;
import com.alvalin.baselibrary.widgets.RateNextDialog;
import com.alvalin.weblibrary.SimpleWebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrinor.api.protocol.color.ColorApi;
import com.galrinor.api.protocol.color.ColorCommon;
import com.galrinor.biservicelibrary.BIService;
import com.alvalin.provider.event.bi.GameEventLaunchApp;
import com.eightbitlab.rxbus.Bus;
import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The jobs of the start, the main tabs and their lists, each run from the launcher against the stand-in server. */
@RunWith(AppTestRunner.class)
public class MainJobsTest {
    /**
     * One server instance shared by the whole process; its down flag and BI counts outlive each
     * test, hence the reset in serverUp.
     */
    private final StandInServer server = StandInServer.getShared();
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() {
        // Set before host.launch, so the app's requests go to this server.
        System.setProperty(StandInServer.SETTING, server.getAddress());
        host = new AppHost();
    }

    /**
     * Runs even when a test fails partway through, so a test that took the server down cannot
     * leave it down for the next test.
     */
    @After
    public void serverUp() {
        server.setDown(false);
    }

    /**
     * Keeps the launched activity in the field for the tests; the cast throws ClassCastException
     * if another activity ends up on top.
     */
    private MainActivity launch() {
        main = (MainActivity) host.launch();
        return main;
    }

    /**
     * Returns the first fragment of that class among those the manager holds, or null; it does not
     * search child managers, so dialogs shown by a fragment are looked up in that fragment's child
     * manager.
     */
    private static <T> T find(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        return null;
    }

    /** Idles the main looper and returns the next activity the app asked to start, without starting it. */
    private Intent started() {
        // Idling first lets a start that the app posted to the main thread queue its intent before
        // it is read; returns null when no start was asked for.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work the click posted, such as dialog transactions, before the caller looks at
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> cardIds(List<ColorCommon.ColorCard> cards) {
        List<String> ids = new ArrayList<>();
        for (ColorCommon.ColorCard c : cards) ids.add(c.getColorCardId());
        return ids;
    }

    /** A local record for a card with a thumbnail, as the colouring screen leaves it. */
    private GameData work(String tid, String cardId, boolean done) throws Exception {
        // The thumbnail is a real 8x8 PNG under filesDir, named after the template id, so a screen
        // that decodes the thumb path finds a valid image.
        File thumb = new File(app.getFilesDir(), tid + ".png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GameData g = new GameData();
        g.setTemplate_id(tid);
        g.setCard_id(cardId);
        g.setGame_id("");
        g.setHasProgress(true);
        g.setDone(done);
        // A work with progress; done sets both done and hasWater, so a finished work starts with
        // hasWater true.
        g.setHasWater(done);
        g.setThumb_path(thumb.getAbsolutePath());
        GameDataHelper.Companion.getInstance().saveData(g);
        return g;
    }

    private static int savedImages() {
        // Counts the files in the ColorMaster folder under the app's storage path, skipping names
        // that start with a dot; a missing folder counts as 0.
        File[] files = new File(FileUtils.INSTANCE.getStoragePath(), "ColorMaster").listFiles((d, n) -> !n.startsWith("."));
        return files == null ? 0 : files.length;
    }

    @Test
    public void startSyncsGamesSavesUuidAndOpensTheFeed() {
        // Uploads a game for card c1004 before launch, so the sync at start has a game on the
        // server to write into the local database.
        ColorApi.SUpdateColorGame up = new GameRepository().uploadGame(ColorApi.CUpdateColorGame.newBuilder()
                .setColorCardId("c1004").setStatus(2)
                .setBynumberProgress(ColorCommon.ByNumberProgress.newBuilder().addFilled(1)).build()).blockingFirst();
        launch();
        // The BI service is the first service AppHost started, which the bus check below relies
        // on.
        assertTrue(host.services.get(0) instanceof BIService);
        // A first start: one opening counted, the first-start flag cleared, and a UUID that is
        // both set and written to storage.
        assertEquals(1, BaseConstant.Companion.getOpen_app_times());
        assertFalse(BaseConstant.Companion.getFirst_start_up());
        String uuid = BaseConstant.Companion.getUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, FileUtils.INSTANCE.getUUIDFromFile());
        // The synced row is found by template t1004 although the upload named card c1004, and it
        // carries the server's game id and the done state.
        GameData synced = GameDataHelper.Companion.getInstance().queryByTemplateId("t1004").get(0);
        assertEquals(up.getColorGame().getColorGameId(), synced.getGame_id());
        assertTrue(synced.getDone());

        // Each live BI service sends a bus event once; a stopped one no longer does.
        int live = launchAppsSent();
        // Stopping that one service must lower the uploads caused by one bus event by exactly one.
        host.stop(host.services.get(0));
        assertEquals(live - 1, launchAppsSent());
    }

    /** Sends one GameEventLaunchApp on the bus: how many uploads of it reach the stand-in. */
    private int launchAppsSent() {
        // The server counts events by type, so other BI traffic does not change this difference.
        String type = "GAME_EVENT_LAUNCH_APP";
        Integer before = server.biCounts().getOrDefault(type, 0);
        Bus.INSTANCE.send(new GameEventLaunchApp());
        // Ten rounds add up to 500 ms of app time and about one second of real time, which lets
        // timers fire and the uploads reach the server.
        for (int i = 0; i < 10; i++) {
            host.advance(50);
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // The difference is the number of uploads that one event caused, one per live BI service.
        return server.biCounts().getOrDefault(type, 0) - before;
    }

    @Test
    public void startWithStorageRefusedMakesAUuidWithoutSavingIt() {
        // AppHost refuses storage at launch; the app still makes a UUID in memory but saves none,
        // so reading the file back gives an empty string.
        host.refuse = true;
        launch();
        assertFalse(BaseConstant.Companion.getUUID().isEmpty());
        assertEquals("", FileUtils.INSTANCE.getUUIDFromFile());
    }

    @Test
    public void mainTabsPrivacyAdConfigsAndBack() {
        // The cooldown is set to 1 first, so the later check shows that start replaced it with
        // 7,200,000 ms, which is two hours.
        BaseConstant.Companion.setDAILY_GIFT_CD(1L);
        launch();
        TabLayout tab = main.findViewById(R.id.tab);
        assertEquals(4, tab.getTabCount());
        // The dot on the third tab is visible after start and hides once that tab is selected.
        View dot = tab.getTabAt(2).getCustomView().findViewById(R.id.tip);
        assertEquals(View.VISIBLE, dot.getVisibility());
        tab.getTabAt(2).select();
        assertEquals(View.GONE, dot.getVisibility());

        // The privacy dialog is up on first start; its link opens the web screen with the policy
        // URL, and its jump button records agreement and dismisses the dialog.
        PrivacyPolicyDialog privacy = find(main.getSupportFragmentManager(), PrivacyPolicyDialog.class);
        click(privacy.requireView(), R.id.url);
        Intent web = started();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.appmaker.example/privacy-policy", web.getSerializableExtra("URL"));
        click(privacy.requireView(), R.id.jump);
        assertTrue(BaseConstant.Companion.getAgree_privacy());
        assertNull(find(main.getSupportFragmentManager(), PrivacyPolicyDialog.class));

        // Both ad config files were written, and neither is empty, during start.
        assertTrue(new File(FileUtils.INSTANCE.getRewardConfigFile()).length() > 0);
        assertTrue(new File(FileUtils.INSTANCE.getInterstitialConfigFile()).length() > 0);
        assertEquals(7_200_000L, BaseConstant.Companion.getDAILY_GIFT_CD());

        // Back on the main screen leaves the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void feedPagesRefreshesRetriesAndOpensBannersAndSettings() throws Exception {
        launch();
        HomeFragment home = find(main.getSupportFragmentManager(), HomeFragment.class);
        View root = home.requireView();
        RecyclerView list = root.findViewById(R.id.list);
        SmartRefreshLayout srl = root.findViewById(R.id.srl);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        @SuppressWarnings("unchecked") List<ColorCommon.ColorCard> cards = (List<ColorCommon.ColorCard>) adapter.getData();
        assertEquals(Arrays.asList("c1001", "c1002", "c1003", "c1004", "c1005"), cardIds(cards));

        // Sets the private step field to 4: a refresh then shows c1001 to c1004, and one load-more
        // brings c1005, while the start had loaded all five.
        java.lang.reflect.Field step = HomeFragment.class.getDeclaredField("step");
        step.setAccessible(true);
        step.setInt(home, 4);
        srl.autoRefresh();
        // settle waits until the request and its result on the main thread are done; the cards
        // list is read again after each settle.
        host.settle();
        assertEquals(Arrays.asList("c1001", "c1002", "c1003", "c1004"), cardIds(cards));
        loadMore(srl);
        host.settle();
        assertEquals(Arrays.asList("c1001", "c1002", "c1003", "c1004", "c1005"), cardIds(cards));

        // With the server down the load-more fails and the page shows its error state; after the
        // server is back, retry loads the first page again, so four cards.
        server.setDown(true);
        loadMore(srl);
        host.settle();
        MultiStateView state = root.findViewById(R.id.multiStateView);
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state.getViewState());
        server.setDown(false);
        click(state.getView(MultiStateView.VIEW_STATE_ERROR), R.id.reTry);
        host.settle();
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state.getViewState());
        assertEquals(Arrays.asList("c1001", "c1002", "c1003", "c1004"), cardIds(cards));

        // MZBannerView holds its pages in an inner ViewPager; pages are matched by title because
        // the pager keeps only some pages as children at a time.
        ViewPager banners = ((MZBannerView<?>) root.findViewById(R.id.banner)).getViewPager();
        // A card banner opens the colouring screen with its template id; the banner at position 2
        // opens the payment screen with its product id.
        bannerPage(banners, 0, "Diamond").performClick();
        Intent card = started();
        assertEquals(ColorActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("t1003", card.getStringExtra("ID"));
        bannerPage(banners, 2, "No ads").performClick();
        Intent pay = started();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("com.alvalin.colormaster.removeads1", pay.getSerializableExtra("purchaseID"));

        // The settings button starts the route activity.
        root.findViewById(R.id.setting).performClick();
        Intent settings = started();
        assertEquals(MainRouteActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void libraryListsGalleriesAndSeeAllOpensOne() {
        launch();
        GalleriesFragment galleries = find(main.getSupportFragmentManager(), GalleriesFragment.class);
        RecyclerView list = galleries.requireView().findViewById(R.id.list);
        // Two rows come from the server; seeAll is the first view with that id found in the list,
        // and its gallery of three cards opens in a route activity that AppHost really starts.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(2, rows.size());
        list.findViewById(R.id.seeAll).performClick();
        host.settle();
        MainRouteActivity route = (MainRouteActivity) host.top();
        GalleryFragment gallery = find(route.getSupportFragmentManager(), GalleryFragment.class);
        RecyclerView cards = gallery.requireView().findViewById(R.id.list);
        assertEquals(3, cards.getAdapter().getItemCount());
    }

    @Test
    public void dailyGroupsCardsByMonthUnderTheHeader() {
        launch();
        DailyFragment daily = find(main.getSupportFragmentManager(), DailyFragment.class);
        List<String> headers = new ArrayList<>();
        int cards = 0;
        // Rows are either headers or cards: the first header is "2  March", then one header per
        // month, newest first, with three cards in all.
        for (DailyItem item : daily.getAdapter().getData()) {
            if (item.isHeader) headers.add(item.header); else cards++;
        }
        assertEquals(Arrays.asList("2  March", "March", "February"), headers);
        assertEquals(3, cards);

        // the header's card image shows again after its view held a header with no template
        RecyclerView list = daily.requireView().findViewById(R.id.list);
        // Binds the first view holder with a header that has no template, then with the real one,
        // to check that the second bind makes the card image visible again.
        BaseViewHolder h = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        DailyItem real = daily.getAdapter().getData().get(0), empty = new DailyItem(true, "April");
        empty.t = new DailyHeader(ColorCommon.ColorCard.getDefaultInstance(), true);
        // Writes into the adapter's data list directly and binds by hand, so no notify call or
        // layout pass runs in between.
        daily.getAdapter().getData().set(0, empty);
        daily.getAdapter().onBindViewHolder(h, 0);
        daily.getAdapter().getData().set(0, real);
        daily.getAdapter().onBindViewHolder(h, 0);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.banner_card).getVisibility());

        // back from the settings, their button works again
        View setting = daily.requireView().findViewById(R.id.setting);
        // The click opens settings; after host.background(main) the button must be enabled again,
        // not left disabled by the click.
        setting.performClick();
        host.settle();
        host.background(main);
        assertTrue(setting.isEnabled());
    }

    @Test
    public void cardTapsOpenTheScreenOrTheirDialogs() throws Exception {
        launch();
        // Clears local works, so only the two below exist: c1001 unfinished with progress and
        // c1002 finished.
        GameDataHelper.Companion.getInstance().deleteAllData(app);
        work("t1001", "c1001", false);
        work("t1002", "c1002", true);
        HomeFragment home = find(main.getSupportFragmentManager(), HomeFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.list);
        FragmentManager fm = home.getChildFragmentManager();

        // Adapter position n holds card c100n here; c1003 has no local work, so the tap opens the
        // colouring screen for t1003 at once.
        tap(home, list, 3);
        Intent fresh = started();
        assertEquals(ColorActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals("t1003", fresh.getStringExtra("ID"));

        // c1005 needs an ad unlock; watching the ad starts the screen with isWatchAdUnlock and
        // leaves a local row for the card marked rewarded.
        tap(home, list, 5);
        WatchAdUnlockDialog unlock = find(fm, WatchAdUnlockDialog.class);
        click(unlock.requireView(), R.id.watch);
        Intent unlocked = started();
        assertTrue(unlocked.getBooleanExtra("isWatchAdUnlock", false));
        assertTrue(GameDataHelper.Companion.getInstance().queryByCardId("c1005").get(0).getIsRewarded());

        // c1001 is unfinished, so its tap shows the continue dialog: download saves one image,
        // share starts a screen with a reward extra, and restart clears hasProgress and then opens
        // the colouring screen.
        int before = savedImages();
        tap(home, list, 1);
        WorkContinueDialog cont = find(fm, WorkContinueDialog.class);
        click(cont.requireView(), R.id.download);
        host.settle();
        assertEquals(before + 1, savedImages());
        click(cont.requireView(), R.id.share);
        assertTrue(started().getSerializableExtra("reward") != null);
        tap(home, list, 1);
        cont = find(fm, WorkContinueDialog.class);
        click(cont.requireView(), R.id.restart);
        Intent restart = started();
        assertEquals(ColorActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(GameDataHelper.Companion.getInstance().queryByCardId("c1001").get(0).getHasProgress());

        // c1002 is done, so its tap shows the done dialog; removing the watermark goes through the
        // ad dialog and clears hasWater.
        tap(home, list, 2);
        WorkDoneDialog done = find(fm, WorkDoneDialog.class);
        click(done.requireView(), R.id.waterMark);
        click(find(fm, WatchAdUnlockDialog.class).requireView(), R.id.watch);
        assertFalse(GameDataHelper.Companion.getInstance().queryByCardId("c1002").get(0).getHasWater());
        done = find(fm, WorkDoneDialog.class);
        click(done.requireView(), R.id.download);
        // The second download is waited for over up to ten rounds of 200 ms of looper time plus
        // settle, stopping as soon as the count changes.
        for (int i = 0; i < 10 && savedImages() == before + 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            host.settle();
        }
        assertEquals(before + 2, savedImages());
    }

    /** The banner image of the page with this title, once the banner has moved to it. */
    private static View bannerPage(ViewPager pager, int item, String title) {
        // false skips the smooth scroll, so the page changes at once; idling then lays out the
        // pages before they are searched.
        pager.setCurrentItem(item, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.title)).getText().toString())) return page.findViewById(R.id.banner_image);
        }
        // Fails the test with the missing title instead of returning null.
        throw new AssertionError("no banner " + title);
    }

    /** The list reached its end: the refresh layout starts a load-more (the stand-in's own step). */
    private static void loadMore(SmartRefreshLayout srl) throws Exception {
        // Reflection calls the no-argument autoLoadMore, so a load-more starts without a scroll
        // gesture.
        java.lang.reflect.Method m = SmartRefreshLayout.class.getDeclaredMethod("autoLoadMore");
        m.setAccessible(true);
        m.invoke(srl);
    }

    @Test
    public void cardTapsInTheLibraryAndDailyOpenTheScreen() {
        launch();
        GameDataHelper.Companion.getInstance().deleteAllData(app);
        RecyclerView galleries = find(main.getSupportFragmentManager(), GalleriesFragment.class).requireView().findViewById(R.id.list);
        // Position 1 of the library list is a horizontal row, and its first card is t1001.
        RecyclerView row = galleries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_horizontal);
        tap(row, 0);
        assertEquals("t1001", started().getStringExtra("ID"));

        RecyclerView daily = find(main.getSupportFragmentManager(), DailyFragment.class).requireView().findViewById(R.id.list);
        // This start is checked through host.top(), the screen AppHost has on top after settling,
        // and through the ID in its intent.
        tap(daily, 2);
        host.settle();
        assertTrue(host.top() instanceof ColorActivity);
        assertEquals("t1003", host.top().getIntent().getStringExtra("ID"));
    }

    private void tap(HomeFragment home, RecyclerView list, int adapterRow) {
        home.setClickTime(0L);
        tap(list, adapterRow);
    }

    private void tap(RecyclerView list, int adapterRow) {
        // Scrolls first so the row has a view holder, because findViewHolderForAdapterPosition
        // returns null for rows not laid out; the click goes to the row's img view.
        list.scrollToPosition(adapterRow);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(adapterRow);
        h.itemView.findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void worksListsUnfinishedFirstDeletesAndGoesToFeed() throws Exception {
        launch();
        GameDataHelper.Companion.getInstance().deleteAllData(app);
        UserCenterFragment works = find(main.getSupportFragmentManager(), UserCenterFragment.class);
        TabLayout tab = main.findViewById(R.id.tab);
        tab.getTabAt(3).select();
        MultiStateView state = works.requireView().findViewById(R.id.multiStateView);
        works.onResume();
        // With no works the list shows its empty state, and its goFeed button selects the first
        // tab.
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, state.getViewState());
        click(state.getView(MultiStateView.VIEW_STATE_EMPTY), R.id.goFeed);
        assertEquals(0, tab.getSelectedTabPosition());

        // c1002 gets its game id from a real upload, so the delete below can be checked on the
        // server too.
        GameData uploaded = work("t1002", "c1002", true);
        String gameId = new GameRepository().uploadGame(ColorApi.CUpdateColorGame.newBuilder()
                .setColorCardId("c1002").setStatus(2)
                .setBynumberProgress(ColorCommon.ByNumberProgress.newBuilder().addFilled(1)).build()).blockingFirst()
                .getColorGame().getColorGameId();
        uploaded.setGame_id(gameId);
        GameDataHelper.Companion.getInstance().saveData(uploaded);
        work("t1001", "c1001", false);
        works.onResume();
        // Unfinished c1001 comes before finished c1002.
        assertEquals(Arrays.asList("c1001", "c1002"), Arrays.asList(works.getGames().get(0).getCard_id(), works.getGames().get(1).getCard_id()));

        works.setClickTime(0L);
        // Position 1 is c1002, the finished work, so its tap shows the done dialog; delete must
        // remove the local row and the server's game.
        tap((RecyclerView) works.requireView().findViewById(R.id.list), 1);
        WorkDoneDialog done = find(works.getChildFragmentManager(), WorkDoneDialog.class);
        click(done.requireView(), R.id.delete);
        host.settle();
        assertTrue(GameDataHelper.Companion.getInstance().queryByCardId("c1002").isEmpty());
        // After the delete, asking the server for that game id returns no games.
        assertEquals(0, new GameRepository().getGame(ColorApi.CGetColorGame.newBuilder().addColorGameIds(gameId).build())
                .blockingFirst().getColorGamesCount());
    }

    @Test
    public void dailyBoxGivesTheHintsOfTheOpenedBox() {
        launch();
        // Dismisses the privacy dialog first; going to another tab and back to the feed shows the
        // daily box after a delay, which 600 ms of looper time passes.
        click(find(main.getSupportFragmentManager(), PrivacyPolicyDialog.class).requireView(), R.id.jump);
        TabLayout tab = main.findViewById(R.id.tab);
        tab.getTabAt(1).select();
        tab.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DailyBoxDialog box = find(main.getSupportFragmentManager(), DailyBoxDialog.class);
        long hints = BaseConstant.Companion.getHINTS();
        // Choosing box 2 and opening it adds DAILY_GIFT_HINT_B to the hints.
        click(box.requireView(), R.id.box2);
        click(box.requireView(), R.id.open);
        host.settle();
        assertEquals(hints + BaseConstant.Companion.getDAILY_GIFT_HINT_B(), BaseConstant.Companion.getHINTS());

        // Clearing the last-shown time lets the box show again on the next return to the feed; no
        // dismisses it.
        BaseConstant.Companion.setDaily_show_box_time(0L);
        tab.getTabAt(1).select();
        tab.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        box = find(main.getSupportFragmentManager(), DailyBoxDialog.class);
        click(box.requireView(), R.id.no);
        assertNull(find(main.getSupportFragmentManager(), DailyBoxDialog.class));

        // left within the 500 ms: the box is not shown on the stopped screen, nor counted
        BaseConstant.Companion.setDaily_show_box_time(0L);
        tab.getTabAt(1).select();
        tab.getTabAt(0).select();
        // The screen closes before the delay ends, so the later idle must not show the box, and
        // the times counter is expected to stay at 0.
        host.close(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0L, BaseConstant.Companion.getDaily_show_box_times());
    }

    @Test
    public void settingsMailPolicyRateBuyRestoreAndBack() {
        launch();
        find(main.getSupportFragmentManager(), HomeFragment.class).requireView().findViewById(R.id.setting).performClick();
        host.settle();
        MainRouteActivity route = (MainRouteActivity) host.top();
        SettingFragment settings = find(route.getSupportFragmentManager(), SettingFragment.class);
        View root = settings.requireView();

        // Contact starts a SENDTO mail intent; checkActivities(true) makes a start with no
        // matching activity throw, which the second click must handle, and it is turned off again
        // right after.
        click(root, R.id.contact);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        shadowOf(app).checkActivities(true); // no mail app: nothing opens, the screen stays
        click(root, R.id.contact);
        shadowOf(app).checkActivities(false);
        click(root, R.id.policy);
        Intent web = started();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.appmaker.example/privacy-policy", web.getSerializableExtra("URL"));
        // The web screen also gets the policy title from the app's strings.
        assertEquals(route.getString(R.string.r_title_policy), web.getSerializableExtra("title"));

        click(root, R.id.rate);
        RateDialog rate = find(settings.getChildFragmentManager(), RateDialog.class);
        // showNextDialog replaces the rate dialog with the next dialog in the fragment's child
        // manager; its jump starts an outside activity, again with activity checks on.
        click(rate.requireView(), R.id.showNextDialog);
        RateNextDialog next = find(settings.getChildFragmentManager(), RateNextDialog.class);
        assertNotNull(next);
        assertNull(find(settings.getChildFragmentManager(), RateDialog.class));
        shadowOf(app).checkActivities(true);
        click(next.requireView(), R.id.jump);
        shadowOf(app).checkActivities(false);

        // Buying and restoring both start the payment screen, and PAYMENT_IS_RESTORE tells the two
        // apart.
        click(root, R.id.removeAds);
        Intent buy = started();
        assertEquals(PaymentActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(false, buy.getSerializableExtra("PAYMENT_IS_RESTORE"));
        click(root, R.id.restore);
        assertEquals(true, started().getSerializableExtra("PAYMENT_IS_RESTORE"));

        // Back finishes the route activity.
        click(root, R.id.back);
        assertTrue(route.isFinishing());
    }
}
