/*
 * Turns a path chosen in the file chooser into a file Uri and opens it in the PDF viewer.
 */
package app.listeners

import android.net.Uri
import com.obsez.android.lib.filechooser.ChooserDialog
import com.galvador.pythonviewer.activities.ConvertedPdfFileActivity
import java.io.File

class PdfFileChosenListener(private val activity: ConvertedPdfFileActivity) : ChooserDialog.Result {
    override fun onChoosePath(path: String?, pathFile: File?) {
        val selectedPdfFile = File(path!!)
        // Uri.fromFile gives a file-scheme Uri for the path.
        val selectedPdfFileUri = Uri.fromFile(selectedPdfFile)
        activity.openPdfViewer(selectedPdfFileUri)
    }
}
