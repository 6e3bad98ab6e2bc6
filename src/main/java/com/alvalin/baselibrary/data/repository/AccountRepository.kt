/*
 * Wraps the login endpoint of AccountApi in two forms, an Observable and a Call, and builds a new
 * API proxy from RetrofitFactory's shared instance on each request.
 */
package com.alvalin.baselibrary.data.repository

import com.galrinor.api.protocol.Account
import com.alvalin.baselibrary.data.api.AccountApi
import com.alvalin.baselibrary.data.net.RetrofitFactory
import io.reactivex.Observable
import javax.inject.Inject
import retrofit2.Call

class AccountRepository @Inject constructor() {

    fun login(login: Account.CLogin): Observable<Account.SLogin> {
        return RetrofitFactory.getInstance().create(AccountApi::class.java).login(login)
    }

    /**
     * Returns an unstarted Retrofit Call, so no request is sent until the caller invokes execute()
     * or enqueue() on it.
     */
    fun loginSync(login: Account.CLogin): Call<Account.SLogin> {
        return RetrofitFactory.getInstance().create(AccountApi::class.java).loginSync(login)
    }

}
