/*
 * Emits the response message rather than its data for codes 1 and 100; other codes fail with a
 * BaseException holding the code and message.
 */
package com.alvalin.baselibrary.rx

import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.data.protocol.BaseResp

import io.reactivex.Observable
import io.reactivex.functions.Function

class BaseFuncString<T> : Function<BaseResp<T>, Observable<String>> {
    override fun apply(t: BaseResp<T>): Observable<String> {
        return when (t.code) {
            // 成功
            1 -> Observable.just(t.msg)
            // 登录失效
            100 -> {
                // Code 100 closes all activities but still lets the message through to onNext.
                AppManager.getInstance().finishAllActivity()
                Observable.just(t.msg)
            }
            else -> {
                Observable.error(BaseException(t.code, t.msg))
            }
        }
    }
}
