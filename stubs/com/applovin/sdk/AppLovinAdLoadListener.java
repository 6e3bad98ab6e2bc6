// Stand-in for the AppLovin SDK (no network): hears whether an ad load succeeded.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
