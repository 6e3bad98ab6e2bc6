package com.alvalin.provider.event.bi

/**
 * offer购买奖励点击
 */
class GameEventOfferMainBUY
