/*
 * Defines what every ad network adapter exposes to the library: availability checks and show calls
 * for rewarded and interstitial ads, per-format priorities, callback registration, banner loading,
 * and activity lifecycle hooks that adapters pass on to their SDKs.
 */
package com.galrinor.adlibrary.platform

import android.app.Activity
import android.app.Application
import com.galrinor.adlibrary.IBannerCallback
import com.galrinor.adlibrary.IInterstitialCallback
import com.galrinor.adlibrary.IRewardedAdCallback

interface IPlatform {

    fun isRewardedVideoAvailable(): Boolean

    fun isInterstitialAvailable(): Boolean

    fun showRewarded()

    fun showInterstitial()

    fun init(activity: Activity)

    fun initInApplication(application: Application)

    fun setInterstitialPriority(priority: Int)

    fun getInterstitialPriority(): Int

    fun setRewardPriority(priority: Int)

    fun getRewardPriority(): Int

    /**
     * Accepts null, so the interstitial callback can be cleared; the rewarded callback setter
     * takes no null.
     */
    fun setInterstitialCallback(iInterstitialCallback: IInterstitialCallback?)

    fun setRewardedAdCallback(iRewardedAdCallback: IRewardedAdCallback)

    fun getTag(): String

    fun loadBannerView(activity: Activity, callback: IBannerCallback)

    fun onPause(activity: Activity)

    fun onResume(activity: Activity)

    fun onDestroy(activity: Activity)
}
