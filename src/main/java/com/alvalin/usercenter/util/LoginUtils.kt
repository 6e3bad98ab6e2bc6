/*
 * Exposes the login token through a Preference delegate keyed "token".
 */
package com.alvalin.usercenter.util

import com.alvalin.baselibrary.utils.Preference

object LoginUtils {
    var token by Preference("token", "")
}
