/*
 * Opens the activity's search dialog with a replace-all title and false as its mode flag.
 */
package app.listeners

import android.view.View
import com.galvador.pythonviewer.activities.PythonViewerActivity

class ReplaceAllListener(private val activity: PythonViewerActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showSearchDialog("Replace all find results", false)
    }
}
