/*
 * Contract for game data: fetching a game, uploading a game and fetching similar cards, each
 * returned as an RxJava Observable of the response message.
 */
package com.alvalin.colormaster.service

import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

interface GameService {

    fun getGame(game: ColorApi.CGetColorGame): Observable<ColorApi.SGetColorGame>

    fun uploadGame(game: ColorApi.CUpdateColorGame): Observable<ColorApi.SUpdateColorGame>

    fun getSimilarCards(game: ColorApi.CGetSimilarCards): Observable<ColorApi.SGetSimilarCards>
}
