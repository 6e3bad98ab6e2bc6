/*
 * Implements GameService by forwarding get, upload and similar-card requests to the injected
 * GameRepository. It returns that repository's Observables as they are, so their emissions, errors
 * and threading come from the repository.
 */
package com.alvalin.colormaster.service.impl

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.colormaster.data.repository.GameRepository
import com.alvalin.colormaster.service.GameService

import io.reactivex.Observable

import javax.inject.Inject

class GameServiceImpl @Inject constructor() : GameService {

    /**
     * This lateinit field must be injected before any method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: GameRepository

    override fun getGame(game: ColorApi.CGetColorGame): Observable<ColorApi.SGetColorGame> {
        return repository.getGame(game)
    }

    override fun uploadGame(game: ColorApi.CUpdateColorGame): Observable<ColorApi.SUpdateColorGame> {
        return repository.uploadGame(game)
    }

    override fun getSimilarCards(game: ColorApi.CGetSimilarCards): Observable<ColorApi.SGetSimilarCards> {
        return repository.getSimilarCards(game)
    }


}
