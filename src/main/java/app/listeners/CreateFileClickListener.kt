/*
 * Handles the confirm button of a new-file dialog by turning the typed name into a Python file
 * name and opening the system create-document screen with it as the suggested title. Empty input
 * keeps the dialog open and shows an error on the field instead.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.galvador.pythonviewer.activities.PythonViewerActivity

class CreateFileClickListener(
    private val input: EditText,
    private val dialog: AlertDialog,
    private val mimeTypes: Array<String>,
    private val activity: PythonViewerActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fileName = input.text.toString()
        if (fileName.isNotEmpty()) {
            // The dialog is dismissed only once a name is present, so an empty entry leaves it
            // open for correction.
            dialog.dismiss()
            // The .py suffix is added once, so both script and script.py suggest script.py.
            val finalFileName = if (fileName.endsWith(".py")) fileName else "$fileName.py"
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/x-python"
                // The extra mime types widen what the picker accepts beyond the single type set
                // above.
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                putExtra(Intent.EXTRA_TITLE, finalFileName)
            }

            // The chosen location comes back through the activity's saveFileLauncher.
            activity.saveFileLauncher.launch(intent)
        } else {
            input.error = "Enter a valid filename"
        }
    }
}
