/*
 * Empty class with no constructor parameters, properties or methods.
 */
package com.alvalin.provider.event.bi

class GameEventSubscriptionTapPlan
