package com.alvalin.baselibrary.data.protocol

/**
 * Server reply: code, message and data.
 */
class BaseResp<out T>(val code: Int, val msg: String, val data: T)
