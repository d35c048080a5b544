/*
 * Lets the user pick a PDF to open. On Q and above it goes through the system document picker; on
 * older versions it shows a file chooser over external storage.
 */
package app.listeners

import android.content.Intent
import android.os.Environment
import android.view.View
import app.chooser.PathViewCustomizer
import com.obsez.android.lib.filechooser.ChooserDialog
import com.galvador.pythonviewer.activities.ConvertedPdfFileActivity
import com.galvador.pythonviewer.utils.VersionChecker

class OpenPdfClickListener(private val activity: ConvertedPdfFileActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Which picker is used depends only on the Android version, not on any permission state.
        if (VersionChecker.isAndroidQOrAbove()) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "application/pdf"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // Assigning flags replaces any flags already on the intent.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.filePickerLauncher.launch(intent)
        } else {
            // The chooser starts at the external storage root, filters to the pdf suffix and hands
            // the chosen path to PdfFileChosenListener.
            ChooserDialog(activity)
                .withStartFile(Environment.getExternalStorageDirectory().absolutePath)
                .withFilter(false, true,"pdf")
                .titleFollowsDir(true)
                .displayPath(true)
                .customizePathView(PathViewCustomizer)
                .withChosenListener(PdfFileChosenListener(activity))
                .build()
                .show()
        }
    }
}
