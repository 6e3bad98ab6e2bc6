/*
 * Immutable holder of a card id string, fixed at construction.
 */
package com.alvalin.provider.event.bi

class GameEventStartLoadCard(val cardId: String)
