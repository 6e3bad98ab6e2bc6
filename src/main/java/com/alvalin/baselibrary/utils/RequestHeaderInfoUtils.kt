/*
 * Supplies device and app values for request headers: the OS release, the app version code and
 * name, the UTC offset in hours, and the telephony device id. The version values are read from the
 * package manager through the shared application context.
 */
package com.alvalin.baselibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import com.alvalin.baselibrary.common.BaseApplication

import java.util.TimeZone

object RequestHeaderInfoUtils {
    val HEADER_VERSION_CODE = "2";

    val systemVersion: String
        get() = android.os.Build.VERSION.RELEASE

    val versionCode: String
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            val context = BaseApplication.context
            val pm = context.packageManager
            // Looks up this app's own package; a NameNotFoundException is declared and passed to
            // the caller, not caught here.
            val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            return packageInfo.versionCode.toString()
        }

    val versionName: String?
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            val context = BaseApplication.context
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            return packageInfo.versionName
        }

    val timezone: String
        get() {
            // Signed hours between the device zone and UTC at this moment, also across midnight:
            // "8" for UTC+8, "-5" for UTC-5.
            val time = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000

            // Integer division drops partial hours, so a UTC+5:30 zone yields "5".
            return time.toString()
        }

    //获取手机的IMEI
    @SuppressLint("MissingPermission")
    fun getIMEI(): String {
        try {
            val tm = BaseApplication.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.deviceId ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any exception is printed and swallowed, so callers get an empty string, the same as for
        // a null id.
        return ""
    }
}
