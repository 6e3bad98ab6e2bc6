/*
 * Builds three Retrofit instances against BaseConstant.serverAddress and hands out API proxies
 * from them through a lazily created singleton. create returns services that return Rx types, and
 * createSync returns services that return Call. Both use clients that log and then encrypt through
 * one shared DataEncryptInterceptor. createFile uses a separate client that adds device headers,
 * logs, and answers 401 replies through TokenAuthenticator instead of encrypting. Protobuf
 * converters are registered before Gson, so protobuf message types are handled by the protobuf
 * converter.
 */
package com.alvalin.baselibrary.data.net

import com.google.protobuf.ExtensionRegistry
import com.alvalin.baselibrary.BuildConfig
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.utils.RequestHeaderInfoUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.protobuf.ProtoConverterFactory

class RetrofitFactory private constructor() {
    /**
     * Used only by initFileClient; fills in device, version, timezone and uuid headers from
     * BaseConstant and RequestHeaderInfoUtils on every request.
     */
    private val interceptor: Interceptor  = object :Interceptor{
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request();
            return chain.proceed(request.newBuilder()
                    .addHeader("Content_Type", "application/json")
                    .addHeader("charset", "UTF-8")
                    .addHeader("device-type", BaseConstant.DEVICE_TYPE)
                    .addHeader("api-version", BaseConstant.API_VERSION)
                    .addHeader("device", RequestHeaderInfoUtils.systemVersion)
                    .addHeader("version", RequestHeaderInfoUtils.HEADER_VERSION_CODE)
                    .addHeader("timezone", RequestHeaderInfoUtils.timezone)
                    .addHeader("uuid", RequestHeaderInfoUtils.getIMEI())
                    .build())
        }
    }

    /**
     * One instance is shared by both encrypting clients. It must be declared above init, because
     * property initializers and init blocks run in textual order and initClient reads it.
     */
    private val encryInterceptor: Interceptor  = DataEncryptInterceptor()

    private val retrofit:Retrofit
    private val retrofitFile: Retrofit
    private val retrofitSync: Retrofit

    init {
        // The registry is an empty ExtensionRegistry shared by the two encrypting instances; the
        // file instance uses the converter without one.
        var registry = ExtensionRegistry.newInstance()
        retrofit = Retrofit.Builder()
                .baseUrl(BaseConstant.serverAddress)
                .addConverterFactory(ProtoConverterFactory.createWithRegistry(registry))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(initClient())
                .build()
        // Same setup without the RxJava2 call adapter, so its services must return Retrofit Call;
        // TokenAuthenticator uses it to log in with a blocking execute.
        retrofitSync = Retrofit.Builder()
                .baseUrl(BaseConstant.serverAddress)
                .addConverterFactory(ProtoConverterFactory.createWithRegistry(registry))
                .addConverterFactory(GsonConverterFactory.create())
                .client(initClient())

                .build()
        retrofitFile = Retrofit.Builder()
                .baseUrl(BaseConstant.serverAddress)
                .addConverterFactory(ProtoConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(initFileClient())
                .build()
    }

    //OkHttp客户端
    private fun initClient(): OkHttpClient {
        // Interceptor order decides what the log shows: logging runs first and calls into
        // encryInterceptor, so it records the plaintext request and the already decrypted
        // response.
        return OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(initLogInterceptor())//输出拦截器
                .addInterceptor(encryInterceptor) //传输拦截器，加密数据
                .connectTimeout(15, TimeUnit.SECONDS)//连接超时
                .readTimeout(15, TimeUnit.SECONDS)//读超时
                .build()
    }

    private fun initFileClient(): OkHttpClient {
        // No timeouts are set, so OkHttp's defaults apply. The header interceptor runs before
        // logging, so the logged request includes the added headers.
        return OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)//请求头拦截器
                .addInterceptor(initLogInterceptor()) //输出拦截器
                .authenticator(TokenAuthenticator())
                .build()
    }

    //日志拦截器
    private fun initLogInterceptor(): Interceptor {
        val logging = HttpLoggingInterceptor()
        // Headers and bodies (tokens, payments) are logged in debug builds only.
        logging.setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        return logging
    }

    fun <T> create(service: Class<T>):T{
        return retrofit.create(service)
    }

    fun <T> createSync(service: Class<T>):T{
        return retrofitSync.create(service)
    }

    fun <T> createFile(service: Class<T>):T{
        return retrofitFile.create(service)
    }

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first callers get the same factory;
         * creating it builds all three clients.
         */
        val instance: RetrofitFactory by lazy { RetrofitFactory() }
        /**
         * JvmName avoids a JVM signature clash with the getInstance getter generated for instance;
         * Java sees this one as obtain().
         */
        @JvmName("obtain") fun getInstance() = instance
    }

}
