package com.alvalin.provider.event.bi

/**
 * Offer图标展示
 */
class GameEventOfferIconShow
