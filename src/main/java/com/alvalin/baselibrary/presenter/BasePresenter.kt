package com.alvalin.baselibrary.presenter

import android.content.Context
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.presenter.view.BaseView
import com.alvalin.baselibrary.rx.BaseObserver
import com.galrinor.biservicelibrary.Utils
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Base presenter: the view is set by the screen after injection; lifecycleProvider and context are
 * injected.
 */
open class BasePresenter<T : BaseView> {

    lateinit var mView: T

    @Inject
    lateinit var lifecycleProvider: LifecycleProvider<*>

    @Inject
    lateinit var context: Context

    /**
     * True when a network is available.
     */
    fun checkNetWork(): Boolean {
        return Utils.netWorkConnectionType != -1
    }

    fun <R> execute(observable: Observable<R>, subscriber: BaseObserver<R>, lifecycleProvider: LifecycleProvider<*>) {
        observable.execute(subscriber, lifecycleProvider)
    }
}
