/*
 * Event carrying only a card id for the popup action.
 */
package com.alvalin.provider.event.bi

class CardActionPopup(val card_id: String)
