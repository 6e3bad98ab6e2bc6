/*
 * Implements MainService by delegating all five calls one to one to the injected MainRepository
 * and returning each Observable untouched. The class holds no state beyond the repository
 * reference. Its @Inject constructor lets the dependency graph build it, and field injection
 * supplies the repository afterwards.
 */
package com.alvalin.colormaster.service.impl

import com.galrinor.api.protocol.HelloWord
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.colormaster.data.repository.MainRepository
import com.alvalin.colormaster.service.MainService

import io.reactivex.Observable

import javax.inject.Inject

class MainServiceImpl @Inject constructor() : MainService {

    /**
     * Reading this before the injector sets it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: MainRepository

    /**
     * Takes no request argument and passes none on to the repository.
     */
    override fun whatServerSay(): Observable<HelloWord.Hello> {
        return repository.whatServerSay()
    }

    override fun getBanner(colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4> {
        return repository.getBanner(colorBanner)
    }

    override fun getGallery(galleries: ColorApi.CGetColorMasterHome): Observable<ColorApi.SGetColorMasterHome> {
        return repository.getGallery(galleries)
    }

    override fun getConfig(config: Others.CGetConfig): Observable<Others.SGetConfig> {
        return repository.getConfig(config)
    }

    override fun getGameList(games: ColorApi.CListColorGames): Observable<ColorApi.SListColorGames> {
        return repository.getGameList(games)
    }

}
