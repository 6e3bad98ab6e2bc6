/*
 * Implements DailyService by handing each request straight to an injected DailyRepository and
 * returning its Observable unchanged.
 */
package com.alvalin.colormaster.service.impl

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.colormaster.data.repository.DailyRepository
import com.alvalin.colormaster.service.DailyService

import io.reactivex.Observable

import javax.inject.Inject

class DailyServiceImpl @Inject constructor() : DailyService {

    /**
     * Field injection sets this after construction, so calling getDaily before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: DailyRepository

    override fun getDaily(daily: ColorApi.CGetDailyCardsColorMaster):
            Observable<ColorApi.SGetDailyCardsColorMaster> {
        return repository.getDaily(daily)
    }
}
