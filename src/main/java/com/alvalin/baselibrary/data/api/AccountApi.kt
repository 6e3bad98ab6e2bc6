package com.alvalin.baselibrary.data.api

import com.galrinor.api.protocol.Account
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户相关接口
 */
interface AccountApi {

    /**
     * 登陆
     */
    @POST("/api/account/login/(POST)")
    fun login(@Body login: Account.CLogin): Observable<Account.SLogin>

    /**
     * 登陆
     */
    @POST("/api/account/login/(POST)")
    fun loginSync(@Body login: Account.CLogin): Call<Account.SLogin>

}
