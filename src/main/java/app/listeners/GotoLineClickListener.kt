/*
 * Handles the confirm button of a go-to-line dialog by parsing the typed number and moving the
 * editor cursor to that line. Out-of-range lines and empty input are reported with toasts.
 */
package app.listeners

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.blacksquircle.ui.editorkit.exception.LineException
import com.blacksquircle.ui.editorkit.gotoLine
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.utils.Constants

class GotoLineClickListener(
    private val input: EditText,
    private val activity: PythonViewerActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val inputText = input.text.toString()
        if (inputText.isNotEmpty()) {
            try {
                // Dismissing the dialog and hiding the keyboard come after gotoLine, so a
                // LineException skips both and the dialog stays open for another try.
                gotoLine(activity.editor, inputText.toInt())
                dialog.dismiss()
                Constants.hideKeyboard(activity)
            } catch (e: LineException) {
                Toast.makeText(activity, "Line does not exists", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Empty input never reaches gotoLine.
            Toast.makeText(
                activity,
                "Please, enter a line number to move cursor to it",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
