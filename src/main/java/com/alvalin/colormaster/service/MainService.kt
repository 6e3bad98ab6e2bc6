/*
 * Contract for the main screen's data: a server greeting, banners, home gallery, the game list and
 * config. Each call returns an RxJava Observable of the matching response message.
 */
package com.alvalin.colormaster.service

import com.galrinor.api.protocol.HelloWord
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

interface MainService {

    /**
     * Unlike the other calls, this one takes no request message.
     */
    fun whatServerSay(): Observable<HelloWord.Hello>

    fun getBanner(colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4>

    fun getGallery(galleries: ColorApi.CGetColorMasterHome): Observable<ColorApi.SGetColorMasterHome>

    fun getGameList(games: ColorApi.CListColorGames): Observable<ColorApi.SListColorGames>

    fun getConfig(config: Others.CGetConfig): Observable<Others.SGetConfig>

}
