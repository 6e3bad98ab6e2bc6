// Stand-in for RxBus (com.eightbitlab.rxbus): one process-wide RxJava 2 subject; send() publishes an event,
// observe<T>() / bus.ofType() receive the events of one type, registerInBus() keeps a subscription under its owner
// until unregister() disposes the owner's subscriptions.
package com.eightbitlab.rxbus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object Bus {

    val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun send(event: Any) {
        bus.onNext(event)
    }

    inline fun <reified T : Any> observe(): Observable<T> = bus.ofType(T::class.java)

    fun register(subscriber: Any, disposable: Disposable) {
        synchronized(subscriptions) {
            subscriptions.getOrPut(subscriber) { CompositeDisposable() }.add(disposable)
        }
    }

    fun unregister(subscriber: Any) {
        synchronized(subscriptions) {
            subscriptions.remove(subscriber)?.dispose()
        }
    }
}

fun Disposable.registerInBus(subscriber: Any) {
    Bus.register(subscriber, this)
}
