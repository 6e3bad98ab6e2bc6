// Stand-in for the AppLovin SDK (no network): hears video playback; the stand-in plays no video, so it is never called.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
