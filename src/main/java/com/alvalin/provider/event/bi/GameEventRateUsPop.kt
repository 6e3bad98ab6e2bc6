/*
 * Event with a position string; is_auto defaults to false.
 */
package com.alvalin.provider.event.bi

class GameEventRateUsPop(val position: String, var is_auto: Boolean = false)
