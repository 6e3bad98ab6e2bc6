/*
 * Gets fresh access and refresh tokens through a blocking login call and stores them in
 * BaseConstant. It serves both OkHttp's authenticator hook on the file client and
 * DataEncryptInterceptor's errno handling. authenticate delegates to refreshToken, which logs in
 * and then copies the failed request with the new x-token. getNewToken sends a refresh-token login
 * when one is stored and a device-only login otherwise. Both carry a checksum derived from the
 * device UUID.
 */
package com.alvalin.baselibrary.data.net

import com.galrinor.api.protocol.Account
import com.galrinor.api.protocol.Common
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.data.api.AccountApi
import com.alvalin.baselibrary.utils.EncryUtil
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call

/**
 *  用户验证，Token失效问题
 *
 */
class TokenAuthenticator : Authenticator {

    /**
     * A null here would stop OkHttp from retrying, but refreshToken always returns a request, so
     * each challenged reply leads to another attempt.
     */
    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        return refreshToken(response)
    }

    fun refreshToken(response: Response): Request {
       getNewToken()
        // The token is read after getNewToken returns. x-token is appended with addHeader, while
        // the version headers replace any existing value.
        return response.request().newBuilder()
                .addHeader("x-token",BaseConstant.token)
                .header("x-client-version-code", "9").header("x-client-version-name", "1.0.5")
                .build()
    }

    /**
     * Blocks the calling thread for a full login round trip through the encrypting sync client.
     * Example: with UUID "abc", the checksum is the SHA-1 of "abc" followed by the fixed key
     * string. A successful reply with no body throws at !!.
     */
    fun getNewToken() {
        // A stored refresh token selects the refresh login; errno 17 in DataEncryptInterceptor
        // empties it and so forces the else branch.
        if (BaseConstant.refresh_token != "") {
            val aid = BaseConstant.UUID
            //根据设备ID计算登录校验
            val key = "foobar"
            val shaKey = EncryUtil.sha1("$aid$key")
            val login = Account.CLogin.newBuilder();
            login.deviceId = aid;
            login.checksum =shaKey
            login.platform = Common.Platform.PLATFORM_GOOGLE;
            login.adjustId = BaseConstant.ADJUST_ID;
            login.gpsAdid = BaseConstant.googleAdvertiserId;
            login.androidId = BaseConstant.android_id;
            login.refreshToken = BaseConstant.refresh_token
            val loginInfo = login.build();
            var call :Call<Account.SLogin>
            var accountApi = RetrofitFactory.instance.createSync(AccountApi::class.java);
            call = accountApi.loginSync(loginInfo)
            var loginBack = call.execute()
            // A refused login fails the request as an IOException, the form OkHttp reports.
            if (!loginBack.isSuccessful) throw IOException("login refused: ${loginBack.code()}")
            // All three values come from one response and replace whatever was stored, written
            // refresh token first, then access token, then playerId.
            BaseConstant.refresh_token = loginBack.body()!!.refreshToken
            BaseConstant.token = loginBack.body()!!.token
            BaseConstant.playerId= loginBack.body()!!.playerId
        } else {
                // Same login without the refreshToken field, so the request carries only the
                // device identifiers and checksum.
                val aid = BaseConstant.UUID
                    val key = "foobar"
                    val shaKey = EncryUtil.sha1("$aid$key")
                    val login = Account.CLogin.newBuilder();
                    login.deviceId = aid;
                    login.checksum =shaKey
                    login.adjustId = BaseConstant.ADJUST_ID;
                    login.gpsAdid = BaseConstant.googleAdvertiserId;
                    login.androidId = BaseConstant.android_id;
                    login.platform = Common.Platform.PLATFORM_GOOGLE;
                    val loginInfo = login.build();
                var call :Call<Account.SLogin>
                var accountApi = RetrofitFactory.instance.createSync(AccountApi::class.java);
                call = accountApi.loginSync(loginInfo)
                var loginBack = call.execute()
                if (!loginBack.isSuccessful) throw IOException("login refused: ${loginBack.code()}")
                BaseConstant.refresh_token = loginBack.body()!!.refreshToken
                BaseConstant.token = loginBack.body()!!.token
                BaseConstant.playerId= loginBack.body()!!.playerId
            }


        }


}
