/*
 * Click listener that asks the activity's editor for the previous find result.
 */
package app.listeners

import android.view.View
import com.galvador.pythonviewer.activities.PythonViewerActivity

class FindPreviousListener(private val activity: PythonViewerActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.editor.findPrevious()
    }
}
