package com.galrinor.adlibrary

interface IRewardedAdCallback {
    /**
     * Called when the rewarded video is closed.
     */
    fun onRewardedAdClosed()

    /**
     * Called when the user has earned the reward.
     */
    fun onUserEarnedReward()

    /**
     * Called when the rewarded video is opened.
     */
    fun onRewardedAdOpened()

    /**
     * Called when the rewarded video could not be shown.
     */
    fun onRewardedAdFailedToShow()

     // An internal error occurred.
    val ERROR_CODE_INTERNAL_ERROR
        get() = 0

     // The ad can't be shown again.
    val ERROR_CODE_AD_REUSED
        get() = 1

     // The ad is not ready to be shown.
    val ERROR_CODE_NOT_READY
        get() = 2

     // The current application is not in the foreground.
    val ERROR_CODE_APP_NOT_FOREGROUND
        get() = 3
}
