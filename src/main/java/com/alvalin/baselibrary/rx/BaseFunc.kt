/*
 * Turns a BaseResp envelope into a stream of its data and fits flatMap: code 1 passes the data on,
 * code 100 opens the account guide route and closes activities, and any other code becomes a
 * BaseException error.
 */
package com.alvalin.baselibrary.rx

import com.alibaba.android.arouter.launcher.ARouter
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.data.protocol.BaseResp

import io.reactivex.Observable
import io.reactivex.functions.Function

class BaseFunc<T> : Function<BaseResp<T>, Observable<T>> {
    override fun apply(t: BaseResp<T>): Observable<T> {
        return when (t.code) {
            // 成功
            1 -> Observable.just(t.data)
            // 登录失效
            100 -> {
                ARouter.getInstance().build("/LoginCenter/GuideAccount").navigation()
                AppManager.getInstance().finishAllActivity()
                Observable.just(t.data)
            }
            else -> {
                Observable.error(BaseException(t.code, t.msg))
            }
        }
    }
}
