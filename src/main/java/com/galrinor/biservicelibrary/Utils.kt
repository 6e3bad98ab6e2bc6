/*
 * Reads device facts from the application context for analytics fields: total memory, tablet-size
 * layout, network kind and screen size. Nothing is cached, and each getter queries system services
 * again on every access. BaseApplication.context must therefore be set before any getter is read.
 */
package com.galrinor.biservicelibrary

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

import com.alvalin.baselibrary.common.BaseApplication

object Utils {

    /**
     * Labels returned by networkState. NETWORK_MOBILE is the fallback for any cellular type not
     * listed in its when.
     */
    val NETWORK_NONE = "none"
    val NETWORK_WIFI = "wifi"
    val NETWORK_2G = "2G"
    val NETWORK_3G = "3G"
    val NETWORK_4G = "4G"
    val NETWORK_MOBILE = "edge"

    /**
     * Total physical RAM in bytes as reported by the system, not currently free memory.
     */
    val memory: Long
        get() {
            val activityManager = BaseApplication.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }
    val isPad: Boolean
        get() {
            val resources = BaseApplication.context.resources
            // Infix and binds tighter than >=, so the masked size class is compared. Large and
            // xlarge layouts count as pad, while small and normal count as phone.
            return resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

    /**
     * Wifi wins when both networks report available. Available means a connection is possible, not
     * that it is active.
     */
    val netWorkConnectionType: Int
        get() {
            val connectivityManager = BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (wifiInfo != null && wifiInfo.isAvailable) {
                return 1
            } else if (mobileInfo != null && mobileInfo.isAvailable) {
                return 0
            } else {
                return -1
            }
        }

        //手机网络状态
    val networkState: String
        get() {
            val connectivityManager = BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                ?: return NETWORK_NONE

            // With no active network, or an unavailable one, the result is "none". A wifi network
            // that is still connecting already counts as wifi.
            val info = connectivityManager.activeNetworkInfo
            if (info != null && info.isAvailable) {
                val wifiInfoState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (wifiInfoState != null && (wifiInfoState.state == NetworkInfo.State.CONNECTED || wifiInfoState.state == NetworkInfo.State.CONNECTING)) {
                    return NETWORK_WIFI
                }
            } else {
                return NETWORK_NONE
            }
            // An active non-wifi network is labelled by telephony type. For example, LTE gives
            // "4G", HSPA gives "3G", GPRS gives "2G", and any other code, including unknown ones,
            // gives "edge".
            val telMgr = BaseApplication.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            when (telMgr.networkType) {
                TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_IDEN -> return NETWORK_2G
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD -> return NETWORK_3G
                TelephonyManager.NETWORK_TYPE_LTE -> return NETWORK_4G
                else -> return NETWORK_MOBILE
            }

        }

    /**
     * Width comes first, as in 1080x2340, taken from the current display metrics of the resources.
     */
    val display: String
        get() {
            val resources = BaseApplication.context.resources
            val dm = resources.displayMetrics
            return dm.widthPixels.toString() + "x" + dm.heightPixels
        }
}
