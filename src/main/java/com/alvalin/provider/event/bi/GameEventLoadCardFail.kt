/*
 * Event carrying the id of a card whose load failed.
 */
package com.alvalin.provider.event.bi

class GameEventLoadCardFail(val cardId:String)
