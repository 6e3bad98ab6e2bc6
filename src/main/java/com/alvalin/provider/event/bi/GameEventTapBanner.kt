/*
 * Holds a title that callers may reassign after construction; has a default when omitted.
 */
package com.alvalin.provider.event.bi

class GameEventTapBanner(var title: String = "")
