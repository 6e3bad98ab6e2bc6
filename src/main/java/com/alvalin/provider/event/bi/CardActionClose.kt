/*
 * Event carrying only a card id for the close action.
 */
package com.alvalin.provider.event.bi

class CardActionClose(val card_id: String)
