/*
 * Adapts the AppLovin SDK to the Platform base class. initAds sets priority 10, starts an
 * interstitial load and creates a preloading incentivized ad. A successful interstitial load
 * stores the ad in `interstitial`, which isInterstitialAvailable checks, and showInterstitial
 * renders it and reloads once it is hidden. Rewarded ads play from `incent`; reward, open and
 * close events go to rewardedAdCallback, and each close replaces `incent`. initAds must run before
 * the rewarded methods, since `incent` is lateinit.
 */
package com.galrinor.adlibrary.platform

import android.app.Activity

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk

class AppLovin(activity: Activity) : Platform(activity) {
    /**
     * Last ad delivered by loadNextAd, null until the first success; showing does not clear it,
     * only the next successful load replaces it.
     */
    var interstitial: AppLovinAd? = null
    /**
     * Reading this before initAds throws UninitializedPropertyAccessException.
     */
    lateinit var incent: AppLovinIncentivizedInterstitial

    override fun getTag(): String {
        return APPLOVIN
    }

    override fun initAds() {
        setPriority(10)
        interstitial()
        incent = reward()
    }

    override fun isRewardedVideoAvailable(): Boolean {
        return incent.isAdReadyToDisplay
    }

    override fun isInterstitialAvailable(): Boolean {
        return interstitial != null
    }

    override fun showRewarded() {
        incent.show(activity, object : AppLovinAdRewardListener {
            override fun userRewardVerified(ad: AppLovinAd?, response: MutableMap<String, String>?) {
                // Only a verified reward reaches the callback; over-quota, rejected,
                // failed-validation and declined outcomes forward nothing.
                if (rewardedAdCallback != null) rewardedAdCallback!!.onUserEarnedReward()
            }

            override fun userOverQuota(ad: AppLovinAd?, response: MutableMap<String, String>?) {

            }

            override fun userRewardRejected(ad: AppLovinAd?, response: MutableMap<String, String>?) {

            }

            override fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int) {

            }

            override fun userDeclinedToViewAd(ad: AppLovinAd?) {
            }

        }, null, object : AppLovinAdDisplayListener {
            override fun adDisplayed(appLovinAd: AppLovinAd?) {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback!!.onRewardedAdOpened()
                }
            }

            // The close callback fires before `incent` is swapped, so a check made inside
            // onRewardedAdClosed still sees the old instance.
            override fun adHidden(appLovinAd: AppLovinAd?) {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback!!.onRewardedAdClosed()
                }

                //auto load next
                incent = reward()
            }
        })
    }

    override fun showInterstitial() {
        // With no loaded ad this does nothing, and no callback fires.
        if (interstitial != null) {
            // This local shadows the property; the ad to render is read back as this.interstitial
            // below.
            val interstitial =
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity)
            interstitial.setAdDisplayListener(object : AppLovinAdDisplayListener {
                override fun adDisplayed(appLovinAd: AppLovinAd?) {
                    if (interstitialCallback != null) {
                        interstitialCallback!!.onAdOpened()
                    }
                }

                override fun adHidden(appLovinAd: AppLovinAd?) {
                    if (interstitialCallback != null) {
                        interstitialCallback!!.onAdClosed()
                    }
                    // Qualified so the call reaches the method, not the local val of the same
                    // name.
                    this@AppLovin.interstitial()
                }
            })
            interstitial.showAndRender(this.interstitial)
        }
    }

    /**
     * Success stores the ad and fires onAdLoaded; failure fires onAdFailedToLoad, keeps any
     * earlier ad and is not retried here.
     */
    fun interstitial() {
        val sdk = AppLovinSdk.getInstance(activity)
        sdk.adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                interstitial = ad
                if (interstitialCallback != null) {
                    interstitialCallback!!.onAdLoaded()
                }
            }

            override fun failedToReceiveAd(errorCode: Int) {
                if (interstitialCallback != null) {
                    interstitialCallback!!.onAdFailedToLoad()
                }
            }
        })
    }

    fun reward(): AppLovinIncentivizedInterstitial {
        val incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(activity)
        incentivizedInterstitial.preload(null)
        // retry preloading once loading has failed
        incentivizedInterstitial.preload(object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd?) {
            }

            // The retry passes a null listener, so a second failure is not retried again.
            override fun failedToReceiveAd(errorCode: Int) {
                incentivizedInterstitial.preload(null)
            }


        })
        // The instance may still be loading when returned; isRewardedVideoAvailable reports
        // readiness through isAdReadyToDisplay.
        return incentivizedInterstitial
    }

}
