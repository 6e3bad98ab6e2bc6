/*
 * Event carrying only a card id for the delete action.
 */
package com.alvalin.provider.event.bi

class CardActionDelete(val card_id: String)
