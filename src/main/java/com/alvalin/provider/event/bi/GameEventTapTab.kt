/*
 * Holds one immutable Int tab value given at construction.
 */
package com.alvalin.provider.event.bi

class GameEventTapTab(val tab: Int)
