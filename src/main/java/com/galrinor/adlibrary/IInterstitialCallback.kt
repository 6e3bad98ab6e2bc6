package com.galrinor.adlibrary

interface IInterstitialCallback {

    fun onAdLoaded()

    /**
     * Called when no interstitial could be loaded or none is ready to show.
     */
    fun onAdFailedToLoad()

    fun onAdOpened()

    fun onAdClicked()

    fun onAdClosed()
}
