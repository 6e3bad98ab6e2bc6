/*
 * Event carrying a home tab index: FEED 0, CATEGORY 1, MY 2.
 */
package com.alvalin.provider.event

class JumpHomeTabEvent(val tab: Int) {

    companion object {
        val FEED = 0
        val CATEGORY = 1
        val MY = 2
    }
}
