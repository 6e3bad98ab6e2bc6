/*
 * Passes the three payment requests to PaymentApi and hands back each endpoint's Observable
 * unchanged. The repository keeps no state, so any order the server needs among prepare, verify
 * and fulfill is left to the caller.
 */
package com.alvalin.baselibrary.data.repository

import com.galrinor.api.protocol.Pay
import com.alvalin.baselibrary.data.api.PaymentApi
import com.alvalin.baselibrary.data.net.RetrofitFactory
import io.reactivex.Observable
import javax.inject.Inject

class PaymentRepository @Inject constructor() {

    fun preparePayment(parameter: Pay.CPreparePayment): Observable<Pay.SPreparePayment> {
        // create is called on every request, so this class caches no API proxy between the three
        // methods.
        return RetrofitFactory.getInstance().create(PaymentApi::class.java).preparePayment(parameter)
    }

    fun verifyPayment(parameter: Pay.CVerifyPayment): Observable<Pay.SVerifyPayment> {
        return RetrofitFactory.getInstance().create(PaymentApi::class.java).verifyPayment(parameter)
    }

    fun fulfillPayment(parameter: Pay.CFulfillPayment): Observable<Pay.SFulfillPayment> {
        return RetrofitFactory.getInstance().create(PaymentApi::class.java).fulfillPayment(parameter)
    }

}
