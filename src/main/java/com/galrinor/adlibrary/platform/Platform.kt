/*
 * Holds the shared state for every ad adapter: the host activity, the registered interstitial and
 * rewarded callbacks, and the two priorities, with empty defaults for the optional lifecycle and
 * banner hooks. Construction drives setup. The init block stores the activity and then calls init,
 * which runs the subclass's initAds, so each adapter loads its ads as soon as it is created.
 */
package com.galrinor.adlibrary.platform

import android.app.Activity
import android.app.Application
import com.galrinor.adlibrary.IBannerCallback
import com.galrinor.adlibrary.IInterstitialCallback
import com.galrinor.adlibrary.IRewardedAdCallback

open abstract class Platform(activity: Activity):IPlatform
{
    // Tag strings that adapters return from getTag.
    companion object {
        val IRON = "IronSource"
        val ADMOB = "AdMob"
        val AUDIENCE = "Audience"
        val APPLOVIN = "Applovin"

        val UNITY = "Unity"
    }

    // The JvmName annotations give this getter and the two callback getters their own JVM names,
    // so they do not clash with the explicit getActivity, getInterstitialCallback and
    // getRewardedAdCallback functions below.
    @get:JvmName("activity") protected val activity: Activity
    private var iInterstitialCallback: IInterstitialCallback?=null
    private var iRewardedAdCallback: IRewardedAdCallback? = null
    protected val interstitialCallback @JvmName("interstitialCallback") get() = iInterstitialCallback
    protected val rewardedAdCallback @JvmName("rewardedAdCallback") get() = iRewardedAdCallback

    private var rewardPriority: Int = 0;
    private var interstitialPriority: Int = 0
    // Writes the reward priority only; adapters call it from initAds to set their default.
    protected fun setPriority(priority: Int) {
        rewardPriority = priority
    }

    protected fun getActivity(): Activity {
        return activity
    }

    protected fun getRewardedAdCallback(): IRewardedAdCallback? {
        return iRewardedAdCallback
    }

    protected fun getInterstitialCallback(): IInterstitialCallback? {
        return iInterstitialCallback
    }

    init {
        // The activity is stored before init runs because initAds reads it through getActivity;
        // subclass properties with initializers are not yet set at this point.
        this.activity = activity
        init(activity)
    }


    abstract override fun getTag(): String;

    protected abstract fun initAds();


    override fun init(activity: Activity) {
        initAds()
    }

    override fun initInApplication(application: Application) {

    }

    override fun setInterstitialPriority(priority: Int) {
        interstitialPriority = priority
    }

    override fun setRewardPriority(priority: Int) {
        rewardPriority = priority
    }

    override fun getInterstitialPriority(): Int {
        return interstitialPriority
    }

    override fun getRewardPriority(): Int {
        return rewardPriority
    }

    override fun setInterstitialCallback(iInterstitialCallback: IInterstitialCallback?) {
        this.iInterstitialCallback = iInterstitialCallback;
    }

    override fun setRewardedAdCallback(iRewardedAdCallback: IRewardedAdCallback) {
        this.iRewardedAdCallback = iRewardedAdCallback
    }


    override fun loadBannerView(activity: Activity, callback: IBannerCallback) {

    }


    override fun onPause(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

}
