// Stand-in for the AppLovin SDK (no network): loads ads; every load succeeds, reported on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize adSize, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}
