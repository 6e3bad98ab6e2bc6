/*
 * Declares the three payment calls (prepare, verify and fulfill), each sending a client message
 * and returning the matching server reply as an Observable.
 */
package com.alvalin.baselibrary.service

import com.galrinor.api.protocol.Pay

import io.reactivex.Observable

interface PaymentService {

    /**
     * 缓存订单消息 到服务端
     * */
    fun preparePayment(parameter: Pay.CPreparePayment): Observable<Pay.SPreparePayment>

    /**
     * 校验购买消息
     * */
    fun verifyPayment(parameter: Pay.CVerifyPayment): Observable<Pay.SVerifyPayment>

    /**
     *完成支付上传到服务端
     */
    fun fulfillPayment(parameter: Pay.CFulfillPayment): Observable<Pay.SFulfillPayment>
}
