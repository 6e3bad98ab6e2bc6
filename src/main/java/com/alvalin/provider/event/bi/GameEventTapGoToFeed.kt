/*
 * Declares an empty class with no properties; instances hold no data.
 */
package com.alvalin.provider.event.bi

class GameEventTapGoToFeed
