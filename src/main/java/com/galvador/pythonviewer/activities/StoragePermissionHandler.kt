/*
 * When the permission request succeeds, this handler opens the main activity's Python file
 * chooser; only onGranted is overridden.
 */
package com.galvador.pythonviewer.activities

import com.nabinbhandari.android.permissions.PermissionHandler

class StoragePermissionHandler(private val activity: MainActivity) : PermissionHandler() {
    override fun onGranted() {
        activity.showPythonFilePicker()
    }
}
