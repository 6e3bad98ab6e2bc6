// Stand-in for the AppLovin SDK (no network): a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
