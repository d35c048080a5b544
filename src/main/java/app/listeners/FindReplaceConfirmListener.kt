/*
 * Confirm button of the search dialog, used for both find and replace-all modes. Non-empty input
 * shows the up/down bar, runs a find or a replace-all, hides the keyboard and closes the dialog;
 * empty input only shows a toast and leaves the dialog open.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.blacksquircle.ui.editorkit.model.FindParams
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.utils.Constants
import com.galvador.pythonviewer.utils.toast

class FindReplaceConfirmListener(private val searchInput: EditText, private val activity: PythonViewerActivity, private val isFindMode: Boolean,
                                 private val dialog: AlertDialog): View.OnClickListener {

    override fun onClick(v: View?) {
        if (searchInput.text.toString().isNotEmpty()) {
            activity.pageUpDownLayout.visibility = View.VISIBLE
            if (isFindMode) {
                val findParams = FindParams(
                    searchInput.text.toString(),
                    false,
                    false,
                    false
                )
                activity.editor.find(findParams)
            } else {
                // In replace mode the input is the replacement text for the editor's existing find
                // results, not a new search term.
                activity.editor.replaceAllFindResults(searchInput.text.toString())
                activity.toast("All matched word is successfully replaced by ${searchInput.text}")
            }
            Constants.hideKeyboard(activity)
            dialog.dismiss()
        } else {
            val message = activity.getString(R.string.str_enter_text_to_search)
            activity.toast(message)
        }
    }

}
