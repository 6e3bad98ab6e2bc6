package com.alvalin.usercenter.service

import com.galrinor.api.protocol.Account
import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

/**
 * Contract between the presenter and the data layer for the login and colour-game deletion
 * requests, each answered as an Observable of the response.
 */
interface UserCenterService {
    fun login(login: Account.CLogin): Observable<Account.SLogin>
    fun delete(delete: ColorApi.CDeleteColorGame): Observable<ColorApi.SDeleteColorGame>
}
