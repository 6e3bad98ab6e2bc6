package com.galrinor.adlibrary

interface IErrorIntercept {
    /**
     * Called when a rewarded video is asked for and no platform has one. Return true to stop
     * onRewardedAdFailedToShow from reaching the rewarded callback.
     */
    fun onNoRewardVideoError(): Boolean
}
