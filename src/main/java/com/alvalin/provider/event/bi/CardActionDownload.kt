/*
 * Event carrying only a card id for the download action.
 */
package com.alvalin.provider.event.bi

class CardActionDownload(val card_id: String)
