/*
 * Retrofit interface that declares two POST endpoints, login and colour-game deletion. Each takes
 * a protocol request message as the body and returns an RxJava Observable of the response message.
 */
package com.alvalin.usercenter.data.api

import com.galrinor.api.protocol.Account
import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface UserCenterApi {


    @POST("/api/account/login/(POST)")
    fun login(@Body login: Account.CLogin): Observable<Account.SLogin>

    @POST("/api/color/color_game/(POST)")
    fun delete(@Body delete: ColorApi.CDeleteColorGame): Observable<ColorApi.SDeleteColorGame>

}
