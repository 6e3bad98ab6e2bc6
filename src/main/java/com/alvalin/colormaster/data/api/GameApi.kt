/*
 * Declares the Retrofit calls for one color game: fetching it, uploading its state and listing
 * similar cards.
 */
package com.alvalin.colormaster.data.api

import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface GameApi {
    @POST("/api/color/color_game/(GET)")
    fun getColorGame(@Body game: ColorApi.CGetColorGame): Observable<ColorApi.SGetColorGame>

    /**
     * Every call here is sent as HTTP POST. The "(GET)" or "(POST)" suffix is part of the path and
     * does not set the HTTP method.
     */
    @POST("/api/color/color_game/(POST)")
    fun uploadColorGame(@Body game: ColorApi.CUpdateColorGame): Observable<ColorApi.SUpdateColorGame>

    @POST("/api/color/similar/(GET)")
    fun getSimilarCards(@Body game: ColorApi.CGetSimilarCards): Observable<ColorApi.SGetSimilarCards>
}
