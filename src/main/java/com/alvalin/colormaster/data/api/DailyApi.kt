/*
 * Declares the Retrofit call that posts a daily-cards request and emits the server's reply as an
 * RxJava Observable.
 */
package com.alvalin.colormaster.data.api

import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface DailyApi {
    /**
     * The path is relative, so it resolves against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @POST("/api/color/daily/(GET)")
    fun getDaily(@Body daily: ColorApi.CGetDailyCardsColorMaster): Observable<ColorApi.SGetDailyCardsColorMaster>
}
