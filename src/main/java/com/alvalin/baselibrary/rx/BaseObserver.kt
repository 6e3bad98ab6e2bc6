/*
 * Base observer that hides loading on completion or error and forwards a BaseException's message
 * and code to the view; subclasses override onNext.
 */
package com.alvalin.baselibrary.rx

import com.alvalin.baselibrary.presenter.view.BaseView

import io.reactivex.observers.DisposableObserver

open class BaseObserver<T>(val baseView: BaseView) : DisposableObserver<T>()  {

    override fun onComplete() {
        baseView.hideLoading()
    }

    /**
     * Empty by default, so subclasses handle the results.
     */
    override fun onNext(t: T) {

    }

    override fun onError(e: Throwable) {
        baseView.hideLoading()
        if (e is BaseException) {
            baseView.onError(e.msg, e.code)
        } else {
            e.printStackTrace()
        }
        e.printStackTrace()
    }


}
