/*
 * Adapts the ironSource mediation SDK to the Platform contract without holding any ad objects.
 * initAds initializes the SDK once per ad unit and installs one rewarded-video and one
 * interstitial listener. These listeners translate SDK events into the callbacks held by the base
 * class, and the SDK's integration check runs afterwards. Availability checks, show calls, pause
 * and resume go straight to static SDK methods, so the SDK itself tracks which ad is ready.
 */
package com.galrinor.adlibrary.platform

import android.app.Activity
import com.galrinor.adlibrary.IInterstitialCallback
import com.galrinor.adlibrary.IRewardedAdCallback
import com.belsavio.loglibrary.Log
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

class IronSource : Platform {


    constructor(activity: Activity) : super(activity)


    override fun getTag(): String {
        return Platform.IRON
    }

    override fun initAds() {
        // Sets only the reward priority, to 14, against the 20 that the Audience adapter sets.
        setPriority(14)
        // init is called once for each ad unit with the same app key; the listeners are registered
        // afterwards on the SDK class, not on this object.
        com.ironsource.mediationsdk.IronSource.init(getActivity(), "YOUR_IRONSOURCE_APP_KEY", com.ironsource.mediationsdk.IronSource.AD_UNIT.REWARDED_VIDEO)
        com.ironsource.mediationsdk.IronSource.init(getActivity(), "YOUR_IRONSOURCE_APP_KEY", com.ironsource.mediationsdk.IronSource.AD_UNIT.INTERSTITIAL)

        com.ironsource.mediationsdk.IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdRewarded(placement: Placement?) {
                // The reward is reported from this event, not from close or end, so the app hears
                // it only when the SDK grants it.
                getRewardedAdCallback()?.onUserEarnedReward()
                Log.e("AdManager", "iron onRewardedVideoAdRewarded ")
            }

            override fun onRewardedVideoAdClicked(placement: Placement?) {
            }

            override fun onRewardedVideoAdEnded() {
                Log.e("AdManager", "iron end ")
            }

            // Availability changes are only logged; callers poll isRewardedVideoAvailable instead
            // of being notified.
            override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
                Log.e("AdManager", "iron onRewardedVideoAvailabilityChanged " + available + " ")
            }

            override fun onRewardedVideoAdStarted() {
                Log.e("AdManager", "iron start ")
            }

            override fun onRewardedVideoAdOpened() {
                getRewardedAdCallback()?.onRewardedAdOpened()
                Log.e("AdManager", "iron onRewardedVideoAdOpened ")
            }


            override fun onRewardedVideoAdClosed() {
                getRewardedAdCallback()?.onRewardedAdClosed()
                Log.e("AdManager", "iron onRewardedVideoAdClosed ")
            }

            override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
                Log.e("AdManager", "iron error " + error!!.errorMessage)
                getRewardedAdCallback()?.onRewardedAdFailedToShow()
            }

        })

        // Maps ready, load-failed, opened, clicked and closed to the interstitial callback; show
        // success and show failure are not passed on.
        com.ironsource.mediationsdk.IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdShowSucceeded() {

            }

            override fun onInterstitialAdReady() {
                getInterstitialCallback()?.onAdLoaded()
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                getInterstitialCallback()?.onAdFailedToLoad()
            }

            override fun onInterstitialAdClosed() {
                getInterstitialCallback()?.onAdClosed()
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
            }

            override fun onInterstitialAdClicked() {
                getInterstitialCallback()?.onAdClicked()
            }

            override fun onInterstitialAdOpened() {
                getInterstitialCallback()?.onAdOpened()
            }
        })
        // Asks the SDK to check the app's integration against the activity once both listeners are
        // in place.
        IntegrationHelper.validateIntegration(getActivity());
    }


    override fun isRewardedVideoAvailable(): Boolean {
        // Queries the SDK directly, so the answer reflects SDK state and no field of this object.
        return com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable()
    }

    override fun isInterstitialAvailable(): Boolean {
        return com.ironsource.mediationsdk.IronSource.isInterstitialReady()
    }

    override fun showRewarded() {
        com.ironsource.mediationsdk.IronSource.showRewardedVideo()
    }

    override fun showInterstitial() {
        com.ironsource.mediationsdk.IronSource.showInterstitial()
    }


    override fun onPause(activity: Activity) {
        super.onPause(activity)
        // Passes the activity's pause to the SDK after the empty base hook; onResume below does
        // the same for resume.
        com.ironsource.mediationsdk.IronSource.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        com.ironsource.mediationsdk.IronSource.onResume(activity)
    }
}
