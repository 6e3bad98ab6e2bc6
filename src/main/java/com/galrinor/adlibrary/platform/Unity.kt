/*
 * Connects the Unity Ads SDK to the Platform callback interface. initAds registers one shared
 * listener and initializes the SDK. showRewarded and showInterstitial set isReward before calling
 * UnityAds.show, so that listener events go to rewardedAdCallback or to interstitialCallback.
 * isReward is the only state shared between the show calls and the listener. initAds must run
 * before onPause reaches a finishing Activity, because onPause reads the lateinit listener.
 */
package com.galrinor.adlibrary.platform

import android.app.Activity
import com.belsavio.loglibrary.Log
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds

class Unity : Platform {

    lateinit var listener: IUnityAdsListener
    /**
     * Every listener callback branches on this flag, so it has to be set before UnityAds.show
     * runs, or the start event goes to the wrong callback set. A rewarded finish or error resets
     * it to false.
     */
    var isReward = false

    constructor(activity: Activity) : super(activity) {

    }

    override fun getTag(): String {
        return UNITY
    }

    /**
     * Ads are available only when the SDK is initialized and the placement is ready. The placement
     * ids here must match the ones passed to UnityAds.show below.
     */
    override fun isRewardedVideoAvailable(): Boolean {
        return UnityAds.isInitialized() && UnityAds.isReady("rewardedVideo")
    }

    override fun isInterstitialAvailable(): Boolean {
        return UnityAds.isInitialized() && UnityAds.isReady("video")
    }

    override fun initAds() {
        setPriority(1)
        listener = object : IUnityAdsListener {
            override fun onUnityAdsStart(placementId: String?) {
                Log.e("AdManager", " onUnityAdsStart " + placementId)
                if (isReward) {
                    rewardedAdCallback?.onRewardedAdOpened()
                } else {
                    interstitialCallback?.onAdOpened()
                }
            }

            // For a rewarded show, COMPLETED reports the reward and then the close, SKIPPED
            // reports only the close, and ERROR reports a failed show. A null or other state sends
            // nothing but still clears isReward. An interstitial finish in any state reports a
            // close.
            override fun onUnityAdsFinish(placementId: String?, finishState: UnityAds.FinishState?) {
                if (isReward) {
                    if (finishState == UnityAds.FinishState.COMPLETED) {
                        rewardedAdCallback?.onUserEarnedReward()
                        rewardedAdCallback?.onRewardedAdClosed()
                    } else if (finishState == UnityAds.FinishState.SKIPPED) {
                        Log.e("AdManager", " SKIPPED " + placementId)
                        rewardedAdCallback?.onRewardedAdClosed()
                    } else if (finishState == UnityAds.FinishState.ERROR) {
                        Log.e("AdManager", " ERROR " + placementId)
                        rewardedAdCallback?.onRewardedAdFailedToShow()
                    }
                    isReward = false
                } else {
                    interstitialCallback?.onAdClosed()
                }
            }

            // An error while a rewarded show is pending counts as a failed show. Any other error
            // is reported to the interstitial callback as a load failure.
            override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {
                Log.e("AdManager", message.toString())
                if (isReward) {
                    rewardedAdCallback?.onRewardedAdFailedToShow()
                    isReward = false
                } else {
                    interstitialCallback?.onAdFailedToLoad()
                }
            }

            // Readiness is forwarded as an interstitial load whenever no rewarded show is pending,
            // whichever placement became ready.
            override fun onUnityAdsReady(placementId: String?) {
                if (!isReward) {
                    interstitialCallback?.onAdLoaded()
                }
            }
        }
        // The final false argument initializes without test mode.
        UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID", listener, false)
    }


    override fun showRewarded() {
        isReward = true
        UnityAds.show(getActivity(), "rewardedVideo")
    }

    override fun showInterstitial() {
        isReward = false
        Log.e("AdManager", "UnityAds -> showInterstital")
        UnityAds.show(getActivity(), "video")
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        //正在关闭的时候 关闭监听
        if (activity.isFinishing) {
            // Once removed, later Unity events no longer reach this platform's callbacks, and
            // onResume does not register the listener again.
            UnityAds.removeListener(listener)
        }
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
    }
}
