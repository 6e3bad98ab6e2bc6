/*
 * Passes the requests the main screens need on to MainApi: greeting, banner, home galleries,
 * client config and the game list. Each method builds the service from RetrofitFactory and returns
 * its Observable as is, with no caching and no mapping.
 */
package com.alvalin.colormaster.data.repository

import com.galrinor.api.protocol.HelloWord
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.data.net.RetrofitFactory
import com.alvalin.colormaster.data.api.MainApi

import io.reactivex.Observable

import javax.inject.Inject

class MainRepository @Inject constructor() {

    /**
     * The call goes to the absolute URL in MainApi, so it ignores the factory's base URL.
     */
    fun whatServerSay(): Observable<HelloWord.Hello> = RetrofitFactory.getInstance()
            .create(MainApi::class.java)
            .whatServerSay()

    fun getBanner(colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4> = RetrofitFactory.getInstance()
            .create(MainApi::class.java)
            .getBanner(colorBanner)

    /**
     * Despite its name, this method posts a home request to the home endpoint, not to a single
     * gallery.
     */
    fun getGallery(galleries: ColorApi.CGetColorMasterHome): Observable<ColorApi.SGetColorMasterHome> = RetrofitFactory.getInstance()
            .create(MainApi::class.java)
            .getGallery(galleries)

    /**
     * This is the one call in the repository that uses the Others protocol types rather than
     * ColorApi.
     */
    fun getConfig(config: Others.CGetConfig): Observable<Others.SGetConfig> = RetrofitFactory.getInstance()
            .create(MainApi::class.java)
            .getConfig(config)

    fun getGameList(games: ColorApi.CListColorGames): Observable<ColorApi.SListColorGames> = RetrofitFactory.getInstance()
            .create(MainApi::class.java)
            .getGameList(games)
}
