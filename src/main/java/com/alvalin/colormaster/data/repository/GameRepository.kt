/*
 * Passes fetch, upload and similar-cards requests for a color game on to GameApi, building the
 * service from RetrofitFactory on each call.
 */
package com.alvalin.colormaster.data.repository

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.data.net.RetrofitFactory
import com.alvalin.colormaster.data.api.GameApi

import io.reactivex.Observable

import javax.inject.Inject

class GameRepository @Inject constructor() {

    fun getGame(game: ColorApi.CGetColorGame): Observable<ColorApi.SGetColorGame> = RetrofitFactory.getInstance()
            .create(GameApi::class.java)
            .getColorGame(game)

    /**
     * The return type is inferred from GameApi.uploadColorGame. Changing that signature silently
     * changes this method's public type.
     */
    fun uploadGame(game: ColorApi.CUpdateColorGame) = RetrofitFactory.getInstance()
            .create(GameApi::class.java)
            .uploadColorGame(game)

    /**
     * This return type is also inferred, here from GameApi.getSimilarCards.
     */
    fun getSimilarCards(game: ColorApi.CGetSimilarCards) = RetrofitFactory.getInstance()
            .create(GameApi::class.java)
            .getSimilarCards(game)

}
