/*
 * Maps a BaseResp to true for codes 1 and 100 and to a BaseException error for any other code, for
 * calls whose only result is success.
 */
package com.alvalin.baselibrary.rx

import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.data.protocol.BaseResp

import io.reactivex.Observable
import io.reactivex.functions.Function

class BaseFuncBoolean<T> : Function<BaseResp<T>, Observable<Boolean>> {
    override fun apply(t: BaseResp<T>): Observable<Boolean> {
        return when (t.code) {
            // 成功
            1 -> Observable.just(true)
            // 登录失效
            100 -> {
                // Unlike BaseFunc, code 100 here only closes activities, opens no route, and still
                // emits true.
                AppManager.getInstance().finishAllActivity()
                Observable.just(true)
            }
            else -> {
                Observable.error(BaseException(t.code, t.msg))
            }
        }
    }
}
