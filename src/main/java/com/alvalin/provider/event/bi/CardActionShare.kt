/*
 * Event carrying only a card id for the share action.
 */
package com.alvalin.provider.event.bi

class CardActionShare(val card_id: String)
