// Stand-in for the AppLovin SDK (no network): a rewarded ad. preload() always succeeds; show() reports, on the main
// thread, displayed, reward verified and hidden, in that order.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Every preload succeeds here without a network request, whereas the AppLovin SDK may call
     * failedToReceiveAd.
     */
    public void preload(final AppLovinAdLoadListener listener) {
        handler.post(() -> {
            if (ad == null) {
                ad = new AppLovinAd() {
                };
            }
            if (listener != null) {
                listener.adReceived(ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * Here the playback listener is ignored and no video plays.
     */
    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener videoPlaybackListener,
                     final AppLovinAdDisplayListener displayListener) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        handler.post(() -> {
            if (displayListener != null) {
                displayListener.adDisplayed(shown);
            }
            if (rewardListener != null) {
                rewardListener.userRewardVerified(shown, new HashMap<String, String>());
            }
            if (displayListener != null) {
                displayListener.adHidden(shown);
            }
        });
    }
}
