/*
 * Repository that builds a UserCenterApi proxy from the shared RetrofitFactory instance on every
 * call. It forwards the request message to that proxy and returns its Observable unchanged, so the
 * caller decides when and where to subscribe.
 */
package com.alvalin.usercenter.data.repository

import com.galrinor.api.protocol.Account
import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.data.net.RetrofitFactory
import com.alvalin.usercenter.data.api.UserCenterApi

import io.reactivex.Observable

import javax.inject.Inject

class UserCenterRepository @Inject constructor() {


    fun login(login: Account.CLogin): Observable<Account.SLogin> {
        return RetrofitFactory.instance.create(UserCenterApi::class.java).login(login)
    }

    fun delete(delete: ColorApi.CDeleteColorGame): Observable<ColorApi.SDeleteColorGame> {
        return RetrofitFactory.instance.create(UserCenterApi::class.java).delete(delete)
    }

}
