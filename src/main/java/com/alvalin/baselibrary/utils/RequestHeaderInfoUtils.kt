package com.alvalin.baselibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import com.alvalin.baselibrary.common.BaseApplication

import java.text.SimpleDateFormat
import java.util.Date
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
            // Reads this app's own package info, and the version code is returned as a decimal
            // string.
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
            val format0 = SimpleDateFormat("HH")
            val date0 = format0.format(Date(System.currentTimeMillis()))

            val format1 = SimpleDateFormat("HH")
            // Formats the same moment in UTC, so its hour can be compared with the device-zone
            // hour from format0.
            format1.timeZone = TimeZone.getTimeZone("Etc/GMT+0")
            val date1 = format1.format(Date())

            // Hour gap between the device zone and UTC. For example, local 14 against UTC 06 gives
            // "8". abs drops the sign, so zones east and west read alike.
            val time = Math.abs(Integer.parseInt(date0) - Integer.parseInt(date1))

            return time.toString()
        }

    //获取手机的IMEI
    @SuppressLint("MissingPermission")
    fun getIMEI(): String {
        try {
            val tm = BaseApplication.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // deviceId can be null. Callers always get a string, which is empty when no ID is
            // available or the call throws.
            return tm.deviceId ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
