/*
 * Declares the Retrofit calls used by the home and main screens: banner, home galleries, client
 * config, the game list and a test greeting. All of them except the greeting post a request
 * message and emit the reply as an Observable.
 */
package com.alvalin.colormaster.data.api

import com.galrinor.api.protocol.HelloWord
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MainApi {

    /**
     * Retrofit uses a full URL in the annotation in place of its base URL. This makes it the only
     * call here that goes to another host, and the only one without a request body.
     */
    @GET("http://www.hello-server.example/api/test/pb/hello")
    fun whatServerSay(): Observable<HelloWord.Hello>

    @POST("/api/color/banner/v4/(GET)")
    fun getBanner(@Body colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4>

    @POST("/api/color/home/(GET)")
    fun getGallery(@Body galleries: ColorApi.CGetColorMasterHome): Observable<ColorApi.SGetColorMasterHome>

    /**
     * Unlike its neighbours, this path has no "/api/color" prefix.
     */
    @POST("/client_config/(GET)")
    fun getConfig(@Body config: Others.CGetConfig): Observable<Others.SGetConfig>

    @POST("/api/color/color_game/list/(GET)")
    fun getGameList(@Body games: ColorApi.CListColorGames): Observable<ColorApi.SListColorGames>
}
