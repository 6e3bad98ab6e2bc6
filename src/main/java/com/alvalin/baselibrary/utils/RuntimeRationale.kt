/*
 * Permission rationale for the permission library: it turns the requested permissions into
 * readable names and formats them one per line into the rationale string resource. It then
 * continues the request by calling execute on the executor.
 */
package com.alvalin.baselibrary.utils

import android.content.Context
import android.text.TextUtils

import com.alvalin.baselibrary.R
import com.yanzhenjie.permission.Permission
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

open class RuntimeRationale : Rationale<List<String>> {
    override fun showRationale(context: Context?, permissions: List<String>?, executor: RequestExecutor?) {
        val permissionNames = Permission.transformText(context, permissions)
        val message = context?.getString(R.string.r_permission_rationale, TextUtils.join("\n", permissionNames))
        executor?.execute()
    }
}
