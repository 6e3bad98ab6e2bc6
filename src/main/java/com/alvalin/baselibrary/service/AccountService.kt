/*
 * Login contract that returns the server reply as an Observable.
 */
package com.alvalin.baselibrary.service

import com.galrinor.api.protocol.Account

import io.reactivex.Observable

interface AccountService {

    fun login(login: Account.CLogin): Observable<Account.SLogin>
}
