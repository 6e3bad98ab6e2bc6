/*
 * Event carrying only the id of a card to delete.
 */
package com.alvalin.provider.event

class SendDeleteCardData(val cardId: String)
