/*
 * Contract for fetching daily cards: a request message goes in, and an RxJava Observable of the
 * response comes out.
 */
package com.alvalin.colormaster.service

import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

interface DailyService {

    fun getDaily(daily: ColorApi.CGetDailyCardsColorMaster): Observable<ColorApi.SGetDailyCardsColorMaster>
}
