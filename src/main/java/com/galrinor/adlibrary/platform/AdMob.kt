/*
 * Wraps Google Mobile Ads for the Platform base. initAds starts the SDK and loads one interstitial
 * and one rewarded ad, and the show methods play whichever ad is held. Each SDK event is passed on
 * to the matching optional callback from the base class. After a close, the same builder method
 * replaces the spent ad with a freshly loaded one, so the lateinit fields hold the most recently
 * built ad. Readiness is read from each ad's own isLoaded flag.
 */
package com.galrinor.adlibrary.platform

import android.app.Activity
import com.belsavio.loglibrary.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Google Mobile Ads backend. A rewarded ad or an interstitial can be shown once, so a new one is
 * built and loaded after each close.
 */
class AdMob : Platform {

    constructor(activity: Activity) : super(activity)

    // lateinit: initAds runs from Platform's constructor, before property initialisers
    lateinit var rewardedAd: RewardedAd
    lateinit var interstitialAd: InterstitialAd

    override fun getTag(): String {
        return Platform.ADMOB
    }

    /**
     * Reading a lateinit field before initAds has assigned it throws
     * UninitializedPropertyAccessException; the catch turns that, or any other failure, into
     * false.
     */
    override fun isRewardedVideoAvailable(): Boolean {
        return try {
            rewardedAd.isLoaded
        } catch (e: Exception) {
            false
        }
    }

    override fun isInterstitialAvailable(): Boolean {
        return try {
            interstitialAd.isLoaded
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Shows the held rewarded ad with no isLoaded check of its own. The rewarded callback may be
     * null, so each event is passed on with a safe call.
     */
    override fun showRewarded() {
        rewardedAd.show(getActivity(), object : RewardedAdCallback() {
            override fun onRewardedAdOpened() {
                getRewardedAdCallback()?.onRewardedAdOpened()
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                getRewardedAdCallback()?.onUserEarnedReward()
                Log.e("AdManager", "admob onUserEarnedReward " + reward.amount)
            }

            override fun onRewardedAdClosed() {
                getRewardedAdCallback()?.onRewardedAdClosed()
                // The shown ad is spent, so this builds a replacement and starts loading it;
                // isRewardedVideoAvailable reports it once its isLoaded turns true.
                rewardedVideo()
            }

            override fun onRewardedAdFailedToShow(errorCode: Int) {
                getRewardedAdCallback()?.onRewardedAdFailedToShow()
                Log.e("AdManager", "admob onRewardedAdFailedToShow $errorCode")
            }
        })
    }

    override fun showInterstitial() {
        interstitialAd.show()
    }

    /**
     * The SDK is initialised before either ad is built, and all three calls use the application
     * context rather than the activity.
     */
    override fun initAds() {
        MobileAds.initialize(getActivity().application)
        interstitial()
        rewardedVideo()
    }

    /**
     * Each call creates a new InterstitialAd, attaches the forwarding listener and starts a load.
     * A failed load is reported and logged, with no retry here.
     */
    private fun interstitial() {
        interstitialAd = InterstitialAd(getActivity().application)
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID")
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                getInterstitialCallback()?.onAdLoaded()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                getInterstitialCallback()?.onAdFailedToLoad()
                Log.e("AdManager", "admob interstitial onAdFailedToLoad $errorCode")
            }

            override fun onAdOpened() {
                getInterstitialCallback()?.onAdOpened()
            }

            override fun onAdClicked() {
                getInterstitialCallback()?.onAdClicked()
            }

            override fun onAdClosed() {
                getInterstitialCallback()?.onAdClosed()
                // Rebuilds the interstitial after a close, so the next show has a fresh ad.
                interstitial()
            }
        })
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * A load failure is only logged and a success raises nothing, so readiness is seen only
     * through isLoaded.
     */
    private fun rewardedVideo() {
        rewardedAd = RewardedAd(getActivity().application, "YOUR_ADMOB_REWARDED_UNIT_ID")
        rewardedAd.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                Log.e("AdManager", "admob rewarded onRewardedAdFailedToLoad $errorCode")
            }
        })
    }
}
