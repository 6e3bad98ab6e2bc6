/*
 * Payment service that hands each step unchanged to an injected PaymentRepository and adds no
 * mapping or error handling of its own.
 */
package com.alvalin.baselibrary.service.impl

import com.galrinor.api.protocol.Pay
import com.alvalin.baselibrary.data.repository.PaymentRepository
import com.alvalin.baselibrary.service.PaymentService

import io.reactivex.Observable

import javax.inject.Inject

class PaymentServiceImpl @Inject constructor() : PaymentService {

    /**
     * Filled by field injection after construction; calling any method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: PaymentRepository

    override fun preparePayment(parameter: Pay.CPreparePayment): Observable<Pay.SPreparePayment> {
        return repository.preparePayment(parameter)
    }

    override fun verifyPayment(parameter: Pay.CVerifyPayment): Observable<Pay.SVerifyPayment> {
        return repository.verifyPayment(parameter)
    }

    override fun fulfillPayment(parameter: Pay.CFulfillPayment): Observable<Pay.SFulfillPayment> {
        return repository.fulfillPayment(parameter)
    }
}
