/*
 * Extends BaseView with one callback per payment step (prepare, verify and fulfill), each taking
 * an error flag and a nullable server reply.
 */
package com.alvalin.baselibrary.presenter.view

import com.galrinor.api.protocol.Pay

interface PaymentView : BaseView{

    /**
     * 准备订单消息回调
     * */
    fun onPaymentPrepare(isError: Boolean, t: Pay.SPreparePayment?)

    /**
     * 校验购买消息回调
     * */
    fun onPaymentVerify(isError: Boolean, t: Pay.SVerifyPayment?)

    /**
     * 上传订单完成回调
     * */
    fun onPaymentFulfill(isError: Boolean, t: Pay.SFulfillPayment?)

}
