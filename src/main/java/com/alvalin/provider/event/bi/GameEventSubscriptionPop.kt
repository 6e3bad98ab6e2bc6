/*
 * Declares no state or members; an instance carries nothing but its type.
 */
package com.alvalin.provider.event.bi

class GameEventSubscriptionPop
