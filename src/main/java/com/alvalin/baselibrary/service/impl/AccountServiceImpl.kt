/*
 * Service implementation that passes login straight to an injected AccountRepository.
 */
package com.alvalin.baselibrary.service.impl

import com.galrinor.api.protocol.Account
import com.alvalin.baselibrary.data.repository.AccountRepository
import com.alvalin.baselibrary.service.AccountService

import io.reactivex.Observable

import javax.inject.Inject

class AccountServiceImpl @Inject constructor() :AccountService {

    /**
     * Set by field injection; if login runs before the injector fills it, the lateinit access
     * throws.
     */
    @Inject
    lateinit var repository: AccountRepository

    override fun login(login: Account.CLogin): Observable<Account.SLogin> {
        return repository.login(login)
    }
}
