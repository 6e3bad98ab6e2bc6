/*
 * Each test points the app at the shared StandInServer, builds a fresh AppHost, launches the app
 * and reaches a screen by an ARouter path or a click; settle() then creates whatever activities
 * were started, and top() yields the screen to check. Purchases open PaymentActivity, which a
 * single touch closes; each purchase test then checks that the result is not OK and the coin
 * balance is unchanged. BI events are checked by reading a count before acting and calling waitFor
 * after, since the server's counts accumulate across tests. idleFor moves the main looper's clock
 * for timers such as the wheel spin and the offer countdown.
 */
package com.alvalin.colormaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvalin.baselibrary.common.BaseConstant;
import com.alvalin.baselibrary.ui.activity.PaymentActivity;
import com.alvalin.colormaster.host.AppHost;
import com.alvalin.colormaster.host.AppTestRunner;
import com.alvalin.colormaster.ui.activity.ColorActivity;
import com.alvalin.colormaster.ui.activity.MainRouteTransActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;
import com.alvalin.provider.common.JumpFieldConstant;
import com.alvalin.standin.StandInServer;
import com.galrinor.adlibrary.AdManager;
import com.galrinor.adlibrary.platform.IPlatform;
import com.galrinor.store.ui.activity.StoreActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The store, payment, luck wheel and limited offer jobs, from the launcher as a user reaches them, with the BI
 * events they send arriving at the stand-in and the rewarded ads they ask for. Billing finds no Play Store and the
 * stand-in refuses every payment, so each purchase ends unpaid.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreJobsTest {
    /**
     * Initialised per test instance, which JUnit creates anew for each test; the object returned
     * by getShared still carries counts from earlier tests.
     */
    private final StandInServer server = StandInServer.getShared();
    private AppHost host;

    @Before
    public void start() {
        // Set before AppHost is built and the app launched, so the addresses the app derives point
        // at this server.
        System.setProperty(StandInServer.SETTING, server.getAddress());
        host = new AppHost();
    }

    @Test
    public void storeShowsCatalogueAndBuyingEndsUnpaid() {
        host.launch();
        ARouter.getInstance().build("/Store/Main").navigation();
        host.settle();
        Activity store = host.top();
        assertTrue(store instanceof StoreActivity);
        assertEquals(String.valueOf(BaseConstant.Companion.getCOIN()), text(store, R.id.coin));
        RecyclerView list = store.findViewById(R.id.list);
        // Joins the texts of every TextView in the list's children, so the catalogue check matches
        // names and prices in any row.
        String rows = texts(list);
        assertTrue(rows, rows.contains("Creativity Pack") && rows.contains("$4.99") && rows.contains("$9.99"));

        // Row 2 must show its tag; the same row's button starts the purchase below.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tag).getVisibility());
        long coin = BaseConstant.Companion.getCOIN();
        // Read before the click so waitFor can expect exactly one more shop-buy event.
        int shopBuy = count("GAME_EVENT_SHOP_BUY");
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.button).performClick();
        host.settle();
        Activity payment = host.top();
        assertTrue("payment on top, not " + payment, payment instanceof PaymentActivity);
        tap(payment);
        host.settle();
        // The tap closes the payment screen without a purchase, so its result is not OK and no
        // coins are added.
        assertTrue(payment.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertEquals(coin, BaseConstant.Companion.getCOIN());
        waitFor("GAME_EVENT_SHOP_BUY", shopBuy + 1);
    }

    @Test
    public void pendingRepairOpensTheStoreOnResumeAndTheRefusedFulfilEndsUnpaid() {
        // A pending repair is stored before launch, so the app acts on it on its first resume.
        BaseConstant.Companion.setRepair_pid("pay-7");
        BaseConstant.Companion.setRepair_purchase_id("com.alvalin.colormaster.pack2");
        long coin = BaseConstant.Companion.getCOIN();
        host.launch();
        PaymentActivity payment = null;
        for (Activity a : host.activities) if (a instanceof PaymentActivity) payment = (PaymentActivity) a;
        // Settles up to 100 times until the payment screen finishes; if none was created the loop
        // is skipped and the assertion below fails, listing the activities.
        for (int i = 0; i < 100 && payment != null && !payment.isFinishing(); i++) host.settle();
        assertTrue(String.valueOf(host.activities), payment != null && payment.isFinishing());
        assertTrue(host.top() instanceof StoreActivity);
        // A refused fulfil ends with the activity's FAIL code, and the repair id stays set.
        assertEquals(payment.getFAIL(), shadowOf(payment).getResultCode());
        assertEquals("pay-7", BaseConstant.Companion.getRepair_pid());
        assertEquals(coin, BaseConstant.Companion.getCOIN());
    }

    @Test
    public void backFromTheShopTheFreeCoinsDialogGivesCoinsThroughAnAd() {
        host.launch();
        ARouter.getInstance().build("/Main/Color").withSerializable("ID", "t1001").withSerializable("CARD_ID", "c1001")
                .withSerializable("Category", "Pattern").withSerializable("place", 0).navigation();
        host.settle();
        Activity color = host.top();
        assertTrue(String.valueOf(color), color instanceof ColorActivity);
        color.findViewById(R.id.toShop).performClick();
        host.settle();
        Activity store = host.top();
        assertTrue(store instanceof StoreActivity);
        store.findViewById(R.id.back).performClick();
        host.settle();
        // Pausing and resuming the colouring screen by hand runs its onResume again after
        // returning from the shop; the reward dialog is looked up after that.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(color);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(color);
        idleFor(1);

        long coin = BaseConstant.Companion.getCOIN();
        FragmentManager fm = ((FragmentActivity) color).getSupportFragmentManager();
        DialogFragment reward = (DialogFragment) fm.findFragmentByTag("reward");
        // Copied before clearing, since clear() empties the list held by AdManager itself and the
        // platforms are restored afterwards.
        List<IPlatform> platforms = new ArrayList<>(AdManager.Companion.getInstance().getPlatforms());
        AdManager.Companion.getInstance().getPlatforms().clear(); // no ad to show: the button can be tapped again
        reward.requireView().findViewById(R.id.open).performClick();
        idleFor(1);
        // With no platform no ad is shown, and the button must stay enabled so it can be tapped
        // again.
        assertTrue(reward.requireView().findViewById(R.id.open).isEnabled());
        AdManager.Companion.getInstance().getPlatforms().addAll(platforms);
        reward.requireView().findViewById(R.id.open).performClick();
        idleFor(1);
        DialogFragment done = (DialogFragment) fm.findFragmentByTag("reward done");
        done.requireView().findViewById(R.id.claim).performClick();
        idleFor(1);
        // Claiming the reward after the ad adds 25 coins to the balance and to the colouring
        // screen's coin label.
        assertEquals(coin + 25, BaseConstant.Companion.getCOIN());
        assertEquals(String.valueOf(coin + 25), text(color, R.id.coin));
    }

    @Test
    public void luckWheelSpinsFreeThenAgainThroughAnAd() {
        host.launch();
        ARouter.getInstance().build("/Main/Route_Trans")
                .withInt(JumpFieldConstant.Companion.getROUTE_ID(), JumpFieldConstant.Companion.getROUTE_LUCK()).navigation();
        host.settle();
        Activity wheel = host.top();
        assertTrue(wheel instanceof MainRouteTransActivity);
        int wheelEvents = count("ITEM_CHANGE_REASON_WHEEL");

        // All four balances are summed, so the check holds whichever item the wheel gives.
        long before = items();
        wheel.findViewById(R.id.spin).performClick();
        // Seven seconds of looper time let the spin finish; substring(1) below drops the first
        // character of the prize text, leaving the number.
        idleFor(7);
        int prize = Integer.parseInt(text(wheel, R.id.luck_num).substring(1));
        assertEquals(before + prize, items());
        // The free spin is used up, so its button is hidden until an ad is watched.
        assertEquals(View.GONE, wheel.findViewById(R.id.spin).getVisibility());
        waitFor("ITEM_CHANGE_REASON_WHEEL", wheelEvents + 1);

        // The ads come from the platforms that the ad config ranks (AdMob 5 the highest).
        for (IPlatform p : AdManager.Companion.getInstance().getPlatforms()) {
            if (p.getTag().equals("AdMob")) assertEquals(5, p.getRewardPriority());
        }
        View again = wheel.findViewById(R.id.spin_again);
        assertTrue(again.isEnabled());
        again.performClick();
        idleFor(1);
        // Watching the ad brings the spin button back; the second spin is counted as an ads
        // reward, not a wheel reward.
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.spin).getVisibility());
        before = items();
        int adEvents = count("ITEM_CHANGE_REASON_ADS");
        wheel.findViewById(R.id.spin).performClick();
        idleFor(7);
        assertEquals(before + Integer.parseInt(text(wheel, R.id.luck_num).substring(1)), items());
        waitFor("ITEM_CHANGE_REASON_ADS", adEvents + 1);

        // The close button finishes the wheel screen at once, without a settle.
        wheel.findViewById(R.id.no).performClick();
        assertTrue(wheel.isFinishing());
    }

    @Test
    public void limitedOfferCountsDownAndBuyingEndsUnpaid() {
        host.launch();
        ARouter.getInstance().build("/Main/Route_Trans")
                .withInt(JumpFieldConstant.Companion.getROUTE_ID(), JumpFieldConstant.Companion.getROUTE_OFF()).navigation();
        host.settle();
        Activity offer = host.top();
        assertTrue(offer instanceof MainRouteTransActivity);
        // The offer shows 1000 coins for $4.99 against a struck price of $6.24.
        assertEquals("x1000", text(offer, R.id.coinNum));
        assertEquals("$4.99", text(offer, R.id.buy));
        assertEquals("$6.24", text(offer, R.id.old_price));
        String time = text(offer, R.id.time);
        idleFor(2);
        // After two seconds of looper time the countdown text must have changed.
        assertNotEquals(time, text(offer, R.id.time));

        long coin = BaseConstant.Companion.getCOIN();
        offer.findViewById(R.id.buy).performClick();
        host.settle();
        Activity payment = host.top();
        assertTrue(payment instanceof PaymentActivity);
        tap(payment);
        host.settle();
        assertFalse(shadowOf(payment).getResultCode() == Activity.RESULT_OK);
        assertEquals(coin, BaseConstant.Companion.getCOIN());
    }

    /** Billing finds no Play Store, so the payment screen waits: a tap closes it, as its code says. */
    private void tap(Activity payment) {
        // One ACTION_DOWN event at (10, 10) with down and event time 0.
        payment.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private long items() {
        BaseConstant.Companion c = BaseConstant.Companion;
        // Summed as a long so the total can be compared before and after a prize of any item.
        return c.getCOIN() + c.getHINTS() + c.getDRUM() + c.getBRUSH();
    }

    private void idleFor(int seconds) {
        // Ten 100 ms steps per second, so delayed posts run in time order; idleFor(7) is 70 steps,
        // then settle starts whatever those posts launched.
        for (int i = 0; i < seconds * 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        host.settle();
    }

    private int count(String type) {
        // Missing types read as 0, as in ServerApiTest.
        Integer n = server.biCounts().get(type);
        return n == null ? 0 : n;
    }

    /** BI uploads travel on Rx's io thread: waits for the stand-in to count them. */
    private void waitFor(String type, int atLeast) {
        // Settles at most 100 times, stopping as soon as the count reaches atLeast; the assertion
        // message then shows every count on the server.
        for (int i = 0; i < 100 && count(type) < atLeast; i++) host.settle();
        Map<String, Integer> counts = server.biCounts();
        assertTrue(type + " in " + counts, count(type) >= atLeast);
    }

    private static String text(Activity a, int id) {
        // Throws a ClassCastException if the view with this id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        // Buttons are TextViews too, so their labels are included; each text ends with "|" to keep
        // neighbours apart.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Only attached children are visited, so a RecyclerView contributes just the rows laid
            // out on screen.
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
