/*
 * Adapts the Facebook Audience Network SDK to the Platform contract by creating one interstitial
 * and one rewarded video ad, forwarding each SDK event to the callback registered on the base
 * class, and building banner views on request. initAds, which the Platform constructor runs,
 * creates and loads both full-screen ads. Each one is rebuilt and reloaded as soon as the user
 * closes it, so a fresh ad is pending after every showing. initInApplication and onDestroy start
 * and end the SDK's lifetime.
 */
package com.galrinor.adlibrary.platform

import android.app.Activity
import android.app.Application
import com.galrinor.adlibrary.IBannerCallback
import com.galrinor.adlibrary.IInterstitialCallback
import com.galrinor.adlibrary.IRewardedAdCallback
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.belsavio.loglibrary.Log

class Audience : Platform {

    constructor(activity: Activity) : super(activity)

    /**
     * Assigned inside initAds, which runs from the Platform constructor before this class's own
     * property initializers; with no initializer here, that later step cannot overwrite the ads
     * just created.
     */
    lateinit var rewardedVideoAd: RewardedVideoAd
    lateinit var interstitialAd: InterstitialAd

    override fun getTag(): String {
        return Platform.AUDIENCE
    }


    override fun isRewardedVideoAvailable(): Boolean {
        // Returns false instead of throwing when the field was never assigned or the SDK call
        // fails; otherwise an ad counts only if it has loaded and has not been invalidated.
        return try {
            rewardedVideoAd.isAdLoaded && !rewardedVideoAd.isAdInvalidated
        } catch (e: Exception) {
            false
        }
    }

    override fun isInterstitialAvailable(): Boolean {
        return try {
            interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated
        } catch (e: Exception) {
            false
        }
    }

    override fun showRewarded() {
        // The opened callback fires before show() is called, so it is reported even if the SDK
        // then fails to display.
        getRewardedAdCallback()?.onRewardedAdOpened()
        rewardedVideoAd.show()
    }

    override fun showInterstitial() {
        interstitialAd.show()
    }


    override fun initInApplication(application: Application) {
        super.initInApplication(application)
        AudienceNetworkAds.initialize(application)
    }


    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        // Both destroy calls follow without a guard, so they rely on initAds having assigned both
        // fields.
        fixFinalizer()
        interstitialAd.destroy()
        rewardedVideoAd.destroy()
    }

    override fun initAds() {
        // 20 goes into the reward priority only; the interstitial priority keeps its value.
        setPriority(20)
        interstitial()
        rewardedVideo()
    }


    private fun interstitial() {
        interstitialAd = InterstitialAd(getActivity().application, "YOUR_AUDIENCE_INTERSTITIAL_PLACEMENT_ID")
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                getInterstitialCallback()?.onAdOpened()
            }

            override fun onInterstitialDismissed(ad: Ad) {
                getInterstitialCallback()?.onAdClosed()
                // Replaces interstitialAd with a new object and loads it, so later availability
                // checks see the reloaded ad; an error triggers no reload.
                interstitial()
            }

            override fun onError(ad: Ad, adError: AdError) {
                getInterstitialCallback()?.onAdFailedToLoad()
            }

            override fun onAdLoaded(ad: Ad) {
                getInterstitialCallback()?.onAdLoaded()
            }

            override fun onAdClicked(ad: Ad) {
                getInterstitialCallback()?.onAdClicked()
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        })
        interstitialAd.loadAd()
    }


    private fun rewardedVideo() {
        rewardedVideoAd = RewardedVideoAd(getActivity().application, "YOUR_AUDIENCE_REWARDED_PLACEMENT_ID")
        rewardedVideoAd.setAdListener(object : RewardedVideoAdListener {
            override fun onRewardedVideoClosed() {
                getRewardedAdCallback()?.onRewardedAdClosed()
                Log.e("AdManager", "FB  onRewardedVideoClosed  ")
                // A replacement rewarded ad is built and loaded after each close; completion alone
                // reports the reward without reloading.
                rewardedVideo()
            }

            override fun onRewardedVideoCompleted() {
                getRewardedAdCallback()?.onUserEarnedReward()
                Log.e("AdManager", "FB  onRewardedVideoCompleted  ")
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Any SDK error, during loading or showing, reaches the app as a failure to show.
                getRewardedAdCallback()?.onRewardedAdFailedToShow()
                Log.e("AdManager", "FB  onError  " + ad?.placementId + " \n " + adError?.errorMessage)
            }

            override fun onLoggingImpression(ad: Ad?) {
                Log.e("AdManager", "FB  onLoggingImpression  " + ad)
            }

            override fun onAdLoaded(ad: Ad?) {

            }

            override fun onAdClicked(ad: Ad?) {

            }
        })
        rewardedVideoAd.loadAd()
    }

    // Disables the finalizer watchdog timeout by raising it to the maximum value.
    fun fixFinalizer() {
        try {
            // Writes a static field on java.lang.Daemons through reflection; if the class or field
            // is absent on the running runtime, the exception is printed and nothing changes.
            val clazz = Class.forName("java.lang.Daemons")
            val field = clazz.getDeclaredField("MAX_FINALIZE_NANOS")
            field.isAccessible = true
            field.set(null, java.lang.Long.MAX_VALUE)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override fun loadBannerView(activity: Activity, callback: IBannerCallback) {
        // The view reaches the caller only once it loads; errors leave the callback uncalled.
        var view = AdView(activity, "YOUR_AUDIENCE_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        view.setAdListener(object : AdListener {
            override fun onLoggingImpression(ad: Ad?) {
            }

            override fun onError(ad: Ad?, adError: AdError?) {
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onAdLoaded(ad: Ad?) {
                callback.onLoaded(view)
            }

        })
        view.loadAd()
    }
}
