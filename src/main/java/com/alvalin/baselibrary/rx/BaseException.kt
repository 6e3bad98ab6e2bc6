/*
 * Throwable carrying a server result code and message, which BaseObserver passes to
 * BaseView.onError.
 */
package com.alvalin.baselibrary.rx

class BaseException(val code: Int, val msg: String) : Throwable()
