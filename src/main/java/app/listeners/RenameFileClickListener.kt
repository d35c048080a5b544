/*
 * Confirms a file name for PDF export and converts the shared Python source in Constants under
 * that name. An empty name shows a field error and keeps the dialog open.
 */
package app.listeners

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.utils.Constants

class RenameFileClickListener(
    private val input: EditText,
    private val dialog: AlertDialog,
    private val activity: PythonViewerActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fileName = input.text.toString()
        if (fileName.isNotEmpty()) {
            dialog.dismiss()
            // The dialog is already dismissed at this point. If no source text is stored, nothing
            // is converted and no message appears.
            val text = Constants.pythonSourceCode
            if (text != null) activity.convertToPdf(text, fileName)
        } else input.error = "Enter a valid filename"
    }
}
