/*
 * Declares a Retrofit endpoint that posts a batch of BI events and emits the server reply as an
 * Observable.
 */
package com.galrinor.biservicelibrary.api

import com.galrinor.api.protocol.BI

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface BIApi {
    @POST("/bi/(POST)")
    fun sendEvents(@Body event: BI.CSendEvents): Observable<BI.SSendEvents>
}
