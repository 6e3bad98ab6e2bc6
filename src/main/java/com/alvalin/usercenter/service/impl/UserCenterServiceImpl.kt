/*
 * Service implementation that passes each request unchanged to UserCenterRepository and returns
 * the repository's Observable. Dagger creates it through the @Inject constructor and then fills
 * the repository field, which must happen before either method is called.
 */
package com.alvalin.usercenter.service.impl

import com.galrinor.api.protocol.Account
import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.usercenter.data.repository.UserCenterRepository
import com.alvalin.usercenter.service.UserCenterService

import io.reactivex.Observable

import javax.inject.Inject

class UserCenterServiceImpl @Inject constructor() : UserCenterService {

    @Inject
    lateinit var repository: UserCenterRepository

    override fun login(login: Account.CLogin): Observable<Account.SLogin> {
        return repository.login(login)
    }

    override fun delete(delete: ColorApi.CDeleteColorGame): Observable<ColorApi.SDeleteColorGame> {
        return repository.delete(delete)
    }
}
