/*
 * Stateless class with no properties, so any two instances hold identical content.
 */
package com.alvalin.provider.event.bi

class GameEventSubscriptionTapBuy
