/*
 * Event carrying a flag for opening or closing the settings menu.
 */
package com.alvalin.provider.event

class OptSettingMenuEvent(val open: Boolean)
