/*
 * Immutable holder of one position string, set once at construction.
 */
package com.alvalin.provider.event.bi

class GameEventShopPop constructor(val pos: String)
