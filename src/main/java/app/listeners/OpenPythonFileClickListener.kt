/*
 * Starts picking a Python file. On Q and above the system document picker is launched directly. On
 * older versions storage permissions are checked first through the permissions library.
 */
package app.listeners

import android.Manifest
import android.content.Intent
import android.view.View
import com.nabinbhandari.android.permissions.Permissions
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.activities.StoragePermissionHandler
import com.galvador.pythonviewer.utils.VersionChecker

class OpenPythonFileClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (VersionChecker.isAndroidQOrAbove()) {
            // Both types are passed, so either Python source or compiled Python files can be
            // selected.
            val mimeTypes = arrayOf("text/x-python", "application/x-python-code")
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            // The single type is the primary filter. EXTRA_MIME_TYPES then lists every type the
            // picker may accept.
            intent.type = "text/x-python"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // The read grant is OR-ed in, so any flags already present are kept.
            intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.filePickerLauncher.launch(intent)
        } else {
            // Below Q the storage permissions are requested first and the flow continues in
            // StoragePermissionHandler.
            Permissions.check(
                activity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                null,
                null,
                StoragePermissionHandler(
                    activity
                )
            )
        }
    }
}
