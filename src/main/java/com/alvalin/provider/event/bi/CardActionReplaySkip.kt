/*
 * Event carrying only a card id for skipping a replay.
 */
package com.alvalin.provider.event.bi

class CardActionReplaySkip(val card_id: String)
