/*
 * Declares the Retrofit endpoints of the payment flow. Each one posts a protobuf request and emits
 * the protobuf reply as an RxJava Observable. The "/(POST)" suffix in each path is removed by
 * DataEncryptInterceptor.processing before the request is sent.
 */
package com.alvalin.baselibrary.data.api

import com.galrinor.api.protocol.Pay
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentApi {
    /**
     * 支付准备,创建订单
     */
    @POST("/api/payment/prepare/(POST)")
    fun preparePayment(@Body parameter: Pay.CPreparePayment): Observable<Pay.SPreparePayment>

    /**
     * 支付验证
     */
    @POST("/api/payment/verify/(POST)")
    fun verifyPayment(@Body parameter: Pay.CVerifyPayment): Observable<Pay.SVerifyPayment>

    /**
     * 支付成功，完成订单
     */
    @POST("/api/payment/fulfill/(POST)")
    fun fulfillPayment(@Body parameter: Pay.CFulfillPayment): Observable<Pay.SFulfillPayment>

}
