/*
 * A Kotlin property delegate. Each read and write reopens the preferences file through
 * BaseApplication.context, so BaseApplication.onCreate must have run first. The typed getter or
 * putter is picked from the runtime type of default or value.
 */
package com.alvalin.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in the SharedPreferences file BaseConstant.TABLE_PREFS under name; default is
 * read while nothing is stored. Types: String, Long, Int, Boolean, Float.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private val prefs: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences(BaseConstant.TABLE_PREFS, Context.MODE_PRIVATE)

    /**
     * The branch follows default, not T, so a Preference<Any> with default 0 reads an Int.
     * getString cannot return null here because a non-null default is passed.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        val res: Any = when (default) {
            is String -> getString(name, default)!!
            is Long -> getLong(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be read from Preferences")
        }
        @Suppress("UNCHECKED_CAST")
        res as T
    }

    /**
     * apply() writes asynchronously; an unsupported type throws before anything is applied.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(prefs.edit()) {
        when (value) {
            is String -> putString(name, value)
            is Long -> putLong(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}
