/*
 * Application class that adds to ProviderApplication's startup. It installs MultiDex and logs
 * RxJava errors that no subscriber handles. While the base context attaches, it tries through
 * reflection to disable the runtime's finalizer watchdog, and it logs every failure along the way
 * instead of rethrowing it.
 */
package com.alvalin.colormaster.common

import android.content.Context
import androidx.multidex.MultiDex
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.ext.log
import com.alvalin.provider.common.ProviderApplication
import io.reactivex.plugins.RxJavaPlugins

class MainApplication: ProviderApplication(){
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        // Errors that RxJava cannot deliver to a subscriber arrive here and are logged under tag
        // gyp with only their message, instead of going to the thread's uncaught-exception
        // handler.
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            log ("gyp", e.message.toString())
        }
    }

    // Stops the finalizer watchdog daemon via reflection
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        try {
            val watchdogClass = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            Log.e("Application",watchdogClass.toString())
            // INSTANCE is a static field, so it is read with a null receiver.
            val field = watchdogClass.getDeclaredField("INSTANCE")
            field.isAccessible = true
            val watchdog = field[null]
            try {
                // First attempt: clear the thread field declared on the superclass for this
                // instance.
                val threadField = watchdogClass.superclass.getDeclaredField("thread")
                threadField.isAccessible = true
                threadField[watchdog] = null
            } catch (e: Throwable) {
                Log.e("Application","stopWatchDog, set null occur error:$e")
                e.printStackTrace()
                // Fallback for when the field cannot be cleared: call the superclass's stop method
                // on the same instance.
                try {
                    val stopMethod = watchdogClass.superclass.getDeclaredMethod("stop")
                    stopMethod.isAccessible = true
                    stopMethod.invoke(watchdog)
                } catch (e1: Throwable) {
                    Log.e("Application","stopWatchDog, stop occur error:$e1")
                    e1.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            // Reached when the class or its INSTANCE field cannot be found or read; neither
            // attempt runs, and startup goes on.
            Log.e("Application","stopWatchDog, get object occur error:$e")
            e.printStackTrace()
        }
    }
}
