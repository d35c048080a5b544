// Stand-in for the permissions helper (com.nabinbhandari.android.permissions), not served here:
// onGranted when every permission is held already, else the system is asked for them.
package com.nabinbhandari.android.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

abstract class PermissionHandler {
    abstract fun onGranted()
}

object Permissions {
    class Options

    fun check(context: Context, permissions: Array<String>, rationale: String?, options: Options?, handler: PermissionHandler) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) handler.onGranted()
        else if (context is Activity) ActivityCompat.requestPermissions(context, missing.toTypedArray(), 0)
    }
}
