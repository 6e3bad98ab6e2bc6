/*
 * No constructor parameters or members, so every instance matches every other.
 */
package com.alvalin.provider.event.bi

class GameEventTapSettings
