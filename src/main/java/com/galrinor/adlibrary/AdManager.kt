/*
 * Chooses among several ad networks to show rewarded videos, interstitials and banners, using
 * per-network priorities read from two JSON configs. Callers start the SDKs with initialize, may
 * set config paths, call loadAdConfig to parse the configs into reward and interstitial, and then
 * call init, which builds one platform object per network and gives each its priorities. The show
 * methods scan the platform list and pick the available network with the highest priority; if none
 * is found, they report failure through a callback or the error intercept. The lifecycle methods
 * and callback setters pass each call on to every platform in the list.
 */
package com.galrinor.adlibrary

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.galrinor.adlibrary.model.AdGlobal
import com.galrinor.adlibrary.model.AdGlobalInterstitial
import com.galrinor.adlibrary.platform.AdMob
import com.galrinor.adlibrary.platform.AppLovin
import com.galrinor.adlibrary.platform.Audience
import com.galrinor.adlibrary.platform.IPlatform
import com.galrinor.adlibrary.platform.IronSource
import com.galrinor.adlibrary.platform.Unity
import com.facebook.ads.AudienceNetworkAds
import com.belsavio.loglibrary.Log
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader

class AdManager private constructor() : IAd {

    var rewardedCallback: IRewardedAdCallback? = null
    var interstitialCallback: IInterstitialCallback? = null
    var errorIntercept: IErrorIntercept? = null
    val TAG = "AdManager"
    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls share one instance.
         */
        val instance: AdManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }
        /**
         * Its JVM name is obtain because the instance property already compiles to a getInstance
         * getter, and the two methods would clash.
         */
        @JvmName("obtain") fun getInstance() = instance
    }

    lateinit var context: Context
    var activity: Activity? = null
    /**
     * Paths to JSON config files on disk. An empty path or a missing file makes loadAdConfig fall
     * back to the bundled raw resource.
     */
    var rewardConfig = ""
    var interstitialConfig = ""
    /**
     * Rebuilt by every init. List order settles ties in the show methods, since a later platform
     * replaces the chosen one only when its priority is strictly higher.
     */
    val platforms: MutableList<IPlatform> = mutableListOf()

    fun initialize(application: Application): AdManager {
        context = application
        AudienceNetworkAds.initialize(context)
        AppLovinSdk.initializeSdk(context)
        return this
    }

    override fun setRewardConfigPath(filePath: String): AdManager {
        rewardConfig = filePath
        return this
    }

    override fun setInterstitialConfigPath(filePath: String): AdManager {
        interstitialConfig = filePath
        return this
    }

    /**
     * Must run after loadAdConfig, because loadPlatform reads reward and interstitial to assign
     * priorities. Callbacks should be set after this call, because loadPlatform replaces the
     * platform objects.
     */
    override fun init(activity: Activity): IAd {
        this.context = activity.applicationContext
        loadPlatform(activity)
        return this
    }

    /**
     * Both configs are parsed inside one try, so a failure on the reward config also leaves
     * interstitial unparsed. If context has not been set by initialize or init, accessing it
     * throws inside the try, and both fields keep their previous values.
     */
    override fun loadAdConfig(): IAd {
        var stream: InputStream? = null
        var isr: InputStreamReader? = null
        try {
            // A config file on disk takes precedence over the bundled raw resource
            if (rewardConfig.isNotEmpty() && File(rewardConfig).exists()) {
                stream = FileInputStream(File(rewardConfig))
            } else {
                stream = context.resources.openRawResource(R.raw.ad_global)
            }
            isr = InputStreamReader(stream!!)
            val gson = Gson()
            reward = gson.fromJson<AdGlobal>(isr, AdGlobal::class.java)
            isr.close()
            stream.close()

            if (interstitialConfig.isNotEmpty() && File(interstitialConfig).exists()) {
                stream = FileInputStream(File(interstitialConfig))
            } else {
                stream = context.resources.openRawResource(R.raw.ad_globalinterstitial)
            }
            isr = InputStreamReader(stream!!)
            interstitial = gson.fromJson<AdGlobalInterstitial>(isr, AdGlobalInterstitial::class.java)
            stream.close()
            isr.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * Null until loadAdConfig parses them. When a config is null, loadPlatform assigns no
     * priorities of that kind.
     */
    var reward: AdGlobal? = null
    var interstitial: AdGlobalInterstitial? = null

    override fun loadBannerView(activity: Activity, callback: IBannerCallback) {
        for (platform in platforms) {
            // A reward priority of zero excludes a platform. Every other platform loads its own
            // banner with the same callback.
            if (platform.getRewardPriority() != 0) {
                platform.loadBannerView(activity, callback)
            }
        }
    }

    override fun showRewardedVideo() {
        var chosen: IPlatform? = null
        for (platform in platforms) {
            // Zero priority means disabled. Example with list order IronSource, AdMob, Audience,
            // AppLovin, Unity, all available, and priorities 2, 0, 5, 5, 1: IronSource is taken
            // first and AdMob is skipped. Audience replaces IronSource with 5, and AppLovin's
            // equal 5 does not replace Audience, so Audience shows.
            if (platform.getRewardPriority() != 0 && platform.isRewardedVideoAvailable()) {
                if (chosen == null) {
                    chosen = platform
                } else {
                    if (chosen.getRewardPriority() < platform.getRewardPriority()) {
                        Log.e(TAG,"currentPlatform ${platform.getTag()} ${platform.getRewardPriority()}  is big one")
                        chosen = platform
                    }
                }
                Log.e(TAG,"${platform.getTag()} ${platform.getRewardPriority()}  is RewardedVideoAvailable")
            } else {
                Log.e(TAG,"${platform.getTag()} ${platform.getRewardPriority()} is not RewardedVideoAvailable")
            }
        }
        chosen?.run {
            Log.e(TAG,"${chosen.getTag()}  is to show")

            // The receiver of run is the chosen platform, so this calls that platform's
            // showRewarded.
            showRewarded()
        } ?: run {
            // An intercept that returns true handles the error itself, and the inline return
            // leaves the method without the failure callback. A missing intercept or a false
            // result falls through to the callback.
            val isIntercept = errorIntercept?.onNoRewardVideoError()
            if (isIntercept != null && isIntercept) {
                return
            }
            this.rewardedCallback?.onRewardedAdFailedToShow()
        }
    }

    override fun showInterstitial() {
        var chosen: IPlatform? = null
        for (platform in platforms) {
            if (platform.getRewardPriority() != 0 && platform.isInterstitialAvailable()) {
                if (chosen == null) {
                    chosen = platform
                } else {
                    if (chosen.getInterstitialPriority() < platform.getInterstitialPriority()) {
                        chosen = platform
                    }
                }
                Log.e(TAG,"${platform.getTag()} ${platform.getRewardPriority()}  is InterstitalAvailable")
            } else {
                Log.e(TAG,"${platform.getTag()} ${platform.getRewardPriority()}  is not InterstitalAvailable")
            }
        }

        chosen?.run {
            // Inside run the chosen platform is the receiver, so this calls the platform's
            // showInterstitial rather than this method again.
            showInterstitial()
            Log.e(TAG,"Interstital --> ${chosen.getTag()}  is to show")
        } ?: run {
            interstitialCallback?.onAdFailedToLoad()
            Log.e(TAG,"Interstital --> AdFailedToLoad ")
        }
    }

    /**
     * Checks every platform regardless of priority, so it can return true while showRewardedVideo
     * finds no candidate, when only zero-priority platforms have an ad.
     */
    override fun isRewardedVideoAvailable(): Boolean {
        for (platform in platforms) {
            if (platform.isRewardedVideoAvailable()) {
                return true
            }
        }
        return false
    }

    override fun isInterstitialAvailable(): Boolean {
        for (platform in platforms) {
            if (platform.isInterstitialAvailable()) {
                return true
            }
        }
        return false
    }

    fun setErrorIntercept(error: IErrorIntercept): AdManager {
        errorIntercept = error
        return this
    }

    /**
     * Only platforms already in the list get the callback. The stored copy is what
     * showRewardedVideo uses to report failure.
     */
    override fun setRewardedVideoCallback(callback: IRewardedAdCallback): IAd {
        rewardedCallback = callback
        for (platform in platforms) {
            platform.setRewardedAdCallback(callback)
        }
        return this
    }

    override fun setInterstitialCallback(callback: IInterstitialCallback): IAd {
        interstitialCallback = callback
        for (platform in platforms) {
            platform.setInterstitialCallback(callback)
        }
        return this
    }

    private fun loadPlatform(activity: Activity) {
        // Clearing first stops repeated init calls from piling up duplicate platforms.
        platforms.clear()
        Log.e("gyp", reward.toString() + "  " + interstitial)
        val ironSource = IronSource(activity)
        val admob = AdMob(activity)
        val audience = Audience(activity)
        val applovin = AppLovin(activity)
        val unity = Unity(activity)
        // Each config field maps to one network. A null config leaves that kind of priority
        // unassigned here.
        reward?.run {
            ironSource.setRewardPriority(this.IronSource)
            admob.setRewardPriority(this.Admob)
            audience.setRewardPriority(this.AudienceNetWork)
            applovin.setRewardPriority(this.AppLovin)
            unity.setRewardPriority(this.UnityAds)
        }
        interstitial?.run {
            ironSource.setInterstitialPriority(this.IronSource)
            admob.setInterstitialPriority(this.Admob)
            audience.setInterstitialPriority(this.AudienceNetWork)
            applovin.setInterstitialPriority(this.AppLovin)
            unity.setInterstitialPriority(this.UnityAds)
        }
        platforms.add(ironSource)
        platforms.add(admob)
        platforms.add(audience)
        platforms.add(applovin)
        platforms.add(unity)
    }

    /**
     * Passed on to every platform, regardless of priority.
     */
    override fun onResume(activity: Activity) {
        for (platform in platforms) {
            platform.onResume(activity)
        }
    }

    override fun onPause(activity: Activity) {
        for (platform in platforms) {
            platform.onPause(activity)
        }
    }

    override fun onDestroy(activity: Activity) {
        for (platform in platforms) {
            platform.onDestroy(activity)
        }
    }

}
