package com.galrinor.adlibrary

import android.app.Activity

/**
 * The ad facade the app talks to (AdManager); each call is spread over the platform backends.
 */
interface IAd {

    fun setRewardConfigPath(filePath: String): IAd

    fun setInterstitialConfigPath(filePath: String): IAd

    fun loadAdConfig(): IAd

    fun init(activity: Activity): IAd

    fun loadBannerView(activity: Activity, callback: IBannerCallback)

    fun showRewardedVideo()

    fun showInterstitial()

    fun isRewardedVideoAvailable(): Boolean

    fun isInterstitialAvailable(): Boolean

    fun setRewardedVideoCallback(callback: IRewardedAdCallback): IAd

    fun setInterstitialCallback(callback: IInterstitialCallback): IAd

    fun onResume(activity: Activity)

    fun onPause(activity: Activity)

    fun onDestroy(activity: Activity)
}
