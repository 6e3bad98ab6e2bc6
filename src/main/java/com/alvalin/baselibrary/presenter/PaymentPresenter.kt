/*
 * Runs the three payment calls (prepare, verify, fulfill), which all follow the same shape. Each
 * one shows the view's loading state, builds a protobuf request from its arguments, and hands the
 * service call to execute with an observer and the lifecycleProvider. The result comes back
 * through a view callback whose first argument is true with a null payload on error, and false
 * with the server response on success.
 */
package com.alvalin.baselibrary.presenter

import com.galrinor.api.protocol.Pay
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.presenter.view.PaymentView
import com.alvalin.baselibrary.rx.BaseObserver
import com.alvalin.baselibrary.service.PaymentService
import javax.inject.Inject

/**
 * Presenter for payment activities
 */
class PaymentPresenter @Inject constructor() : BasePresenter<PaymentView>() {
    /**
     * Dagger fills this field after constructor injection, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mService: PaymentService

    /**
     * prepare payment
     */
    fun preparePayment(pid: String) {
        mView.showLoading()
        val payment = Pay.CPreparePayment.newBuilder()
                .setProductId(pid)
                .build()

        // onNext keeps BaseObserver's handling, then ends the loading state and reports success.
        execute(mService.preparePayment(payment), object : BaseObserver<Pay.SPreparePayment>(mView) {
            override fun onNext(t: Pay.SPreparePayment) {
                super.onNext(t)
                mView.hideLoading()
                mView.onPaymentPrepare(false, t)
            }

            // This does not call super.onError, so any request error reaches the view only as
            // onPaymentPrepare(true, null).
            override fun onError(e: Throwable) {
                mView.hideLoading()
                mView.onPaymentPrepare(true, null)
            }
        }, lifecycleProvider)
    }

    /**
     * verify payment
     */
    fun verifyPayment(pid: String, receipt: String, transactionId: String) {
        mView.showLoading()
        // The request carries all three identifiers, and the non-null String parameters keep null
        // out of the builder setters.
        val payment = Pay.CVerifyPayment.newBuilder()
                .setPaymentId(pid)
                .setReceipt(receipt)
                .setTransactionId(transactionId)
                .build()

        execute(mService.verifyPayment(payment), object : BaseObserver<Pay.SVerifyPayment>(mView) {
            override fun onNext(t: Pay.SVerifyPayment) {
                super.onNext(t)
                mView.hideLoading()
                mView.onPaymentVerify(false, t)
            }

            override fun onError(e: Throwable) {
                mView.hideLoading()
                mView.onPaymentVerify(true, null)
            }
        }, lifecycleProvider)
    }

    /**
     * Same flow as preparePayment, but keyed by the payment id rather than a product id.
     */
    fun fulfillPayment(pid: String) {
        mView.showLoading()
        val payment = Pay.CFulfillPayment.newBuilder()
                .setPaymentId(pid)
                .build()

        execute(mService.fulfillPayment(payment), object : BaseObserver<Pay.SFulfillPayment>(mView) {
            override fun onNext(t: Pay.SFulfillPayment) {
                super.onNext(t)
                mView.hideLoading()
                mView.onPaymentFulfill(false, t)
            }

            override fun onError(e: Throwable) {
                mView.hideLoading()
                mView.onPaymentFulfill(true, null)
            }
        }, lifecycleProvider)
    }
}
