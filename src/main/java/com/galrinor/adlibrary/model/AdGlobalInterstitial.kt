/*
 * Same seven per-network Int fields as AdGlobal, in a separate class.
 */
package com.galrinor.adlibrary.model

data class AdGlobalInterstitial (
    val AdColony: Int,
    val Admob: Int,
    val AppLovin: Int,
    val AudienceNetWork: Int,
    val Chartboost: Int,
    val IronSource: Int,
    val UnityAds: Int
)
