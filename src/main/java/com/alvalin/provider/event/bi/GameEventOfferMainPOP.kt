package com.alvalin.provider.event.bi

/**
 * offer开始弹出
 */
class GameEventOfferMainPOP
