/*
 * Each test builds a request proto, sends it through one app repository (or BIPresenter), and
 * blocks on the first emission with blockingFirst, so failures surface as exceptions on the test
 * thread. setUp must run first: it sets the property from which BaseConstant derives every address
 * the repositories and CommonExt use. All tests talk to one shared StandInServer, so they read
 * server-side state (BI counts, the game list) before acting and compare against it afterwards.
 * Small helpers turn responses into comparable values: card ids, game id sets, downloaded bytes.
 */
package com.alvalin.colormaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.alvalin.baselibrary.common.BaseConstant;
import com.alvalin.baselibrary.data.repository.AccountRepository;
import com.alvalin.baselibrary.data.repository.PaymentRepository;
import com.alvalin.baselibrary.ext.CommonExtKt;
import com.alvalin.baselibrary.presenter.view.BaseView;
import com.alvalin.colormaster.data.repository.DailyRepository;
import com.alvalin.colormaster.data.repository.GalleryRepository;
import com.alvalin.colormaster.data.repository.GameRepository;
import com.alvalin.colormaster.data.repository.MainRepository;
import com.alvalin.colormaster.host.AppTestRunner;
import com.alvalin.standin.StandInServer;
import com.alvalin.usercenter.data.repository.UserCenterRepository;
import com.galrinor.api.protocol.Account;
import com.galrinor.api.protocol.Others;
import com.galrinor.api.protocol.Pay;
import com.galrinor.api.protocol.color.ColorApi;
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster;
import com.galrinor.api.protocol.color.ColorCommon;
import com.galrinor.biservicelibrary.BIPresenter;
import com.alvalin.baselibrary.data.net.TokenAuthenticator;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowLog;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import retrofit2.HttpException;

/**
 * One request of each API interface, sent through the app's own repositories (and BIPresenter for BIApi) to the
 * stand-in server (stubs/), which the setting colormaster.server points the app at; plus the file paths the app
 * builds (CommonExt).
 */
@RunWith(AppTestRunner.class)
public class ServerApiTest {
    /**
     * Taken from StandInServer.getShared(), so its games and BI counts may already hold results
     * from earlier tests.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.getShared();
        // Set before any repository is built in the test; every address checked in
        // settingPointsTheAddressesAtTheStandIn is derived from this value.
        System.setProperty(StandInServer.SETTING, server.getAddress());
    }

    @Test
    public void settingPointsTheAddressesAtTheStandIn() {
        // The base address gains a trailing slash while the other four append a path with none: an
        // address A gives A/ here and A/resources, A/thumbnails, A/banners and A/games below.
        assertEquals(server.getAddress() + "/", BaseConstant.Companion.getServerAddress());
        assertEquals(server.getAddress() + "/resources", BaseConstant.Companion.getResourceUrl());
        assertEquals(server.getAddress() + "/thumbnails", BaseConstant.Companion.getThumbnailUrl());
        assertEquals(server.getAddress() + "/banners", BaseConstant.Companion.getBannerUrl());
        assertEquals(server.getAddress() + "/games", BaseConstant.Companion.getGameUrl());
    }

    @Test
    public void mainApi() {
        MainRepository main = new MainRepository();
        ColorApi.SGetColorMasterHome page = main.getGallery(
                ColorApi.CGetColorMasterHome.newBuilder().setOffset(1).setCount(2).build()).blockingFirst();
        // List equality is order-sensitive, so offset 1 with count 2 must return exactly c1002
        // then c1003.
        assertEquals(Arrays.asList("c1002", "c1003"), cardIds(page.getColorCardsList()));

        // get(0) and get(1) below throw if the server answers with fewer than two banners.
        List<ColorApi.ColorBanner> banners = main.getBanner(ColorApi.CGetColorBannerV4.getDefaultInstance())
                .blockingFirst().getBannersList();
        assertEquals(ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_CARD, banners.get(0).getBannerType());
        assertEquals("t1003", banners.get(0).getColorCard().getColorTemplateId());
        assertEquals(ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_MESSAGE, banners.get(1).getBannerType());

        for (String route : new String[] {"ad/global", "ad/globalinterstitial"}) {
            Others.SGetConfig config = main.getConfig(Others.CGetConfig.newBuilder().setRoute(route).build()).blockingFirst();
            // The route is the assertion message, so a failure names which of the two ad configs
            // lacks the quoted "AppLovin" key.
            assertTrue(route, config.getConfig().getJson().contains("\"AppLovin\""));
        }

        // Only checks that a list arrives; its contents are checked in gameApi through gameIds.
        assertNotNull(main.getGameList(ColorApi.CListColorGames.getDefaultInstance()).blockingFirst());
    }

    @Test
    public void galleryApi() {
        List<ColorApi.Gallery> galleries = new GalleryRepository()
                .getGalleries(ColorApi.CGetGalleries.getDefaultInstance()).blockingFirst().getGalleriesList();
        assertEquals(2, galleries.size());
        assertEquals("Patterns", galleries.get(0).getGalleryName());
        // The second gallery must hold c1003 and c1004 in that order; the first is identified only
        // by its name.
        assertEquals(Arrays.asList("c1003", "c1004"), cardIds(galleries.get(1).getColorCardsList()));
    }

    @Test
    public void dailyApi() {
        List<ColorCommon.ColorCard> daily = new DailyRepository()
                .getDaily(ColorApi.CGetDailyCardsColorMaster.getDefaultInstance()).blockingFirst().getColorCardsList();
        assertEquals(4, daily.size());
        Set<String> months = new HashSet<>();
        for (ColorCommon.ColorCard card : daily) {
            // The last tag is the date tag; a card with no tags would make this get(-1) and throw.
            String tag = card.getTagsList().get(card.getTagsCount() - 1);
            assertTrue(tag, tag.matches("daily_\\d{8}"));
            // Index 6 is just past the six characters of "daily_", so a tag daily_YYYYMMDD yields
            // YYYYMM; four cards over exactly two such values means the daily list spans two
            // months.
            months.add(tag.substring(6, 12));
        }
        assertEquals(2, months.size());
    }

    /** GameApi (upload, get, similar), then MainApi's list and UserCenterApi's delete of the uploaded game. */
    @Test
    public void gameApi() {
        GameRepository game = new GameRepository();
        // Status 1 and filled regions 1 and 4 are sent so the get below can check that the server
        // stored the progress unchanged.
        ColorApi.SUpdateColorGame uploaded = game.uploadGame(ColorApi.CUpdateColorGame.newBuilder()
                .setColorCardId("c1001").setStatus(1)
                .setBynumberProgress(ColorCommon.ByNumberProgress.newBuilder().addFilled(1).addFilled(4))
                .build()).blockingFirst();
        String gameId = uploaded.getColorGame().getColorGameId();
        assertFalse(gameId.isEmpty());

        ColorApi.SGetColorGame got = game.getGame(ColorApi.CGetColorGame.newBuilder().addColorGameIds(gameId).build())
                .blockingFirst();
        assertEquals(1, got.getColorGamesCount());
        assertEquals(Arrays.asList(1, 4), got.getColorGames(0).getBynumberProgress().getFilledList());
        // The game carries its full card, so the server resolves card c1001 to its template t1001.
        assertEquals("t1001", got.getColorGames(0).getColorCard().getColorTemplateId());

        List<ColorCommon.ColorCard> similar = game.getSimilarCards(
                ColorApi.CGetSimilarCards.newBuilder().setColorTemplateId("t1001").build()).blockingFirst().getColorCardsList();
        assertFalse(similar.isEmpty());
        // Similar cards for template t1001 must not include the card the game was played on.
        assertFalse(cardIds(similar).contains("c1001"));

        assertTrue(gameIds(new MainRepository()).contains(gameId));
        // Deleting through UserCenterRepository also keeps later reads of the shared server's game
        // list from seeing this upload.
        new UserCenterRepository().delete(ColorApi.CDeleteColorGame.newBuilder().addColorGameIds(gameId).build())
                .blockingFirst();
        assertFalse(gameIds(new MainRepository()).contains(gameId));
    }

    /** Also: a release build logs no request (tokens, payments); a refused token refresh fails as an IOException. */
    @Test
    public void accountApi() throws Exception {
        List<String> logged = new ArrayList<>();
        // Collects every message logged to the java.util.logging logger named after OkHttpClient
        // while the login runs; Robolectric's ShadowLog is added afterwards, so both logging paths
        // are searched.
        java.util.logging.Handler okhttpLog = new java.util.logging.Handler() {
            @Override public void publish(java.util.logging.LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        java.util.logging.Logger.getLogger(okhttp3.OkHttpClient.class.getName()).addHandler(okhttpLog);
        Account.CLogin login = Account.CLogin.newBuilder().setDeviceId("device-1").build();
        Account.SLogin answer = new AccountRepository().login(login).blockingFirst();
        java.util.logging.Logger.getLogger(okhttp3.OkHttpClient.class.getName()).removeHandler(okhttpLog);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.add(item.msg);
        // OkHttp's logging interceptor starts each request line with "--> POST", so its absence in
        // either log means the login request was not logged.
        assertFalse(logged.toString(), logged.toString().contains("--> POST"));
        assertFalse(answer.getToken().isEmpty());
        assertTrue(answer.getPlayerId() > 0);
        // A second login with the same device id, made synchronously through Retrofit's Call, must
        // return the same token, and UserCenterRepository's login must return the same player id.
        assertEquals(answer.getToken(), new AccountRepository().loginSync(login).execute().body().getToken());
        assertEquals(answer.getPlayerId(), new UserCenterRepository().login(login).blockingFirst().getPlayerId());

        // While the server is down, the token refresh must fail with an IOException; any other
        // exception type fails the assertTrue with the exception's text.
        server.setDown(true);
        try {
            new TokenAuthenticator().getNewToken();
            fail("refused login refreshed the token");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof IOException);
        } finally {
            // Resetting in finally keeps later tests, which share the server, from finding it down
            // even when this block fails.
            server.setDown(false);
        }
    }

    /** Prepare gives a payment id; no Play receipt can be checked, so verify and fulfill answer unpaid. */
    @Test
    public void paymentApi() {
        PaymentRepository payment = new PaymentRepository();
        // The remove-ads product is the one prepared; prepare must answer with a non-empty payment
        // id, which verify and fulfill then refer to.
        String paymentId = payment.preparePayment(Pay.CPreparePayment.newBuilder()
                .setProductId(BaseConstant.PURCHASE_REMOVE_ADS).build()).blockingFirst().getPayment().getPaymentId();
        assertFalse(paymentId.isEmpty());
        try {
            // An empty JSON receipt cannot be checked, so the server answers HTTP 500;
            // blockingFirst rethrows Retrofit's HttpException unchanged, so its code can be read.
            payment.verifyPayment(Pay.CVerifyPayment.newBuilder().setPaymentId(paymentId)
                    .setReceipt("{}").setTransactionId("GPA.0").build()).blockingFirst();
            fail("verified");
        } catch (HttpException e) {
            assertEquals(500, e.code());
        }
        try {
            // Fulfilling the same unverified payment must also be refused with 500.
            payment.fulfillPayment(Pay.CFulfillPayment.newBuilder().setPaymentId(paymentId).build()).blockingFirst();
            fail("fulfilled");
        } catch (HttpException e) {
            assertEquals(500, e.code());
        }
    }

    /** BIApi, as BIService sends it: BIPresenter.sendEvent, delivered on Rx's io thread and the main looper. */
    @Test
    public void biApi() throws Exception {
        // BI counts are keyed by the enum constant's name, the same string count() looks up.
        String type = BiEventColorMaster.GameEventType.GAME_EVENT_TAP_SETTINGS.name();
        // Read first because the shared server's counts keep earlier tests' events; only the
        // increase is checked.
        int before = count(type);
        new BIPresenter(new QuietView()).sendEvent(BiEventColorMaster.newBuilder()
                .setGameEvent(BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(BiEventColorMaster.GameEventType.GAME_EVENT_TAP_SETTINGS))
                .build());
        // Polls for up to ten seconds: idling the main looper runs the callbacks delivered there,
        // and the short sleep lets the io thread finish the upload.
        long end = System.currentTimeMillis() + 10_000;
        while (count(type) == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one more event is expected, so a duplicate send also fails.
        assertEquals(before + 1, count(type));
        System.out.println("BI events at the stand-in: " + server.biCounts());
    }

    /** The card zip (the region SVG and its region file, as GamePresenter/ColorActivity read them) and images. */
    @Test
    public void files() throws Exception {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new URL(CommonExtKt.getCompleteResourceUrl("t1003")).openStream())) {
            // ZipInputStream.read returns -1 at the end of the current entry, so read(zip) yields
            // just that entry's bytes.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) entries.put(e.getName(), read(zip));
        }
        ColorCommon.ByNumberRegionFile regions = ColorCommon.ByNumberRegionFile.parseFrom(entries.get("t1003.region.data"));
        Map<String, ColorCommon.RegionInfo> byId = new HashMap<>();
        // Ids are stored as strings because the SVG's regions attribute lists them as
        // comma-separated text.
        for (ColorCommon.RegionInfo info : regions.getRegionInfosList()) byId.put(String.valueOf(info.getRegionId()), info);
        Element svg = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(entries.get("t1003.region.svg"))).getDocumentElement();
        assertEquals("0 0 2048 2048", svg.getAttribute("viewBox"));
        NodeList groups = svg.getElementsByTagName("g");
        int items = 0;
        for (int i = 0; i < groups.getLength(); i++) {
            Element g = (Element) groups.item(i);
            // Only groups with id "color" are counted; other groups' paths are not checked.
            if (!g.getAttribute("id").equals("color")) continue;
            NodeList paths = g.getElementsByTagName("path");
            // Each path counts as one item, and each region id it lists must exist in the region
            // file with a colour index in [0, colorsCount).
            for (int j = 0; j < paths.getLength(); j++, items++) {
                for (String id : ((Element) paths.item(j)).getAttribute("regions").split(",")) {
                    ColorCommon.RegionInfo info = byId.get(id);
                    assertNotNull("region " + id, info);
                    assertTrue(info.getColorIndex() >= 0 && info.getColorIndex() < regions.getColorsCount());
                }
            }
        }
        // Five coloured paths and a two-colour palette are expected for template t1003.
        assertEquals(5, items);
        assertEquals(2, regions.getColorsCount());

        for (String url : new String[] {CommonExtKt.getCompleteThumbnailImageUrl("t1003"),
                CommonExtKt.getCompleteBannerImageUrl("b01")}) {
            byte[] png;
            try (InputStream in = new URL(url).openStream()) {
                png = read(in);
            }
            // Bytes 1 to 3 of every PNG file are the ASCII letters PNG, so the thumbnail and the
            // banner must both be PNG images.
            assertEquals(url, "PNG", new String(png, 1, 3, "US-ASCII"));
        }
    }

    private int count(String type) {
        // A type the server has never counted is absent from the map and reads as 0.
        Integer n = server.biCounts().get(type);
        return n == null ? 0 : n;
    }

    private static List<String> cardIds(List<ColorCommon.ColorCard> cards) {
        // Keeps the cards' order, so callers can compare the result with an ordered list.
        String[] ids = new String[cards.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = cards.get(i).getColorCardId();
        return Arrays.asList(ids);
    }

    private static Set<String> gameIds(MainRepository main) {
        Set<String> ids = new HashSet<>();
        // Lists with the default request, the same one mainApi makes, so a game shows here once
        // uploaded and is gone after delete.
        for (ColorCommon.ColorGame g : main.getGameList(ColorApi.CListColorGames.getDefaultInstance()).blockingFirst()
                .getColorGamesList()) {
            ids.add(g.getColorGameId());
        }
        return ids;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops at end of stream, when read returns -1; with a non-empty buffer a blocking read
        // never returns 0 before then.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * BIPresenter needs a BaseView; these callbacks do nothing, so no UI is involved.
     */
    private static class QuietView implements BaseView {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void onError(String text, int code) { }
    }
}
