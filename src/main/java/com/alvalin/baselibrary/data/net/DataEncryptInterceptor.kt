/*
 * Encrypts outgoing request bodies and decrypts every response body with RC4Util.RC4Base under a
 * fixed key, and adds the protobuf and token headers the server reads. intercept sends GET
 * requests to getRequest, which only sets headers, and all other requests to postRequest, which
 * also rewrites the URL and body through processing. Both paths read the x-errno response header.
 * A value of 16 or 17 clears the matching stored token and hands off to refreshToken, which gets
 * new tokens through TokenAuthenticator and resends the request once. Any other value besides "0"
 * turns the status code into 500.
 */
package com.alvalin.baselibrary.data.net

import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.utils.RC4Util
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * 参数加密拦截器
 */
class DataEncryptInterceptor : Interceptor {
    /**
     * Media type given to the rebuilt bodies: encrypted bytes on requests and decrypted protobuf
     * bytes on responses.
     */
    val mediaType = MediaType.parse("application/octet-stream")
    var testError = true

    /**
     * Only the exact method string "GET" goes to getRequest; POST, PUT and any other method take
     * the encrypting path.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (chain.request().method()=="GET"){
            getRequest(chain)
        }else{
            postRequest(chain)
        }
    }

    /**
     * Sends GET requests with the same protocol headers as processing but leaves the URL and body
     * as they are, so a "/(GET)" marker in the path is not removed here.
     */
    fun getRequest(chain: Interceptor.Chain): Response {
        //组装get请求的header参数
        var oldRequest = chain.request()
        // x-token carries whatever BaseConstant.token holds at send time.
        val builder = oldRequest.newBuilder()
                .header("Content-Type", "application/octet-stream")
                .header("x-type", "protobuf")
                .header("x-method", oldRequest.method())
                .header("x-token",BaseConstant.token)
                .header("x-api-version", BaseConstant.API_VERSION)
                .header("x-client-version-code", "9")
                .header("x-client-version-name", "1.0.5")

        val newRequest = builder.build()
        val response = chain.proceed(newRequest)
        // A missing x-errno header gives null, which also differs from "0", so a response without
        // the header takes the error branch too.
        val errno = response.header("x-errno")
        var code = response.code()
        if (errno != "0") {
            when (errno) {
                "16" -> {
                    // Errno 16 clears only the access token; the refresh token is kept, so
                    // getNewToken logs in with it.
                    BaseConstant.token = ""
                    return refreshToken(chain, response)
                }
                "17" -> {
                    // Errno 17 clears the refresh token, which makes getNewToken fall back to the
                    // device-only login.
                    BaseConstant.refresh_token = ""
                    return refreshToken(chain, response)
                }
                else-> {
                    // Other errno values still deliver the decrypted body but report status 500 to
                    // the layers above.
                    code=500
                }

            }
        }

        // The whole body is read into memory and decrypted with the same key used on requests; a
        // null body throws at !!.
        val inputstream = response.body()!!.byteStream()
        val realData = RC4Util.RC4Base(inputstream.readBytes(), "foobar")
        val body = ResponseBody.create(mediaType, realData)


        return response
                .newBuilder()
                .body(body)
                .code(code)
                .build().apply { close() }
    }


    /**
     * Same errno handling as getRequest, but the request first goes through processing, so the
     * body is encrypted and the URL marker removed before sending.
     */
    fun postRequest(chain: Interceptor.Chain): Response {
        var oldRequest = chain.request()
        val newRequest = processing(oldRequest)
        val response = chain.proceed(newRequest)
        val errno = response.header("x-errno")
        var code = response.code()
        if (errno != "0") {
            when (errno) {
                "16" -> {
                    BaseConstant.token = ""
                    return refreshToken(chain, response)
                }
                "17" -> {
                    BaseConstant.refresh_token = ""
                    return refreshToken(chain, response)
                }
                else-> {
                    code=500
                }

            }
        }
        val inputstream = response.body()!!.byteStream()
        val realData = RC4Util.RC4Base(inputstream.readBytes(), "foobar")
        val body = ResponseBody.create(mediaType, realData)

        return response
                .newBuilder()
                .body(body)
                .code(code)
                .build().apply { close() }
    }

    /**
     * getNewToken must finish before processing runs, because processing copies BaseConstant.token
     * into x-token. The retried response's x-errno is not examined, so at most one refresh happens
     * per call and the retry's status code is passed through unchanged.
     */
    fun refreshToken(chain: Interceptor.Chain, oldResponse: Response): Response {
        testError = false
        TokenAuthenticator().getNewToken()
        //重新组合header参数
        val oldRequest = chain.request()
        val newRequest = processing(oldRequest)
        //消耗掉上一个body的资源
        oldResponse.body()!!.close()
        //重新发起请求
        val response = chain.proceed(newRequest)
        val inputstream = response.body()!!.byteStream()
        val realData = RC4Util.RC4Base(inputstream.readBytes(), "foobar")
        val body = ResponseBody.create(mediaType, realData)
        return response
                .newBuilder()
                .body(body)
                .build().apply { close() }
    }


    /**
     * Example: a URL ending "/api/payment/verify/(POST)" becomes ".../api/payment/verify" with
     * x-method POST, while a "/(GET)" or unmarked URL gets x-method GET. The HTTP method itself is
     * copied from the original request, and the encrypted bytes are attached only when the
     * original has a body.
     */
    fun processing(old: Request): Request {
        var url = old.url().toString()
        var method = "GET"
        if (url.contains("/(GET)")) {
            url = url.replace("/(GET)", "")
        }
        if (url.contains("/(POST)")) {
            method = "POST"
            url = url.replace("/(POST)", "")
        }

        //RC4加密
        val buffer = Buffer()
        // A GET (refreshToken resends it) has no body: it is sent as a GET again, with no body.
        old.body()?.writeTo(buffer)
        // readByteArray drains the buffer, so it is read once and then closed.
        val bytes = buffer.readByteArray()
        buffer.close()
        val realBody = RC4Util.RC4Base(bytes!!, "foobar")
        val requestBody = RequestBody.create(mediaType, realBody)

        //利用Request的新建器，建立新的request
        return old.newBuilder()
                .header("Content-Type", "application/octet-stream")
                .header("x-type", "protobuf")
                .url(url)
                .method(old.method(), old.body()?.let { requestBody })
                .header("x-method", method)
                .header("x-token",BaseConstant.token)
                .header("x-api-version", BaseConstant.API_VERSION).header("x-client-version-code", "9").header("x-client-version-name", "1.0.5").build()
    }

}
