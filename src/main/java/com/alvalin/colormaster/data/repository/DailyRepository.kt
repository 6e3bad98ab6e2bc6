/*
 * Forwards daily-cards requests to DailyApi through the shared RetrofitFactory instance.
 */
package com.alvalin.colormaster.data.repository

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.data.net.RetrofitFactory
import com.alvalin.colormaster.data.api.DailyApi

import io.reactivex.Observable

import javax.inject.Inject

class DailyRepository @Inject constructor() {
    /**
     * The service proxy is created on every call and is not cached.
     */
    fun getDaily(daily: ColorApi.CGetDailyCardsColorMaster): Observable<ColorApi.SGetDailyCardsColorMaster> = RetrofitFactory
            .getInstance()
            .create(DailyApi::class.java)
            .getDaily(daily)
}
