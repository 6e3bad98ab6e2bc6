/*
 * Holds an immutable card id plus an Int from value, both required.
 */
package com.alvalin.provider.event.bi

class GameEventTapCard(
    val cardId: String,
    val from: Int
)
