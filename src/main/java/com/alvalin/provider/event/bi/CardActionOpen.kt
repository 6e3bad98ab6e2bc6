/*
 * Event carrying only a card id for the open action.
 */
package com.alvalin.provider.event.bi

class CardActionOpen(val card_id: String)
