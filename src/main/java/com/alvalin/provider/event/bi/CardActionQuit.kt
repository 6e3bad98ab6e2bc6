/*
 * Event carrying only a card id for the quit action.
 */
package com.alvalin.provider.event.bi

class CardActionQuit(val card_id: String)
