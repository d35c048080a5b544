// Stand-in for the permissions helper (com.nabinbhandari.android.permissions), not served here:
// onGranted when every permission is held, else the system is asked and onGranted follows a grant.
package com.nabinbhandari.android.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

abstract class PermissionHandler {
    abstract fun onGranted()
}

object Permissions {
    class Options

    /**
     * Here the rationale and options are ignored, a denial calls nothing, and only a
     * ComponentActivity is asked; the library shows the rationale and calls onDenied.
     */
    fun check(context: Context, permissions: Array<String>, rationale: String?, options: Options?, handler: PermissionHandler) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            handler.onGranted()
        } else if (context is ComponentActivity) {
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = context.activityResultRegistry.register(
                "permissions", ActivityResultContracts.RequestMultiplePermissions()
            ) { granted ->
                launcher.unregister()
                if (granted.values.all { it }) handler.onGranted()
            }
            launcher.launch(missing.toTypedArray())
        }
    }
}
