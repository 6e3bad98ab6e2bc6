package com.alvalin.provider.event.bi

/**
 * Offer图标点击
 */
class GameEventOfferIconTap
