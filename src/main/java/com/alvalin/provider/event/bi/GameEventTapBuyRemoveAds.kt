/*
 * Pairs a fixed position with an is_auto flag that is false unless given.
 */
package com.alvalin.provider.event.bi

class GameEventTapBuyRemoveAds(
    val position: String,
    var is_auto: Boolean = false
)
