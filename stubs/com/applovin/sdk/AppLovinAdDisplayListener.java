// Stand-in for the AppLovin SDK (no network): hears an ad being shown and closed.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
