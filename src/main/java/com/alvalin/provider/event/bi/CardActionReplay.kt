/*
 * Event carrying only a card id for the replay action.
 */
package com.alvalin.provider.event.bi

class CardActionReplay(val card_id: String)
